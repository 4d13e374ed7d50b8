// Shell so that the G2 home compiles in its branch; the real screen is written in another branch.
package cn.com.pelrara.mobilepark.findcar;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 拍照找车
 */
public class CameraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("拍照找车");
        initGoBack();
    }
}
