/*
 * Holds one balance change as read-only data: a bill code and time, the changed amount, booking
 * and parking times, plate, park and space, a rent period, a stay duration text, a status, a unit
 * and a unit price. Every field has a getter and none has a setter, so nothing in the class
 * assigns them. Being Serializable, an instance can go through Java serialization together with
 * its Date fields.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 余额变动
 */
public class BalanceChangeBO implements Serializable {
    private String billCode;
    private Date billTime;
    private Date bookTime;
    /**
     * Kept as a double, so amounts carry binary floating-point rounding; adding 0.1 and 0.2, for
     * one, gives slightly more than 0.3.
     */
    private double changeBalance;
    private Date endTime;
    private String parkingSpaceCode;
    private String parkName;
    private String plate;
    private Date rentEndTime;
    private Date rentStartTime;
    private Date startTime;
    private int status;
    private String stayDuration;
    private int unit;
    private double unitPrice;

    public String getBillCode() {
        return billCode;
    }

    public Date getBillTime() {
        return billTime;
    }

    public Date getBookTime() {
        return bookTime;
    }

    public double getChangeBalance() {
        return changeBalance;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getParkingSpaceCode() {
        return parkingSpaceCode;
    }

    public String getParkName() {
        return parkName;
    }

    public String getPlate() {
        return plate;
    }

    public Date getRentEndTime() {
        return rentEndTime;
    }

    public Date getRentStartTime() {
        return rentStartTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStayDuration() {
        return stayDuration;
    }

    public int getUnit() {
        return unit;
    }

    public double getUnitPrice() {
        return unitPrice;
    }
}
