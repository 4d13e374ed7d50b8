/*
 * Holds a push message about renewing a parking space, naming the space by its int ID and the park
 * by ID and name, with the message text and time.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 车位续费推送消息
 */
public class AppParkingSpaceMsg implements Serializable {
    private String msg;
    private Date msgTime;
    private int parkID;
    private String parkName;
    private int parkingSpaceID;

    public String getMsg() {
        return msg;
    }

    public Date getMsgTime() {
        return msgTime;
    }

    public int getParkID() {
        return parkID;
    }

    public String getParkName() {
        return parkName;
    }

    public int getParkingSpaceID() {
        return parkingSpaceID;
    }
}
