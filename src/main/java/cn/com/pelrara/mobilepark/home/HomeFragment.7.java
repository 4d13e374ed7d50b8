package cn.com.pelrara.mobilepark.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.com.pelrara.mobilepark.BaseFragment;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.account.PlateAddActivity;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.CarBO;
import cn.com.pelrara.mobilepark.bo.CarMsg;
import cn.com.pelrara.mobilepark.bo.ParkBO;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceReservationBO;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceReservationMsg;
import cn.com.pelrara.mobilepark.card.MyCardCouponActivity;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.findcar.CameraActivity;
import cn.com.pelrara.mobilepark.findcar.Scan4FindCarActivity;
import cn.com.pelrara.mobilepark.login.CheckOldTelActivity;
import cn.com.pelrara.mobilepark.login.TelBindActivity;
import cn.com.pelrara.mobilepark.mycar.MyCarListActivity;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.mobilepark.order.OrderDetailActivity;
import cn.com.pelrara.mobilepark.order.OrderListActivity;
import cn.com.pelrara.mobilepark.order.PayForOtherActivity;
import cn.com.pelrara.mobilepark.park.ParkFavoriteActivity;
import cn.com.pelrara.mobilepark.park.ParkPlateListActivity;
import cn.com.pelrara.mobilepark.parkservice.ServiceActivity;
import cn.com.pelrara.mobilepark.person.MyParkSpaceActivity;
import cn.com.pelrara.mobilepark.qrcode.CaptureActivity;
import cn.com.pelrara.mobilepark.qrcode.CreateQRImageActivity;
import cn.com.pelrara.mobilepark.setting.SettingActivity;
import cn.com.pelrara.mobilepark.visitor.VisitorRigistActivity;
import cn.com.pelrara.util.BitUtils;
import cn.com.pelrara.util.RegularExpression;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener{

	private CarMsg curCarMsg;
	private ParkingSpaceReservationMsg curClickSpace;
	@Bind(R.id.iv_nav)
	ImageView iv_nav;
	@Bind(R.id.dl_main)
	DrawerLayout dlMain;
	private Activity mActivity;
    private View view;
	@Bind(R.id.rl_left)
	RelativeLayout rlLeft;
	@Bind(R.id.rl_have_unpay_bill)
	RelativeLayout rl_have_unpay_bill;
	@Bind(R.id.rl_have_unread_msg)
	RelativeLayout rl_have_unread_msg;
	@Bind(R.id.rl_open_autolock)
	RelativeLayout rlOpenAutoLock;
	@Bind(R.id.ll_go_pay)
	LinearLayout ll_go_pay;
	@Bind(R.id.ll_see_msg)
	LinearLayout ll_see_msg;
	@Bind(R.id.ll_unreadmsg_ok)
	LinearLayout ll_unreadmsg_ok;
	@Bind(R.id.ll_unreadmsg_cancel)
	LinearLayout ll_unreadmsg_cancel;
	@Bind(R.id.iv_change_plate)
	ImageView ivChangePlate;
	@Bind(R.id.ll_change_plate)
	LinearLayout llChangePlate;
	@Bind(R.id.tv_limit_num)
	TextView tvLimitNum;
	@Bind(R.id.fl_part_2)
	FrameLayout flPart2;
	@Bind(R.id.fl_part_3)
	FrameLayout flPart3;
	@Bind(R.id.fl_part_4)
	FrameLayout flPart4;
	@Bind(R.id.rl_certify_notice)
	RelativeLayout rlCertifyNotice = null;

	@Bind(R.id.msg_icon_new_id)
	ImageView ivNewMsg;
	private boolean bIsGetWeather;
	private int curBig;
	private boolean bIsMoving;
	private boolean bIsGetMap;
	private int curIndex;
	private int maxPlateNum;
	private String curPlate;
	private List<CarBO> carList;
	private int carState;
	private boolean runFlag;
	private boolean stayTimeRefrshFlag;
	private RefreshThread refreshThread;
	private StayTimeRefreshThread stayTimeRefreshThread;
	private int parkMapShowType;
	private boolean isClick;
	private String clickPlate;
	 Intent intent;

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_car_owner_certify:
				// 车主认证
				if(v.getTag()!=null){
					final CarBO car = (CarBO) v.getTag();
					
					// The bar is hidden first and the fade is only visual. Certification starts
					// after the fade ends, or at once if the animation did not load.
					rlCertifyNotice.setVisibility(View.GONE);
					// 动画
					Animation disappearAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.footer_disappear);
					if (disappearAnimation != null) {
						rlCertifyNotice.startAnimation(disappearAnimation);
						disappearAnimation.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								getCertificateCar(car.getPlateNo(), car.getCarID());
							}
						});
					} else {
						getCertificateCar(car.getPlateNo(), car.getCarID());
					}
				}

				break;
			case R.id.ll_notice_cancel:
				rlCertifyNotice.setVisibility(View.GONE);
				rlCertifyNotice.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.footer_disappear));
				break;
			case R.id.iv_park_change_plate:
				//切换车牌
			    if(v.getTag()!=null){
			    	ParkBO tempData=(ParkBO)v.getTag();
					Intent tempIntent=new Intent(mActivity,ParkPlateListActivity.class);
					tempIntent.putExtra("parkID", tempData.getParkID());
					tempIntent.putExtra("parkName", tempData.getParkName());
					mActivity.startActivity(tempIntent);
			    }
				break;
			case R.id.rl_findcar:
				//寻车
				if(curCarMsg != null && BitUtils.getBitValue(curCarMsg.getAppState(), 3) == 1){
					startActivity(new Intent(mActivity, Scan4FindCarActivity.class));
				}else{
					startActivity(new Intent(mActivity, CameraActivity.class));					
				}
				break;
			case R.id.rl_my_bill:
				//我的账单
				if (dlMain.isDrawerOpen(rlLeft)) {
					dlMain.closeDrawer(rlLeft);
				}
				else{
					// Navigation is ignored while the panels are moving.
					if(!bIsMoving){
						intent = new Intent(mActivity, OrderListActivity.class);
						mActivity.startActivity(intent);
					}
				}
				break;
			case R.id.ll_car_locked:
				//车位已合闸
				freshCarInfo(false);
				break;
			case R.id.iv_unlock_car:
				// A second tap on the car whose unlock is still pending only shows a toast. A
				// different plate goes ahead. The view's tag must be a CarBO here.
				if(isClick&&clickPlate.equalsIgnoreCase(((CarBO) v.getTag()).getPlateNo()))
				{
					showToast("正在请求中,请稍候");
				}
				else
				unLockCar(v);
				break;
			case R.id.rl_my_coupon:
				//我的优惠券
				if (dlMain.isDrawerOpen(rlLeft)) {
					dlMain.closeDrawer(rlLeft);
				}
				else{
					if(!bIsMoving){
						intent = new Intent(mActivity, MyCardCouponActivity.class);
						mActivity.startActivity(intent);
					}
				}
				break;
			case R.id.rl_visitor:
				//访客登记
				if (dlMain.isDrawerOpen(rlLeft)) {
					dlMain.closeDrawer(rlLeft);
				}
				else{
					if(!bIsMoving){
						intent = new Intent(mActivity, VisitorRigistActivity.class);
						mActivity.startActivity(intent);
					}
				}
				break;
			case R.id.iv_nav:
				//导航
				if(v.getTag()!=null){
					ParkingSpaceReservationBO data=(ParkingSpaceReservationBO)v.getTag();
					// A space with useType 0, or one with rentType 1, opens the parking space page
					// instead of navigation.
					if(data.getUseType()==0||data.getRentType()==1){//跳转到我的车位页面
						startActivity(new Intent(mActivity, MyParkSpaceActivity.class));
					}
					else{
						// In state 3 with no enter record (ID below 1), this navigates to the
						// space's coordinates. Once the car has entered, it shows the space map
						// only when bit 3 of the app state is set.
						if((data.getState()==3)&&data.getEnterRecordID()<1)
						{
							PelraraApplication.gotoPlace(data.getCoordinateX(), data.getCoordinateY(), mActivity);
						}
						else if((data.getState()==3)&&data.getEnterRecordID()>0)
						{
							//已经入场则显示空车位的地图
							if(BitUtils.getBitValue(data.getAppState(), 3)==1)
							{
								// The map type and the clicked space are recorded before the
								// paid-order request is sent.
								parkMapShowType=6;
								curClickSpace=new ParkingSpaceReservationMsg();
								curClickSpace.setParkID(data.getParkID());
								curClickSpace.setParkingSpaceCode(data.getParkingSpaceCode());
								curClickSpace.setPlate(data.getPlate());
								requestOrderForPaid(data.getPlate(),data.getParkID());
							}
							else
							{
								showToast(mActivity.getString(R.string.space_no_map));
							}
						}
					}
				}
				break;
			case R.id.iv_l_head_qrcode:
				intent = new Intent(mActivity, CreateQRImageActivity.class);
				// 传递类型
				Bundle bundle = new Bundle();
				bundle.putString("type", "userQRCode");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.tv_l_head_tel:
				// 手机号为空时，绑定手机号码界面
				if (UserConfig.getUser().getTelNo() != null && RegularExpression.isTeleNo(UserConfig.getUser().getTelNo())) {
					// 进入修改手机号验证界面
					startActivity(new Intent(mActivity, CheckOldTelActivity.class));
				} else {
					startActivity(new Intent(mActivity, TelBindActivity.class));
				}
				break;
			case R.id.rl_l_setting:
				//设置
				intent = new Intent(mActivity, SettingActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_l_msg_center:
				//消息中心
				Intent intent0=new Intent(mActivity, ServiceActivity.class);
				startActivity(intent0);
				// The new-message dot is cleared as soon as the message center opens.
				ivNewMsg.setVisibility(View.GONE);


				break;
			case R.id.rl_l_park_favorite:
				//停车场收藏界面
				intent=new Intent(mActivity, ParkFavoriteActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_l_mybill:
				//我的账单
				if(!bIsMoving){
					intent = new Intent(mActivity, OrderListActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.rl_l_mycar:
				//我的车辆进入界面
				intent = new Intent(mActivity, MyCarListActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_l_my_parkingspace:
				//我的车位
				intent = new Intent(mActivity, MyParkSpaceActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_l_coupon:
				//卡券界面
				intent = new Intent(mActivity, MyCardCouponActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_l_valet_payment:
				//代客支付
				intent = new Intent(mActivity, PayForOtherActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_right_part_3:
				if (dlMain.isDrawerOpen(rlLeft)) {
					dlMain.closeDrawer(rlLeft);
				}
				break;
			case R.id.iv_person_center:
				//个人中心
				if(!dlMain.isDrawerOpen(rlLeft))
				{
					dlMain.openDrawer(rlLeft);
				}
				break;
			case R.id.iv_add_plate:
				//添加车辆
				if (dlMain.isDrawerOpen(rlLeft)) {
					dlMain.closeDrawer(rlLeft);
				}
				else{
					Intent tempIntent=new Intent(mActivity, PlateAddActivity.class);
					startActivity(tempIntent);
				}
				break;
			case R.id.ll_autolock_ok:
				//确定开启自动合闸
				setAutoLock(1);
				break;
			case R.id.ll_autolock_cancel:
				//取消自动合闸
				UserConfig.setNoNoticeStartTime(new Date().getTime());
				rlOpenAutoLock.setVisibility(View.GONE);
				rlOpenAutoLock.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.footer_disappear));
				
				break;
			case R.id.ll_see_msg:
				//查看信息
				rl_have_unread_msg.setVisibility(View.GONE);
				// 工具条自定义布局消隐的动画效果
				Animation disappearAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.footer_disappear);
				if (disappearAnimation != null) {
					rl_have_unread_msg.startAnimation(disappearAnimation);
					disappearAnimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							startActivity(new Intent(mActivity, ServiceActivity.class));
						}
					});
				} else {
					startActivity(new Intent(mActivity, ServiceActivity.class));
				}
				break;
			case R.id.ll_unreadmsg_ok:
				rl_have_unread_msg.setVisibility(View.GONE);
				rl_have_unread_msg.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.footer_disappear));
				break;
			case R.id.ll_unreadmsg_cancel:
				rl_have_unread_msg.setVisibility(View.GONE);
				rl_have_unread_msg.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.footer_disappear));
				// Cancel also turns the unread-message notice off by setting it to 0. OK only
				// hides the bar.
				UserConfig.setUnReadMsgNotice(0);
				break;
			case R.id.ll_go_pay:
				//去缴费
				if(v.getTag()!=null){
					// The bill is captured as final so the animation callback can pass it to the
					// detail page.
					final AppBill tempBill=(AppBill)v.getTag();
					rl_have_unpay_bill.setVisibility(View.GONE);
					// 工具条自定义布局消隐的动画效果
					Animation disappearAnimation2 = AnimationUtils.loadAnimation(mActivity, R.anim.footer_disappear);
					if (disappearAnimation2 != null) {
						rl_have_unpay_bill.startAnimation(disappearAnimation2);
						disappearAnimation2.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								Intent tempIntent=new Intent(mActivity, OrderDetailActivity.class);
								tempIntent.putExtra("bill", tempBill);
								mActivity.startActivity(tempIntent);
							}
						});
					} else {
						Intent tempIntent=new Intent(mActivity, OrderDetailActivity.class);
						tempIntent.putExtra("bill", tempBill);
						mActivity.startActivity(tempIntent);
					}
				}
				break;
			case R.id.rl_right_part_1:
				//如果侧边菜单是打开的，关闭侧边菜单
				if(dlMain.isDrawerOpen(rlLeft)) {
					dlMain.closeDrawer(rlLeft);
				}
				break; 
			case R.id.fl_part_1:
				if (dlMain.isDrawerOpen(rlLeft)) {
					dlMain.closeDrawer(rlLeft);
				}
				else{
					// 二维码扫描界面
					intent = new Intent(mActivity,CaptureActivity.class);
					// Request code 0 marks the result as coming from the QR scanner.
					startActivityForResult(intent, 0);
				}
				break;
			case R.id.ll_scan_coupon:
				//扫描二维码
				if (dlMain.isDrawerOpen(rlLeft)) {
					dlMain.closeDrawer(rlLeft);
				}else
				{
					// 二维码扫描界面
					intent = new Intent(mActivity,CaptureActivity.class);
					startActivityForResult(intent, 0);
				}
				break;
			case R.id.rl_right_part_2:
				if(dlMain.isDrawerOpen(rlLeft)){
					dlMain.closeDrawer(rlLeft);
				}
				break;
			case R.id.fl_part_2:
				if(dlMain.isDrawerOpen(rlLeft)) {
					dlMain.closeDrawer(rlLeft);
				} else {
					// As the checks here pair them, curBig is 1, 2 or 3 when part 2, 3 or 4 is the
					// enlarged panel. Tapping the panel that is already large does nothing here.
					if(!bIsMoving && curBig != 1) {


						changeClick(flPart2);
					}
				}
				break;
			case R.id.ll_baidu_map:
				if(!bIsMoving) {
					if(curBig == 1) {
						// The map opens only after nearby parks have been loaded. Until then a
						// tap, with a network type present, starts that query instead.
						if(bIsGetMap){
						// 进入地图界面
                            intent = new Intent(mActivity, MapActivity.class);
                            startActivity(intent);
						}else{
							if(!bIsGetMap) {
								if(PelraraApplication.getNetType(mActivity)!=null&&!PelraraApplication.getNetType(mActivity).equals("")) {
									//请求附近的停车场
									queryNearParkInfo();
								}
							}
						}
					}
				}
				break;
			case R.id.iv_baidu_map:
				if(!bIsMoving) {
					if(curBig == 1) {
						// 进入地图界面
						intent = new Intent(mActivity, MapActivity.class);
						startActivity(intent);
					}
					
				}
				break;

			case R.id.fl_part_3:


				if(dlMain.isDrawerOpen(rlLeft)) {
					dlMain.closeDrawer(rlLeft);
				} else {
					if (!bIsMoving ) {
						if(curBig != 2) {

							// Weather is fetched at most until bIsGetWeather is set, and only when
							// a network type is reported. The panel is enlarged either way.
							if (!bIsGetWeather) {
								if (PelraraApplication.getNetType(mActivity) != null && !PelraraApplication.getNetType(mActivity).equals("")) {
									new WeatherInfoTask().execute();
								}
							} 
							changeClick(flPart3);
						}
						
					}
				}


				break;
			case R.id.fl_part_4:
				if(dlMain.isDrawerOpen(rlLeft)){
					dlMain.closeDrawer(rlLeft);
				}else
				{
					// A tap on part 4 enlarges it first. Once it is large, a tap leads to payment
					// only for carState 1 or 3.
					if(!bIsMoving&&curBig != 3)
					{
						changeClick(flPart4);
					}else
					{
						if(!bIsMoving&&curBig == 3)
						{			
								if(carState==1||carState==3)
								{
									requestGotoOrderPay();
								}
						}
					}
					
				}
				
				
				break;
			case R.id.ll_pay_info://显示停车信息的位置

                if(!bIsMoving&&curBig != 3)
				{
					changeClick(flPart4);
				}else
				{
					if(!bIsMoving&&curBig == 3)
					{			
							if(carState==1||carState==3)
							{
								requestGotoOrderPay();
							}
					}
				}
				break;

			case R.id.ll_in_time:
				if(!bIsMoving){
					if(curBig == 3) {			
						if(carState==1||carState==3) {						
							// 进入缴费界面
							requestGotoOrderPay();
						}
					} else {
                        changeClick(flPart4);

					}
				}
				break;
			case R.id.ll_stay_time:
				if(!bIsMoving){

					if(curBig == 3) {			
						if(carState==1||carState==3) {						
							// 进入缴费界面
							requestGotoOrderPay();
						}
					}else
					{
						changeClick(flPart4);
					}
				}
				break;

			// Unlike the other fields of this panel, this one goes to payment without checking
			// carState.
			case R.id.ll_already_pay:
				if(!bIsMoving){

					if(curBig == 3) {			
							// 进入缴费界面
							requestGotoOrderPay();
					}else
					{
                        changeClick(flPart4);
					}
				}
				break;
			case R.id.ll_change_plate:
				//切换车牌
				changePlate();
				break;

			case R.id.ll_should_pay:
				if(!bIsMoving){

					if(curBig == 3) {			
						if(carState==1||carState==3) {						
							// 进入缴费界面
							requestGotoOrderPay();
						}
					}else
					{
						changeClick(flPart4);
					}
				}
				break;
			case R.id.ll_has_no_plate:
				//无车牌
				Intent tempIntent=new Intent(mActivity,PlateAddActivity.class);
				startActivity(tempIntent);

			default:
				break;
		}
	}
	/**
	 * Switches the home card to another plate. Both refresh threads are stopped first, then the
	 * order for the chosen plate is requested. The icon spin runs even when maxPlateNum is 0 and
	 * no request is made.
	 */
	private void changePlate(){
		// The flag is cleared before the interrupt, so nothing keeps the loop of the previous
		// plate running. The field is nulled so a new thread can be created for the new plate.
		if (runFlag == true) {
			runFlag = false;
			if (refreshThread != null) {
				refreshThread.interrupt();
				refreshThread = null;
			}
		}

		if (stayTimeRefrshFlag == true) {
			stayTimeRefrshFlag = false;
			if (stayTimeRefreshThread != null) {
				stayTimeRefreshThread.interrupt();
				stayTimeRefreshThread = null;
			}
		}

		// With exactly one car there is nothing to cycle to, so the same plate is requested again
		// as a refresh.
		if (maxPlateNum == 1) {
			requestOrder(curPlate);

		} else if (maxPlateNum > 1) {
			// Steps to the next car and wraps around to the first one. For example, with
			// maxPlateNum 3 and curIndex 2 this gives (2 + 1) % 3 = 0. carList must hold at least
			// maxPlateNum entries.
			curIndex = (curIndex + 1) % maxPlateNum;
			curPlate = carList.get(curIndex).getPlateNo();
			requestOrder(curPlate);
		}
		// The spin goes from 360 to 0 degrees over 1000 ms. The switch is not clickable while it
		// runs, so another plate change cannot start within that second.
		ObjectAnimator trans = ObjectAnimator.ofFloat(ivChangePlate, "rotation", 360, 0).setDuration(1000);
		trans.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				llChangePlate.setClickable(false);
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				llChangePlate.setClickable(true);
			}
			@Override
			public void onAnimationCancel(Animator animation) {}
			@Override
			public void onAnimationRepeat(Animator animation) {}
		});
		trans.start();

	}

	// 查询当前城市的限行尾号
	private void queryLimitCar() {
		// With no current city set, no request is sent and the label keeps its current state.
		if (UserConfig.getCurrentCity() == null || "".equalsIgnoreCase(UserConfig.getCurrentCity())) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", Integer.toString(UserConfig.getUserID()));
		params.put("cityName", UserConfig.getCurrentCity());

		NetUtil.request(mActivity, NetUrl.queryLimitCarURL(), params, new NetUtil.NetListenerR() {

			@Override
			public void onResponse(ResultInfo result) {
				// The response can arrive after the fragment's views are gone, so it is dropped
				// without a host activity or root view.
				if(mActivity == null || view == null || HomeFragment.this == null) {
					return;
				}
				// There are three outcomes. With a limitNum the label reads, for example, "限行:4".
				// A successful reply without one reads "不限行". A failed or empty reply hides the
				// label.
				if (result != null && result.isSuccess() && result.getData() != null) {
					if (result.getData().containsKey("limitNum")) {
						String limitNum = (String) result.getData().get("limitNum");
						limitNum="限行:"+limitNum;
						tvLimitNum.setVisibility(View.VISIBLE);
                        tvLimitNum.setText(limitNum);
					} else {
						tvLimitNum.setText("不限行");
						tvLimitNum.setVisibility(View.VISIBLE);
					}
				} else {
					tvLimitNum.setVisibility(View.GONE);
				}


			}

		}, new NetUtil.NetListenerError() {

			@Override
			public void onErrorResponse(String error) {
                // A network error only shows a toast and leaves the label unchanged.
                showToast("网络异常");
			}
		}, new OnNetCheckListener() {

			@Override
			public void netCheckER() {
			}
		});
	}
}
