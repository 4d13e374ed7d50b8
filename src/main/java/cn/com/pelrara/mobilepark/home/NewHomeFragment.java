/*
 * Runs the home screen: it inflates the layout, wires one click handler to the header buttons, the
 * pay and near-go buttons and the side-menu entries, builds a looping banner pager, and shows the
 * session user's name. A pay click checks login and the user's car list, then opens login, plate
 * binding or a plate-choice dialog, or calls sendOrderQuery. sendOrderQuery asks NetAccessService
 * for the car's order and names a broadcast action for the reply. That reply comes back through
 * handleFragment, which closes the progress dialog and opens the payment or bill-detail screen for
 * the first item returned.
 */
package cn.com.pelrara.mobilepark.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.mobilepark.BaseFragment;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.account.PlateAddActivity;
import cn.com.pelrara.mobilepark.bo.CarBO;
import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.mobilepark.confusion.AutoScrollTask;
import cn.com.pelrara.mobilepark.confusion.BannerPageChangeListener;
import cn.com.pelrara.mobilepark.confusion.BannerPagerAdapter;
import cn.com.pelrara.mobilepark.confusion.PlateChoiceListener;
import cn.com.pelrara.mobilepark.confusion.ResultData;
import cn.com.pelrara.mobilepark.confusion.ServerConfig;
import cn.com.pelrara.mobilepark.confusion.UserSession;
import cn.com.pelrara.mobilepark.coupon.CouponActivity;
import cn.com.pelrara.mobilepark.login.LoginActivity;
import cn.com.pelrara.mobilepark.more.MoreActivity;
import cn.com.pelrara.mobilepark.netaccess.NetAccessService;
import cn.com.pelrara.mobilepark.order.OrderDetailActivity;
import cn.com.pelrara.mobilepark.order.OrderListActivity;
import cn.com.pelrara.mobilepark.order.OrderPayActivity;
import cn.com.pelrara.mobilepark.order.PayForOtherActivity;
import cn.com.pelrara.mobilepark.mycar.MyCarListActivity;
import cn.com.pelrara.mobilepark.park.ParkFavoriteActivity;
import cn.com.pelrara.mobilepark.person.MyParkSpaceActivity;
import cn.com.pelrara.mobilepark.qrcode.CreateQRImageActivity;
import cn.com.pelrara.mobilepark.setting.SettingActivity;
import cn.com.pelrara.util.view.SlidingMenu;

import java.io.Serializable;
import java.util.List;

/**
 * Implements the click listener itself, so the single onClick switch serves every view registered
 * in initView.
 */
