// Shell so that the G1 home compiles in its branch; the real screen is written in another branch.
package cn.com.pelrara.mobilepark.qrcode;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 我的二维码
 */
public class CreateQRImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("我的二维码");
        initGoBack();
    }
}
