/*
 * Holds a push message about an authentication result: the text, its time, the park name and an
 * int state, all read through getters only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 认证结果推送消息
 */
public class AppAuthMsg implements Serializable {
    private String msg;
    private Date msgTime;
    private String parkName;
    private int state;

    public String getMsg() {
        return msg;
    }

    public Date getMsgTime() {
        return msgTime;
    }

    public String getParkName() {
        return parkName;
    }

    public int getState() {
        return state;
    }
}
