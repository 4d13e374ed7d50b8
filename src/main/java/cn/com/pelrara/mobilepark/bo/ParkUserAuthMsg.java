/*
 * The simplest push message shape: text, title and time only, each with a getter and no setter.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 停车场用户认证推送消息
 */
public class ParkUserAuthMsg implements Serializable {
    private String msg;
    private Date msgTime;
    private String msgTitle;

    public String getMsg() {
        return msg;
    }

    public Date getMsgTime() {
        return msgTime;
    }

    public String getMsgTitle() {
        return msgTitle;
    }
}
