/*
 * Holds a push message about a car certification, with an int certificate state plus the title,
 * text and time, all read through getters only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 车辆认证推送消息
 */
public class AppCarAuthMsg implements Serializable {
    private int certificateState;
    private String msg;
    private Date msgTime;
    private String msgTitle;

    public int getCertificateState() {
        return certificateState;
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
}
