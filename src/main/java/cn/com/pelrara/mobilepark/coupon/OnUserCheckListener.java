/*
 * Callback for the user checking or unchecking a coupon's toggle.
 */
package cn.com.pelrara.mobilepark.coupon;

import android.widget.CompoundButton;

/**
 * 用户勾选或取消勾选一张优惠券
 */
public interface OnUserCheckListener {
    void onCheckChanged(CompoundButton buttonView, boolean isChecked);
}
