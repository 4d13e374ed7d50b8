// Shell so that the G1 home compiles in its branch; the real screen is written in another branch.
package cn.com.pelrara.mobilepark.coupon;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 我的卡券
 */
public class CouponActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("我的卡券");
        initGoBack();
    }
}
