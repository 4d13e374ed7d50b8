/*
 * Serializable so it can travel in intents, as ParkMapActivity reads it.
 */
package cn.com.pelrara.mobilepark.findcar.bo;

import java.io.Serializable;

/**
 * 场内地图上的一个点：坐标、楼层和名称
 */
public class Point implements Serializable {
    /**
     * Map image pixels; a value of 0,0 means name-only for FindCarUtil.locate.
     */
    public double x;
    public double y;
    public String floor;
    public String name;

    public Point(double x, double y, String floor, String name) {
        this.x = x;
        this.y = y;
        this.floor = floor;
        this.name = name;
    }
}
