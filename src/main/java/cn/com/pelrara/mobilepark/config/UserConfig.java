/*
 * Static accessors for per-user state in the SP_USER_INFO preferences file: login flags, user ID,
 * password, the user profile, location, caches and notice settings. Objects such as the user,
 * weather and card tickets are stored as JSON through one shared Gson instance. Doubles are stored
 * as raw long bits. Card tickets are keyed by the current user ID, so setUserID must run before
 * those lists are read or saved. Writes use apply.
 */
package cn.com.pelrara.mobilepark.config;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.bo.CardTicket;
import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.home.weather.WeatherBO;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户相关的配置：登录状态、用户信息、定位结果、缓存，保存在SP_USER_INFO中
 */
public class UserConfig {

    /**
     * 拒绝开启自动锁车后不再提示的时长：7天
     */
    private static final long NO_NOTICE_PERIOD = 7L * 24 * 60 * 60 * 1000;

    /**
     * One Gson instance serves every JSON read and write in this class.
     */
    private static final Gson gson = new Gson();

    private static SharedPreferences sp() {
        return PelraraApplication.getContext().getSharedPreferences(Constant.SP_USER_INFO, Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        return sp().getBoolean(Constant.IS_LOGIN, false);
    }

    public static void setLogin(boolean isLogin) {
        sp().edit().putBoolean(Constant.IS_LOGIN, isLogin).apply();
    }

    public static int getUserID() {
        // Returns 0 until a user ID is stored. The card ticket keys depend on this value.
        return sp().getInt(Constant.USER_ID, 0);
    }

    public static void setUserID(int userID) {
        sp().edit().putInt(Constant.USER_ID, userID).apply();
    }

    public static String getPassword() {
        return sp().getString(Constant.USER_PASSWORD, "");
    }

    public static void setPassword(String password) {
        sp().edit().putString(Constant.USER_PASSWORD, password).apply();
    }

    /**
     * 是否保存了密码，保存时可用保存的账号密码自动登录
     */
    public static boolean isRememberPassword() {
        return sp().getBoolean(Constant.IS_REMEMBER_PASSWORD, false);
    }

    public static void setRememberPassword(boolean isRemember) {
        sp().edit().putBoolean(Constant.IS_REMEMBER_PASSWORD, isRemember).apply();
    }

    /**
     * 登录用户，未登录时为一个空用户
     */
    public static UserBO getUser() {
        // Never returns null. With nothing stored, the result is a new UserBO with userID 0, null
        // strings and a null car list.
        String json = sp().getString(Constant.USER, null);
        UserBO user = json == null ? null : gson.fromJson(json, UserBO.class);
        return user == null ? new UserBO() : user;
    }

    public static void setUser(UserBO user) {
        // Storing null removes the key in SharedPreferences, after which getUser returns an empty
        // user again.
        sp().edit().putString(Constant.USER, user == null ? null : gson.toJson(user)).apply();
    }

    public static String getDeviceToken() {
        return sp().getString(Constant.KEY_DEVICE_TOKEN, "");
    }

    public static void setDeviceToken(String deviceToken) {
        sp().edit().putString(Constant.KEY_DEVICE_TOKEN, deviceToken).apply();
    }

    public static double getLatitude() {
        // SharedPreferences has no double type, so the value is kept as its long bit pattern. An
        // unset value of 0 bits decodes to 0.0.
        return Double.longBitsToDouble(sp().getLong(Constant.KEY_LATITUDE, 0));
    }

    public static double getLongtitude() {
        return Double.longBitsToDouble(sp().getLong("longtitude", 0));
    }

    public static void setLocation(double latitude, double longtitude) {
        // Latitude and longitude are written in one edit, so both are applied together.
        sp().edit().putLong(Constant.KEY_LATITUDE, Double.doubleToLongBits(latitude))
                .putLong("longtitude", Double.doubleToLongBits(longtitude)).apply();
    }

    public static String getCurrentAddress() {
        return sp().getString(Constant.KEY_ADDRESS, "");
    }

    public static void setCurrentAddress(String address) {
        sp().edit().putString(Constant.KEY_ADDRESS, address).apply();
    }

    public static String getCurrentCity() {
        // Unlike the other address fields, this returns null rather than "" when no city is
        // stored.
        return sp().getString(Constant.KEY_CITY, null);
    }

    public static void setCurrentCity(String city) {
        sp().edit().putString(Constant.KEY_CITY, city).apply();
    }

    public static String getCurrentDistrict() {
        return sp().getString(Constant.KEY_DISTRICT, "");
    }

    /**
     * 新区县保存前，原区县记为上次的区县
     */
    public static void setCurrentDistrict(String district) {
        // Reads the current district before overwriting it. With "A" stored,
        // setCurrentDistrict("B") leaves last "A" and current "B". Setting the same district twice
        // makes last equal current.
        sp().edit().putString(Constant.KEY_LAST_DISTRICT, getCurrentDistrict())
                .putString(Constant.KEY_DISTRICT, district).apply();
    }

    public static String getLastDistrict() {
        return sp().getString(Constant.KEY_LAST_DISTRICT, "");
    }

    public static int getLastSearchPark() {
        return sp().getInt(Constant.KEY_LAST_SEARCH_PARK_NUM, 0);
    }

    public static void setLastSearchPark(int num) {
        sp().edit().putInt(Constant.KEY_LAST_SEARCH_PARK_NUM, num).apply();
    }

    public static WeatherBO getWeatherInfo() {
        String json = sp().getString(Constant.KEY_WEATHER_INFO, null);
        // Returns null when no weather has been saved.
        return json == null ? null : gson.fromJson(json, WeatherBO.class);
    }

    public static void setWeatherInfo(WeatherBO weather) {
        sp().edit().putString(Constant.KEY_WEATHER_INFO, gson.toJson(weather)).apply();
    }

    public static int getHuLveUpdateVersion(String versionName) {
        // Uses one key per versionName: 0 until setHuLveUpdateVersion marks that version, then 1.
        return sp().getInt(Constant.KEY_HULVE_UPADTE_VERSION + versionName, 0);
    }

    public static void setHuLveUpdateVersion(String versionName) {
        sp().edit().putInt(Constant.KEY_HULVE_UPADTE_VERSION + versionName, 1).apply();
    }

    public static void setQuit(boolean isQuit) {
        sp().edit().putBoolean(Constant.IS_QUIT, isQuit).apply();
    }

    public static int getLastReadMsgID() {
        return sp().getInt(Constant.KEY_LAST_READ_MSGID, 0);
    }

    public static void setLastReadMsgID(int msgID) {
        sp().edit().putInt(Constant.KEY_LAST_READ_MSGID, msgID).apply();
    }

    public static void setUnReadMsgNotice(int notice) {
        sp().edit().putInt(Constant.KEY_UNREADMSG_NOTICE, notice).apply();
    }

    public static void setNoNoticeStartTime(long time) {
        sp().edit().putLong("noNoticeStartTime", time).apply();
    }

    public static boolean isOverNoNoticeTime() {
        // NO_NOTICE_PERIOD is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, and the L suffix keeps
        // that product in long arithmetic. With no start time saved, the start is 0, so this
        // returns true. The comparison is strict, so exactly seven days returns false.
        return System.currentTimeMillis() - sp().getLong("noNoticeStartTime", 0) > NO_NOTICE_PERIOD;
    }

    public static int getFreePasswordType() {
        return sp().getInt(Constant.KEY_FREE_PASSWORD_TYPE, 0);
    }

    public static void setFreePasswordType(int type) {
        sp().edit().putInt(Constant.KEY_FREE_PASSWORD_TYPE, type).apply();
    }

    /**
     * 车牌的省份简称，取自用户的第一辆车
     */
    public static String getPlateFirst() {
        UserBO user = getUser();
        // Guards against a null or empty car list and a null or empty first plate, returning "" in
        // those cases. For a first plate of "京A12345" it returns "京". substring takes one UTF-16
        // char.
        if (user.getCars() != null && !user.getCars().isEmpty() && user.getCars().get(0).getPlateNo() != null
                && user.getCars().get(0).getPlateNo().length() > 0) {
            return user.getCars().get(0).getPlateNo().substring(0, 1);
        }
        return "";
    }

    public static List<CardTicket> getCardTickets() {
        // The key ends with the current user ID, so each user has a separate list. A user ID of 0
        // gets its own key too.
        String json = sp().getString(Constant.KEY_MY_CARD_TICKET + getUserID(), null);
        // The TypeToken subclass keeps the List<CardTicket> element type at runtime, which a plain
        // List.class would lose to erasure.
        List<CardTicket> list = json == null ? null
                : gson.<List<CardTicket>>fromJson(json, new TypeToken<List<CardTicket>>() {}.getType());
        // Never returns null. Missing data gives a new empty list.
        return list == null ? new ArrayList<CardTicket>() : list;
    }

    public static void saveCardTickets(List<CardTicket> tickets) {
        // Saves under the key for whichever user ID is stored at the moment of the call.
        sp().edit().putString(Constant.KEY_MY_CARD_TICKET + getUserID(), gson.toJson(tickets)).apply();
    }
}
