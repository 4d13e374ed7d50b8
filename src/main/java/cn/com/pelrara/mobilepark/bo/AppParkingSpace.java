/*
 * Holds one parking space with its park, code, use type and validity window. The space, park and
 * use type can be set, but the validity start and end have only getters, so a space built with the
 * setters leaves them null.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 车位
 */
public class AppParkingSpace implements Serializable {
    private int useType;
    private int parkID;
    private String parkName;
    private int parkingSpaceID;
    private String parkingSpaceCode;
    private Date validStartTime;
    private Date validEndTime;

    public int getParkID() {
        return parkID;
    }

    public int getParkingSpaceID() {
        return parkingSpaceID;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public void setParkID(int parkID) {
        this.parkID = parkID;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    /**
     * parkingSpaceID is set apart from parkingSpaceCode, and nothing ties the two together.
     */
    public void setParkingSpaceID(int parkingSpaceID) {
        this.parkingSpaceID = parkingSpaceID;
    }

    public String getParkingSpaceCode() {
        return parkingSpaceCode;
    }

    public void setParkingSpaceCode(String parkingSpaceCode) {
        this.parkingSpaceCode = parkingSpaceCode;
    }

    public Date getValidStartTime() {
        return validStartTime;
    }

    public Date getValidEndTime() {
        return validEndTime;
    }
}
