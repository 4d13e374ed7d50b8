package cn.com.pelrara.mobilepark.mycar;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 我的车辆
 */
public class MyCarListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("我的车辆");
        initGoBack();
    }
}
