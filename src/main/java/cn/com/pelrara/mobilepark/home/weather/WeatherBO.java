/*
 * Holds one weather report as plain strings. Gson fills it from the server's weatherResult JSON by
 * matching field names, and it is Serializable so it can travel in an Intent or Bundle.
 */
package cn.com.pelrara.mobilepark.home.weather;

import java.io.Serializable;

/**
 * 天气信息
 */
public class WeatherBO implements Serializable {
    /**
     * Gson maps JSON keys to these field names, so renaming a field silently leaves it null after
     * parsing.
     */
    private String today;
    private String tianQiInfo;
    /**
     * The temperatures are kept as the server's text; nothing here parses them into numbers.
     */
    private String curTemp;
    private String highTemp;
    private String lowTemp;
    private String carWashIndex;

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getTianQiInfo() {
        return tianQiInfo;
    }

    public void setTianQiInfo(String tianQiInfo) {
        this.tianQiInfo = tianQiInfo;
    }

    public String getCurTemp() {
        return curTemp;
    }

    public void setCurTemp(String curTemp) {
        this.curTemp = curTemp;
    }

    public String getHighTemp() {
        return highTemp;
    }

    public void setHighTemp(String highTemp) {
        this.highTemp = highTemp;
    }

    public String getLowTemp() {
        return lowTemp;
    }

    public void setLowTemp(String lowTemp) {
        this.lowTemp = lowTemp;
    }

    public String getCarWashIndex() {
        return carWashIndex;
    }

    public void setCarWashIndex(String carWashIndex) {
        this.carWashIndex = carWashIndex;
    }
}
