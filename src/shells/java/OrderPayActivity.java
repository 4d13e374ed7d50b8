// Shell so that the G1 home compiles in its branch; the real screen is written in another branch.
package cn.com.pelrara.mobilepark.order;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 订单支付
 */
public class OrderPayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("订单支付");
        initGoBack();
    }
}
