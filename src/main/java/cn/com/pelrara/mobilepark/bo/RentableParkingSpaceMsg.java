/*
 * Holds a space rental push message: bill code, text, title and time, and the park and space both
 * by id and by name or code, all read through getters.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 车位租用推送消息
 */
public class RentableParkingSpaceMsg implements Serializable {
    /**
     * Kept as text, not a number.
     */
    private String billCode;
    private String msg;
    private Date msgTime;
    private String msgTitle;
    private int parkID;
    private String parkName;
    private String parkingSpaceCode;
    private int parkingSpaceID;

    public String getBillCode() {
        return billCode;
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
}
