package cn.com.pelrara.mobilepark.home;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.com.pelrara.mobilepark.BaseFragment;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.AppBillExtra_1;
import cn.com.pelrara.mobilepark.bo.CarBO;
import cn.com.pelrara.mobilepark.bo.OrderBO;
import cn.com.pelrara.mobilepark.bo.ParkPoint;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.util.DateUtils;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.HomePlateTextView;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener
{

	@Bind(R.id.tv_plate_info)
	HomePlateTextView tvPlateInfo;

	@Bind(R.id.tv_pay_title)
	TextView tvPayTitle;

	@Bind(R.id.tv_car_stay_time)
	TextView tvCarStayTime;

	@Bind(R.id.tv_car_in_time)
	TextView tvCarInTime;

	@Bind(R.id.tv_should_pay)
	TextView tvShouldPay;

	@Bind(R.id.tv_has_paid_label)
	TextView tvHasPaidLabel;

	@Bind(R.id.tv_leaves_time_label)
	TextView tvLeavesTimeLabel;

	@Bind(R.id.tv_leaves_time)
	TextView tvLeavesTime;

	@Bind(R.id.fl_part_4)
	FrameLayout flPart4;
	private Activity mActivity;

	private List<ParkPoint> parkPointList;

	/**
	 * Always two decimals and at least one integer digit, e.g. 5 gives "5.00" and 0.5 gives
	 * "0.50". Used for money amounts.
	 */
	private static final DecimalFormat dateFormat = new DecimalFormat("######0.00");

	private int curBig;
	private boolean bIsMoving;

	private List<CarBO> carList;
	private int searchIndex;

	private String curPlate;

	private int curIndex;

	private boolean isFirstIn;

	private boolean startAnimFinish;

	private int carState;	//车辆当前状态，1：未支付，2：上报未生成帐单，3：已支付、离开时间超时
	//4：生成帐单未支付
	private long should_out_time;
	private int paymentNoticeMinute;

	private boolean runFlag;
	private RefreshThread refreshThread;

	/**
	 * Requests the current plate's order every 60 s. It runs only while stayTimeRefrshFlag is set
	 * and the home activity is on top, and an interrupt during the sleep ends the loop.
	 */
	public class StayTimeRefreshThread extends  Thread {
		@Override
		public void run() {
			while (stayTimeRefrshFlag && PelraraApplication.isTopActivity(mActivity, HomeActivity.class.getName())) {
				try {
					Thread.sleep(60000);
					requestOrderForRefresh(curPlate);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
		}
	}
	private boolean stayTimeRefrshFlag;
	private StayTimeRefreshThread stayTimeRefreshThread;

	private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {

		@Override
		protected Drawable doInBackground(String... urls) {
			return loadImageFromNetwork(urls[0]);
		}

		@Override
		protected void onPostExecute(Drawable result) {
			// The activity or view may be gone by the time the download finishes. A failed
			// download returns null and changes nothing.
			if(mActivity == null || HomeFragment.this == null
					|| HomeFragment.this.view == null || result == null)
			{
				return;
			}

			// The picture is set before compose() runs.
			getFrontPicture(result);
			compose();
		}
	}

	/**
	 * Walks the car list one plate per request, starting after searchIndex and wrapping to 0. Each
	 * response calls back in here while isFirstIn and startAnimFinish are both set. The walk ends
	 * when searchIndex comes back to curIndex or the list has fewer than two cars. A network error
	 * ends it too, since only onResponse continues it.
	 */
	private void queryFirstParkOrder(){
		if(carList != null && carList.size() > 1){
			searchIndex++;
			if(searchIndex >= carList.size()){
				searchIndex = 0;
			}

			// A full lap has been made. When the lap ends at index 0, the first plate's order is
			// requested again through requestOrder. Clearing isFirstIn stops the recursion below.
			if(searchIndex == curIndex){
				if(searchIndex == 0){
					if(carList.size() > 0) {
						curPlate = carList.get(searchIndex).getPlateNo();
						requestOrder(curPlate);
					}
				}
				isFirstIn = false;

				if(carState == 1 || carState == 3){
					if(!bIsMoving){
						changeClick(flPart4);
					}
				}
			}else{
				final String plate = carList.get(searchIndex).getPlateNo();

				Map<String,String> params = new HashMap<>();
				params.put("userID", Integer.toString(UserConfig.getUserID()));
				params.put("plate", plate);
				NetUtil.request(mActivity, NetUrl.askOrderURL(), params, new NetUtil.NetListenerR() {
					@Override
					public void onResponse(ResultInfo result) {
						if(result != null && result.isSuccess() && result.getData() != null){
							if(result.getData().containsKey("orderList")){
								List<OrderBO> dataList = (List<OrderBO>)result.getData().get("orderList");
								if(dataList != null && dataList.size() > 0){
									OrderBO order = dataList.get(0);
									if(order != null){
										curIndex = searchIndex;
										curPlate = carList.get(curIndex).getPlateNo();
										tvPlateInfo.setText(curPlate, TextView.BufferType.NORMAL);
										isFirstIn = false;

										if(order.getAdvPaid() > 0){
											//已缴费的
											carState = 3;
											Date inTime = order.getInTime();
											Date curTime = new Date();
											long timeSpan = curTime.getTime() - inTime.getTime();
											// A non-negative parkingTime from the server replaces
											// the wall-clock span and is read as minutes, e.g. 90
											// gives 5,400,000 ms.
											if (order.getParkingTime() >=0) {
												timeSpan = order.getParkingTime()*60L*1000L;
											}

											if(order.getIsRoadside() == 0){
												setTimeString(timeSpan, tvCarStayTime);
												tvPayTitle.setText("已交费 停放超时");
												tvCarInTime.setText(DateUtils.dateToFormatStr(inTime, Format.DATA_FORMAT_MDHMS_EN.toString()));
												tvShouldPay.setText(dateFormat.format(order.getAmount()) + "元");

											}else if(order.getIsRoadside() == 1){
												tvPayTitle.setText("已交费" + order.getAdvPaid() + "元");
												tvCarInTime.setText(DateUtils.dateToFormatStr(inTime, Format.DATA_FORMAT_MDHMS_EN.toString()));
												tvShouldPay.setText(dateFormat.format(order.getAmount()) + "元");
												tvCarStayTime.setText("停车时长" + StringUtil.getDurationFromMin(order.getParkingTime()));
											}
										}else{
											//未缴费的
											carState = 1;
											Date inTime = order.getInTime();
											Date curTime = new Date();
											long timeSpan = curTime.getTime() - inTime.getTime();
											if (order.getParkingTime() >=0) {
												timeSpan = order.getParkingTime()*60L*1000L;
											}
											setTimeString(timeSpan, tvCarStayTime);
											tvCarInTime.setText(DateUtils.dateToFormatStr(inTime, Format.DATA_FORMAT_MDHMS_EN.toString()));
											tvPayTitle.setText("停放时长");
											tvShouldPay.setText(dateFormat.format(order.getAmount()) + "元");
										}

										adjustPayStatusLayout(carState);

										if(!bIsMoving){
											changeClick(flPart4);
										}

										// The null check keeps a single stay-time thread running
										// across repeated responses.
										if((carState == 1 || carState == 3) && stayTimeRefreshThread == null) {
											//未支付\已支付的订单，定时60秒定时器刷新时长
											stayTimeRefrshFlag = true;
											stayTimeRefreshThread = new StayTimeRefreshThread();
											stayTimeRefreshThread.start();
										}
									}
								}
							}else if(result.getData().containsKey("billList")){
								List<AppBill> dataList = (List<AppBill>)result.getData().get("billList");
								if(dataList != null && dataList.size() > 0){
									AppBill bill = dataList.get(0);
									if(bill != null){
										// Only bills with status 1 or 2 switch the shown plate and
										// curIndex. curPlate follows searchIndex whatever the
										// status.
										if(bill.getStatus() == 1 || bill.getStatus() == 2) {
											curIndex = searchIndex;
											tvPlateInfo.setText(carList.get(searchIndex).getPlateNo(), TextView.BufferType.NORMAL);
											isFirstIn = false;
										}
										curPlate = carList.get(searchIndex).getPlateNo();

										AppBillExtra_1 appExtraInfo = DataAccessFacade.gson.fromJson(bill.getExtra(), AppBillExtra_1.class);
										Date inTime = appExtraInfo.getInTime();
										if(bill.getStatus() == 1){
											// A bill counts as partly paid only when paid is above
											// zero and still below total. The amount due is total
											// minus paid, e.g. 10.00 - 4.00 = 6.00.
											if(bill.getPaid().compareTo(new BigDecimal(BigInteger.ZERO)) > 0 && bill.getTotal().compareTo(bill.getPaid()) > 0){
												//部分缴费
												carState = 3;
												Date curTime = new Date();
												long timeSpan = curTime.getTime() - inTime.getTime();
												setTimeString(timeSpan, tvCarStayTime);
												tvPayTitle.setText("已交费 停放超时");
												tvCarInTime.setText(DateUtils.dateToFormatStr(inTime, Format.DATA_FORMAT_MDHMS_EN.toString()));
												double shouldPay = bill.getTotal().subtract(bill.getPaid()).doubleValue();
												tvShouldPay.setText(dateFormat.format(shouldPay) + "元");

												adjustPayStatusLayout(carState);

												if(!bIsMoving){
													changeClick(flPart4);
												}
											}else{
												//未缴费
												carState = 4;
												Date curTime = new Date();
												long timeSpan = curTime.getTime() - inTime.getTime();
												setTimeString(timeSpan, tvCarStayTime);
												double shouldPay = bill.getTotal().subtract(bill.getPaid()).doubleValue();
												tvShouldPay.setText(dateFormat.format(shouldPay) + "元");
												tvCarInTime.setText(DateUtils.dateToFormatStr(inTime, Format.DATA_FORMAT_MDHMS_EN.toString()));

												tvHasPaidLabel.setText("此账单已生成");
												tvLeavesTimeLabel.setText("但尚未支付");
												tvLeavesTime.setText("点此查看");

												adjustPayStatusLayout(carState);

												if(!bIsMoving){
													changeClick(flPart4);
												}
											}
											if((carState == 1 || carState == 3) && stayTimeRefreshThread == null) {
												//未支付\已支付的订单，定时60秒定时器刷新时长
												stayTimeRefrshFlag = true;
												stayTimeRefreshThread = new StayTimeRefreshThread();
												stayTimeRefreshThread.start();
											}
										}else if(bill.getStatus() == 2){
											//未支付账单
											carState = 2;
											long createTime = bill.getCreateTime().getTime();
											long now = new Date().getTime();
											tvPayTitle.setText("停放时长");
											// The first step is in milliseconds. Adding createTime
											// - now and dividing by 1000 gives seconds. E.g. valid
											// time 900000 with a 5-minute notice gives 600000;
											// created 120000 ms ago, that leaves 480000, or 480 s.
											should_out_time = appExtraInfo.getAmountValidTime() - bill.getPaymentNoticeMinute()*60*1000;
											should_out_time = (should_out_time + createTime - now)/1000;

											if(appExtraInfo.getAmountValidTime() <= bill.getPaymentNoticeMinute() * 60 * 1000){
												//特殊情况停放时长开始出
												adjustRefreshView();
											}

											if(should_out_time > 0){
												// This splits the seconds into minutes and
												// remainder, e.g. 125 gives "2分5秒".
												int minute = (int) (should_out_time/60);
												int second = (int) (should_out_time - minute*60);
												tvLeavesTime.setText(minute + "分" + second + "秒");
											}else if(should_out_time < 0){
												if(Math.abs(should_out_time) < bill.getPaymentNoticeMinute() * 60 * 1000){
													//特殊情况停放时长开始出
													adjustRefreshView();
												}
											}

											if(should_out_time < 0 && Math.abs(should_out_time) > bill.getPaymentNoticeMinute() * 60 * 1000){
												carState = 3;
											}

											adjustPayStatusLayout(carState);

											// refreshThread is started at most once.
											// paymentNoticeMinute is kept for its use.
											if(((should_out_time > 0) || (should_out_time < 0 && Math.abs(should_out_time) < bill.getPaymentNoticeMinute() * 60)) && refreshThread == null){
												runFlag = true;
												paymentNoticeMinute = bill.getPaymentNoticeMinute();
												refreshThread = new RefreshThread();
												refreshThread.start();
											}

											if(!bIsMoving){
												// For status 2 the panel is also left alone while
												// curBig is 3.
												if(curBig != 3){
													changeClick(flPart4);
												}
											}
										}
									}
								}

							}
						}

						// Continues the scan with the next plate after this response is handled.
						if(isFirstIn && startAnimFinish) {
							queryFirstParkOrder();
						}
					}
				}, new NetUtil.NetListenerError() {
					@Override
					public void onErrorResponse(String error) {
						showToast("网络异常");
					}
				}, new OnNetCheckListener() {
					@Override
					public void netCheckER() {

					}
				});
			}
		}else{
			isFirstIn = false;
			// With one car there is nothing to scan. With no cars, or a null list, only isFirstIn
			// is cleared.
			if(carList != null && carList.size() == 1){
				if(carState == 1 || carState == 3){
					if(!bIsMoving){
						changeClick(flPart4);
					}
				}
			}
		}
	}

	private void showBaiduMap(){
		String curPos = UserConfig.getLongtitude() + "," + UserConfig.getLatitude();
		// The current position comes first, then each park point joined with "|". Marker styles
		// are appended in the same order.
		StringBuffer allPos = new StringBuffer(curPos);
		String tempPos = "";
		StringBuffer curMark = new StringBuffer(",,0x00ff00");
		// allMarks and curMark are the same buffer, so the current-position style stays first.
		StringBuffer allMarks = curMark;
		if(parkPointList != null){
			for(int i = 0; i < parkPointList.size(); i++) {
				tempPos = parkPointList.get(i).getCoordX() + "," + parkPointList.get(i).getCoordY();
				allPos.append("|").append(tempPos);
				// Only dataType 0 and 1 add a style.
				if(parkPointList.get(i).getDataType() == 0){
					allMarks.append("|").append(",,0xd30303");
				}else if(parkPointList.get(i).getDataType() == 1){
					allMarks.append("|").append(",,0x198fcd");
				}
			}
		}

		StringBuilder strURL = new StringBuilder("http://api.map.baidu.com/staticimage?copyright=1&center=");
		strURL.append(curPos);
		strURL.append("&width=").append(428).append("&height=").append(300).append("&zoom=").append(15).append("&markers=").append(allPos.toString());
		strURL.append("&markerStyles=").append(allMarks.toString());
		strURL.append("&ak=").append("YOUR_BAIDU_AK");
		new DownloadImageTask().execute(strURL.toString());
	}

}
