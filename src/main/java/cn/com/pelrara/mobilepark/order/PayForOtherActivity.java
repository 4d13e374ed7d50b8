package cn.com.pelrara.mobilepark.order;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 缴费：输入车牌查询并支付停车费
 */
public class PayForOtherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("缴费");
        initGoBack();
    }
}
