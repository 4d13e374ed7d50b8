package cn.com.pelrara.mobilepark.home;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.com.pelrara.mobilepark.BaseFragment;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.home.weather.WeatherAssistant;
import cn.com.pelrara.mobilepark.home.weather.WeatherBO;
import cn.com.pelrara.util.StringUtil;

public class HomeFragment extends BaseFragment implements View.OnClickListener {


    @Bind(R.id.tv_cur_date)
    TextView tvCurDate;
    @Bind(R.id.tv_cur_location)
    TextView tvCurLocation;

    @Bind(R.id.tv_climate)
    TextView tvClimate;
    @Bind(R.id.tv_temperature)
    TextView tvTemperature;
    @Bind(R.id.tv_high_low_temperature)
    TextView tvHighLowTemperature;
    @Bind(R.id.tv_wash_car_guide)
    TextView tvWashCarGuide;
    @Bind(R.id.iv_weather)
    ImageView ivWeather;


    private View view;
    private boolean bIsGetWeather;
    private Activity mActivity;
    private WeatherBO curWeather;



    /**
     * Loads the weather for the current location and shows it in the weather views.
     */
    public class WeatherInfoTask extends AsyncTask<Void, Void, Object> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Void... params) {
            // Runs off the UI thread; the result goes through the curWeather field, not the return
            // value. Longitude comes first, then latitude.
            curWeather = new WeatherAssistant().getWeather(UserConfig.getLongtitude(),UserConfig.getLatitude());
            return "ok";
        }

        @Override
        protected void onPostExecute(Object result) {
            // The task can finish after the fragment has left its activity, so the views are
            // touched only while it is still attached. A null curWeather leaves the views and
            // bIsGetWeather unchanged.
            if (getActivity() != null && mActivity != null && view != null
                    && HomeFragment.this != null && curWeather!=null) {
                tvCurLocation.setText(UserConfig.getCurrentDistrict());
                tvCurLocation.setVisibility(View.VISIBLE);
                bIsGetWeather = true;
                UserConfig.setWeatherInfo(curWeather);
                tvCurDate.setText(curWeather.getToday());
                tvClimate.setText(curWeather.getTianQiInfo());
                tvTemperature.setText(curWeather.getCurTemp());
                // High comes first, e.g. high 30 and low 22 show as "30/22".
                tvHighLowTemperature.setText(String.format("%s/%s", curWeather.getHighTemp(), curWeather.getLowTemp()));
                tvWashCarGuide.setText(String.format("洗车指数 %s", curWeather.getCarWashIndex()));
                String climate=curWeather.getTianQiInfo();
                ivWeather.setVisibility(View.VISIBLE);
                // This unbraced if covers the whole else-if chain, so null or empty climate text
                // sets no image resource.
                if(!StringUtil.isNull(climate))
                    if (climate.contains("多云")&&climate.contains("晴")) {
                        ivWeather.setImageResource(R.drawable.weather_cloudy_sun);
                    } else if (climate.contains("晴")&&climate.contains("雨")) {
                        ivWeather.setImageResource(R.drawable.weather_sun_rain);
                    }
                    else if (climate.contains("多云")) {
                        ivWeather.setImageResource(R.drawable.weather_cloudy);
                    } else if (climate.contains("冰雹")) {
                        ivWeather.setImageResource(R.drawable.weather_hail);
                    } else if (climate.contains("雪")) {
                        ivWeather.setImageResource(R.drawable.weather_snow);
                    } else if (climate.contains("雨")) {
                        ivWeather.setImageResource(R.drawable.weather_rain);
                    } else if (climate.contains("雷")) {
                        ivWeather.setImageResource(R.drawable.weather_thouder);
                    } else if (climate.contains("晴")) {
                        ivWeather.setImageResource(R.drawable.weather_sun);
                    } else ivWeather.setImageResource(R.drawable.weather_unknown);
            }
        }
    }


}
