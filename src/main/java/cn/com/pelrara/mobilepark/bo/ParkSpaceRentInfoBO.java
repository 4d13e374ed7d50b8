/*
 * Holds a space's rental settings as read-only fields, with getters and no setters.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 车位出租信息：是否出租中（state为1）、每小时价格、出租方式（1按星期重复，2一次）、重复的星期（如"1,3,5"）和时间
 */
public class ParkSpaceRentInfoBO implements Serializable {
    private int state;
    private int type;
    private double unitFee;
    /**
     * Kept as raw text; this class does not split the day list into separate values.
     */
    private String timePeriod;
    /**
     * startTime and endTime are full Date values; which part of them applies for each rental type
     * is not decided here.
     */
    private Date startTime;
    private Date endTime;

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public double getUnitFee() {
        return unitFee;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }
}
