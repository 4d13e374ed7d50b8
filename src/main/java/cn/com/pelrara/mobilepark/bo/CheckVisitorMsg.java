/*
 * Holds a visitor location-check push message: x and y coordinates as doubles, the text and title,
 * and the message time, all exposed through getters only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 访客查看位置推送消息
 */
public class CheckVisitorMsg implements Serializable {
    private double coordinateX;
    private double coordinateY;
    private String msg;
    private Date msgTime;
    private String msgTitle;

    public double getCoordinateX() {
        return coordinateX;
    }

    public double getCoordinateY() {
        return coordinateY;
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
