/*
 * Three int ids, for app user, discount and park, each read through a getter; none can be changed
 * through this class.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 微信二维码data字段的内容
 */
public class QRCodeWXData implements Serializable {
    private int appUserID;
    private int discountID;
    private int parkID;

    public int getAppUserID() {
        return appUserID;
    }

    public int getDiscountID() {
        return discountID;
    }

    public int getParkID() {
        return parkID;
    }
}
