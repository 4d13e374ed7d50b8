/*
 * Keeps a request's text and time next to the reply's text and time in four fields read through
 * getters; nothing in the class links a reply to its request beyond holding them together.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 求助回复
 */
public class RequestReply implements Serializable {
    private String requestMsg;
    private Date requestTime;
    private String replyMsg;
    private Date replyTime;

    public String getRequestMsg() {
        return requestMsg;
    }

    public Date getRequestTime() {
        return requestTime;
    }

    public String getReplyMsg() {
        return replyMsg;
    }

    public Date getReplyTime() {
        return replyTime;
    }
}
