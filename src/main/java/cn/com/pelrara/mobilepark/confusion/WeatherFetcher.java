/*
 * Queries the weather through a new WeatherAssistant on each call and wraps a non-null WeatherBO
 * in a WeatherInfo.
 */
package cn.com.pelrara.mobilepark.confusion;

import cn.com.pelrara.mobilepark.home.weather.WeatherAssistant;
import cn.com.pelrara.mobilepark.home.weather.WeatherBO;

/**
 * 向服务器查询所在位置的天气
 */
public class WeatherFetcher {

    /**
     * 在后台线程中调用：coordX为经度，coordY为纬度；失败时返回null
     */
    public WeatherInfo fetch(double coordX, double coordY) {
        WeatherBO weather = new WeatherAssistant().getWeather(coordX, coordY);
        return weather == null ? null : new WeatherInfo(weather);
    }
}
