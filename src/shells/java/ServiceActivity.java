// Shell so that the G1 home compiles in its branch; the real screen is written in another branch.
package cn.com.pelrara.mobilepark.parkservice;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 消息中心
 */
public class ServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("消息中心");
        initGoBack();
    }
}
