/*
 * Read-only view over one WeatherBO: each public getter forwards to one of its fields, and the
 * package-private constructor and getWeather mean only this package can wrap or unwrap it.
 */
package cn.com.pelrara.mobilepark.confusion;

import cn.com.pelrara.mobilepark.home.weather.WeatherBO;

/**
 * 天气信息（服务器给的WeatherBO）
 */
public class WeatherInfo {

    /**
     * Set once, and every getter reads through it.
     */
    private final WeatherBO weather;

    WeatherInfo(WeatherBO weather) {
        this.weather = weather;
    }

    WeatherBO getWeather() {
        return weather;
    }

    /**
     * 日期，格式为"E MM月dd日"
     */
    public String getDate() {
        return weather.getToday();
    }

    public String getClimate() {
        return weather.getTianQiInfo();
    }

    public String getCurTemperature() {
        return weather.getCurTemp();
    }

    public String getHighTemperature() {
        return weather.getHighTemp();
    }

    public String getLowTemperature() {
        return weather.getLowTemp();
    }

    public String getCarWashIndex() {
        return weather.getCarWashIndex();
    }
}
