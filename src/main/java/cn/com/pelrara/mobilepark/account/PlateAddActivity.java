package cn.com.pelrara.mobilepark.account;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 添加车辆
 */
public class PlateAddActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("添加车辆");
        initGoBack();
    }
}
