/*
 * Dialog item handler that claims a WeChat-QR coupon for the chosen plate, sending the user, park
 * and discount ids from the QR data plus the QR ticket.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.content.DialogInterface;

import cn.com.pelrara.mobilepark.bo.QRCodeWX;
import cn.com.pelrara.mobilepark.bo.QRCodeWXData;
import cn.com.pelrara.mobilepark.home.NewHomeActivity;

/**
 * 选择领取微信二维码停车券的车牌：选中后为该车牌领取
 */
public class WxPlateChoiceListener implements DialogInterface.OnClickListener {

    private final NewHomeActivity activity;

    private final QRCodeWXData wxInfo;

    private final QRCodeWX weixinInfo;

    public WxPlateChoiceListener(NewHomeActivity activity, QRCodeWXData wxInfo, QRCodeWX weixinInfo) {
        this.activity = activity;
        this.wxInfo = wxInfo;
        this.weixinInfo = weixinInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes the plate array stored on the activity, so the dialog must list plates in
        // that order.
        NewHomeActivity.sendParkDiscountByIds(activity, NewHomeActivity.getPlates(activity)[which], wxInfo.getAppUserID(),
                wxInfo.getParkID(), wxInfo.getDiscountID(), weixinInfo.getTicket());
    }
}
