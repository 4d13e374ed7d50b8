/*
 * Holds the one value read from a bill's extra field: amountValidTime as a long.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 账单extra字段的内容
 */
public class AppBillExtraData implements Serializable {
    private long amountValidTime;

    public long getAmountValidTime() {
        return amountValidTime;
    }
}
