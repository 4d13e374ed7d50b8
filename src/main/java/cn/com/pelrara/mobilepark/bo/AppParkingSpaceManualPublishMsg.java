/*
 * Holds a push message for manually published parking spaces: the text, title and time, and the
 * list of rentable spaces, read through getters only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 车位手动发布推送消息
 */
public class AppParkingSpaceManualPublishMsg implements Serializable {
    private String msg;
    private Date msgTime;
    private String msgTitle;
    private List<RentableParkingSpace> rentableList;

    public String getMsg() {
        return msg;
    }

    public Date getMsgTime() {
        return msgTime;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<RentableParkingSpace> getRentableList() {
        return rentableList;
    }
}
