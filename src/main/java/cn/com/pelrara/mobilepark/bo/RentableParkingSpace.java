/*
 * Describes a space open for rent: park and space ids, park name and space code, start and end
 * times, a time period text, an int type and a fee, all read-only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 可出租的车位
 */
public class RentableParkingSpace implements Serializable {
    private Date endTime;
    private int parkID;
    private String parkName;
    private String parkingSpaceCode;
    private int parkingSpaceID;
    private Date startTime;
    private String timePeriod;
    private int type;
    /**
     * The fee is a String here, unlike the double unitFee in ParkSpaceRentInfoBO, so it needs
     * parsing before any arithmetic.
     */
    private String unitFee;

    public Date getEndTime() {
        return endTime;
    }

    public int getParkID() {
        return parkID;
    }

    public String getParkName() {
        return parkName;
    }

    public String getParkingSpaceCode() {
        return parkingSpaceCode;
    }

    public int getParkingSpaceID() {
        return parkingSpaceID;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public int getType() {
        return type;
    }

    public String getUnitFee() {
        return unitFee;
    }
}
