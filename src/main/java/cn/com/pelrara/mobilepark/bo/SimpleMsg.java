/*
 * Holds an ordinary pushed message: title, body text and send time. There are no setters, so the
 * fields are only filled by means that write private fields directly, such as deserialization.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 普通推送消息
 */
public class SimpleMsg implements Serializable {
    private String content;
    private Date msgTime;
    private String title;

    public String getContent() {
        return content;
    }

    public Date getMsgTime() {
        return msgTime;
    }

    public String getTitle() {
        return title;
    }
}
