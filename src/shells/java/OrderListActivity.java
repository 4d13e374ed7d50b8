// Shell so that the G1 home compiles in its branch; the real screen is written in another branch.
package cn.com.pelrara.mobilepark.order;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 我的账单
 */
public class OrderListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("我的账单");
        initGoBack();
    }
}
