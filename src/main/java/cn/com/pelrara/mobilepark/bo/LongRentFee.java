package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 长租续费
 */
public class LongRentFee implements Serializable {
    private AppBill appBill;

    public AppBill getAppBill() {
        return appBill;
    }
}
