/*
 * Holds a patrol problem push message: image URLs, text, title and time, with getters only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 巡检问题推送消息
 */
public class PatrolProblemMsg implements Serializable {
    /**
     * All image URLs share one String field; this class does not split them.
     */
    private String imageURLs;
    private String msg;
    private Date msgTime;
    private String msgTitle;

    public String getImageURLs() {
        return imageURLs;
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
