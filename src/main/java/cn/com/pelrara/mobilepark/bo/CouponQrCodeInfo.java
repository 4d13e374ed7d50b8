/*
 * Holds the content of a coupon QR code: coupon, park and app user ids plus a unique string, each
 * readable only through a getter.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 停车券二维码内容
 */
public class CouponQrCodeInfo implements Serializable {
    private int couponID;
    private int parkID;
    private int appUserID;
    private String unique;

    public int getCouponID() {
        return couponID;
    }

    public int getParkID() {
        return parkID;
    }

    public int getAppUserID() {
        return appUserID;
    }

    public String getUnique() {
        return unique;
    }
}
