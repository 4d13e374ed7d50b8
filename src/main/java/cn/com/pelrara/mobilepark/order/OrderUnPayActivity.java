/*
 * Lists the unpaid roadside records passed in the intent, shows their total and pays them all in
 * one request. The record IDs go to the server exactly as received. Payment uses
 * OrderPayActivity's shared exclusive, payType and pay helpers, so the pay-type codes, the
 * handling of the answer and the broadcast match the parking order screen. The activity finishes
 * once the server reports the payment finished.
 */
package cn.com.pelrara.mobilepark.order;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.UnpayRecord;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.util.netutil.NetUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 补缴路边停车欠费：传入的未缴费记录（unpayList）、记录号（unpayRecordIDs，逗号分隔）和合计（unpayTotal），
 * 选择支付方式后一次补缴
 */
public class OrderUnPayActivity extends BaseActivity {

    /**
     * Kept as a field because the click handler reads its state at pay time to pick the pay type.
     */
    private CheckBox cbYzf;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_unpay_activity);
        setPageTitle("补缴停车费");
        initGoBack();
        // The records only feed the list; the total shown is the string passed in and is not
        // summed from them.
        List<UnpayRecord> records = (List<UnpayRecord>) getIntent().getSerializableExtra(Constant.KEY_UNPAY_LIST);
        ((ListView) findViewById(R.id.lv_unpay)).setAdapter(new OrderListUnpayAdapter(this, records));
        ((TextView) findViewById(R.id.tv_unpay_total)).setText("合计：" + getIntent().getStringExtra(Constant.KEY_UNPAY_TOTAL) + "元");
        cbYzf = (CheckBox) findViewById(R.id.cb_yzf);
        OrderPayActivity.exclusive(cbYzf, (CheckBox) findViewById(R.id.cb_ywt));
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userID", UserConfig.getUserID() + "");
                params.put(Constant.KEY_UNPAY_RECORD_IDS, getIntent().getStringExtra(Constant.KEY_UNPAY_RECORD_IDS));
                params.put(Constant.KEY_PAYTYPE, OrderPayActivity.payType(cbYzf) + "");
                OrderPayActivity.pay(OrderUnPayActivity.this, NetUrl.payUnpayUrl(), params, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });
    }
}
