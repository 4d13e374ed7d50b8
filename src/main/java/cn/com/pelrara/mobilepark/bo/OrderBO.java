/*
 * Holds a parking order as read-only data: amounts due, paid in advance and waived, the entry time
 * and parking time, roadside flag, park, plate and record id.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 停车订单
 */
public class OrderBO implements Serializable {
    private double advPaid;
    private double amount;
    private double freeMoney;
    private Date inTime;
    private int isRoadside;
    private int parkID;
    /**
     * An int duration whose unit this class does not fix; amount, advPaid and freeMoney are
     * separate doubles, and no balance is computed from them here.
     */
    private int parkingTime;
    private String plate;
    private int recordID;
    private String parkName;

    public double getAdvPaid() {
        return advPaid;
    }

    public double getAmount() {
        return amount;
    }

    public double getFreeMoney() {
        return freeMoney;
    }

    public Date getInTime() {
        return inTime;
    }

    public int getIsRoadside() {
        return isRoadside;
    }

    public int getParkID() {
        return parkID;
    }

    public int getParkingTime() {
        return parkingTime;
    }

    public String getPlate() {
        return plate;
    }

    public int getRecordID() {
        return recordID;
    }

    public String getParkName() {
        return parkName;
    }
}
