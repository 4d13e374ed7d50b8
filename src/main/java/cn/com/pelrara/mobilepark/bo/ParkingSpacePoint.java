/*
 * A map point with a feature point string, floor, name and code, all Strings read through getters;
 * the floor is text, not a number.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 车位或入口在场内地图上的点；寻车二维码点另有二维码code
 */
public class ParkingSpacePoint implements Serializable {
    private String featurePoint;
    private String floor;
    private String name;
    private String code;

    public String getFeaturePoint() {
        return featurePoint;
    }

    public String getFloor() {
        return floor;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
