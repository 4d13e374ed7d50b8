/*
 * Carries a car entry or exit push message: car, plate, park and space, the record id and time, a
 * title and content, and several int codes such as state and message source type. It has getters
 * only, and nothing in the class assigns the fields.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 车辆进出场推送消息
 */
public class CarMsg implements Serializable {
    private int appState;
    private int carID;
    private int carState;
    private String content;
    private int messageSourceType;
    /**
     * msgTime and recordTime are separate Date fields; the getters return the stored Date
     * instances themselves, so a caller that changes one alters this message.
     */
    private Date msgTime;
    private String msgTitle;
    private int parkID;
    private String parkName;
    private String parkingSpaceCode;
    private String plate;
    private int recordID;
    private Date recordTime;
    private int type;

    public int getAppState() {
        return appState;
    }

    public int getCarID() {
        return carID;
    }

    public int getCarState() {
        return carState;
    }

    public String getContent() {
        return content;
    }

    public int getMessageSourceType() {
        return messageSourceType;
    }

    public Date getMsgTime() {
        return msgTime;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public int getParkID() {
        return parkID;
    }

    public String getParkName() {
        return parkName;
    }

    public String getParkingSpaceCode() {
        return parkingSpaceCode;
    }

    public String getPlate() {
        return plate;
    }

    public int getRecordID() {
        return recordID;
    }

    public Date getRecordTime() {
        return recordTime;
    }

    public int getType() {
        return type;
    }
}
