package cn.com.pelrara.mobilepark.bo;

import com.google.gson.JsonObject;
import java.io.Serializable;
import java.util.Date;

/**
 * 推送消息
 */
public class AppMsg implements Serializable {
    private int msgID;
    private String msgType;
    private String msgTitle;
    private Date msgTime;
    private String msgContent;
    private JsonObject msgData;
    private String imgUrls;
    private String detailContents;
    private int localShowType;
    private int msgTypeFlag;

    public int getMsgID() {
        return msgID;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public Date getMsgTime() {
        return msgTime;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public JsonObject getMsgData() {
        return msgData;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public String getDetailContents() {
        return detailContents;
    }

    public int getLocalShowType() {
        return localShowType;
    }

    public int getMsgTypeFlag() {
        return msgTypeFlag;
    }
}
