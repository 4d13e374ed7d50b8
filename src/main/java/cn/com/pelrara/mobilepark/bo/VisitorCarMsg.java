/*
 * Pushed message about a visitor car, with title, text, a message time and a separate record time.
 * It also carries an int type code and the visitor ID it concerns. All fields are read-only here.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 访客车辆进出推送消息
 */
public class VisitorCarMsg implements Serializable {
    private String msg;
    private Date msgTime;
    private String msgTitle;
    private Date recordTime;
    private int type;
    private int visitorID;

    public String getMsg() {
        return msg;
    }

    public Date getMsgTime() {
        return msgTime;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public Date getRecordTime() {
        return recordTime;
    }

    public int getType() {
        return type;
    }

    public int getVisitorID() {
        return visitorID;
    }
}
