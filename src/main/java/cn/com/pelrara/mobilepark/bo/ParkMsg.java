/*
 * Holds a park push message with title, text and time, the park name, and three URL strings for a
 * detail page, an image and a park image, all read-only through getters.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 停车场推送消息
 */
public class ParkMsg implements Serializable {
    /**
     * The URLs are stored as plain Strings, so nothing here checks their form.
     */
    private String detailUrl;
    private String imgUrl;
    private String msg;
    private Date msgTime;
    private String msgTitle;
    private String parkImageUrl;
    private String parkName;

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getImgUrl() {
        return imgUrl;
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

    public String getParkImageUrl() {
        return parkImageUrl;
    }

    public String getParkName() {
        return parkName;
    }
}
