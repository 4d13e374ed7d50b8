/*
 * Holds a car lock push message: an int lockflag, the text, title and time, and the park id and
 * plate it concerns, with getters only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 锁车推送消息
 */
public class LockCarMsg implements Serializable {
    /**
     * Kept as an int, so whatever number arrives is stored unchanged.
     */
    private int lockflag;
    private String msg;
    private Date msgTime;
    private String msgTitle;
    private int parkID;
    private String plate;

    public int getLockflag() {
        return lockflag;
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

    public String getPlate() {
        return plate;
    }
}
