package cn.com.pelrara.mobilepark.person;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 我的车位
 */
public class MyParkSpaceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("我的车位");
        initGoBack();
    }
}
