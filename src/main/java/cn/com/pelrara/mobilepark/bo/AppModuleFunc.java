/*
 * Holds one personal-centre module entry, pairing a numeric function ID with its display name;
 * both are read-only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 个人中心功能模块
 */
public class AppModuleFunc implements Serializable {
    /**
     * 功能编号，取值为Constant.HOME_REQUESTCODE_*
     */
    private int funcID;
    private String funcName;

    public int getFuncID() {
        return funcID;
    }

    public String getFuncName() {
        return funcName;
    }
}
