/*
 * Produces a WeatherBO either by parsing JSON text with the shared Gson instance in
 * DataAccessFacade, or by posting the user ID, coordinates and current city to the location-info
 * URL and parsing the weatherResult string from the reply. The network overload reuses the parsing
 * overload, so both return null when the weather text is missing or empty.
 */
package cn.com.pelrara.mobilepark.home.weather;

import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.util.netutil.NetUrl;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气：解析服务器返回的天气（weatherResult，JSON文本），或按坐标向服务器查询
 */
public class WeatherAssistant {

    public WeatherBO getWeather(String weatherResult) {
        // Null or empty text gives null instead of being handed to Gson.
        if (weatherResult == null || weatherResult.isEmpty()) {
            return null;
        }
        return DataAccessFacade.gson.fromJson(weatherResult, WeatherBO.class);
    }

    /**
     * 在后台线程中调用：查询坐标所在城市的天气，失败时返回null
     */
    public WeatherBO getWeather(double longtitude, double latitude) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userID", UserConfig.getUserID() + ""));
        params.add(new BasicNameValuePair("coordX", longtitude + ""));
        params.add(new BasicNameValuePair("coordY", latitude + ""));
        // String concatenation turns a null city into the text "null".
        params.add(new BasicNameValuePair("cityName", UserConfig.getCurrentCity() + ""));
        ResultInfo result = DataAccessFacade.getInstance().postData(NetUrl.getLocationInfoUrl(), params);
        // weatherResult is cast to String, so the server must send the weather as JSON text, not
        // as a nested object.
        if (result.isSuccess() && result.getData() != null && result.getData().get("weatherResult") != null) {
            return getWeather((String) result.getData().get("weatherResult"));
        }
        return null;
    }
}
