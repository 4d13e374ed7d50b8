/*
 * Holds a push message about a car share, with its content, title and time, read through getters
 * only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 车辆共享推送消息
 */
public class AppCarShareMsg implements Serializable {
    private String msgContent;
    private Date msgTime;
    private String msgTitle;

    public String getMsgContent() {
        return msgContent;
    }

    public Date getMsgTime() {
        return msgTime;
    }

    public String getMsgTitle() {
        return msgTitle;
    }
}
