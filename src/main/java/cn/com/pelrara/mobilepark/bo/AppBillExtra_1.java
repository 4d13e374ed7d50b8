/*
 * Like AppBillExtraData, holds the content of a bill's extra field, adding the entry time as a
 * Date next to the long amountValidTime.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 账单extra字段的内容
 */
public class AppBillExtra_1 implements Serializable {
    private long amountValidTime;
    private Date inTime;

    public long getAmountValidTime() {
        return amountValidTime;
    }

    public Date getInTime() {
        return inTime;
    }
}
