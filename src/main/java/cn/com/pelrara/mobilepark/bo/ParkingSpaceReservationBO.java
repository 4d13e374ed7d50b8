/*
 * Describes one parking space reservation: park, space and plate, coordinates, creation, start and
 * end times, rent end time, remark and type, a keep time, and several int states and types. All
 * fields are read through getters; useType is the only field that also has a setter, so it is the
 * one value that can change after construction.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 车位预约
 */
public class ParkingSpaceReservationBO implements Serializable {
    private int appState;
    private double coordinateX;
    private double coordinateY;
    private Date createTime;
    private Date endTime;
    private int enterRecordID;
    private int parkID;
    private String parkingSpaceCode;
    private String plate;
    private Date rentEndTime;
    private String rentRemark;
    private int rentType;
    /**
     * A double, so a keep time can be fractional; its unit is not fixed by this class.
     */
    private double reservationKeepTime;
    private Date startTime;
    private int state;
    private int type;
    private int useType;

    public int getAppState() {
        return appState;
    }

    public double getCoordinateX() {
        return coordinateX;
    }

    public double getCoordinateY() {
        return coordinateY;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public int getEnterRecordID() {
        return enterRecordID;
    }

    public int getParkID() {
        return parkID;
    }

    public String getParkingSpaceCode() {
        return parkingSpaceCode;
    }

    public String getPlate() {
        return plate;
    }

    public Date getRentEndTime() {
        return rentEndTime;
    }

    public String getRentRemark() {
        return rentRemark;
    }

    public int getRentType() {
        return rentType;
    }

    public double getReservationKeepTime() {
        return reservationKeepTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public int getUseType() {
        return useType;
    }

    /**
     * Stores the argument as given, with no check against the other state or type fields.
     */
    public void setUseType(int useType) {
        this.useType = useType;
    }
}
