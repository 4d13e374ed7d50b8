/*
 * Profile of the logged-in user together with the user's cars. UserConfig stores it as JSON and
 * reads it back. Only the phone number and extraState have setters, so those are the fields
 * callers can change on a loaded user.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 用户
 */
public class UserBO implements Serializable {
    private int userID;
    private String userName;
    private String telNo;
    private String headImagePath;
    private int extraState;
    private List<CarBO> cars;

    public int getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getHeadImagePath() {
        return headImagePath;
    }

    public int getExtraState() {
        return extraState;
    }

    public void setExtraState(int extraState) {
        this.extraState = extraState;
    }

    /**
     * Can be null, for example on the empty user that UserConfig.getUser returns, so callers such
     * as UserConfig.getPlateFirst check for null and empty before reading the first car.
     */
    public List<CarBO> getCars() {
        return cars;
    }
}
