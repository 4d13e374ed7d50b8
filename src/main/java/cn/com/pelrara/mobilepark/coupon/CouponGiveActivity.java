/*
 * Screen that passes one coupon to another phone number. onCreate reads the coupon and showType
 * from the intent and wires the submit button. onClick checks the number and posts the request
 * with a progress dialog shown; on success it toasts, returns RESULT_OK and closes. Every response
 * path, including a failed network check, hides the progress dialog.
 */
package cn.com.pelrara.mobilepark.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppParkeleDiscont;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.util.RegularExpression;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 把停车券转赠（showType 0）或转借（showType 1）给一个手机号的用户；成功时返回RESULT_OK
 */
public class CouponGiveActivity extends BaseActivity implements View.OnClickListener {

    private AppParkeleDiscont coupon;
    private int showType;
    private EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_give_activity);
        // The caller must pass the coupon extra, since it is dereferenced just below.
        coupon = (AppParkeleDiscont) getIntent().getSerializableExtra(Constant.KEY_COUPON);
        // Any showType other than 0 is treated as a loan in the title and the toasts.
        showType = getIntent().getIntExtra("showType", 0);
        setPageTitle(showType == 0 ? "转赠停车券" : "转借停车券");
        initGoBack();
        ((TextView) findViewById(R.id.tv_coupon_name)).setText(coupon.getDiscountName());
        etPhone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // pd comes from BaseActivity and is created here, before any click can show it.
        pd = new CustomProgressDialog(this);
    }

    @Override
    public void onClick(View v) {
        String phone = etPhone.getText().toString().trim();
        // An invalid number stops here with a toast, and no request is sent.
        if (!RegularExpression.isTeleNo(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        params.put("issueID", coupon.getIssueID() + "");
        params.put("oldPlate", coupon.getPlate());
        // The server type is showType plus one, so a gift (0) sends 1 and a loan (1) sends 2.
        params.put("type", (showType + 1) + "");
        params.put(Constant.KEY_PHONE, phone);
        pd.show(getResources().getString(R.string.pd_sumbit));
        NetUtil.request(this, NetUrl.changeCouponURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                pd.hide();
                if (result != null && result.isSuccess()) {
                    showToast(showType == 0 ? "转赠成功" : "转借成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Shows the server message when present, otherwise a generic failure text; a
                    // null result also gets the generic text.
                    showToast(result != null && result.getMessage() != null && !result.getMessage().isEmpty()
                            ? result.getMessage() : "请求失败");
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String error) {
                pd.hide();
                showToast("连接超时，请稍后重试");
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                pd.hide();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog before the activity is torn down, which covers a request
        // still in flight.
        pd.dismiss();
        super.onDestroy();
    }
}
