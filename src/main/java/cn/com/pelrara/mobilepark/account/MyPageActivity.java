package cn.com.pelrara.mobilepark.account;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 个人中心
 */
public class MyPageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("个人中心");
        initGoBack();
    }
}
