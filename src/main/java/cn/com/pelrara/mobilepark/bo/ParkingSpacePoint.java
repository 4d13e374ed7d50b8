package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 车位或入口在场内地图上的点
 */
public class ParkingSpacePoint implements Serializable {
    private String featurePoint;
    private String floor;
    private String name;

    public String getFeaturePoint() {
        return featurePoint;
    }

    public String getFloor() {
        return floor;
    }

    public String getName() {
        return name;
    }
}
