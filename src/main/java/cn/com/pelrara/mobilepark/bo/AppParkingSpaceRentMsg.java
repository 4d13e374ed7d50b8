/*
 * Holds a push message about a parking-space rental: the space by both ID and code, its park by ID
 * and name, a plate, and the message title, text and time, all read through getters only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 车位出租推送消息
 */
public class AppParkingSpaceRentMsg implements Serializable {
    private String msg;
    private Date msgTime;
    private String msgTitle;
    private int parkID;
    private String parkName;
    private String parkingSpaceCode;
    private int parkingSpaceID;
    private String plate;

    public String getMsg() {
        return msg;
    }

    public Date getMsgTime() {
        return msgTime;
    }

    public String getMsgTitle() {
        return msgTitle;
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

    public String getPlate() {
        return plate;
    }
}
