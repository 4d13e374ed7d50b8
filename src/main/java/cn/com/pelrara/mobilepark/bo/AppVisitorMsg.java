/*
 * Holds a visitor push message with a title, text and send time, an int type, the visitor ID and a
 * separate visitor time, all read through getters only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 访客推送消息
 */
public class AppVisitorMsg implements Serializable {
    private String msg;
    private Date msgTime;
    private String msgTitle;
    private int type;
    private int visitorID;
    private Date visitorTime;

    public String getMsg() {
        return msg;
    }

    public Date getMsgTime() {
        return msgTime;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public int getType() {
        return type;
    }

    public int getVisitorID() {
        return visitorID;
    }

    public Date getVisitorTime() {
        return visitorTime;
    }
}
