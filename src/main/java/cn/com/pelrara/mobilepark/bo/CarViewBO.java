/*
 * Pairs a car photo address with an int roadside flag; both setters store their value as given,
 * with no check on the URL or on the flag's range.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 车辆照片
 */
public class CarViewBO implements Serializable {
    private String imgUrl;
    private int isRoadside;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsRoadside() {
        return isRoadside;
    }

    public void setIsRoadside(int isRoadside) {
        this.isRoadside = isRoadside;
    }
}
