/*
 * Callback that ParkAdapter fires from a row button, passing the clicked view and a type constant
 * such as TYPE_CANCEL_FAVORITE.
 */
package cn.com.pelrara.mobilepark.park;

import android.view.View;

/**
 * 列表项中按钮的点击，type区分是哪一个按钮
 */
public interface OnUserClickListener {

    void onUserClick(View view, int type);
}
