/*
 * Shows an invoice menu with three rows; each row opens a different invoice activity through a
 * plain intent with no extras. onCreate asks for no title bar, sets the layout, binds the rows,
 * and then initView makes this activity their click listener.
 */
package cn.com.pelrara.mobilepark.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;

public class MyInvoiceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_roadside)
    RelativeLayout rl_roadside;
    @BindView(R.id.rl_tongtong_park)
    RelativeLayout rl_tongtong_park;
    @BindView(R.id.rl_invoice_history)
    RelativeLayout rl_invoice_history;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_invoice_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initGoBack();
        setPageTitle("我的发票");
        rl_roadside.setOnClickListener(this);
        rl_invoice_history.setOnClickListener(this);
        rl_tongtong_park.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three bound rows use this listener, and any other id falls through the switch
        // and does nothing.
        switch (v.getId()) {
            case R.id.rl_roadside:
                startActivity(new Intent(this,InvoiceBillListActivity.class));
                break;
            case R.id.rl_tongtong_park:
                startActivity(new Intent(this, InvoiceTempBillSelectorActivity.class));
                break;
            case R.id.rl_invoice_history:
                startActivity(new Intent(this, InvoiceHistoryActivity.class));
                break;
        }
    }
}
