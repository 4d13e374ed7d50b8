/*
 * Holds a push message for a received parking coupon: the coupon's int issueID next to the message
 * text, title and time, read through getters only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 收到停车券推送消息
 */
public class AppDisCountMsg implements Serializable {
    private int issueID;
    private String msg;
    private Date msgTime;
    private String msgTitle;

    public int getIssueID() {
        return issueID;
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
