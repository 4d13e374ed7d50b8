/*
 * Carries the same four auth-type values as AppParkAuthType, without the park ID and name, and is
 * filled through setters before it is handed to the authentication screen.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 申请认证时带给认证页面的认证类型
 */
public class AppNewAuthType implements Serializable {
    private String applyKey;
    private int authTypeID;
    private String authTypeName;
    /**
     * noNeedPlate is an int, not a boolean, as it is in AppParkAuthType.
     */
    private int noNeedPlate;

    public void setApplyKey(String applyKey) {
        this.applyKey = applyKey;
    }

    public void setAuthTypeID(int authTypeID) {
        this.authTypeID = authTypeID;
    }

    public void setAuthTypeName(String authTypeName) {
        this.authTypeName = authTypeName;
    }

    public void setNoNeedPlate(int noNeedPlate) {
        this.noNeedPlate = noNeedPlate;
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
}
