/*
 * Holds a message about a followed park: a data type, text, time, park id, name and uid, read
 * through getters.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 关注的停车场消息
 */
public class ParkInfoBO implements Serializable {
    /**
     * Plain int constants 1 and 2; dataType is an unchecked int, so it may hold values other than
     * these.
     */
    public static final int PARK_IDENTIFY_INFO = 1;
    public static final int PARK_IDENTIFY_NOTICE_INFO = 2;

    private int dataType;
    private String msg;
    private Date msgTime;
    private int parkID;
    private String parkName;
    private String parkUID;

    public int getDataType() {
        return dataType;
    }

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

    public String getParkUID() {
        return parkUID;
    }
}
