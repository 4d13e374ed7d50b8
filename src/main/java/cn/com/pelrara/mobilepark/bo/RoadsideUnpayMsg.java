/*
 * Serializable carrier for a message's content and time plus the park and record IDs it concerns;
 * the class has getters but no setters or constructor.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 路边停车未缴费推送消息
 */
public class RoadsideUnpayMsg implements Serializable {
    private String content;
    private Date msgTime;
    private int parkID;
    private int recordID;

    public String getContent() {
        return content;
    }

    public Date getMsgTime() {
        return msgTime;
    }

    public int getParkID() {
        return parkID;
    }

    public int getRecordID() {
        return recordID;
    }
}
