/*
 * Binds a new phone number with an SMS code and serves as the base of CheckOldTelActivity, which
 * reuses its protected views and overrides getSubmitUrl and onSubmitSuccess. A single click
 * handler serves both buttons: the phone is validated first, then the code button requests an SMS
 * while the submit button posts user ID, phone and code to getSubmitUrl(). The default success
 * hook writes the number into the cached user, broadcasts within the app's own package and closes.
 */
package cn.com.pelrara.mobilepark.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.util.RegularExpression;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.JsonParse;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号：给新手机号发验证码，验证后成为用户的手机号
 */
public class TelBindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Protected so subclasses can prefill or lock the phone field and relabel the submit button
     * after calling super.onCreate.
     */
    protected EditText et_phone;
    protected EditText et_smscode;
    protected Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tel_bind_activity);
        setPageTitle("绑定手机号");
        initGoBack();
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_smscode = (EditText) findViewById(R.id.et_smscode);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        findViewById(R.id.btn_get_smscode).setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = et_phone.getText().toString().trim();
        // The phone check comes first for both buttons, so neither the SMS request nor the submit
        // goes out with an invalid number.
        if (!RegularExpression.isTeleNo(phone)) {
            showToast("请输入正确的手机号");
        } else if (v.getId() == R.id.btn_get_smscode) {
            getSmsCode(phone);
        } else if (StringUtil.isNull(et_smscode.getText().toString())) {
            showToast("请输入验证码");
        } else {
            // The trimmed code is sent, while the emptiness test above ran on the untrimmed text.
            submit(phone, et_smscode.getText().toString().trim());
        }
    }

    private void getSmsCode(String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_PHONE, phone);
        // This overload takes no context, and the raw reply is parsed by JsonParse; the toast
        // shows the server's message whether or not the code was sent.
        NetUtil.request(NetUtil.POST, NetUrl.getSmsCodeURL(), params, new NetUtil.NetListener() {
            @Override
            public void onResponse(String response) {
                showToast(JsonParse.parseSmsCodeResult(response).getMessage());
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                showToast(message);
            }
        });
    }

    /**
     * phone is final because the response callback hands it to onSubmitSuccess.
     */
    private void submit(final String phone, String smscode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        params.put(Constant.KEY_PHONE, phone);
        params.put(Constant.KEY_SMSCODE, smscode);
        // Only a response listener is registered here, so this class shows nothing of its own when
        // the request fails at network level.
        NetUtil.request(this, getSubmitUrl(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                if (result.isSuccess()) {
                    onSubmitSuccess(phone);
                } else {
                    showToast(result.getMessage());
                }
            }
        });
    }

    /**
     * Subclasses return another endpoint; the parameters sent stay the same.
     */
    protected String getSubmitUrl() {
        return NetUrl.telBindURL();
    }

    /**
     * 绑定成功：保存新手机号并通知首页
     */
    protected void onSubmitSuccess(String phone) {
        // The cached user is read, changed and written back so screens reading UserConfig see the
        // new number.
        UserBO user = UserConfig.getUser();
        user.setTelNo(phone);
        UserConfig.setUser(user);
        // setPackage limits delivery to receivers inside this app.
        sendBroadcast(new Intent(Constant.BROADCAST_TEL_BIND_SUCCESS).setPackage(getPackageName()));
        showToast("手机号绑定成功");
        finish();
    }
}
