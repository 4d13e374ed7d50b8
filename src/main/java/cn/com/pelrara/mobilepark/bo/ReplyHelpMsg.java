/*
 * Holds a push message for a reply to a help request: text, title, time and an int requestType,
 * all read through getters only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 求助回复推送消息
 */
public class ReplyHelpMsg implements Serializable {
    private String msg;
    private Date msgTime;
    private String msgTitle;
    private int requestType;

    public String getMsg() {
        return msg;
    }

    public Date getMsgTime() {
        return msgTime;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public int getRequestType() {
        return requestType;
    }
}
