/*
 * Holds a parking space notice push: text, title and time, plus the park id and plate it concerns,
 * read through getters only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 车位通知推送消息
 */
public class ParkingSpaceNoticeMsg implements Serializable {
    private String msg;
    private Date msgTime;
    private String msgTitle;
    private int parkID;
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

    public String getPlate() {
        return plate;
    }
}
