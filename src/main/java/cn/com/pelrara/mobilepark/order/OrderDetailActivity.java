package cn.com.pelrara.mobilepark.order;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 账单详情
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("账单详情");
        initGoBack();
    }
}
