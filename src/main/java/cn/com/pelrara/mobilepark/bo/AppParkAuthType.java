/*
 * Holds a read-only authentication type offered by one park: the type's ID, name and apply key and
 * an int noNeedPlate, with the park's ID and name. Every field has only a getter.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 停车场认证类型
 */
public class AppParkAuthType implements Serializable {
    private String applyKey;
    private int authTypeID;
    private String authTypeName;
    private int noNeedPlate;
    private int parkID;
    private String parkName;

    public String getApplyKey() {
        return applyKey;
    }

    public int getAuthTypeID() {
        return authTypeID;
    }

    public String getAuthTypeName() {
        return authTypeName;
    }

    public int getNoNeedPlate() {
        return noNeedPlate;
    }

    public int getParkID() {
        return parkID;
    }

    public String getParkName() {
        return parkName;
    }
}
