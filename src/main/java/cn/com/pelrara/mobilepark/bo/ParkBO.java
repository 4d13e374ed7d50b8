/*
 * A smaller park record holding only address, id and name, read through getters; unlike Park it
 * has no coordinates or distance.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 停车场
 */
public class ParkBO implements Serializable {
    private String address;
    private int parkID;
    private String parkName;

    public String getAddress() {
        return address;
    }

    public int getParkID() {
        return parkID;
    }

    public String getParkName() {
        return parkName;
    }
}
