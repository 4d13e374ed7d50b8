/*
 * Static read-through facade over UserConfig for the logged-in user, the location and the cached
 * weather; weather is wrapped in WeatherInfo on read and unwrapped on write.
 */
package cn.com.pelrara.mobilepark.confusion;

import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.home.weather.WeatherBO;

/**
 * 当前会话：登录用户、定位结果和天气，保存在UserConfig中
 */
public class UserSession {

    /**
     * 登录用户，未登录时为一个空用户
     */
    public static UserBO getCurrentUser() {
        return UserConfig.getUser();
    }

    /**
     * Same result as getCurrentUser.
     */
    public static UserBO getUser() {
        return UserConfig.getUser();
    }

    /**
     * getUserId and getUserID return the same UserConfig value.
     */
    public static int getUserId() {
        return UserConfig.getUserID();
    }

    public static int getUserID() {
        return UserConfig.getUserID();
    }

    public static boolean isLogin() {
        return UserConfig.isLogin();
    }

    /**
     * 经度
     */
    public static double getCoordX() {
        return UserConfig.getLongtitude();
    }

    /**
     * 纬度
     */
    public static double getCoordY() {
        return UserConfig.getLatitude();
    }

    public static String getCityName() {
        return UserConfig.getCurrentCity();
    }

    /**
     * 所在的区县
     */
    public static String getCurLocation() {
        return UserConfig.getCurrentDistrict();
    }

    public static WeatherInfo getWeatherInfo() {
        WeatherBO weather = UserConfig.getWeatherInfo();
        // No cached weather gives null rather than an empty WeatherInfo.
        return weather == null ? null : new WeatherInfo(weather);
    }

    public static void setWeatherInfo(WeatherInfo weatherInfo) {
        // weatherInfo must be non-null; only the wrapped WeatherBO is stored, so the next read
        // builds a new wrapper.
        UserConfig.setWeatherInfo(weatherInfo.getWeather());
    }
}
