/*
 * Describes a car park with id, name, address, coordinates and a distance, all read through
 * getters.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 停车场
 */
public class Park implements Serializable {
    private int parkID;
    private String parkName;
    private String address;
    /**
     * 经度
     */
    private double coordX;
    /**
     * 纬度
     */
    private double coordY;
    /**
     * 与查询位置的距离（米），没有查询位置时为0
     */
    private int distance;

    public int getParkID() {
        return parkID;
    }

    public String getParkName() {
        return parkName;
    }

    public String getAddress() {
        return address;
    }

    /**
     * coordX and coordY are doubles here, while ParkPoint keeps its coordinates as Strings.
     */
    public double getCoordX() {
        return coordX;
    }

    public double getCoordY() {
        return coordY;
    }

    /**
     * An int, so a distance is held in whole meters.
     */
    public int getDistance() {
        return distance;
    }
}
