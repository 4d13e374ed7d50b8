/*
 * Static accessors for app-wide settings stored in the SP_SYSCONFIG preferences file: the server
 * address, the home-page guide step and in-park stay information. Every call fetches the
 * preferences from the application context, and every write uses apply, which stores
 * asynchronously.
 */
package cn.com.pelrara.mobilepark.config;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.constance.Constant;

/**
 * 系统配置，保存在SP_SYSCONFIG中：服务器地址、首页指引进度、场内停车信息
 */
public class SysConfig {

    /**
     * 未设置服务器地址时使用本机
     */
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080";

    /**
     * Looked up on each call, so it only works once PelraraApplication can return its context.
     */
    private static SharedPreferences sp() {
        return PelraraApplication.getContext().getSharedPreferences(Constant.SP_SYSCONFIG, Context.MODE_PRIVATE);
    }

    /**
     * 服务器地址，不以"/"结尾
     */
    public static String getServerURL() {
        // Falls back to DEFAULT_SERVER_URL until setServerURL has stored a value.
        return sp().getString(Constant.SERVER_URL, DEFAULT_SERVER_URL);
    }

    public static void setServerURL(String url) {
        sp().edit().putString(Constant.SERVER_URL, url).apply();
    }

    /**
     * 图片等资源所在的地址
     */
    public static String getCoreUrl() {
        // Resources share the server address, so changing the server URL moves both.
        return getServerURL();
    }

    public static String getFirstOpenHomePage() {
        // Returns "0" until a guide step has been stored.
        return sp().getString(Constant.KEY_ISFIRST_OPEN_HOME, "0");
    }

    public static void setFirstOpenHomePage(String step) {
        sp().edit().putString(Constant.KEY_ISFIRST_OPEN_HOME, step).apply();
    }

    /**
     * 保存在场内的停车信息（车场、车牌、区域、车位）
     */
    public static void setStayInfo(int parkID, String plate, String regionName, String parkingSpaceCode) {
        // Keyed per park by appending parkID. For park 12, plate "P1", region "North" and space
        // "015", the key is KEY_STAY_INFO + "12" and the value is "P1,North,015".
        sp().edit().putString(Constant.KEY_STAY_INFO + parkID, plate + "," + regionName + "," + parkingSpaceCode).apply();
    }
}
