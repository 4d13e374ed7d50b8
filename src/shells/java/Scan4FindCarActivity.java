// Shell so that the G2 home compiles in its branch; the real screen is written in another branch.
package cn.com.pelrara.mobilepark.findcar;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 扫码找车
 */
public class Scan4FindCarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("扫码找车");
        initGoBack();
    }
}
