package cn.com.pelrara.mobilepark.home;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.com.pelrara.mobilepark.BaseFragment;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.AppCar;
import cn.com.pelrara.mobilepark.bo.CarBO;
import cn.com.pelrara.mobilepark.bo.CarMsg;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceReservationMsg;
import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.findcar.FindCarUtil;
import cn.com.pelrara.mobilepark.home.weather.WeatherBO;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.mobilepark.receiver.LocationService;
import cn.com.pelrara.util.BitUtils;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Home screen fragment. It shows weather, the find-car card and the locked-car card, and reacts to
 * app broadcasts through handleFragment.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    
    private Activity mActivity;
    @Bind(R.id.tv_cur_date)
    TextView tvCurDate;//当前时间
    @Bind(R.id.tv_climate)
    TextView tvClimate;
    @Bind(R.id.tv_findcar_note)
    TextView tvFindcarNote;
    @Bind(R.id.iv_findcar_right)
    ImageView ivFindcarRight;
    @Bind(R.id.tv_high_low_temperature)
    TextView tvHighLowTemperature;
    @Bind(R.id.tv_wash_car_guide)
    TextView tvWashCarGuide;
    @Bind(R.id.tv_cur_location)
    TextView tvCurLocation;
    @Bind(R.id.iv_weather)
    ImageView ivWeather;
    private View view;
    private boolean mIsInit = false;
    private AnimatorSet allAnimSet;
    private int curBig;
    private boolean bIsMoving;

    @Bind(R.id.tv_temperature)
    TextView tvTemperature;

    @Bind(R.id.msg_icon_new_id)
    ImageView ivNewMsg;
    @Bind(R.id.fl_my_car_locked)
    FrameLayout flLockedCar;
    @Bind(R.id.fl_part_4)
    FrameLayout flPart4;

    private List<CarBO> lockedAndUnlockedCarList;

    private int curIndex;
    private String curPlate;

    //停车中信息刷新相关
    private List<CarBO> carList;
    private ParkingSpaceReservationMsg curClickSpace;

    private boolean runFlag;
    private RefreshThread refreshThread;
    private boolean bCarInMsg;
    private CarMsg curCarMsg;
    
    /**
     * 更新天气信息
     * @param weather 天气信息
     */
    public void initWeatherInfo(WeatherBO weather) {
    	if(weather==null|mActivity==null||view==null||this==null)
    	{
    		return;
    	}
        // The location text comes from UserConfig, not from the weather object.
        tvCurLocation.setText(UserConfig.getCurrentDistrict());
       
        tvCurDate.setText(weather.getToday());
        tvClimate.setText(weather.getTianQiInfo());
        tvTemperature.setText(weather.getCurTemp());
        // This is shown as "high/low", e.g. "30/22".
        tvHighLowTemperature.setText(String.format("%s/%s", weather.getHighTemp(), weather.getLowTemp()));
        tvWashCarGuide.setText(String.format("洗车指数: %s", weather.getCarWashIndex()));
       //天气气温，温度值，洗车指数
        tvTemperature.setVisibility(View.VISIBLE);
	//天气状态图标
        String climate = weather.getTianQiInfo(); 
        ivWeather.setVisibility(View.VISIBLE);
        // The order of checks matters. The mixed cases ("多云"+"晴", "晴"+"雨") must come before the
        // single words they contain. "雪" is checked before "雨", so a text containing both gets the
        // snow icon. "雨" is checked before "雷", so a text containing both gets the rain icon.
        if (climate.contains("多云") && climate.contains("晴")) {
            ivWeather.setImageResource(R.drawable.weather_cloudy_sun);
        }
        else if ((climate.contains("晴") && climate.contains("雨"))) {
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
        } else {
            ivWeather.setImageResource(R.drawable.weather_unknown);
        }
    }
    
    @Override
    public void handleFragment(Intent intent) {
    	if(intent==null||mActivity==null||view==null||this==null){return;}
        // Only the first location broadcast is handled. mIsInit stays true afterwards, so later
        // location broadcasts match no branch and are ignored.
        if (intent.getAction().equals("cn.com.pelrara.mobilepark.loc.BROADCAST_LOCATION") && mIsInit == false) {
            mIsInit = true;
            	WeatherBO weather = UserConfig.getWeatherInfo();
            	// Today's date is built in the same "E MM月dd日" pattern as the cached weather's
            	// date. The cache is reused only if the trimmed strings match exactly, so changing
            	// either format forces a refetch every time.
            	SimpleDateFormat sdf = new SimpleDateFormat("E MM月dd日", Locale.getDefault());
    		String strdate = sdf.format(new Date());
    		boolean isSameDay = false;
    		boolean isSameArea = false;
    		if(weather!= null && weather.getToday()!=null){
    			isSameDay = strdate.equals(weather.getToday().trim());
    		}
    		// The district counts as unchanged only when the current district is non-empty and
    		// equals the last stored one.
    		if(!StringUtil.isNull(UserConfig.getCurrentDistrict())
    				&&UserConfig.getCurrentDistrict().equals(UserConfig.getLastDistrict())){
    			isSameArea = true;
    		}
    		// Cached weather is shown only when it exists, is from today and is for the same
    		// district. Otherwise WeatherInfoTask fetches it again.
    		if(weather != null && isSameDay && isSameArea){//天气日期相同且区县相同
    			initWeatherInfo(weather);
    		}else{//用户当前区域已改变或天气日期不是今天
    			WeatherInfoTask task = new WeatherInfoTask();
				task.execute();
    		}
    		// Nearby parks are queried whether or not the cached weather was reused.
    		queryNearParkInfo();
        } else if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_ADD_PLATE_SUCCESS") || 
        		intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCADT_REFRESH_USER_INFO") ||
        			intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_REMOVE_PLATE_SUCCESS")) {
            //绑定成功以后更新车辆信息，查询车辆状态
            updateUserInfo(0);
            // Orders are requested only when there is at least one car.
            if(carList != null && carList.size()>0){
            	requestOrder(curPlate);
			}
            
            //锁车处理
            getLockedCars();
            // Same rule as after plate binding: the card is visible only when the locked/unlocked
            // list has entries.
            if((lockedAndUnlockedCarList!=null && lockedAndUnlockedCarList.size()>0))
            {
                flLockedCar.setVisibility(View.VISIBLE);
                freshCarInfo(true);
            }
            else
            {
                flLockedCar.setVisibility(View.GONE);
            }
        } else if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARK_MSG")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_CAR_MSG")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_CAR_MSG")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_MSG")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_AUTH_MSG")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_MSG")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_GUANZHU_MSG")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_BANGDINGPLATE_MSG")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_CANCEL_FAVORITE_PARK_SUCCESS")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_BILL_FINISH")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARK_USER_AUTH_MSG")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_MSG")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_FULL_MSG")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_DISCOUNT_RECEIVE_MSG")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_FIFTEEN_MSG")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_TEN_MSG")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_UNPAY_MSG"))
        {
            // Every message broadcast in this group shows the new-message icon before any
            // type-specific handling.
            ivNewMsg.setVisibility(View.VISIBLE);
            if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_CAR_MSG")) {
                Bundle bundle = intent.getExtras();
                // Plates are requested again before the car message is read. The plate lookup
                // below uses the carList that is already held.
                GetPlates(1);
                if(bundle!=null && bundle.containsKey("carMsg"))
                {
                    CarMsg carMsg = (CarMsg) bundle.getSerializable("carMsg");
                    // Type 1 is an entry and type 2 is an exit. Other types only set the
                    // new-message icon.
                    if(carMsg.getType() == 1)//进场消息
                    {
                        String plate = carMsg.getPlate();
                        for(int i=0;i<carList.size();i++)
                        {
                            if(carList.get(i).getPlateNo().equals(plate))
                            {
                                curIndex = i;
                                curPlate = plate;
                                bCarInMsg = true;
                                curCarMsg = carMsg;
                                // Bit 3 of the app state selects how the car is found. When it is
                                // 1 the park has an indoor map and its version is requested. When
                                // it is 0 the camera (photo) mode is used.
                                if(BitUtils.getBitValue(curCarMsg.getAppState(), 3) == 1)//场内地图类型
                                {
                                    FindCarUtil.setParkID(carMsg.getParkID()+"");//停车场Id
                                    FindCarUtil.getMapVersion(mActivity, FindCarUtil.getParkID());
                                    tvFindcarNote.setText(mActivity.getResources().getString(R.string.findcar_scan_0));
                                    ivFindcarRight.setImageResource(R.drawable.main_card_icon_scan);
                                }
                                else{//拍照找车
                                    tvFindcarNote.setText(mActivity.getResources().getString(R.string.findcar_camera_0));
                                    ivFindcarRight.setImageResource(R.drawable.main_card_icon_camera);
                                }
                                // The card switches only when curBig is not already 3 and no
                                // animation is moving, so a running transition is not interrupted.
                                if(curBig != 3 && !bIsMoving)
                                {
                                    changeClick(flPart4);
                                }
                                requestOrder(curPlate);
                                // Only the first car whose plate matches is used. curIndex is its
                                // position in carList.
                                break;
                            }
                        }
                    }
                    else if(carMsg.getType() == 2)//出场消息
                    {
                        String plate = carMsg.getPlate();
                        // On exit, orders are refreshed only when the exiting plate is the
                        // selected one. Stored find-car data is cleared for any bound plate that
                        // matches.
                        if(curPlate.equals(plate)){
                        	requestOrder(curPlate);
						}
                        for(int i=0;i<carList.size();i++)
                        {
                            if(carList.get(i).getPlateNo().equals(plate))
                            {
                                curCarMsg = null;
                                FindCarUtil.clearCarInfo(UserConfig.getUserID());
                                tvFindcarNote.setText(mActivity.getResources().getString(R.string.findcar_camera_0));
                                ivFindcarRight.setImageResource(R.drawable.main_card_icon_camera);
                                break;
                            }
                        }
                    }
                }
            }
            else if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_AUTH_MSG") ||
                    intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARK_USER_AUTH_MSG")) {
                queryPark();
                GetPlates(1);
                getChangePlateParks();
            }
            else if(intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_BILL_FINISH"))
            {
                Bundle bundle = intent.getExtras();
                if(bundle!=null && bundle.containsKey("bill")){
                    AppBill bill = (AppBill) bundle.getSerializable("bill");
                    String plate = StringUtil.getString(bill.getPs1());
                    // The bill's plate comes from getPs1. Orders are refreshed only when it
                    // matches the selected plate.
                    if(curPlate.equals(plate)){
                        requestOrder(curPlate);
                    }
                }
            }
        }
        else if(intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_FIND_CAR_PIC_PATH"))
        {
        	FindCarUtil.initHomeView(tvFindcarNote, ivFindcarRight, mActivity);
        }
        else if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_FIND_CAR_SCAN_SAVE")) {
            FindCarUtil.initHomeView(tvFindcarNote, ivFindcarRight, mActivity);
        }else if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_FIND_CAR_DOWN_MAP")) {
            ResultInfo result = (ResultInfo) intent.getSerializableExtra("result");
            // The map bytes are saved under the park ID last set through FindCarUtil.setParkID.
            // They are saved only when the result succeeded and carries "img".
            if(result!=null && result.isSuccess()&& result.getData().containsKey("img"))
            {
                FindCarUtil.saveMapFile((byte[])result.getData().get("img"), FindCarUtil.getParkID());
            }
        }
        else if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_FIND_CAR_DOWN_MAP_DATA")) {
            ResultInfo result = (ResultInfo) intent.getSerializableExtra("result");
            if(result!=null && result.isSuccess()&& result.getData().containsKey("img"))
            {
                FindCarUtil.saveMapDataFile((byte[])result.getData().get("img"), FindCarUtil.getParkID());
            }
        }
        else if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_GET_MAP_VERSION")) {
            ResultInfo result = (ResultInfo) intent.getSerializableExtra("result");
            if(result!=null && result.isSuccess())
            {
                FindCarUtil.getMapVersionR(mActivity, result.getData(),FindCarUtil.getParkID());
            }else{//地图版本号获取失败，场内也需要关闭\地图查询中
            	// The failure is sent as a broadcast, and this same handler picks it up below to
            	// hide the progress dialog.
            	mActivity.sendBroadcast(new Intent("cn.com.pelrara.mobilepark.BROADCAST_MAP_CHECK_FAIL"));
            }
        }
        else if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_GET_MAP_FEATURE")) {
            ResultInfo result = (ResultInfo) intent.getSerializableExtra("result");
            if(result!=null && result.isSuccess())
            {
                FindCarUtil.getMapFeatrueR(mActivity, result.getData(),FindCarUtil.getParkID());
            }
        }
        else if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_GET_MAP_POINT")) {
            ResultInfo result = (ResultInfo) intent.getSerializableExtra("result");
            if(result!=null && result.isSuccess())
            {
                FindCarUtil.getMapPointR(mActivity, result.getData(),FindCarUtil.getParkID());
            }
        }
        else if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_GET_2DCODE_POINT")) {
            ResultInfo result = (ResultInfo) intent.getSerializableExtra("result");
            if(result!=null && result.isSuccess())
            {
                FindCarUtil.get2DCodePointR(mActivity, result.getData(),FindCarUtil.getParkID());
            }
        }
        else if(intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_TEL_BIND_SUCCESS")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_SUCCESS")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_CAR_SHARE_MSG")
                || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_MSG"))
        {
            GetPlates(1);
        }
        else if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_GET_BIND_PLATE")) {
            ResultInfo result = (ResultInfo) intent.getSerializableExtra("result");
            if (result != null && result.isSuccess() && result.getData().containsKey("appCars")) {
                List<AppCar>  list = (List<AppCar>) result.getData().get("appCars");
                // The user's car list is rebuilt from "appCars", replacing the previous entries.
                // Every rebuilt car starts with isLock 0.
                UserConfig.getUser().getCars().clear();
                UserBO data = UserConfig.getUser();
                data.getCars().clear();
                for (int i = 0; i < list.size(); i++) {
                    CarBO plateBO = new CarBO();
                    plateBO.setPlateNo(list.get(i).getPlateNo());
                    plateBO.setCarBrand(list.get(i).getCarBrand());
                    plateBO.setCarModel(list.get(i).getCarModel());
                    plateBO.setCarID(list.get(i).getCarID());//车辆id
                    plateBO.setIsLock(0);//默认未锁定
                    data.getCars().add(plateBO);
                }
                UserConfig.setUser(data);
                updateUserInfo(1);
                getLockedCars();
                 // The locked-car card is shown only when getLockedCars leaves a non-empty list.
                 // Otherwise it is hidden.
                 if((lockedAndUnlockedCarList!=null && lockedAndUnlockedCarList.size()>0))
                {
                    flLockedCar.setVisibility(View.VISIBLE);
                    freshCarInfo(true);
                }
                else
                {
                    flLockedCar.setVisibility(View.GONE);
                }
            }
        }
        //获取可租用的车位
        else if(intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_PUBLISHING_RECEIVE_MSG")||
        		intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RESERVATION_CANCELED_RECEIVE_MSG")||
        		intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_NEAR_OVERTIME_RECEIVE_MSG")||
        		intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_ALREADY_OVERTIME_RECEIVE_MSG")||
        		intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RESERVATION_MIND_RECEIVE_MSG")||
        		intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_MANUAL_PUBLISH_RECEIVE_MSG")||
        		intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_SPACE_RESERVED_MSG")||
        		intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_RESERVATION_SUCCESS_MSG")||
        		intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_CANCEL_MSG")
        		||intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_FINISH_MSG")
        		||intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_RESERVATION__FINISH_MSG")
        		||intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_REVERSATION_NEAR_OVERTIME_RECEIVE_MSG")
		        ||intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_REVERSATION_ALREADY_OVERTIME_RECEIVE_MSG")){
        	requestParkSpace();
        }//推送消息-车辆进场
        else if(intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARKINGCAR_ENTERED_MSG")){
        	requestParkSpace();
	    // Parking spaces are refreshed on every entry push, even when msgData is missing.
	    if(intent.getSerializableExtra("msgData") != null){
    		curClickSpace = (ParkingSpaceReservationMsg)intent.getSerializableExtra("msgData");
    		/*进场如果有场内地图，需要查询场内地图并定位到当前车辆场内位置*/
    		int mapType = BitUtils.getBitValue(curClickSpace.getParkAppState(), 3);
	              if (mapType == 1) {// 场内地图类型
                      // These two fields mark that the map load was started by an entry push. The
                      // download-success branch passes isRecieveMsg on to getPointRequest.
                      parkMapShowType = 6;
                      isRecieveMsg = true;
                      FindCarUtil.setParkID(curClickSpace.getParkID() + "");// 停车场Id
                      FindCarUtil.getMapVersion(mActivity, FindCarUtil.getParkID());
                      pd.show("场内地图查询中");
	              }else{
	            	  showToast(mActivity.getString(R.string.space_no_map));
	              }
    		}
        }//地图下载成功
        else if(intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_MAP_DOWNLOAD_SUCCESS")){
        	pd.hide();
        	getPointRequest(isRecieveMsg);
        	// This is reset after use so that a later map download not started by a push is not
        	// treated as one.
        	isRecieveMsg = false;
        }
        else if(intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_MAP_CHECK_FAIL")){
        	//判断当前是哪个Activity为栈顶
        	if(PelraraApplication.isTopActivity(mActivity, HomeActivity.class.getName())){
        		pd.hide();
        		showToast("场内地图查询失败");
        	}
        }
    }

    private StayTimeRefreshThread stayTimeRefreshThread;
    private boolean stayTimeRefrshFlag;
    /**
     * Formats a span in milliseconds as hours and minutes, dropping seconds and folding whole days
     * into hours. For example, 90061000 ms gives day 1, hour 1 and min 1, and is shown as
     * "25小时1分钟".
     */
    private int setTimeString(long timeSpan,TextView tvTime){

        StringBuffer timeStr = new StringBuffer("");
        // Integer division truncates, so day, hour and min are whole units and leftover seconds
        // never round up.
        long day = (long) (timeSpan / 86400000L);
        long hour = (long) ((timeSpan / 3600000L)-day*24);
        long min = (long) ((timeSpan / 60000L)-day*24*60-hour*60);
        // Days are folded back into hours here, so the text never shows a day unit. 49 hours is
        // shown as "49小时", not as two days.
        hour += day*24;
        if(hour > 0){
            timeStr.append(hour).append("小时");
        }
        if(min > 0){
            timeStr.append(min).append("分钟");
        }
        // This is empty when the span is under one minute, including zero, so the text falls back
        // to "0分钟" and is never blank.
        if(timeStr.toString().equals("")){
            timeStr.append("0分钟");
        }
        tvTime.setText(timeStr.toString());
        return (int) ((day*24+hour)*60+min);
    }
    private CustomProgressDialog pd;
    private CustomProgressDialog notCancelPd;
    private AnimatorSet initPark1;

    @Override
    public void onDestroy() {
    	if(pd!=null)
    		pd.dismiss();
        if(notCancelPd!=null)
            notCancelPd.dismiss();
        // The location service is stopped together with this fragment.
        mActivity.stopService(new Intent(mActivity, LocationService.class));
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // end() jumps running animations to their final state, so views are not left half-moved
        // when the screen is paused.
        if(initPark1!=null&&initPark1.isRunning()){
            initPark1.end();
        }
        if(allAnimSet!=null&&allAnimSet.isRunning()){
            allAnimSet.end();
        }
        // When runFlag is set it is cleared and the thread is interrupted. In every case the
        // reference is dropped, so a new thread has to be created to refresh again.
        if (runFlag) {
            runFlag = false;
            if (refreshThread != null) {
                refreshThread.interrupt();
                refreshThread = null;
            }
        } else {
            refreshThread = null;
        }
        // The stay-time refresh thread follows the same rule as the refresh thread above.
        if (stayTimeRefrshFlag) {
            stayTimeRefrshFlag = false;
            if (stayTimeRefreshThread != null) {
                stayTimeRefreshThread.interrupt();
                stayTimeRefreshThread = null;
            }
        } else {
            stayTimeRefreshThread = null;
        }
        // This cancels the network requests tagged with the host activity's simple class name.
        NetUtil.cancel(mActivity.getClass().getSimpleName());
        super.onPause();
    }
    
    
    private int parkMapShowType;//地图显示类型
    private boolean isRecieveMsg;
}
