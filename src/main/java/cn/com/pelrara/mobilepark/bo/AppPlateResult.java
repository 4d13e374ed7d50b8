/*
 * Holds a read-only plate number and car ID pair; PlateAddActivity turns each one into a CarBO.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 车牌查询结果
 */
public class AppPlateResult implements Serializable {
    private String plateNo;
    private int carID;

    public String getPlateNo() {
        return plateNo;
    }

    public int getCarID() {
        return carID;
    }
}
