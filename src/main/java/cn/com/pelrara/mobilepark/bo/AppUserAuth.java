/*
 * Holds a user's read-only authentication at one park: the auth type's ID, the park's ID and name,
 * and an int state.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 用户认证
 */
public class AppUserAuth implements Serializable {
    private int authTypeID;
    private int parkID;
    private String parkName;
    private int state;

    public int getAuthTypeID() {
        return authTypeID;
    }

    public int getParkID() {
        return parkID;
    }

    public String getParkName() {
        return parkName;
    }

    public int getState() {
        return state;
    }
}
