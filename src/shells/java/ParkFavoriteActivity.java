// Shell so that the G1 home compiles in its branch; the real screen is written in another branch.
package cn.com.pelrara.mobilepark.park;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 停车场收藏
 */
public class ParkFavoriteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("停车场收藏");
        initGoBack();
    }
}
