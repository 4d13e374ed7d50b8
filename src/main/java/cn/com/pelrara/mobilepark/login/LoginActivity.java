package cn.com.pelrara.mobilepark.login;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("登录");
        initGoBack();
    }
}
