/*
 * Pushed withdrawal message with a title, text and send time. All three are read-only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 提现推送消息
 */
public class WithDrawMsg implements Serializable {
    private String msg;
    private Date msgTime;
    private String msgTitle;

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
