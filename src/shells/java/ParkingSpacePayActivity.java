// Shell so that the G2 home compiles in its branch; the real screen is written in another branch.
package cn.com.pelrara.mobilepark.parkingspace;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 车位订单支付
 */
public class ParkingSpacePayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("车位订单支付");
        initGoBack();
    }
}
