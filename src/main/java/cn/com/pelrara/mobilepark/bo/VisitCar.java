/*
 * Read-only data for one visitor registration. It covers the park, plate, visitor phone and sex,
 * the QR code, the planned visit window, the actual entry and exit times and several state codes.
 * Every time value is kept as the text received, so any parsing or comparison is left to the
 * caller.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 访客登记
 */
public class VisitCar implements Serializable {
    private String carUnit;
    /**
     * createTime, inTime, outTime, visitTime, visitstarttime and visitendtime are all plain
     * strings. This class never checks their format or order.
     */
    private String createTime;
    private String inTime;
    private int lockParkingSpace;
    private int operatorID;
    private String outTime;
    private int parkID;
    private String parkName;
    private String plate;
    private String qrcode;
    private String visitendtime;
    private int visitID;
    private String visitorPhone;
    private int visitorsex;
    /**
     * visitorsex, visitorType, visitState, visitTimeType and lockParkingSpace are int codes with
     * no mapping in this class. Callers decide what each value means.
     */
    private int visitorType;
    private String visitstarttime;
    private int visitState;
    private String visitTime;
    private int visitTimeType;

    public String getCarUnit() {
        return carUnit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getInTime() {
        return inTime;
    }

    public int getLockParkingSpace() {
        return lockParkingSpace;
    }

    public int getOperatorID() {
        return operatorID;
    }

    public String getOutTime() {
        return outTime;
    }

    public int getParkID() {
        return parkID;
    }

    public String getParkName() {
        return parkName;
    }

    public String getPlate() {
        return plate;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getVisitendtime() {
        return visitendtime;
    }

    public int getVisitID() {
        return visitID;
    }

    public String getVisitorPhone() {
        return visitorPhone;
    }

    public int getVisitorsex() {
        return visitorsex;
    }

    public int getVisitorType() {
        return visitorType;
    }

    public String getVisitstarttime() {
        return visitstarttime;
    }

    public int getVisitState() {
        return visitState;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public int getVisitTimeType() {
        return visitTimeType;
    }
}
