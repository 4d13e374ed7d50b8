/*
 * Holds a password-free payment signing record as three ints: the record ID, the free-password
 * type and a value named invalid, all read-only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 免密支付签约信息
 */
public class AppFreePasswordInfo implements Serializable {
    private int freepasswordinfoid;
    private int freePasswordType;
    private int invalid;

    public int getFreepasswordinfoid() {
        return freepasswordinfoid;
    }

    public int getFreePasswordType() {
        return freePasswordType;
    }

    public int getInvalid() {
        return invalid;
    }
}
