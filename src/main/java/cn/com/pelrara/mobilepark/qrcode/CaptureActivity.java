package cn.com.pelrara.mobilepark.qrcode;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 扫一扫
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("扫一扫");
        initGoBack();
    }
}
