/*
 * Stores one message-center message as a mutable bean: ids and int type codes, title, content,
 * time, an object string, image URL, version, detail list, extension fields and a save position.
 * Each setter assigns its argument directly, so a Date or list passed in is shared with the caller
 * rather than copied, and later changes on either side show through. The constants give named
 * msgType values; the class itself never compares msgType against them.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 消息中心的一条消息(本地保存)
 */
public class ServiceItemBO implements Serializable {
    /**
     * The two negative values sit apart from the positive ones, which run 2, 3, 5, 9, 10 and 11
     * with gaps at 4, 6, 7 and 8.
     */
    public static final int MSGTYPE_MY_FAVORITE_PARK = -1;
    public static final int MSGTYPE_MY_CAR_PLATES = -2;
    public static final int MSGTYPE_PARK_MSG = 2;
    public static final int MSGTYPE_AUTH_MSG = 3;
    public static final int MSGTYPE_CAR_IN_OR_OUT = 5;
    public static final int MSGTYE_MSG_TYPE_PARKUSERAUTH = 9;
    public static final int MSGTYPE_MSG_FINISH_BILL = 10;
    public static final int MSGTYPE_PARKINGSPACE = 11;

    private int msgID;
    /**
     * msgType, msgSubType, msgStyle and msgTypeFlag are separate ints; setting one does not adjust
     * the others.
     */
    private int msgType;
    private int msgSubType;
    private int msgStyle;
    private String msgTitle;
    private String msgContent;
    private Date msgTime;
    private String msgObject;
    private String imgUrl;
    /**
     * An int with no increment logic in this class; it changes only through setVersion.
     */
    private int version;
    private int msgTypeFlag;
    /**
     * Null until setMsgDetails is called; the getter returns the stored list, so adding to it
     * alters this message.
     */
    private List<AppMsgDetail> msgDetails;
    private int extendType;
    private String extendValue1;
    /**
     * A plain int that stays 0 until set.
     */
    private int savepos;

    public int getMsgID() {
        return msgID;
    }

    public void setMsgID(int msgID) {
        this.msgID = msgID;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgSubType() {
        return msgSubType;
    }

    public void setMsgSubType(int msgSubType) {
        this.msgSubType = msgSubType;
    }

    public int getMsgStyle() {
        return msgStyle;
    }

    public void setMsgStyle(int msgStyle) {
        this.msgStyle = msgStyle;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public Date getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(Date msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgObject() {
        return msgObject;
    }

    public void setMsgObject(String msgObject) {
        this.msgObject = msgObject;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getMsgTypeFlag() {
        return msgTypeFlag;
    }

    public void setMsgTypeFlag(int msgTypeFlag) {
        this.msgTypeFlag = msgTypeFlag;
    }

    public List<AppMsgDetail> getMsgDetails() {
        return msgDetails;
    }

    public void setMsgDetails(List<AppMsgDetail> msgDetails) {
        this.msgDetails = msgDetails;
    }

    public int getExtendType() {
        return extendType;
    }

    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }

    public String getExtendValue1() {
        return extendValue1;
    }

    public void setExtendValue1(String extendValue1) {
        this.extendValue1 = extendValue1;
    }

    public int getSavepos() {
        return savepos;
    }

    public void setSavepos(int savepos) {
        this.savepos = savepos;
    }
}
