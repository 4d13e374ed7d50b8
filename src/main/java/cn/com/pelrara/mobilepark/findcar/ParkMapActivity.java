package cn.com.pelrara.mobilepark.findcar;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 场内地图
 */
public class ParkMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("场内地图");
        initGoBack();
    }
}
