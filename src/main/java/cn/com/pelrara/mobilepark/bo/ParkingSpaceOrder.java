/*
 * Read-only order for a parking space, which it identifies both by numeric ids for park and space
 * and by the park name and space code.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 车位订单：订单号、车位、车牌、金额、已付、起止时间
 */
public class ParkingSpaceOrder implements Serializable {
    private int parkID;
    private int parkingSpaceID;
    private String orderCode;
    private String parkName;
    private String parkingSpaceCode;
    private String plate;
    /**
     * amount and paid are stored side by side; an outstanding sum, such as 20.0 minus 15.0 giving
     * 5.0, is not computed in this class.
     */
    private double amount;
    private double paid;
    private Date startTime;
    private Date endTime;

    public int getParkID() {
        return parkID;
    }

    public int getParkingSpaceID() {
        return parkingSpaceID;
    }

    public String getOrderCode() {
        return orderCode;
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

    public double getAmount() {
        return amount;
    }

    public double getPaid() {
        return paid;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

}