public class NewHomeFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = NewHomeFragment.class.getSimpleName();

	private Activity activity;
	private View rootView;

	private SlidingMenu slidingMenu;
	private ImageView headLeftButton, headRightButton;
	private RelativeLayout payLayout, nearGoLayout;
	// 靠左侧按钮
	private RelativeLayout parkFavoriteLayout, myBillLayout, myCarLayout, myLocationLayout,
			couponLayout, valetPaymentLayout, settingLayout;
	// 靠近去按钮
	private TextView nearGoText;
	// 顶部个人信息
	private ImageView qrCodeImage;
	private TextView userNameText;

	/* 定位广播处理标志 */
	private boolean locationReceived = false;

	private BannerPagerAdapter bannerAdapter;
	private TextView titleView;
	private ImageView[] loopImages;
	private ImageView[] bannerImages;
	private String[] titles = null;
	private int[] bannerResIds;
	// 广告栏ViewPager
	private ViewPager bannerPager;
	/**
	 * Public so the auto-scroll task built with this fragment can reach it; initView first posts
	 * that task here with a 5000 ms delay.
	 */
	public final Handler handler = new Handler();
	// 定时任务
	Runnable autoScrollTask = new AutoScrollTask(this);
	private ProgressDialog progressDialog;
	/**
	 * Shared by all click branches: the head-right and near-go branches only change the target
	 * class of whatever Intent this field holds, keeping its extras, while the other branches
	 * replace it with a new Intent.
	 */
	Intent intent = new Intent();

	/**
	 * Static accessor that lets helper classes built with this fragment reach the private banner
	 * pager.
	 */
	public static ViewPager getBannerPager(NewHomeFragment fragment) {
		return fragment.bannerPager;
	}

	/**
	 * Static accessor for the looping image array, which has two more entries than there are
	 * banners.
	 */
	public static ImageView[] getLoopImages(NewHomeFragment fragment) {
		return fragment.loopImages;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Cached before initView because every view, dialog and Intent built later uses this
		// Activity as its context.
		activity = getActivity();
		rootView = inflater.inflate(R.layout.new_home_fragment, container, false);
		initView();
		// Must follow initView, because it writes into the user-name view that initView looks up.
		loadUserInfo();
		return rootView;
	}

	public void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(dm);

		// 主界面 控件
		slidingMenu = (SlidingMenu) rootView.findViewById(R.id.newhome_slidingMenu);
		headLeftButton = (ImageView) rootView.findViewById(R.id.main_activity_head_left);
		headRightButton = (ImageView) rootView.findViewById(R.id.main_activity_head_right);
		payLayout = (RelativeLayout) rootView.findViewById(R.id.main_activity_pay);
		nearGoLayout = (RelativeLayout) rootView.findViewById(R.id.main_activity_near_go);

		// SlidingMenu
		qrCodeImage = (ImageView) rootView.findViewById(R.id.main_left_head_image_qrcode);
		userNameText = (TextView) rootView.findViewById(R.id.main_left_head_tv_username);
		parkFavoriteLayout = (RelativeLayout) rootView.findViewById(R.id.main_left_parkfavorite);
		myBillLayout = (RelativeLayout) rootView.findViewById(R.id.main_left_mybill);
		myCarLayout = (RelativeLayout) rootView.findViewById(R.id.main_left_mycar);
		myLocationLayout = (RelativeLayout) rootView.findViewById(R.id.main_left_mylocation);
		couponLayout = (RelativeLayout) rootView.findViewById(R.id.main_left_coupon);
		valetPaymentLayout = (RelativeLayout) rootView.findViewById(R.id.main_left_valetpayment);
		settingLayout = (RelativeLayout) rootView.findViewById(R.id.main_left_setting);

		nearGoText = (TextView) rootView.findViewById(R.id.main_activity_near_go_txt);

		headLeftButton.setOnClickListener(this);
		headRightButton.setOnClickListener(this);
		payLayout.setOnClickListener(this);
		nearGoLayout.setOnClickListener(this);

		qrCodeImage.setOnClickListener(this);
		parkFavoriteLayout.setOnClickListener(this);
		myBillLayout.setOnClickListener(this);
		myCarLayout.setOnClickListener(this);
		myLocationLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		valetPaymentLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);

		progressDialog = new ProgressDialog(activity);
		bannerResIds = new int[] { R.drawable.home_bg_01, R.drawable.home_bg_02,
				R.drawable.home_bg_03, R.drawable.home_bg_04 };
		// One title per banner, all empty; only titles[0] is shown here.
		titles = new String[] { "", "", "", "" };
		bannerImages = new ImageView[bannerResIds.length];
		for (int i = 0; i < bannerImages.length; i++) {
			ImageView imageView = new ImageView(activity);
			bannerImages[i] = imageView;
			imageView.setBackgroundResource(bannerResIds[i]);
		}
		// 首尾各多一页，用于循环滚动
		loopImages = new ImageView[bannerImages.length + 2];
		// The looping array wraps the real banners with copies of the ends. With 4 banners it
		// holds 6 slots: [b3, b0, b1, b2, b3, b0]. Slot 0 repeats the last banner and slot 5
		// repeats the first, and each copy is the same ImageView instance as the original.
		loopImages[0] = bannerImages[bannerImages.length - 1];
		loopImages[loopImages.length - 1] = bannerImages[0];
		for (int i = 1; i <= bannerImages.length; i++)
			loopImages[i] = bannerImages[i - 1];
		titleView = (TextView) rootView.findViewById(R.id.main_activity_head_title);
		titleView.setText(titles[0]);
		bannerPager = (ViewPager) rootView.findViewById(R.id.main_activity_head_vp);
		bannerAdapter = new BannerPagerAdapter(loopImages);
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this)); // 加入页面变化事件监听
		// Index 1 is the first real banner b0, so swiping back from it lands on the copy of the
		// last banner in slot 0.
		bannerPager.setCurrentItem(1); // 设置起始位置
		// 开始定时任务
		handler.postDelayed(autoScrollTask, 5000L);
	}

	private void loadUserInfo() {
		UserBO user = UserSession.getUser();
		// Reads the session user without a null check, unlike the pay branch in onClick, then
		// makes the name view clickable.
		userNameText.setText(user.getUserName());
		userNameText.setClickable(true); // 设置个人信息按钮为可点
	}

	@Override
	public void handleFragment(Intent intent) {
		// A null intent is ignored; otherwise the action string is matched against the two
		// broadcast actions below.
		if (intent == null)
			return;

		// Only the first location broadcast sets the flag. Later ones fail both tests, because the
		// second test checks a different action, so they do nothing.
		if (intent.getAction().equals("cn.com.pelrara.mobilepark.loc.BROADCAST_LOCATION") && locationReceived == false) {
			locationReceived = true;

		} else if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_ASK_ORDER_FOR_HOME")) {
			// Dismissed before the result is inspected, so the dialog closes whatever the reply
			// holds.
			progressDialog.dismiss();
			ResultData result = (ResultData) intent.getSerializableExtra("result");
			// A toast appears only when the result is null, unsuccessful or has no data.
			// Successful data with neither key, or with an empty list, closes the dialog and shows
			// nothing.
			if (result != null && result.isSuccess() && result.getData() != null) {
				// orderList is checked first, so when both keys are present the bill list is
				// ignored.
				if (result.getData().containsKey("orderList")) {
					List orders = (List) result.getData().get("orderList");
					if (orders != null && orders.size() > 0) {
						Intent intentToOrderPayActivity = new Intent(activity,
								OrderPayActivity.class);
						// NEW_TASK plus CLEAR_TOP: if the target activity is already in the task,
						// the activities above it are cleared rather than a second copy being
						// stacked.
						intentToOrderPayActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// Only the first order of the list is passed on; any others are dropped.
						intentToOrderPayActivity.putExtra("order", (Serializable) orders.get(0)); // 获取单个订单
						activity.startActivity(intentToOrderPayActivity);
					}
				} else if (result.getData().containsKey("billList")) { // 查询到账单
					List bills = (List) result.getData().get("billList");
					if (bills != null && bills.size() > 0) {

						Intent intentToOrderDetailActivity = new Intent(activity,
								OrderDetailActivity.class);
						intentToOrderDetailActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// As with orders, only the first bill reaches the detail screen.
						intentToOrderDetailActivity.putExtra("bill", (Serializable) bills.get(0));
						activity.startActivity(intentToOrderDetailActivity);
					}
				}
			} else {
				Toast.makeText(activity, "\u60a8\u7684\u8f66\u8f86\u6ca1\u6709\u9700\u8981\u652f\u4ed8\u7684\u8ba2\u5355", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_activity_head_right: // 顶部齿轮
			intent.setClass(activity, MoreActivity.class);
			startActivity(intent);
			break;
		case R.id.main_activity_near_go:
			intent.setClass(activity, MapActivity.class);
			startActivity(intent);
			break;
		case R.id.main_activity_pay: // 缴费按钮
			// 增加用户判断
			UserBO user = UserSession.getUser();
			// Checks both the login flag and a non-null user before any car handling.
			if (UserSession.isLogin() && user != null) { // 最新session

				// This outer test requires at least one car. More than one car opens a choice
				// dialog, exactly one car queries its order directly, and no cars leads to plate
				// binding.
				if (UserSession.getUser().getCars() != null && UserSession.getUser().getCars().size() >= 1) { // 有一台车及以上
					// 提示选择车辆
					if (UserSession.getUser().getCars() != null && UserSession.getUser().getCars().size() > 1) {
						// Plates are copied in the same order as the car list, so a dialog index
						// matches a car index. The dialog preselects index 0 and hands the array
						// to the choice listener together with this fragment.
						String[] plates = new String[UserSession.getUser().getCars().size()];
						for (int i = 0; i < UserSession.getUser().getCars().size(); i++) {
							plates[i] = UserSession.getUser().getCars().get(i).getPlateNo();
						}
						// The negative button has no listener, so it only dismisses the dialog.
						new AlertDialog.Builder(activity).setTitle("\u8bf7\u9009\u62e9\u652f\u4ed8\u8f66\u8f86")
								.setIcon(android.R.drawable.ic_dialog_info)
								.setSingleChoiceItems(plates, 0, new PlateChoiceListener(this, plates))
								.setNegativeButton("\u53d6\u6d88", null).show();
					} else if (UserSession.getUser().getCars() != null && UserSession.getUser().getCars().size() == 1) {
						CarBO plate = UserSession.getUser().getCars().get(0); // 获取第一辆车牌
						sendOrderQuery(plate.getPlateNo()); // 获取订单信息
					} else { // 无当前车辆，进入订单列表
						intent = new Intent(activity, OrderListActivity.class);
						activity.startActivity(intent);
					}
				} else { // 无当前车辆，进入绑定车辆界面
					intent = new Intent(activity, PlateAddActivity.class);
					// Extra value 1 tells the plate screen it was opened from home.
					intent.putExtra("KEY_IS_FROM_HOME", 1);
					activity.startActivity(intent);
				}

			} else { // 当前未登录，进入登录界面
				intent = new Intent(activity, LoginActivity.class);
				// Function id 2 is passed on to the login screen along with the request.
				intent.putExtra("KEY_HOME_FUNC_ID", 2);
				activity.startActivity(intent);
			}
			break;
		case R.id.main_activity_head_left: // 左上角头像
			// Opens the side menu if it is closed, or closes it if it is open.
			slidingMenu.toggleLeft();
			break;
		case R.id.main_left_mybill: // 我的账单
			intent = new Intent(activity, OrderListActivity.class);
			startActivity(intent);
			break;
		case R.id.main_left_mylocation: // 我的车位
			intent = new Intent(activity, MyParkSpaceActivity.class);
			startActivity(intent);
			break;
		case R.id.main_left_mycar: // 我的车辆
			intent = new Intent(activity, MyCarListActivity.class);
			startActivity(intent);
			break;
		case R.id.main_left_setting: // 我的设置
			intent = new Intent(activity, SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.main_left_head_image_qrcode: // 个人信息二维码
			intent = new Intent(activity, CreateQRImageActivity.class);
			Bundle b = new Bundle();
			// The QR screen gets its mode through the "type" extra, here "userQRCode".
			b.putString("type", "userQRCode");
			intent.putExtras(b);
			startActivity(intent);
			break;
		case R.id.main_left_coupon: // 我的卡卷
			intent = new Intent(activity, CouponActivity.class);
			startActivity(intent);
			break;
		case R.id.main_left_parkfavorite: // 停车场收藏
			intent = new Intent(activity, ParkFavoriteActivity.class);
			startActivity(intent);
			break;
		case R.id.main_left_valetpayment: // 代客缴费
			intent = new Intent(activity, PayForOtherActivity.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Static bridge that lets code holding this fragment start the private order query, for
	 * example after a plate is picked.
	 */
	public static void queryOrder(NewHomeFragment newHomeFragment, String plate) {
		newHomeFragment.sendOrderQuery(plate);
	}

	/**
	 * [查询某台车辆当前订单并尝试支付]
	 * 
	 * @param plate
	 *            - 当前车辆
	 */
	private void sendOrderQuery(String plate) {
		// Sends a GET request for /home/askOrder under the configured server URL, carrying the
		// user id and plate. The broadcastCode matches the action that handleFragment waits for,
		// which is how the reply finds its way back here.
		Intent service = new Intent(activity, NetAccessService.class);
		service.putExtra("SERVICE_TYPE", "cn.com.pelrara.mobilepark.server.TYPE_SIMPLE_REQUEST");
		service.putExtra("method", "get");
		service.putExtra("url", ServerConfig.getServerUrl() + "/home/askOrder");
		service.putExtra("broadcastCode", "cn.com.pelrara.mobilepark.BROADCAST_ASK_ORDER_FOR_HOME");
		// The service receives the user id as a decimal string rather than as an int.
		service.putExtra("userID", Integer.toString(UserSession.getUserID()));
		service.putExtra("plate", plate);
		activity.startService(service);
		// The progress dialog is shown after the service starts and stays up until handleFragment
		// dismisses it when the reply broadcast arrives.
		progressDialog.setMessage("\u8ba2\u5355\u67e5\u8be2\u4e2d");
		progressDialog.show();
	}

}
