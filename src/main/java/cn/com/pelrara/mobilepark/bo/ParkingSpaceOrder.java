package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 车位订单
 */
public class ParkingSpaceOrder implements Serializable {
    private int parkID;
    private int parkingSpaceID;

    public int getParkID() {
        return parkID;
    }

    public int getParkingSpaceID() {
        return parkingSpaceID;
    }
}
