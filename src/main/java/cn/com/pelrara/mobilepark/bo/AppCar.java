/*
 * Adds two read-only values to CarBO: the code of the space the car stays in and the sharing
 * owner's user ID.
 */
package cn.com.pelrara.mobilepark.bo;

/**
 * 用户车辆(含共享车辆)
 */
public class AppCar extends CarBO {
    private String stayParkingspaceCode;
    /**
     * 共享车辆的车主，自己的车辆为0
     */
    private int shareUserID;

    public String getStayParkingspaceCode() {
        return stayParkingspaceCode;
    }

    public int getShareUserID() {
        return shareUserID;
    }
}
