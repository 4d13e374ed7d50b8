/*
 * Describes one of the user's cars as a mutable bean with a getter and setter per field: plate,
 * brand and model, ids for the car and its park, the park name, and int flags for lock, state and
 * roadside parking. Each setter stores its argument unchanged, with no checks.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 用户的车辆
 */
public class CarBO implements Serializable {
    private String plateNo;
    private String carBrand;
    private String carModel;
    private int carID;
    /**
     * An int rather than a boolean, so it holds whatever integer the setter was given; no range is
     * enforced here.
     */
    private int isLock;
    private int parkID;
    private int carState;
    /**
     * Follows the same int-flag pattern as isLock; parkName and parkID are set independently, so
     * nothing here keeps them in step.
     */
    private int inRoadSidePark;
    private String parkName;

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public int getParkID() {
        return parkID;
    }

    public void setParkID(int parkID) {
        this.parkID = parkID;
    }

    public int getCarState() {
        return carState;
    }

    public void setCarState(int carState) {
        this.carState = carState;
    }

    public int getInRoadSidePark() {
        return inRoadSidePark;
    }

    public void setInRoadSidePark(int inRoadSidePark) {
        this.inRoadSidePark = inRoadSidePark;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }
}
