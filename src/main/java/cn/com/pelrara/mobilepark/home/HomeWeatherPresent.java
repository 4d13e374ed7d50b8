/*
 * Fills the home screen's weather and driving-restriction panel. queryWeatherInfo either draws the
 * WeatherBO cached in UserConfig through initWeatherInfo, or starts WeatherInfoTask, which fetches
 * weather for the stored longitude and latitude off the main thread, caches it and fills the views
 * in onPostExecute. doWithData handles a separate ResultInfo that carries a restriction string and
 * may carry a raw weather string. initView must run first, because every other method writes to
 * the widgets it looks up. The task and initWeatherInfo both add one to the shared
 * V3HomeActivity.requestNum and hide the refresh indicator when it reaches the expected request
 * count for the login state.
 */
package cn.com.pelrara.mobilepark.home;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BasePresent;
import cn.com.pelrara.mobilepark.BaseView;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.home.weather.WeatherAssistant;
import cn.com.pelrara.mobilepark.home.weather.WeatherBO;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.TypeConvert;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HomeWeatherPresent implements BasePresent {

    private Activity context;
    private View view;
    /**
     * Last parsed weather. doInBackground writes it on a worker thread, and onPostExecute reads it
     * on the main thread; doWithData also replaces it.
     */
    private WeatherBO curWeather;

    /*初始化控件*/
    ImageView iv_weather;     //天气icon主图标
    TextView tv_temperature;   //当前气温
    TextView tv_climate;       //天气情况：晴天 阴 雨天...
    TextView tv_wash_car_guide;//洗车指南
    TextView tv_limit_num;     //单双号限行
    TextView tv_date;

    private BaseView baseView;

    //构造函数
    public HomeWeatherPresent(BaseView baseView){
        this.baseView = baseView;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            baseView.onBaseClick(v);
        }
    };

    @Override
    public void initView(View view, Activity context,int viewFlag) {
        this.view = view;
        this.context = context;

        iv_weather = view.findViewById(R.id.iv_weather);
        tv_temperature = view.findViewById(R.id.tv_temperature);
        tv_climate = view.findViewById(R.id.tv_climate);
        tv_wash_car_guide = view.findViewById(R.id.tv_wash_car_guide);
        tv_limit_num = view.findViewById(R.id.tv_limit_num);
        tv_date = view.findViewById(R.id.tv_date);
    }

    public void queryWeatherInfo() {
        WeatherBO weatherBO = UserConfig.getWeatherInfo();
        // The cache counts as today's only if this formatted string, a weekday name then month and
        // day in the default locale, exactly equals the cached getToday() after trim. The cache
        // must therefore be written in the same format and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("E MM月dd日", Locale.getDefault());
        String date = sdf.format(new Date());

        boolean isSameDay = false;
        boolean isSameDistrict = false;

        if ((weatherBO != null) && (weatherBO.getToday() != null)) {
            isSameDay = date.equals(weatherBO.getToday().trim());
        }

        // The district counts as unchanged only when the current district is non-empty and equals
        // the last one, so an empty current district always forces a fetch.
        if ((!StringUtil.isNull(UserConfig.getCurrentDistrict())) && (UserConfig.getCurrentDistrict().equals(UserConfig.getLastDistrict()))) {
            isSameDistrict = true;
        }

        // A fetch runs if there is no cache, the day differs or the district differs. Otherwise
        // the cache is drawn at once, and that also counts toward requestNum.
        if ((weatherBO == null) || (!isSameDay) || (!isSameDistrict)) {
            WeatherInfoTask weatherTask = new WeatherInfoTask();
            weatherTask.execute();
        } else {
            initWeatherInfo(weatherBO);
        }
    }

    public void doWithData(ResultInfo resultInfo) {

        if (resultInfo != null && resultInfo.isSuccess()) {
            if (resultInfo.getData() != null) {

                if (resultInfo.getData().containsKey("limitNum")) {
                    String limitNum = (String) resultInfo.getData().get("limitNum");
                    String limitNums = "";
                    // Comma lists are joined for display. "1,6" becomes "1和6限行". For "1,2,3" the
                    // loop builds "1、2、", then appends "和3", giving "1、2、和3限行". A single value "5"
                    // becomes "5限行", and "不限行" is shown as it is.
                    if (limitNum.contains(",")) {
                        String[] arr = TypeConvert.split(limitNum, ",");
                        if (arr.length > 2) {
                            for (int m = 0; m < arr.length - 1; m++) {
                                limitNums += (arr[m] + "、");
                            }
                            limitNums += "和" + arr[arr.length - 1];
                            limitNums = limitNums + "限行";
                        } else {
                            limitNums = arr[0] + "和" + arr[1] + "限行";
                        }
                    } else {
                        if (!limitNum.equalsIgnoreCase("不限行")) {
                            limitNums = limitNum + "限行";
                        } else {
                            limitNums = limitNum;
                        }
                    }
                    tv_limit_num.setText(limitNums);
                } else {
                    // If the map has no restriction key, the panel reads as no restriction.
                    tv_limit_num.setText("不限行");
                }

                if (resultInfo.getData().containsKey("weatherResult")) {
                    String weather = (String) resultInfo.getData().get("weatherResult");
                    // The raw string is parsed and drawn through initWeatherInfo, which also
                    // counts toward requestNum. Unlike the task, this path does not write the
                    // result to UserConfig.
                    curWeather = new WeatherAssistant().getWeather(weather);
                    initWeatherInfo(curWeather);
                } else {
                    tv_wash_car_guide.setText("洗车指数：未知");
                    iv_weather.setImageResource(R.drawable.weather_unknown);
                    tv_temperature.setText("未知");
                    tv_climate.setText("");
                    // Fallback for a missing weather key. The date line shows the district, or a
                    // no-network message when the district is empty.
                    tv_date.setText(UserConfig.getCurrentDistrict().equals("") ? "暂无网络 获取失败" : UserConfig.getCurrentDistrict());
                }
            } else {
                // A successful result with no data map leaves the restriction unknown and shows
                // the same weather placeholders.
                tv_limit_num.setText("未知");

                tv_wash_car_guide.setText("洗车指数：未知");
                iv_weather.setImageResource(R.drawable.weather_unknown);
                tv_temperature.setText("未知");
                tv_climate.setText("");
                tv_date.setText(UserConfig.getCurrentDistrict().equals("") ? "暂无网络 获取失败" : UserConfig.getCurrentDistrict());
            }
        } else {
            // A null or unsuccessful result gets the same placeholders as a missing data map.
            tv_limit_num.setText("未知");

            tv_wash_car_guide.setText("洗车指数：未知");
            iv_weather.setImageResource(R.drawable.weather_unknown);
            tv_temperature.setText("未知");
            tv_climate.setText("");
            tv_date.setText(UserConfig.getCurrentDistrict().equals("") ? "暂无网络 获取失败" : UserConfig.getCurrentDistrict());
        }
    }

    /**
     * 加载天气数据异步任务
     */
    public class WeatherInfoTask extends AsyncTask<Void, Void, Object> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Void... params) {
            // The result reaches onPostExecute through the curWeather field. The returned "ok" is
            // not read.
            curWeather = new WeatherAssistant().getWeather(UserConfig.getLongtitude(), UserConfig.getLatitude());
            return "ok";
        }

        @Override
        protected void onPostExecute(Object result) {
            // If the view is no longer active, this returns before requestNum is incremented.
            if(!baseView.isActive())
                return;
            if (curWeather != null) {
                //保存天气信息
                UserConfig.setWeatherInfo(curWeather);

                // The date line is the district plus a space followed by today, or only today when
                // the district is empty.
                tv_date.setText(String.format("%s%s", ("".equals(UserConfig.getCurrentDistrict()) ? "" : String.format("%s ", UserConfig.getCurrentDistrict())), curWeather.getToday()));

                tv_climate.setText(curWeather.getTianQiInfo());
                tv_temperature.setText(curWeather.getCurTemp());
                // A null or empty car-wash index is shown as "未知".
                tv_wash_car_guide.setText(String.format("洗车指数：%s", (curWeather.getCarWashIndex() == null || curWeather.getCarWashIndex().equals("") ? "未知" : curWeather.getCarWashIndex())));

                String info = curWeather.getTianQiInfo();
                if (StringUtil.isNull(info)) {
                    info = "";
                }

                // The first matching keyword picks the icon, so combined cases come before single
                // ones: "多云转晴" gets cloudy_sun, not cloudy. This chain tests 雨 before 雷, so "雷阵雨"
                // gets the rain icon, and it has no 阴 branch, so "阴" falls through to unknown.
                if ( info.contains("多云") && info.contains("晴")){
                    iv_weather.setImageResource(R.drawable.weather_cloudy_sun);
                }else if (info.contains("晴") && info.contains("雨")) {
                    iv_weather.setImageResource(R.drawable.weather_sun_rain);
                } else if (info.contains("多云")) {
                    iv_weather.setImageResource(R.drawable.weather_cloudy);
                } else if (info.contains("冰雹")) {
                    iv_weather.setImageResource(R.drawable.weather_hail);
                } else if (info.contains("雪")) {
                    iv_weather.setImageResource(R.drawable.weather_snow);
                } else if (info.contains("雨")) {
                    iv_weather.setImageResource(R.drawable.weather_rain);
                } else if (info.contains("雷")) {
                    iv_weather.setImageResource(R.drawable.weather_thouder);
                } else if (info.contains("晴")) {
                    iv_weather.setImageResource(R.drawable.weather_sun);
                } else {
                    iv_weather.setImageResource(R.drawable.weather_unknown);
                }

            }else {
                // The fetch produced nothing, so placeholders are shown, with the same district or
                // no-network date line.
                tv_wash_car_guide.setText("洗车指数：未知");
                iv_weather.setImageResource(R.drawable.weather_unknown);
                tv_temperature.setText("未知");
                tv_climate.setText("");
                tv_date.setText(UserConfig.getCurrentDistrict().equals("") ? "暂无网络 获取失败" : UserConfig.getCurrentDistrict());
            }

            // Counts finished home-screen requests. The refresh indicator hides when the count
            // equals REQUEST_NUM_ONLINE for a logged-in user or REQUEST_NUM_OFFLINE otherwise.
            V3HomeActivity.requestNum += 1;
            if ((UserConfig.isLogin() && V3HomeActivity.requestNum == V3HomeActivity.REQUEST_NUM_ONLINE) || (!UserConfig.isLogin() && V3HomeActivity.requestNum == V3HomeActivity.REQUEST_NUM_OFFLINE)) {
                baseView.hideRefresh();
            }
        }
    }

    public void initWeatherInfo(WeatherBO weatherBO){
        // A null WeatherBO or an inactive view returns before requestNum is counted.
        if(weatherBO==null)
            return;
        if(!baseView.isActive())
            return;
        // Unlike onPostExecute, this always puts the district and a space first, even when the
        // district is empty.
        tv_date.setText(String.format("%s %s", UserConfig.getCurrentDistrict(), weatherBO.getToday()));

        tv_climate.setText(weatherBO.getTianQiInfo());
        tv_temperature.setText(weatherBO.getCurTemp());
        tv_wash_car_guide.setText(String.format("洗车指数：%s", (weatherBO.getCarWashIndex() == null || weatherBO.getCarWashIndex().equals("") ? "未知" : weatherBO.getCarWashIndex())));

        String info = StringUtil.isNull(weatherBO.getTianQiInfo()) ? "" : weatherBO.getTianQiInfo();
        // 阴 is tested second, so "阴转雨" gets the cloudy icon. 雷 comes before 雨 here, so "雷阵雨" gets
        // the thunder icon, unlike in onPostExecute.
        if ( info.contains("多云") && info.contains("晴")){
            iv_weather.setImageResource(R.drawable.weather_cloudy_sun);
        }else if (info.contains("阴")){
            iv_weather.setImageResource(R.drawable.weather_cloudy);
        }else if (info.contains("晴") && info.contains("雨")) {
            iv_weather.setImageResource(R.drawable.weather_sun_rain);
        } else if (info.contains("多云")) {
            iv_weather.setImageResource(R.drawable.weather_cloudy);
        } else if (info.contains("冰雹")) {
            iv_weather.setImageResource(R.drawable.weather_hail);
        } else if (info.contains("雪")) {
            iv_weather.setImageResource(R.drawable.weather_snow);
        } else if (info.contains("雷")) {
            iv_weather.setImageResource(R.drawable.weather_thouder);
        } else if (info.contains("雨")) {
            iv_weather.setImageResource(R.drawable.weather_rain);
        }  else if (info.contains("晴")) {
            iv_weather.setImageResource(R.drawable.weather_sun);
        } else {
            iv_weather.setImageResource(R.drawable.weather_unknown);
        }
        // This counts toward the same requestNum total as onPostExecute, so a cached draw and a
        // finished fetch each add one.
        V3HomeActivity.requestNum += 1;
        if ((UserConfig.isLogin() && V3HomeActivity.requestNum == V3HomeActivity.REQUEST_NUM_ONLINE) || (!UserConfig.isLogin() && V3HomeActivity.requestNum == V3HomeActivity.REQUEST_NUM_OFFLINE)) {
            baseView.hideRefresh();
        }
    }
}
