/*
 * Holds a reservation push message with the device, region, reservation id, park app state, text,
 * title and time. Park id, space code and plate have setters as well as getters, so those three
 * can be overwritten after construction, while the rest are read-only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 车位预约推送消息
 */
public class ParkingSpaceReservationMsg implements Serializable {
    private String deviceID;
    private String msg;
    private Date msgTime;
    private String msgTitle;
    private int parkAppState;
    private int parkID;
    private String parkingSpaceCode;
    private String plate;
    private String regionName;
    private int reservationID;

    public String getDeviceID() {
        return deviceID;
    }

    public String getMsg() {
        return msg;
    }

    public Date getMsgTime() {
        return msgTime;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public int getParkAppState() {
        return parkAppState;
    }

    public int getParkID() {
        return parkID;
    }

    /**
     * The three setters assign independently, so changing the park id does not update the space
     * code or plate to match.
     */
    public void setParkID(int parkID) {
        this.parkID = parkID;
    }

    public String getParkingSpaceCode() {
        return parkingSpaceCode;
    }

    public void setParkingSpaceCode(String parkingSpaceCode) {
        this.parkingSpaceCode = parkingSpaceCode;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getReservationID() {
        return reservationID;
    }
}
