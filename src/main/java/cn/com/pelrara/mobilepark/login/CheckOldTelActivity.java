/*
 * Reuses the phone-bind screen to check the stored number: the field is filled from the cached
 * user and locked, the code is submitted to a different URL, and success opens a plain
 * TelBindActivity for the new number while this page closes.
 */
package cn.com.pelrara.mobilepark.login;

import android.content.Intent;
import android.os.Bundle;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.util.netutil.NetUrl;

/**
 * 修改手机号前验证原手机号：给原手机号发验证码，验证通过后绑定新手机号
 */
public class CheckOldTelActivity extends TelBindActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("验证原手机号");
        et_phone.setText(UserConfig.getUser().getTelNo());
        et_phone.setEnabled(false);
        btn_submit.setText(R.string.tel_next);
    }

    @Override
    protected String getSubmitUrl() {
        return NetUrl.checkOldTelURL();
    }

    @Override
    protected void onSubmitSuccess(String phone) {
        startActivity(new Intent(this, TelBindActivity.class));
        finish();
    }
}
