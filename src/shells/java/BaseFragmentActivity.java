// Shell so that the G1 home compiles in its branch; the real class is written in another branch.
package cn.com.pelrara.mobilepark;

import android.support.v4.app.FragmentActivity;

/**
 * 带Fragment的界面基类
 */
public class BaseFragmentActivity extends FragmentActivity {
}
