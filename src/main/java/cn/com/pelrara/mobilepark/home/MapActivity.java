package cn.com.pelrara.mobilepark.home;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 附近车场地图与目的地搜索
 */
public class MapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("附近车场");
        initGoBack();
    }
}
