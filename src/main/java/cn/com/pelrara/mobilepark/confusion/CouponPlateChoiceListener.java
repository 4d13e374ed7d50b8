/*
 * Dialog item handler that claims a scanned coupon for the plate the user picked, using the plate
 * list the activity stored earlier.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.content.DialogInterface;

import cn.com.pelrara.mobilepark.bo.CouponQrCodeInfo;
import cn.com.pelrara.mobilepark.home.NewHomeActivity;

/**
 * 选择领取停车券的车牌：选中后为该车牌领取
 */
public class CouponPlateChoiceListener implements DialogInterface.OnClickListener {

    private final NewHomeActivity activity;

    private final CouponQrCodeInfo couponInfo;

    public CouponPlateChoiceListener(NewHomeActivity activity, CouponQrCodeInfo couponInfo) {
        this.activity = activity;
        this.couponInfo = couponInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes the activity's plate array, so the dialog items must be built from that
        // same array in the same order.
        NewHomeActivity.sendParkDiscount(activity, NewHomeActivity.getPlates(activity)[which], couponInfo);
    }
}
