/*
 * Holds the rental settings for one of the user's parking spaces; all ten fields have getters
 * only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户车位的出租信息：车位、是否出租中（state为1）、每小时价格、出租方式（1按星期重复，2一次）、重复的星期和时间
 */
public class AppUserParkingSpaceInfo implements Serializable {
    private int parkID;
    private String parkName;
    private int parkingSpaceID;
    private String parkingSpaceCode;
    private int state;
    private int type;
    private double unitFee;
    /**
     * timePeriod is kept as a single string; nothing here splits it into weekdays and times.
     */
    private String timePeriod;
    /**
     * startTime and endTime are full Dates, separate from the timePeriod text.
     */
    private Date startTime;
    private Date endTime;

    public int getParkID() {
        return parkID;
    }

    public String getParkName() {
        return parkName;
    }

    public int getParkingSpaceID() {
        return parkingSpaceID;
    }

    public String getParkingSpaceCode() {
        return parkingSpaceCode;
    }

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
