/*
 * Holds one read-only visitor entry and exit record: the in and out times as Dates and the stay
 * duration as an int.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 访客进出记录
 */
public class AppVisitorRecord implements Serializable {
    private Date inTime;
    private Date outTime;
    private int stayDuration;

    public Date getInTime() {
        return inTime;
    }

    public Date getOutTime() {
        return outTime;
    }

    public int getStayDuration() {
        return stayDuration;
    }
}
