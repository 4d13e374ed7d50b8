/*
 * Holds renewal data for a long-term rented space; every field has a getter and none has a setter.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 长租续费：车位、续费方式（rentType 1按年，2按月，3按天）和单价；长租预约下一期的金额和起止时间；车位当前有效期的结束时间；已生成的续费账单appBill
 */
public class LongRentFee implements Serializable {
    private AppBill appBill;
    private String parkName;
    private String parkingSpaceCode;
    private int rentType;
    /**
     * The unit price and the next period's amount are stored separately; this class does not
     * multiply one into the other.
     */
    private double unitFee;
    private double amount;
    private Date rentStartTime;
    private Date rentEndTime;
    /**
     * Stored independently of rentEndTime, so the two may differ.
     */
    private Date validEndTime;

    public AppBill getAppBill() {
        return appBill;
    }

    public String getParkName() {
        return parkName;
    }

    public String getParkingSpaceCode() {
        return parkingSpaceCode;
    }

    public int getRentType() {
        return rentType;
    }

    public double getUnitFee() {
        return unitFee;
    }

    public double getAmount() {
        return amount;
    }

    public Date getRentStartTime() {
        return rentStartTime;
    }

    public Date getRentEndTime() {
        return rentEndTime;
    }

    public Date getValidEndTime() {
        return validEndTime;
    }
}
