/*
 * Two names for one setting: both getters return SysConfig.getServerURL() unchanged, so they
 * always agree.
 */
package cn.com.pelrara.mobilepark.confusion;

import cn.com.pelrara.mobilepark.config.SysConfig;

/**
 * 服务器地址，与SysConfig.getServerURL()是同一个设置
 */
public class ServerConfig {

    public static String getBaseUrl() {
        return SysConfig.getServerURL();
    }

    public static String getServerUrl() {
        return SysConfig.getServerURL();
    }
}
