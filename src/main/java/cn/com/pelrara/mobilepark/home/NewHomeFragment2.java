package cn.com.pelrara.mobilepark.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.mobilepark.BaseFragment;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.account.PlateAddActivity;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.AppBillExtraData;
import cn.com.pelrara.mobilepark.bo.CarBO;
import cn.com.pelrara.mobilepark.bo.CarMsg;
import cn.com.pelrara.mobilepark.bo.OrderBO;
import cn.com.pelrara.mobilepark.bo.ParkPoint;
import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.mobilepark.confusion.ServerConfig;
import cn.com.pelrara.mobilepark.confusion.UserSession;
import cn.com.pelrara.mobilepark.confusion.RotateAnimListener;
import cn.com.pelrara.mobilepark.confusion.PartAnimUpdateListener;
import cn.com.pelrara.mobilepark.confusion.RotateEndListener;
import cn.com.pelrara.mobilepark.confusion.CenterAnimUpdateListener;
import cn.com.pelrara.mobilepark.confusion.TranslateFromListener;
import cn.com.pelrara.mobilepark.confusion.TranslateToListener;
import cn.com.pelrara.mobilepark.confusion.TranslateEndListener;
import cn.com.pelrara.mobilepark.confusion.OrderAnimUpdateListener;
import cn.com.pelrara.mobilepark.confusion.WeatherAnimUpdateListener;
import cn.com.pelrara.mobilepark.confusion.CountdownTickRunnable;
import cn.com.pelrara.mobilepark.confusion.TimerTickRunnable;
import cn.com.pelrara.mobilepark.confusion.WeatherFetcher;
import cn.com.pelrara.mobilepark.confusion.WeatherInfo;
import cn.com.pelrara.mobilepark.confusion.GsonHolder;
import cn.com.pelrara.mobilepark.confusion.ResultData;
import cn.com.pelrara.mobilepark.confusion.DateFormatter;
import cn.com.pelrara.mobilepark.confusion.DateFormatType;
import cn.com.pelrara.mobilepark.coupon.CouponActivity;
import cn.com.pelrara.mobilepark.netaccess.NetAccessService;
import cn.com.pelrara.mobilepark.order.OrderDetailActivity;
import cn.com.pelrara.mobilepark.order.OrderListActivity;
import cn.com.pelrara.mobilepark.order.OrderPayActivity;
import cn.com.pelrara.mobilepark.order.PayForOtherActivity;
import cn.com.pelrara.mobilepark.mycar.MyCarListActivity;
import cn.com.pelrara.mobilepark.park.ParkFavoriteActivity;
import cn.com.pelrara.mobilepark.parkservice.ServiceActivity;
import cn.com.pelrara.mobilepark.person.MyParkSpaceActivity;
import cn.com.pelrara.mobilepark.qrcode.CaptureActivity;
import cn.com.pelrara.mobilepark.qrcode.CreateQRImageActivity;
import cn.com.pelrara.mobilepark.setting.SettingActivity;
import cn.com.pelrara.util.view.SlidingMenu;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewHomeFragment2 extends BaseFragment implements View.OnClickListener  {
    /**
     * Formats money with exactly two decimals and at least one integer digit, so 7 prints as 7.00
     * and 0.5 as 0.50; the hash signs add no padding.
     */
    private static final DecimalFormat AMOUNT_FORMAT = new DecimalFormat("######0.00");

	private static final String LOG_TAG = NewHomeFragment2.class.getSimpleName();
	/**
	 * Named values of orderState; handleFragment also assigns the bare literals 2 (bill counting
	 * down its validity) and 3 (something already paid), and every branch on orderState tests
	 * those literals beside these two constants.
	 */
	private static final int STATE_HAS_ORDER = 1;
	private static final int STATE_NO_ORDER = 0;
	/**
	 * Index into partLayouts of the tile that startRotateAnim grows during the intro, which is
	 * fly_part2.
	 */
	private static final int DEFAULT_PART_INDEX = 1;
	/**
	 * Margins in dp, converted through PelraraApplication.dpToPx when initPartSizes places the
	 * anchor points.
	 */
	private static final int TOP_MARGIN_DP = 27;
	private static final int SIDE_MARGIN_DP = 18;
	
	/**
	 * Target X and Y in pixels for the park icon, park-count text and map inside tile index 1 at
	 * its big and small sizes, read by initPart2Dimens; buildPartAnimations moves the icon and
	 * count text to these points.
	 */
	private int part2BigParkImgX;
	private int part2BigParkImgY;
	private int part2BigParkNumX;
	private int part2BigParkNumY;
	private int part2MapLayoutX;
	private int part2MapLayoutY;
	private int part2SmallParkImgX;
	private int part2SmallParkImgY;
	private int part2SmallParkNumX;
	private int part2SmallParkNumY;
	
	/**
	 * Tile index 2 sizes and positions, read by initPart3Dimens; buildWeatherAnimations moves the
	 * weather image and the limit-number layout to the X and Y pairs below.
	 */
	private int part3BigImgSize;
	private int part3SmallImgSize;
	
	private int part3BigImgX;
	private int part3BigImgY;
	private int part3SmallImgX;
	private int part3SmallImgY;
	
	private int part3BigMarginTop;
	private int part3SmallMarginTop;
	
	private int part3BigLimitNumX;
	private int part3BigLimitNumY;
	private int part3SmallLimitNumX;
	private int part3SmallLimitNumY;
	
	private int part3ClimateLayoutHeight;
	private int part3ClimateLayoutX;
	private int part3ClimateLayoutY;
	private int part3RelatedInfoLayoutHeight;
	private int part3RelatedInfoLayoutX;
	private int part3RelatedInfoLayoutY;
	private int part3TemperatureLayoutHeight;
	private int part3TemperatureLayoutX;
	private int part3TemperatureLayoutY;
	private int part3LimitNumLayoutHeight;

	
	/**
	 * Tile index 3 positions for the stay-time, amount-due and no-record layouts at the big and
	 * small tile sizes, used by buildStateAnimations and buildStateAnimationsWithFade.
	 */
	private int part4BigShouldLayoutX;
	private int part4BigShouldLayoutY;
	private int part4BigStayTimeLayoutX;
	private int part4BigStayTimeLayoutY;
	private int part4ShouldPayLayoutX;
	private int part4ShouldPayLayoutY;
	private int part4StayTimeLayoutX;
	private int part4StayTimeLayoutY;
	
	private int part4SmallNoRecordX;
	private int part4SmallNoRecordY;
	private int part4BigNoRecordX;
	private int part4BigNoRecordY;

	/**
	 * Starting tile sizes; initPartSizes overwrites all three with pixel dimens from resources
	 * before any animation method reads them.
	 */
	private int screenWidth = 0;
	private float smallPartSize = 102f;
	private float bigPartSize = 214f;
	private float part4BigSize = 158f;
	/**
	 * Anchor points as {x, y} in pixels, filled by initPartSizes; every slide of mainLayout is the
	 * difference between two of these points.
	 */
	private int[] centerPosition = new int[2];
	private int[] topRightPosition = new int[2];
	private int[] leftBottomPosition = new int[2];
	private int[] rightMiddlePosition = new int[2];
	private int[] rightBottomPosition = new int[2];
	private boolean multiCar = false;
	/**
	 * Shared set that buildPartAnimations, buildStateAnimationsWithFade and buildWeatherAnimations
	 * add to; the caller must assign a fresh set before calling them and start it afterwards.
	 */
	AnimatorSet animatorSet = null;
	private boolean weatherFetched = false;

	private Activity hostActivity;
	private View rootView;
	private SlidingMenu slidingMenu;
	private ImageView personCenterImage;
	private ImageView addPlateImage;
	private ImageView qrCodeImage;
	private TextView usernameText;
	private FrameLayout part1Layout;
	private FrameLayout part2Layout;
	private FrameLayout part3Layout;
	private FrameLayout part4Layout;
	/**
	 * Tiles in index order 0 to 3, paired by index with partExpanded, which records the one tile
	 * currently large; onPartTapped and translateAnimRun rely on this order.
	 */
	private List<FrameLayout> partLayouts = new ArrayList<FrameLayout>();
	private boolean[] partExpanded = new boolean[4];
	/**
	 * Set true by each tap path before it calls onPartTapped; while true, taps that would start a
	 * swap are ignored. It returns to false in onPartTapped when the tapped tile is already large,
	 * or through setAnimating.
	 */
	private boolean animating = false;
	private Animation rotateAnimation = null;
	private LinearLayout mainLayout;
	private LinearLayout scanCouponLayout;
	private LinearLayout getCouponLayout;
	private LinearLayout baiduMapLayout;
	private ImageView baiduMapImage;
	private Bitmap baiduMapBitmap;
	private Bitmap maskBitmap;
	private Bitmap maskedMapBitmap;
	private Bitmap bgBitmap;
	private Bitmap resultBitmap;
	/**
	 * Only index 1 is read, as the resource id of the mask laid over the park map.
	 */
	private int[] bgResIds = {-1, R.drawable.leaves_01_c_mask};
	private List<ParkPoint> parkPoints = null;
	private boolean nearParkLoaded = false;
	/**
	 * Stored in currentCarIndex and selectedCarIndex when the user has no car; setUserVisibleHint
	 * checks for it before indexing cars.
	 */
	private final int noCarIndex = -1;
	private UserBO currentUser = null;
	private List<CarBO> cars = null;
	/**
	 * currentCarIndex is the car whose order tile index 3 shows, selectedCarIndex is the car the
	 * startup scan in switchToNextCar is probing, and carCount caches cars.size() for
	 * onChangePlate.
	 */
	private int currentCarIndex;
	private int carCount;
	private int selectedCarIndex;
	/**
	 * Stays true until a startup probe adopts a car that has an order or the scan wraps around;
	 * while true and pendingCheck is set, each QUERY_NOTPAY reply moves the scan to the next car.
	 */
	private boolean firstLoad = true;
	private String currentPlate = null;
	private LinearLayout temperatureLayout;
	private TextView curTemperatureText;
	private TextView highLowTemperatureText;
	private TextView climateText;
	private LinearLayout climateLayout;
	private ImageView weatherImage;
	private TextView washCarGuideText;
	private TextView curDateText;
	private TextView curLocationText;
	private ImageView curLocationImage;
	private ImageView parkInfoImage;
	private TextView nearParkCountText;
	private LinearLayout relatedInfoLayout;
	private TextView limitNumText;
	private LinearLayout limitNumLayout;
	private LinearLayout payInfoLayout;
	private AbsoluteLayout hasPlateLayout;
	private LinearLayout noPlateLayout;
	private TextView plateInfoText;
	private LinearLayout inTimeLayout;
	private TextView carInTimeText;
	private LinearLayout stayTimeLayout;
	private TextView carStayTimeText;
	private LinearLayout noParkOrderLayout;
	private LinearLayout alreadyPayLayout;
	private TextView leavesTimeText;
	private LinearLayout changePlateLayout;
	private ImageView changePlateImage;
	private TextView changePlateText;
	private LinearLayout shouldPayLayout;
	private TextView shouldPayText;
	private TextView payTitleText;
	private RelativeLayout myBillLayout;
	private RelativeLayout leftBillLayout;
	private RelativeLayout leftCarLayout;
	private RelativeLayout leftLocationLayout;
	private RelativeLayout leftCouponLayout;
	private RelativeLayout leftValetLayout;
	private RelativeLayout leftSettingLayout;
	private RelativeLayout myCouponLayout;
	private LinearLayout rightPart3Layout;
    private RelativeLayout topRightLayout;
	private RelativeLayout bottomRightLayout;
	private RelativeLayout rightPart1Layout;
	private RelativeLayout rightPart2Layout;
	private RelativeLayout parkFavoriteLayout;
	private ProgressDialog loadingDialog;
    private WeatherInfo weatherInfo;
	/**
	 * orderState picks which tile-index-3 rows are shown; parkedMinutes and remainingMillis are
	 * written by reply handling on the UI thread and changed each tick by TimerThread and
	 * CountdownThread.
	 */
	private int orderState = STATE_NO_ORDER;
	private int parkedMinutes = 0;
	private long remainingMillis = 0;
	private Handler uiHandler = new Handler();
	/**
	 * Starts true; onChangePlate only interrupts the countdown thread while this is set, and each
	 * path that starts a CountdownThread sets it again.
	 */
	private boolean countdownRunning = true;
	private boolean timerRunning = false;
	private ImageView msgIconNew;
	private boolean carMsgPending = false;
	/**
	 * Static, so it outlives this fragment: once any instance has handled the location broadcast,
	 * later instances skip that branch, and initContent asks for the park count directly instead.
	 */
	private static boolean locationHandled = false;
	private CountdownThread countdownThread = null;
	private TimerThread timerThread = null;
	/**
	 * One intent object reused for most navigation targets in onClick; several cases assign a new
	 * intent to it before starting.
	 */
	Intent pendingIntent = new Intent();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must be set before initView and initContent, which use it for the window service, the
		// progress dialog, animation loading and the screen width.
		hostActivity = getActivity();
		View view = inflater.inflate(R.layout.new_home_fragment, container, false);
		rootView = view;
		
		//init UI
		initView();
		//bind data to UI
		initContent();
		return rootView;
	}

	public void initView()
	{
		DisplayMetrics dm = new DisplayMetrics();  
        ((WindowManager)hostActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        
        slidingMenu = (SlidingMenu)rootView.findViewById(R.id.newhome_slidingMenu); 
        personCenterImage = (ImageView)rootView.findViewById(R.id.img_person_center);
        addPlateImage= (ImageView)rootView.findViewById(R.id.img_add_plate);
		qrCodeImage = (ImageView)rootView.findViewById(R.id.main_left_head_image_qrcode);
		usernameText = (TextView) rootView.findViewById(R.id.main_left_head_tv_username);
		parkFavoriteLayout= (RelativeLayout)rootView.findViewById(R.id.main_left_parkfavorite);
		leftBillLayout= (RelativeLayout)rootView.findViewById(R.id.main_left_mybill);
		leftCarLayout= (RelativeLayout)rootView.findViewById(R.id.main_left_mycar);
		leftLocationLayout= (RelativeLayout)rootView.findViewById(R.id.main_left_mylocation);
		leftCouponLayout= (RelativeLayout)rootView.findViewById(R.id.main_left_coupon);
		leftValetLayout= (RelativeLayout)rootView.findViewById(R.id.main_left_valetpayment);
		leftSettingLayout= (RelativeLayout)rootView.findViewById(R.id.main_left_setting);
		// The message-center row keeps only a click listener; onClick hides msgIconNew when that
		// row opens the message screen.
		rootView.findViewById(R.id.main_left_msg_center).setOnClickListener(this);
		msgIconNew = (ImageView)rootView.findViewById(R.id.msg_icon_new_id);
		
		personCenterImage.setOnClickListener(this);
		addPlateImage.setOnClickListener(this);
		qrCodeImage.setOnClickListener(this);
		parkFavoriteLayout.setOnClickListener(this);
		leftBillLayout.setOnClickListener(this);
		leftCarLayout.setOnClickListener(this);
		leftLocationLayout.setOnClickListener(this);
		leftCouponLayout.setOnClickListener(this);
		leftValetLayout.setOnClickListener(this);
		leftSettingLayout.setOnClickListener(this);
		
		loadingDialog = new ProgressDialog(hostActivity);
		scanCouponLayout = (LinearLayout)rootView.findViewById(R.id.lly_scanCoupon);
		scanCouponLayout.setOnClickListener(this);
		getCouponLayout = (LinearLayout)rootView.findViewById(R.id.lly_getCoupon);
		getCouponLayout.setOnClickListener(this);
		parkInfoImage = (ImageView)rootView.findViewById(R.id.img_parkInfo);
	    baiduMapLayout = (LinearLayout)rootView.findViewById(R.id.lly_baiduMap);
	    baiduMapLayout.setOnClickListener(this);
	    baiduMapImage = (ImageView)rootView.findViewById(R.id.img_baiduMap);
	    nearParkCountText = (TextView)rootView.findViewById(R.id.tv_near_parkNum);
        weatherImage = (ImageView)rootView.findViewById(R.id.img_weather);
        climateLayout = (LinearLayout)rootView.findViewById(R.id.lly_climate);
        climateText = (TextView)rootView.findViewById(R.id.tv_climate);
        temperatureLayout = (LinearLayout)rootView.findViewById(R.id.lly_temerature);
        curTemperatureText = (TextView)rootView.findViewById(R.id.tv_curTemperature);
        highLowTemperatureText = (TextView)rootView.findViewById(R.id.tv_highLowTemperature);
        washCarGuideText = (TextView)rootView.findViewById(R.id.tv_washCar_guide);
        curDateText = (TextView)rootView.findViewById(R.id.tv_curDate);
        relatedInfoLayout = (LinearLayout)rootView.findViewById(R.id.lly_relatedInfo);
        curLocationText = (TextView)rootView.findViewById(R.id.tv_curLocation);
        curLocationImage = (ImageView)rootView.findViewById(R.id.img_curLocation);
        limitNumText = (TextView)rootView.findViewById(R.id.tv_limit_num);
        limitNumLayout = (LinearLayout)rootView.findViewById(R.id.lly_limit_num);
        hasPlateLayout = (AbsoluteLayout)rootView.findViewById(R.id.lly_hasPlate);
        noPlateLayout  = (LinearLayout)rootView.findViewById(R.id.lly_hasNoPlate);
        noPlateLayout.setOnClickListener(this);
        payInfoLayout  = (LinearLayout)rootView.findViewById(R.id.lly_pay_info);
        payInfoLayout.setOnClickListener(this);
        plateInfoText  = (TextView)rootView.findViewById(R.id.tv_plate_info);
        inTimeLayout = (LinearLayout)rootView.findViewById(R.id.lly_in_time);
        inTimeLayout.setOnClickListener(this);
        carInTimeText = (TextView)rootView.findViewById(R.id.tv_car_in_time);
        stayTimeLayout = (LinearLayout)rootView.findViewById(R.id.lly_stay_time);
        stayTimeLayout.setOnClickListener(this);
        carStayTimeText = (TextView)rootView.findViewById(R.id.tv_car_stay_time);
        noParkOrderLayout = (LinearLayout)rootView.findViewById(R.id.lly_no_park_order);
        alreadyPayLayout = (LinearLayout)rootView.findViewById(R.id.lly_already_pay);
        alreadyPayLayout.setOnClickListener(this);
        leavesTimeText   = (TextView)rootView.findViewById(R.id.tv_leaves_time);
        changePlateLayout = (LinearLayout)rootView.findViewById(R.id.lly_change_plate);
        changePlateLayout.setOnClickListener(this);
        changePlateImage  = (ImageView)rootView.findViewById(R.id.img_change_plate);
        changePlateText  = (TextView)rootView.findViewById(R.id.tv_change_plate);
        shouldPayLayout= (LinearLayout)rootView.findViewById(R.id.lly_should_pay);
        shouldPayLayout.setOnClickListener(this);
        shouldPayText= (TextView)rootView.findViewById(R.id.tv_should_pay);
        payTitleText= (TextView)rootView.findViewById(R.id.tv_pay_title);
        rightPart1Layout= (RelativeLayout)rootView.findViewById(R.id.right_part_1);
        topRightLayout= (RelativeLayout)rootView.findViewById(R.id.rly_top_right);
        rightPart2Layout= (RelativeLayout)rootView.findViewById(R.id.right_part_2);
        bottomRightLayout= (RelativeLayout)rootView.findViewById(R.id.rly_bottom_right);
        mainLayout = (LinearLayout)rootView.findViewById(R.id.lly_main);
        part1Layout = (FrameLayout)rootView.findViewById(R.id.fly_part1);
        part1Layout.setOnClickListener(this);
        part2Layout = (FrameLayout)rootView.findViewById(R.id.fly_part2);
        part2Layout.setOnClickListener(this);
        part3Layout = (FrameLayout)rootView.findViewById(R.id.fly_part3);
        part3Layout.setOnClickListener(this);
        part4Layout = (FrameLayout)rootView.findViewById(R.id.fly_part4);
        part4Layout.setOnClickListener(this);
        // The add order fixes tile indices 0 to 3, which partExpanded, onPartTapped,
        // translateAnimRun and the translate helpers all index by.
        partLayouts.add(part1Layout);
        partLayouts.add(part2Layout);
        partLayouts.add(part3Layout);
        partLayouts.add(part4Layout);
        partExpanded[0] = false;
        partExpanded[1] = false;
        partExpanded[2] = false;
        partExpanded[3] = false;
        
        // The rotate animation is started on mainLayout by initContent; its listener is handed
        // this fragment, and startRotateAnim is public so code outside the class can run the intro
        // move.
        rotateAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.rotate);
  		LinearInterpolator lin = new LinearInterpolator();
  		rotateAnimation.setInterpolator(lin);
  		rotateAnimation.setAnimationListener(new RotateAnimListener(this));
 
  		myBillLayout = (RelativeLayout)rootView.findViewById(R.id.rly_my_bill);
  		myBillLayout.setOnClickListener(this);
  		myCouponLayout= (RelativeLayout)rootView.findViewById(R.id.rly_my_coupon);
  		myCouponLayout.setOnClickListener(this);
  		
  		screenWidth = PelraraApplication.getScreenWidth(hostActivity);
  		rightPart3Layout = (LinearLayout)rootView.findViewById(R.id.right_part_3);
  		rightPart1Layout.setOnClickListener(this);
  		rightPart2Layout.setOnClickListener(this);
  		rightPart3Layout.setOnClickListener(this);
	}
	
	/**
	 * Each time the fragment becomes visible, the order for the shown car is requested again. Before
	 * the view has loaded the cars, or with no car, nothing is requested.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && cars != null && currentCarIndex != noCarIndex) {
			currentPlate = cars.get(currentCarIndex).getPlateNo();
			requestOrderForPlate(currentPlate);
		}
	}
	
	/**
	 * Both background loops end with the fragment: the cleared flags end them and interrupt wakes
	 * their sleep.
	 */
	@Override
	public void onDestroy() {
		countdownRunning = false;
		timerRunning = false;
		if (countdownThread != null) {
			countdownThread.interrupt();
		}
		if (timerThread != null) {
			timerThread.interrupt();
		}
		super.onDestroy();
	}
	
	/**
	 * Reloads the user from UserSession and always resets the shown car to the first one.
	 * selectedCarIndex follows only on the first load, so a startup scan in progress keeps its
	 * position. With no cars both indices become noCarIndex and the add-plate panel replaces the
	 * plate panel.
	 */
	private void refreshUserInfo(){
		currentUser = UserSession.getCurrentUser();
		usernameText.setText(currentUser.getUserName());
		usernameText.setClickable(true);
		cars = currentUser.getCars();
		if (cars != null && cars.size() > 0) {
			noPlateLayout.setVisibility(View.GONE);
			hasPlateLayout.setVisibility(View.VISIBLE);
			currentPlate = cars.get(0).getPlateNo();
			currentCarIndex = 0;
			if(firstLoad) {
				selectedCarIndex = currentCarIndex;
			}
			carCount = cars.size();
			plateInfoText.setText(currentPlate);
			// More than one car labels the button for switching cars, one car labels it for
			// refreshing, matching onChangePlate, which cycles cars or re-requests the same plate.
			if (cars.size() > 1) {
				multiCar = true;
				changePlateText.setText("切换车辆");
			} else {
				changePlateText.setText("刷新");
			}
		} else {
			currentPlate = null;
			currentCarIndex = noCarIndex;
			if(firstLoad) {
				selectedCarIndex = noCarIndex;
			}
			noPlateLayout.setVisibility(View.VISIBLE);
			hasPlateLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Computes the anchor points from the screen width, tile sizes and dp margins. Example with
	 * screenWidth 1080, small 306, big 642, part-4 big 474, and dpToPx giving 54 for 18 and 81 for
	 * 27: center (540, 540), topRight (720, 555), leftBottom (360, 723), rightMiddle (720, 387),
	 * rightBottom (552, 387).
	 */
	private void initPartSizes(){
		smallPartSize = getResources().getDimension(R.dimen.smallPartSize);
		bigPartSize = getResources().getDimension(R.dimen.bigPartSize);
		part4BigSize = getResources().getDimension(R.dimen.part4BigSize);
		screenWidth = PelraraApplication.getScreenWidth(hostActivity);
		// The center's y reuses its x, so both coordinates are half the screen width.
		centerPosition[0] = screenWidth/2;
		centerPosition[1] = centerPosition[0];
		topRightPosition[0] = (int) (screenWidth - smallPartSize - PelraraApplication.dpToPx(SIDE_MARGIN_DP));
		topRightPosition[1] = (int) (PelraraApplication.dpToPx(TOP_MARGIN_DP) + part4BigSize);
		leftBottomPosition[0] = (int) (PelraraApplication.dpToPx(SIDE_MARGIN_DP) + smallPartSize);
		leftBottomPosition[1] = (int) (PelraraApplication.dpToPx(TOP_MARGIN_DP) + bigPartSize);
		rightMiddlePosition[0] = screenWidth - (PelraraApplication.dpToPx(SIDE_MARGIN_DP) + (int) smallPartSize);
		rightMiddlePosition[1] = (int) (PelraraApplication.dpToPx(TOP_MARGIN_DP) + smallPartSize);
		rightBottomPosition[0] = screenWidth - (PelraraApplication.dpToPx(SIDE_MARGIN_DP) + (int)part4BigSize);
		rightBottomPosition[1] = PelraraApplication.dpToPx(TOP_MARGIN_DP) + (int) smallPartSize;
	}
	
	/**
	 * Resets the per-view flags, then loads the user and cars and reads every dimension before
	 * starting the intro rotation, since the animation methods read these fields.
	 */
	private void initContent()
	{   
		firstLoad = true;
		nearParkLoaded = false;
		weatherFetched = false;
		// pendingCheck is cleared for each new view and set only through setPendingCheck.
		pendingCheck = false;
		timerRunning = false;
		
		currentUser = UserSession.getCurrentUser();
		cars = currentUser.getCars();
		refreshUserInfo();

		initPartSizes();
		initPart2Dimens();
		initPart3Dimens();
		initPart4Dimens();

		// A later fragment instance will not see the location branch of handleFragment again, so
		// it starts the park-count chain here itself.
		if(locationHandled){
			requestNearParkCount();
		}
		if (null != rotateAnimation) {
			mainLayout.startAnimation(rotateAnimation);
		}
		// The new-message dot mirrors the application's unread count at load; the message
		// broadcasts in handleFragment turn it on later.
		if(PelraraApplication.getInstance().getUnreadMsgCount() > 0){
			msgIconNew.setVisibility(View.VISIBLE);
		}else{
			msgIconNew.setVisibility(View.GONE);
		}				
	}
	
	/**
	 * getDimension returns pixels as a float and the casts drop the fraction, so a 40.7 px dimen
	 * becomes 40.
	 */
	private void initPart2Dimens() {
		part2SmallParkImgX = (int)getResources().getDimension(R.dimen.part2_small_parkimg_x);
		part2SmallParkImgY = (int)getResources().getDimension(R.dimen.part2_small_parkimg_y);
		part2BigParkImgX = (int)getResources().getDimension(R.dimen.part2_big_parkimg_x);
		part2BigParkImgY = (int)getResources().getDimension(R.dimen.part2_big_parkimg_y);
		part2SmallParkNumX = (int)getResources().getDimension(R.dimen.part2_small_parknum_x);
		part2SmallParkNumY = (int)getResources().getDimension(R.dimen.part2_small_parknum_y);
		part2BigParkNumX = (int)getResources().getDimension(R.dimen.part2_big_parknum_x);
		part2BigParkNumY = (int)getResources().getDimension(R.dimen.part2_big_parknum_y);
		part2MapLayoutX = (int)getResources().getDimension(R.dimen.part2_map_layout_x);
		part2MapLayoutY = (int)getResources().getDimension(R.dimen.part2_map_layout_y);
	}

	private void initPart3Dimens() {
		part3SmallMarginTop = (int)getResources().getDimension(R.dimen.part3_small_marginTop);
		part3SmallImgSize = (int)getResources().getDimension(R.dimen.part3_small_img_size);
		part3SmallImgX = (int)getResources().getDimension(R.dimen.part3_small_img_x);
		part3SmallImgY = (int)getResources().getDimension(R.dimen.part3_small_img_y);
		
		part3BigImgX = (int)getResources().getDimension(R.dimen.part3_big_img_x);
		part3BigImgY = (int)getResources().getDimension(R.dimen.part3_big_img_y);
		part3BigMarginTop = (int)getResources().getDimension(R.dimen.part3_big_marginTop);
		part3BigImgSize = (int)getResources().getDimension(R.dimen.part3_big_img_size);
		
		part3TemperatureLayoutHeight = (int)getResources().getDimension(R.dimen.part3_temperature_layout_height);
		part3TemperatureLayoutX = (int)getResources().getDimension(R.dimen.part3_temperature_layout_x);
		part3TemperatureLayoutY = (int)getResources().getDimension(R.dimen.part3_temperature_layout_y);
		
		part3ClimateLayoutHeight = (int)getResources().getDimension(R.dimen.part3_climate_layout_height);
		part3ClimateLayoutX = (int)getResources().getDimension(R.dimen.part3_climate_layout_x);
		part3ClimateLayoutY = (int)getResources().getDimension(R.dimen.part3_climate_layout_y);
		
		part3RelatedInfoLayoutHeight = (int)getResources().getDimension(R.dimen.part3_relatedInfo_layout_height);
		part3RelatedInfoLayoutX = (int)getResources().getDimension(R.dimen.part3_relatedInfo_layout_x);
		part3RelatedInfoLayoutY = (int)getResources().getDimension(R.dimen.part3_relatedInfo_layout_y);
		
        part3LimitNumLayoutHeight = (int)getResources().getDimension(R.dimen.part3_limitNum_layout_height);

		part3SmallLimitNumX = (int)getResources().getDimension(R.dimen.part3_small_limitNum_layout_x);
		part3SmallLimitNumY = (int)getResources().getDimension(R.dimen.part3_small_limitNum_layout_y);
		part3BigLimitNumX = (int)getResources().getDimension(R.dimen.part3_big_limitNum_layout_x);
		part3BigLimitNumY = (int)getResources().getDimension(R.dimen.part3_big_limitNum_layout_y);
	}
	
	private void initPart4Dimens() {
		part4ShouldPayLayoutX = (int)getResources().getDimension(R.dimen.part4_shouldPay_layout_x);
		part4ShouldPayLayoutY = (int)getResources().getDimension(R.dimen.part4_shouldPay_layout_y);
		part4BigShouldLayoutX = (int)getResources().getDimension(R.dimen.part4_big_should_layout_x);
		part4BigShouldLayoutY = (int)getResources().getDimension(R.dimen.part4_big_should_layout_y);
	    part4StayTimeLayoutX = (int)getResources().getDimension(R.dimen.part4_stayTime_layout_x);
		part4StayTimeLayoutY = (int)getResources().getDimension(R.dimen.part4_stayTime_layout_y);
		part4BigStayTimeLayoutX = (int)getResources().getDimension(R.dimen.part4_big_stayTime_layout_x);
		part4BigStayTimeLayoutY = (int)getResources().getDimension(R.dimen.part4_big_stayTime_layout_y);
		
		part4SmallNoRecordX = (int)getResources().getDimension(R.dimen.part4_small_norecordX);
		part4SmallNoRecordY = (int)getResources().getDimension(R.dimen.part4_small_norecordY);
		part4BigNoRecordX   = (int)getResources().getDimension(R.dimen.part4_big_norecordX);
		part4BigNoRecordY   = (int)getResources().getDimension(R.dimen.part4_big_norecordY);
	}
	
	/**
	 * Matches the view to a tile by id. If that tile is already large, only the animating flag is
	 * released. Otherwise the first other tile marked large becomes the source of a swap to the
	 * tapped tile. When no other tile is marked large nothing runs, and animating stays as the
	 * caller set it.
	 */
	private void onPartTapped(View view) {
		boolean partState = false;
		int partIndex = -1;
		for(int index = 0; index < 4; index++) {
			if(view.getId() == partLayouts.get(index).getId()) {
				partState = partExpanded[index];
				partIndex = index;
			}
		}
			if(!partState) {
				int activePartIndex = -1;
				for(int index = 0; index < 4; index++) {
					if(index != partIndex) {
						if(partExpanded[index]) {
							activePartIndex = index; 
							break;
						}
					}
				}
				if(activePartIndex >= 0 && activePartIndex < 4) {
					translateAnimRun(activePartIndex, partIndex);
				}
			} else {
				animating = false;
			}
	}
	
	/**
	 * Runs the intro move: tile index 1 grows while mainLayout slides from the center anchor to
	 * the left-bottom anchor, and the tile's park icon and count text move to their big positions.
	 * With the example sizes the slide is (360-540, 723-540) = (-180, +183) px and the grow value
	 * runs from 1 to 642-306 = 336.
	 */
	public void startRotateAnim() {
		View targetPartLayout = partLayouts.get(DEFAULT_PART_INDEX);
		int defaultPartWidth = targetPartLayout.getWidth();
		// Animates the growth from 1 up to the big-minus-small gap and hands each value, with the
		// tile's starting width, to PartAnimUpdateListener.
		ValueAnimator sizeAnimator = ValueAnimator.ofInt(1, (int) (bigPartSize - smallPartSize));
		sizeAnimator.addUpdateListener(new PartAnimUpdateListener(this, targetPartLayout, defaultPartWidth));
		int translateX = leftBottomPosition[0] - centerPosition[0];
		int translateY = leftBottomPosition[1] - centerPosition[1];
		ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(mainLayout, "X",
				new float[] { mainLayout.getX(), mainLayout.getX() + translateX });
		ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(mainLayout, "Y",
				new float[] { mainLayout.getY(), mainLayout.getY() + translateY });
		// A new set replaces the field before buildPartAnimations, which adds its animators to
		// whatever animatorSet holds at that moment.
		animatorSet = new AnimatorSet();
		animatorSet.play(translateXAnim).with(translateYAnim).with(sizeAnimator);
		buildPartAnimations(0, translateXAnim);
		// setDuration on the set applies to every child already added, so the 500 ms animators
		// from buildPartAnimations also run for 1000 ms.
		animatorSet.setDuration(1000);
		animatorSet.addListener(new RotateEndListener(this));
		animatorSet.start();
	}
	
	/**
	 * partState 0 moves the tile-index-1 park icon and count text to their big positions, 1 to
	 * their small ones, each starting from the view's current X or Y. All animators are tied to
	 * translateAnimator so they start with the slide; the caller must have created animatorSet
	 * first.
	 */
	private void buildPartAnimations(int partState, ObjectAnimator translateAnimator){
		ObjectAnimator rootViewAnimator = null;
		if(partState == 0){
			// rootView has no setter for this property name, so the animator serves only to carry
			// a 0-to-1 or 1-to-0 value to CenterAnimUpdateListener, which is also given partState.
			rootViewAnimator = ObjectAnimator.ofFloat(rootView, "xyz", 0f, 1f).setDuration(500);			
		}else if(partState == 1){
			rootViewAnimator = ObjectAnimator.ofFloat(rootView, "xyz", 1f, 0f).setDuration(500);
		}
		rootViewAnimator.addUpdateListener(new CenterAnimUpdateListener(this, partState));
		
		ObjectAnimator parkInfoImageYAnim = null;
		ObjectAnimator parkInfoImageXAnim = null;
		if(partState == 0){
			parkInfoImageXAnim = ObjectAnimator.ofFloat(parkInfoImage, "X", 
					parkInfoImage.getX(), part2BigParkImgX);
			parkInfoImageYAnim = ObjectAnimator.ofFloat(parkInfoImage, "Y", 
					parkInfoImage.getY(), part2BigParkImgY);
		}else{
			parkInfoImageXAnim = ObjectAnimator.ofFloat(parkInfoImage, "X", 
					parkInfoImage.getX(), part2SmallParkImgX);
			parkInfoImageYAnim = ObjectAnimator.ofFloat(parkInfoImage, "Y", 
					parkInfoImage.getY(), part2SmallParkImgY);
		}

		ObjectAnimator parkNumYAnim = null;
		ObjectAnimator parkNumXAnim = null;
		if(partState == 0){
			parkNumXAnim = ObjectAnimator.ofFloat(nearParkCountText, "X", 
					nearParkCountText.getX(), part2BigParkNumX);
			parkNumYAnim = ObjectAnimator.ofFloat(nearParkCountText, "Y", 
					nearParkCountText.getY(), part2BigParkNumY);
		}else{
			parkNumXAnim = ObjectAnimator.ofFloat(nearParkCountText, "X", 
					nearParkCountText.getX(), part2SmallParkNumX);
			parkNumYAnim = ObjectAnimator.ofFloat(nearParkCountText, "Y", 
					nearParkCountText.getY(), part2SmallParkNumY);
		}
		
		
        if(rootViewAnimator != null){
        	animatorSet.play(translateAnimator).with(rootViewAnimator);
        }
        if(parkInfoImageXAnim != null){
        	animatorSet.play(translateAnimator).with(parkInfoImageXAnim);
        }
        if(parkInfoImageYAnim != null){
        	animatorSet.play(translateAnimator).with(parkInfoImageYAnim);
        }
        if(parkNumXAnim != null){
        	animatorSet.play(translateAnimator).with(parkNumXAnim);
        }
        if(parkNumYAnim != null){
        	animatorSet.play(translateAnimator).with(parkNumYAnim);
        }
	}

	/**
	 * Swaps the large tile: the tile at targetPartIndex grows, the one at activePartIdx shrinks,
	 * and mainLayout slides by the difference between their anchors. The branches add content
	 * animators for the tiles involved, sending incoming content to big positions (state 0) and
	 * outgoing content to small ones (state 1). TranslateEndListener is attached with both
	 * indices.
	 */
	public void translateAnimRun(int activePartIdx, int targetPartIndex) {
		View oldPartLayout = partLayouts.get(activePartIdx);
		int oldPartWidth = oldPartLayout.getWidth();
		View newPartLayout = partLayouts.get(targetPartIndex);
		int newPartWidth = newPartLayout.getWidth();
		int part4Index = 3;
		// Tile index 3 has its own big size, so its grow or shrink amount is part4BigSize -
		// smallPartSize: with the example sizes 474-306 = 168 px against 336 for the other tiles.
		int gapToBig = (int) (bigPartSize - smallPartSize);
		ValueAnimator translateFromAnimator = ValueAnimator.ofInt(1, 
				targetPartIndex == part4Index ? (int) (part4BigSize - smallPartSize) : gapToBig);
		translateFromAnimator.addUpdateListener(new TranslateFromListener(this, newPartLayout, newPartWidth));
		ValueAnimator translateToAnimator = ValueAnimator.ofInt(
				1, activePartIdx == 3 ? (int) (part4BigSize - smallPartSize) : gapToBig);
		translateToAnimator.addUpdateListener(new TranslateToListener(this, oldPartLayout, oldPartWidth));
		// With the example anchors, moving from tile index 2 to 1 gives (360-720, 723-387) =
		// (-360, +336), a slide left and down.
		int translateX = getTranslateNewX(activePartIdx, targetPartIndex);
		int translateY = getTranslateNewY(activePartIdx, targetPartIndex);
		ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(mainLayout, "X",
				new float[] { mainLayout.getX(), mainLayout.getX() + translateX });
		ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(mainLayout, "Y",
				new float[] { mainLayout.getY(), mainLayout.getY() + translateY });
		animatorSet = new AnimatorSet();
		// Only targets 1 to 3 have branches; onClick never swaps to tile index 0, because a tap on
		// fly_part1 opens the scanner instead.
		if(targetPartIndex == 1) {
			if(activePartIdx == 2) {
				animatorSet.play(translateXAnim).with(translateYAnim).with(translateFromAnimator).with(translateToAnimator);
				// The helpers add to the animatorSet just assigned above and tie their animators
				// to translateXAnim, so they must run after the set is created and before it
				// starts.
				buildWeatherAnimations(1, translateXAnim);
				buildPartAnimations(0, translateXAnim);
			} else if(activePartIdx == 3) {
				animatorSet.play(translateXAnim).with(translateYAnim).with(translateFromAnimator).with(translateToAnimator);
				buildStateAnimationsWithFade(1, translateXAnim);
				buildPartAnimations(0, translateXAnim);
			} else {
				animatorSet.play(translateXAnim).with(translateYAnim).with(translateFromAnimator).with(translateToAnimator);
			}
		} else if(targetPartIndex == 2) {
			if(activePartIdx == 1) {
				animatorSet.play(translateXAnim).with(translateYAnim).with(translateFromAnimator).with(translateToAnimator);
				buildWeatherAnimations(0, translateXAnim);
				buildPartAnimations(1, translateXAnim);
			} else if (activePartIdx == 3){
				animatorSet.play(translateXAnim).with(translateYAnim).with(translateFromAnimator).with(translateToAnimator);
				buildStateAnimationsWithFade(1, translateXAnim);
				buildWeatherAnimations(0, translateXAnim);
			} else {
				animatorSet.play(translateXAnim).with(translateYAnim).with(translateFromAnimator).with(translateToAnimator);
				buildWeatherAnimations(0, translateXAnim);
			}
		} else if(targetPartIndex == 3){
			if(activePartIdx == 1){
				animatorSet.play(translateXAnim).with(translateYAnim).with(translateFromAnimator).with(translateToAnimator);
				buildStateAnimationsWithFade(0, translateXAnim);
				buildPartAnimations(1, translateXAnim);
			} else if(activePartIdx == 2){
				animatorSet.play(translateXAnim).with(translateYAnim).with(translateFromAnimator).with(translateToAnimator);
				buildStateAnimationsWithFade(0, translateXAnim);
				buildWeatherAnimations(1, translateXAnim);
			} else {
				animatorSet.play(translateXAnim).with(translateYAnim).with(translateFromAnimator).with(translateToAnimator);
				buildStateAnimationsWithFade(0, translateXAnim);
			}
		} 
		// Applied after the helpers, so it sets every child, including their 500 ms animators, to
		// 1000 ms.
		animatorSet.setDuration(1000);
		animatorSet.addListener(new TranslateEndListener(this, activePartIdx, targetPartIndex));
		animatorSet.start();
	}

	/**
	 * Builds a fresh animatorSet that moves tile-index-3 content with no slide: in states 1 and 3
	 * the stay-time and amount-due layouts, in state 0 the no-record layout. partState 0 targets
	 * big positions and 1 small ones. State 2 adds nothing. showOrderPanels starts the set right
	 * after this returns.
	 */
	private void buildStateAnimations(int partState){
		animatorSet = new AnimatorSet();
		// init the objectanimator
		ObjectAnimator stayTimeXAnim = null;
		ObjectAnimator stayTimeYAnim = null;
		ObjectAnimator shouldPayXAnim = null;
		ObjectAnimator shouldPayYAnim = null;
		ObjectAnimator noParkOrderXAnim = null;
		ObjectAnimator noParkOrderYAnim = null;

        if(partState == 0){
  			if(orderState == STATE_HAS_ORDER || orderState == 3){
      			stayTimeXAnim = ObjectAnimator.ofFloat(stayTimeLayout, "X", 
      					stayTimeLayout.getX(), part4BigStayTimeLayoutX);
      			stayTimeYAnim = ObjectAnimator.ofFloat(stayTimeLayout, "Y", 
      					stayTimeLayout.getY(), part4BigStayTimeLayoutY);
      			
      			shouldPayXAnim = ObjectAnimator.ofFloat(shouldPayLayout, "X", 
      					shouldPayLayout.getX(), part4BigShouldLayoutX);
      			shouldPayYAnim = ObjectAnimator.ofFloat(shouldPayLayout, "Y", 
      					shouldPayLayout.getY(), part4BigShouldLayoutY);
  			}
  			else if(orderState == STATE_NO_ORDER){
  				noParkOrderXAnim = ObjectAnimator.ofFloat(noParkOrderLayout, "X", 
      					noParkOrderLayout.getX(), part4BigNoRecordX);
  				noParkOrderYAnim = ObjectAnimator.ofFloat(noParkOrderLayout, "Y", 
      					noParkOrderLayout.getY(), part4BigNoRecordY);
  			}
  		}else if(partState == 1){
  			if(orderState == STATE_HAS_ORDER || orderState == 3){
      			stayTimeXAnim = ObjectAnimator.ofFloat(stayTimeLayout, "X", 
      					stayTimeLayout.getX(), part4StayTimeLayoutX);
      			stayTimeYAnim = ObjectAnimator.ofFloat(stayTimeLayout, "Y", 
      					stayTimeLayout.getY(), part4StayTimeLayoutY);
      			
      			shouldPayXAnim = ObjectAnimator.ofFloat(shouldPayLayout, "X", 
      					shouldPayLayout.getX(), part4ShouldPayLayoutX);
      			shouldPayYAnim = ObjectAnimator.ofFloat(shouldPayLayout, "Y", 
      					shouldPayLayout.getY(), part4ShouldPayLayoutY);
  			}else if(orderState == STATE_NO_ORDER){
  				noParkOrderXAnim = ObjectAnimator.ofFloat(noParkOrderLayout, "X", 
      					noParkOrderLayout.getX(), part4SmallNoRecordX);
  				noParkOrderYAnim = ObjectAnimator.ofFloat(noParkOrderLayout, "Y", 
      					noParkOrderLayout.getY(), part4SmallNoRecordY);
  			}
  		}
        
        // Each animator is played together with stayTimeXAnim, so the four moves begin at the same
        // time.
        if(orderState == STATE_HAS_ORDER || orderState == 3){
        	if(stayTimeXAnim != null){
            	animatorSet.play(stayTimeXAnim);        		
        	}
        	if(stayTimeYAnim != null){
            	animatorSet.play(stayTimeXAnim).with(stayTimeYAnim);        		
        	}
        	if(shouldPayXAnim != null){
            	animatorSet.play(stayTimeXAnim).with(shouldPayXAnim);        		
        	}
        	if(shouldPayYAnim != null){
            	animatorSet.play(stayTimeXAnim).with(shouldPayYAnim);        		
        	}
        }else if(orderState == STATE_NO_ORDER){
        	if(noParkOrderXAnim != null){
            	animatorSet.play(noParkOrderXAnim);        		
        	}
        	if(noParkOrderYAnim != null){
            	animatorSet.play(noParkOrderXAnim).with(noParkOrderYAnim);        		
        	}
        }
	}
	
	/**
	 * Uses the same tile-index-3 targets as buildStateAnimations but adds them to the caller's set
	 * beside translateAnimator, so they run with the tile swap. A progress animator on rootView
	 * reports to OrderAnimUpdateListener: 0 runs its value 0 to 1 as this tile grows, 1 runs 1 to
	 * 0 as it shrinks.
	 */
	private void buildStateAnimationsWithFade(int partState, ObjectAnimator translateAnimator){
		// init the objectanimator
		ObjectAnimator rootViewAnimator = null;
		if(partState == 0){
			rootViewAnimator = ObjectAnimator.ofFloat(rootView, "zhy", 0f, 1f).setDuration(500);			
		}else if(partState == 1){
			rootViewAnimator = ObjectAnimator.ofFloat(rootView, "zhy", 1f, 0f).setDuration(500);
		}
		rootViewAnimator.addUpdateListener(new OrderAnimUpdateListener(this));
		
		ObjectAnimator stayTimeXAnim = null;
		ObjectAnimator stayTimeYAnim = null;
		ObjectAnimator shouldPayXAnim = null;
		ObjectAnimator shouldPayYAnim = null;
		ObjectAnimator noParkOrderXAnim = null;
		ObjectAnimator noParkOrderYAnim = null;

        if(partState == 0){
  			if(orderState == STATE_HAS_ORDER || orderState == 3){
      			stayTimeXAnim = ObjectAnimator.ofFloat(stayTimeLayout, "X", 
      					stayTimeLayout.getX(), part4BigStayTimeLayoutX);
      			stayTimeYAnim = ObjectAnimator.ofFloat(stayTimeLayout, "Y", 
      					stayTimeLayout.getY(), part4BigStayTimeLayoutY);
      			
      			shouldPayXAnim = ObjectAnimator.ofFloat(shouldPayLayout, "X", 
      					shouldPayLayout.getX(), part4BigShouldLayoutX);
      			shouldPayYAnim = ObjectAnimator.ofFloat(shouldPayLayout, "Y", 
      					shouldPayLayout.getY(), part4BigShouldLayoutY);
  			}
  			else if(orderState == STATE_NO_ORDER){
  				noParkOrderXAnim = ObjectAnimator.ofFloat(noParkOrderLayout, "X", 
      					noParkOrderLayout.getX(), part4BigNoRecordX);
  				noParkOrderYAnim = ObjectAnimator.ofFloat(noParkOrderLayout, "Y", 
      					noParkOrderLayout.getY(), part4BigNoRecordY);
  			}
  		}else if(partState == 1){
  			if(orderState == STATE_HAS_ORDER || orderState == 3){
      			stayTimeXAnim = ObjectAnimator.ofFloat(stayTimeLayout, "X", 
      					stayTimeLayout.getX(), part4StayTimeLayoutX);
      			stayTimeYAnim = ObjectAnimator.ofFloat(stayTimeLayout, "Y", 
      					stayTimeLayout.getY(), part4StayTimeLayoutY);
      			
      			shouldPayXAnim = ObjectAnimator.ofFloat(shouldPayLayout, "X", 
      					shouldPayLayout.getX(), part4ShouldPayLayoutX);
      			shouldPayYAnim = ObjectAnimator.ofFloat(shouldPayLayout, "Y", 
      					shouldPayLayout.getY(), part4ShouldPayLayoutY);
  			}else if(orderState == STATE_NO_ORDER){
  				noParkOrderXAnim = ObjectAnimator.ofFloat(noParkOrderLayout, "X", 
      					noParkOrderLayout.getX(), part4SmallNoRecordX);
  				noParkOrderYAnim = ObjectAnimator.ofFloat(noParkOrderLayout, "Y", 
      					noParkOrderLayout.getY(), part4SmallNoRecordY);
  			}
  		}
        
        if(rootViewAnimator != null){
        	animatorSet.play(translateAnimator).with(rootViewAnimator);
        }
        if(stayTimeXAnim != null){
        	animatorSet.play(translateAnimator).with(stayTimeXAnim);
        }
        if(stayTimeYAnim != null){
        	animatorSet.play(translateAnimator).with(stayTimeYAnim);
        }
        if(shouldPayXAnim != null){
        	animatorSet.play(translateAnimator).with(shouldPayXAnim);
        }
        if(shouldPayYAnim != null){
        	animatorSet.play(translateAnimator).with(shouldPayYAnim);
        }
        if(noParkOrderXAnim != null){
        	animatorSet.play(translateAnimator).with(noParkOrderXAnim);
        }
        if(noParkOrderYAnim != null){
        	animatorSet.play(translateAnimator).with(noParkOrderYAnim);
        }
	}

	/**
	 * Moves tile-index-2 content during a swap: partState 0 scales the weather image from 1 to 1.6
	 * and moves it and the limit-number layout to big positions, while 1 reverses both. The
	 * rootView progress value goes to WeatherAnimUpdateListener. Called only from
	 * translateAnimRun, after it creates animatorSet.
	 */
	private void buildWeatherAnimations(int partState, ObjectAnimator translateAnimator){
		// init the objectanimator
		ObjectAnimator rootViewAnimator = null;
		if(partState == 0){
			rootViewAnimator = ObjectAnimator.ofFloat(rootView, "zhy", 0f, 1f).setDuration(500);			
		}else if(partState == 1){
			rootViewAnimator = ObjectAnimator.ofFloat(rootView, "zhy", 1f, 0f).setDuration(500);
		}
		rootViewAnimator.addUpdateListener(new WeatherAnimUpdateListener(this));
		ObjectAnimator weatherScaleYAnim = null;
		ObjectAnimator weatherScaleXAnim = null;
		if(partState == 0){
			weatherScaleXAnim = ObjectAnimator.ofFloat(weatherImage, "scaleX", 1f, 1.6f);
			weatherScaleYAnim = ObjectAnimator.ofFloat(weatherImage, "scaleY", 1f, 1.6f);
		}else{
			weatherScaleXAnim = ObjectAnimator.ofFloat(weatherImage, "scaleX", 1.6f, 1f);
			weatherScaleYAnim = ObjectAnimator.ofFloat(weatherImage, "scaleY", 1.6f, 1f);
		}

		ObjectAnimator weatherWidthYAnim = null;
		ObjectAnimator weatherWidthXAnim = null;
		if(partState == 0){
			weatherWidthXAnim = ObjectAnimator.ofFloat(weatherImage, "X", 
					weatherImage.getX(), part3BigImgX);
			weatherWidthYAnim = ObjectAnimator.ofFloat(weatherImage, "Y", 
					weatherImage.getY(), part3BigImgY);
		}else{
			weatherWidthXAnim = ObjectAnimator.ofFloat(weatherImage, "X", 
					weatherImage.getX(), part3SmallImgX);
			weatherWidthYAnim = ObjectAnimator.ofFloat(weatherImage, "Y", 
					weatherImage.getY(), part3SmallImgY);
		}
		
		ObjectAnimator limitNumXAnim = null;
		ObjectAnimator limitNumYAnim = null;
		if(partState == 0){
			limitNumXAnim = ObjectAnimator.ofFloat(limitNumLayout, "X", 
					limitNumLayout.getX(), part3BigLimitNumX);
			limitNumYAnim = ObjectAnimator.ofFloat(limitNumLayout, "Y", 
					limitNumLayout.getY(), part3BigLimitNumY);
		}else{
		    limitNumXAnim = ObjectAnimator.ofFloat(limitNumLayout, "X", 
					limitNumLayout.getX(), part3SmallLimitNumX);
			limitNumYAnim = ObjectAnimator.ofFloat(limitNumLayout, "Y", 
					limitNumLayout.getY(), part3SmallLimitNumY);
		}
        
        if(rootViewAnimator != null){
        	animatorSet.play(translateAnimator).with(rootViewAnimator);
        }
        if(weatherWidthXAnim != null){
        	animatorSet.play(translateAnimator).with(weatherWidthXAnim);
        }
        if(weatherWidthYAnim != null){
        	animatorSet.play(translateAnimator).with(weatherWidthYAnim);
        }
        if(limitNumXAnim != null) {
        	animatorSet.play(translateAnimator).with(limitNumXAnim);
        }
        if(limitNumYAnim != null) {
        	animatorSet.play(translateAnimator).with(limitNumYAnim);
        }
        // add the weather scale animations
        if(weatherScaleXAnim != null){
        	animatorSet.play(translateAnimator).with(weatherScaleXAnim);
        }
        if(weatherScaleYAnim != null){
        	animatorSet.play(translateAnimator).with(weatherScaleYAnim);
        }
	}

	/**
	 * Returns how far mainLayout must slide in x when the large tile changes from originPart to
	 * objPart, as target anchor minus source anchor, with index 1 at leftBottom, 2 at rightMiddle
	 * and 3 at rightBottom. Equal or unknown indices give 0. Example with the example anchors:
	 * from 1 to 3, 552-360 = 192.
	 */
	private int getTranslateNewX(int originPart, int objPart){
		if (objPart == 1){
			if(originPart == 2) {
				return leftBottomPosition[0] - rightMiddlePosition[0];
			}else if(originPart == 3){
				return leftBottomPosition[0] - rightBottomPosition[0];
			}else{
				return 0;	
			}
		} else if (objPart == 2){
			if(originPart == 1){
				return rightMiddlePosition[0] - leftBottomPosition[0];
			}else if(originPart == 3){
				return rightMiddlePosition[0] - rightBottomPosition[0];
			}else{
				return 0;
			}
		} else if (objPart == 3){
			if(originPart == 1){
				return rightBottomPosition[0] - leftBottomPosition[0];
			}else if(originPart == 2){
				return rightBottomPosition[0] - rightMiddlePosition[0];
			}else{
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Same anchor mapping as getTranslateNewX, for y. Example: from 1 to 3, 387-723 = -336,
	 * sliding the layout up; from 3 to 1 the result is +336.
	 */
	private int getTranslateNewY(int originPart, int objPart){
		if (objPart == 1){
		     if(originPart == 2) {
				return leftBottomPosition[1] - rightMiddlePosition[1];
			}else if(originPart == 3){
				return leftBottomPosition[1] - rightBottomPosition[1];
			}else{
				return 0;	
			}
		} else if (objPart == 2){
		    if(originPart == 1){
		    	return rightMiddlePosition[1] - leftBottomPosition[1];
			}else if(originPart == 3){
				return rightMiddlePosition[1] - rightBottomPosition[1];
			}else{
				return 0;
			}
		} else if (objPart == 3){
		    if(originPart == 1){
		    	return rightBottomPosition[1] - leftBottomPosition[1];
		    }else if(originPart == 2){
		    	return rightBottomPosition[1] - rightMiddlePosition[1];
		    }else{
		    	return 0;
		    }
		} else {
			return 0;
		}
	}
	
	/**
	 * Fills tile index 2 from weather already held, used by handleFragment when the cached weather
	 * is still for today. WeatherTask.onPostExecute repeats the same steps for fresh data, so a
	 * change to this display has to be made in both places.
	 */
	public void InitWeatherInfo(WeatherInfo weatherInfo){
		curLocationText.setText(UserSession.getCurLocation());

		curDateText.setText(weatherInfo.getDate());
		climateText.setText(weatherInfo.getClimate());
		curTemperatureText.setText(weatherInfo.getCurTemperature());
	    //set the high/low temperature
	    highLowTemperatureText.setText(weatherInfo.getHighTemperature()+"/"+weatherInfo.getLowTemperature());
	    washCarGuideText.setText("洗车指数 "+weatherInfo.getCarWashIndex());
		
	    //set the weather icon
	    String climate = weatherInfo.getClimate() == null ? "" : weatherInfo.getClimate();
	    weatherImage.setVisibility(View.VISIBLE);
	    // Order matters: pairs are tested before the single words they contain. A climate holding
	    // both the cloud and sun words gets weather_cloudy_sun rather than weather_cloudy, and one
	    // holding both snow and rain gets weather_snow because snow is tested first.
	    if(climate.indexOf("多云") >= 0 && climate.indexOf("晴") >= 0){
	    	weatherImage.setImageResource(R.drawable.weather_cloudy_sun);
	    }else if(climate.indexOf("晴") >= 0 && climate.indexOf("雨") >= 0){
	    	weatherImage.setImageResource(R.drawable.weather_sun_rain);
	    }else if(climate.indexOf("多云") >= 0){
	    	weatherImage.setImageResource(R.drawable.weather_cloudy);
	    }else if(climate.indexOf("冰雹") >= 0){
	    	weatherImage.setImageResource(R.drawable.weather_hail);
	    }else if(climate.indexOf("雪") >= 0){
	    	weatherImage.setImageResource(R.drawable.weather_snow);
	    }else if(climate.indexOf("雨") >= 0){
	    	weatherImage.setImageResource(R.drawable.weather_rain);
	    }else if(climate.indexOf("雷") >= 0){
	    	weatherImage.setImageResource(R.drawable.weather_thouder);
	    }else if(climate.indexOf("晴") >= 0){
	    	weatherImage.setImageResource(R.drawable.weather_sun);
	    }else{
	    	weatherImage.setImageResource(R.drawable.weather_unknown);
	    }
	}
	
	/**
	 * Dispatches on the intent action. Replies to NetAccessService requests carry a ResultData
	 * under "result", and several branches send the next request, so startup runs location,
	 * weather and near-park count, park map and limit rule, then the order for the shown plate.
	 */
	@Override
	public void handleFragment(Intent intent) {
		if(intent != null){
			// The static locationHandled makes this branch run once per process, even if the
			// broadcast repeats or the fragment is created again.
			if(intent.getAction().equals("cn.com.pelrara.mobilepark.loc.BROADCAST_LOCATION") && !locationHandled){
				locationHandled = true;
				WeatherInfo weatherInfo = UserSession.getWeatherInfo();
				// Cached weather is reused only when its trimmed date text equals today formatted
				// with this pattern in the default locale: weekday name, then two-digit month and
				// day with unit characters. Any difference starts a fresh WeatherTask.
				SimpleDateFormat sdFormat = new SimpleDateFormat("E MM月dd日");
				String curDateString = sdFormat.format(new Date());
				boolean flag = false;
				if(weatherInfo != null && weatherInfo.getDate()!=null){
					flag = curDateString.equals(weatherInfo.getDate().trim());
				}
				if(weatherInfo != null && flag){
					InitWeatherInfo(weatherInfo);
				}else{
					new WeatherTask().execute();
				}
				requestNearParkCount();
			}else if(intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_ASK_ORDER_FOR_HOME")){
				// Reply to requestOrderForPlate. The dialog is dismissed whether or not the query
				// succeeded.
				loadingDialog.dismiss();
				ResultData result = (ResultData) intent.getSerializableExtra("result");
				if(result != null && result.isSuccess() && result.getData() != null) {
					// The reply holds either an orderList or a billList, and only the first entry
					// of either is shown; an empty list changes nothing on screen.
					if(result.getData().containsKey("orderList")){
						
						List<OrderBO> orderList = (List<OrderBO>)result.getData().get("orderList");
						if(orderList != null && orderList.size() > 0) {
							OrderBO orderBO = orderList.get(0);
							plateInfoText.setText(currentPlate);
							if(orderBO != null) {
								// An order with an advance payment is shown as state 3 with the
								// paid-but-overstayed title; otherwise as state 1 with the
								// stay-duration title.
								if(orderBO.getAdvPaid() > 0) {
									orderState = 3;
									Date beginDate = orderBO.getInTime();
									Date endDate = new Date();
									// Splits the elapsed time into whole days, hours and minutes,
									// dropping seconds. Example: 93,780,000 ms gives day 1, hour
									// 26-24 = 2, min 1563-1440-120 = 3, displayed as 26 hours 3
									// minutes, with parkedMinutes = 26*60+3 = 1563.
									long diff = endDate.getTime() - beginDate.getTime();
									long day = diff/(24*60*60*1000);
									long hour = diff/(60*60*1000) - day*24;
									long min  = diff/(60*1000) - day*24*60 - hour*60;
									parkedMinutes = (int) ((day*24 + hour)*60 + min);
									payTitleText.setText("已交费 停放超时");
									carInTimeText.setText(DateFormatter.format(beginDate, DateFormatType.DATA_FORMAT_MDHMS_EN.toString()));
									carStayTimeText.setText(String.valueOf((day*24+hour))+"小时"+min+"分钟");
									shouldPayText.setText(AMOUNT_FORMAT.format(orderBO.getAmount())+"元");
								} else {
									orderState = STATE_HAS_ORDER;
									Date beginDate = orderBO.getInTime();
									Date endDate = new Date();
									long diff = endDate.getTime() - beginDate.getTime();
									long day = diff/(24*60*60*1000);
									long hour = diff/(60*60*1000) - day*24;
									long min  = diff/(60*1000) - day*24*60 - hour*60;
									parkedMinutes = (int) ((day*24 + hour)*60 + min);
									carInTimeText.setText(DateFormatter.format(beginDate, DateFormatType.DATA_FORMAT_MDHMS_EN.toString()));
									payTitleText.setText("停放时长");
									carStayTimeText.setText(String.valueOf((day*24+hour))+"小时"+min+"分钟");
									shouldPayText.setText(AMOUNT_FORMAT.format(orderBO.getAmount())+"元");
								}
								// A new TimerThread is started only while the field is null; later
								// replies just overwrite parkedMinutes, which the running thread
								// keeps incrementing. onChangePlate nulls the field so the next
								// reply can start one again.
								if(timerThread == null) {
									timerRunning = true;
									timerThread = new TimerThread();
									timerThread.start();
								}
								showOrderPanels(orderState);
							} else {
								orderState = STATE_NO_ORDER;
							}
						}
					} else if(result.getData().containsKey("billList")){
						
						List<AppBill> billList = (List<AppBill>)result.getData().get("billList");
						if(billList != null && billList.size() > 0) {
							AppBill bill = billList.get(0);
			            	if(bill != null) {
			            		plateInfoText.setText(currentPlate);
			            		payTitleText.setText("停放时长");
			            		// Bill status 2 is shown as already paid with a validity
			            		// countdown, status 1 as an open bill; any other status changes
			            		// nothing.
			            		if(bill.getStatus() == 2) {
			            			orderState = 2;
			            			long validTime = bill.getCreateTime().getTime();
			            			long curTime = new Date().getTime();
			            			// The validity period comes from the bill's JSON extra string,
			            			// parsed with the shared Gson instance into AppBillExtraData.
			            			AppBillExtraData extra = GsonHolder.gson.fromJson(bill.getExtra(), AppBillExtraData.class);
			            			// Time left in the validity window. Example: created at
			            			// 10:00:00 with a valid time of 900,000 ms, at 10:05:00 this
			            			// is 600,000 ms. The countdown only starts while this is
			            			// positive and no countdown thread is running.
			            			remainingMillis = validTime + extra.getAmountValidTime() - curTime;
			            			showOrderPanels(orderState);
			            			if(remainingMillis > 0 && (countdownThread == null || !countdownThread.isAlive())) {
				            			countdownRunning = true;
				            			countdownThread = new CountdownThread();
				            			countdownThread.start();
			            			}
			            		} else if (bill.getStatus() == 1) {
			            			// State 1 when nothing has been paid or the paid amount
			            			// already covers the total, otherwise state 3 with the rest
			            			// due. Example: total 12.00 and paid 5.00 gives state 3
			            			// showing 7.00; total 10.00 and paid 0 gives state 1 showing
			            			// 10.00; total 10.00 and paid 10.00 gives state 1 showing
			            			// 0.00.
			            			if(bill.getPaid().compareTo(new BigDecimal(0)) <= 0 ||
			            					bill.getTotal().compareTo(bill.getPaid()) <= 0) {
				            			orderState = STATE_HAS_ORDER;
				            			Date beginDate = bill.getCreateTime();
										Date endDate = new Date();
										long diff = endDate.getTime() - beginDate.getTime();
										long day = diff/(24*60*60*1000);
										long hour = diff/(60*60*1000) - day*24;
										long min  = diff/(60*1000) - day*24*60 - hour*60;
										parkedMinutes = (int) ((day*24 + hour)*60 + min);
										carStayTimeText.setText(String.valueOf((day*24+hour))+"小时"+min+"分钟");
										double umPaidDouble = bill.getTotal().subtract(bill.getPaid()).doubleValue();
										String shouldPay = AMOUNT_FORMAT.format(umPaidDouble);
										shouldPayText.setText(shouldPay+"元");
				            			carInTimeText.setText(DateFormatter.format(bill.getCreateTime(), DateFormatType.DATA_FORMAT_MDHMS_EN.toString()));
			            			} else {
				            			orderState = 3;
				            			Date beginDate = bill.getCreateTime();
										Date endDate = new Date();
										long diff = endDate.getTime() - beginDate.getTime();
										long day = diff/(24*60*60*1000);
										long hour = diff/(60*60*1000) - day*24;
										long min  = diff/(60*1000) - day*24*60 - hour*60;
										parkedMinutes = (int) ((day*24 + hour)*60 + min);
										payTitleText.setText("已交费 停放超时");
										carInTimeText.setText(DateFormatter.format(beginDate, DateFormatType.DATA_FORMAT_MDHMS_EN.toString()));
										carStayTimeText.setText(String.valueOf((day*24+hour))+"小时"+min+"分钟");
										double umPaidDouble = bill.getTotal().subtract(bill.getPaid()).doubleValue();
										String shouldPay = AMOUNT_FORMAT.format(umPaidDouble);
										shouldPayText.setText(shouldPay+"元");
			            			}
			            			showOrderPanels(orderState);
			            			if(timerThread == null) {
										timerRunning = true;
										timerThread = new TimerThread();
										timerThread.start();
			            			}
			            		}
			            	} 
						}
					}
				} else {
					// A failed reply or one without data resets to state 0 and clears
					// countdownRunning, so a running CountdownThread leaves its loop after its
					// current sleep.
					orderState = STATE_NO_ORDER;
					countdownRunning = false;
					plateInfoText.setText(currentPlate);
					showOrderPanels(orderState);
				}
			}else if(intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_GOTO_PAY_ORDER")){
				// Reply to requestPayOrder: an order opens OrderPayActivity and a bill opens
				// OrderDetailActivity, both with the first entry as an extra. A failed reply shows
				// a toast that this car has no order to pay.
				ResultData result = (ResultData) intent.getSerializableExtra("result");
				if(result != null && result.isSuccess() && result.getData() != null) {
					if(result.getData().containsKey("orderList")){
						List<OrderBO> orderList = (List<OrderBO>)result.getData().get("orderList");
						if(orderList != null && orderList.size() > 0) { 
							Intent goto_payorder_intent = new Intent(hostActivity,OrderPayActivity.class);
							goto_payorder_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
							goto_payorder_intent.putExtra("order", (Serializable) orderList.get(0));
							// The whole ResultData is forwarded to the pay screen only when the
							// reply also has a non-null usedDiscounts entry.
							if(result.getData().containsKey("usedDiscounts")) {
								List<?> usedList = (List<?>)result.getData().get("usedDiscounts");
								if(usedList != null && orderList.size() > 0) { 
									goto_payorder_intent.putExtra("result", result);
								}
							}
							hostActivity.startActivity(goto_payorder_intent);
						}
					}else if(result.getData().containsKey("billList")){
						List<AppBill> billList = (List<AppBill>)result.getData().get("billList");
						if(billList != null && billList.size() > 0) {
							Intent intent1 = new Intent(hostActivity, OrderDetailActivity.class);
							intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent1.putExtra("bill", (Serializable) billList.get(0));
							hostActivity.startActivity(intent1);
						}
					}
				} else {
					Toast.makeText(hostActivity, "此车辆没有需要支付的订单", Toast.LENGTH_SHORT).show();
				}
			} else if(intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_QUERY_NOTPAY_ORDER")){
				// Reply to a switchToNextCar probe for cars.get(selectedCarIndex). If that car has
				// an order or a status 1 or 2 bill, it becomes the shown car, firstLoad is cleared
				// to end the scan, and tile index 3 is expanded unless an animation is running.
				ResultData result = (ResultData) intent.getSerializableExtra("result");
				if(result != null && result.isSuccess() && result.getData() != null) {
					if(result.getData().containsKey("orderList")){
						List<OrderBO> orderList = (List<OrderBO>)result.getData().get("orderList");
						if(orderList != null && orderList.size() > 0) {
							OrderBO orderBO = orderList.get(0);
							if(orderBO != null) {
								currentCarIndex = selectedCarIndex;
								currentPlate = cars.get(currentCarIndex).getPlateNo();
								plateInfoText.setText(currentPlate);
								firstLoad = false;
								if(orderBO.getAdvPaid() > 0) {
									orderState = 3;
									Date beginDate = orderBO.getInTime();
									Date endDate = new Date();
									long diff = endDate.getTime() - beginDate.getTime();
									long day = diff/(24*60*60*1000);
									long hour = diff/(60*60*1000) - day*24;
									long min  = diff/(60*1000) - day*24*60 - hour*60;

									payTitleText.setText("已交费 停放超时");
									carInTimeText.setText(DateFormatter.format(beginDate, DateFormatType.DATA_FORMAT_MDHMS_EN.toString()));
									carStayTimeText.setText(String.valueOf((day*24+hour))+"小时"+min+"分钟");
									shouldPayText.setText(AMOUNT_FORMAT.format(orderBO.getAmount())+"元");
								} else {
									orderState = STATE_HAS_ORDER;
									Date beginDate = orderBO.getInTime();
									Date endDate = new Date();
									long diff = endDate.getTime() - beginDate.getTime();
									long day = diff/(24*60*60*1000);
									long hour = diff/(60*60*1000) - day*24;
									long min  = diff/(60*1000) - day*24*60 - hour*60;

									carInTimeText.setText(DateFormatter.format(beginDate, DateFormatType.DATA_FORMAT_MDHMS_EN.toString()));
									payTitleText.setText("停放时长");
									carStayTimeText.setText(String.valueOf((day*24+hour))+"小时"+min+"分钟");
									shouldPayText.setText(AMOUNT_FORMAT.format(orderBO.getAmount())+"元");
								}
								showOrderPanels(orderState);
								if(!animating){
									animating = true;
									onPartTapped(part4Layout);
								}
							}
						}
					}else if(result.getData().containsKey("billList")){
						List<AppBill> billList = (List<AppBill>)result.getData().get("billList");
						if(billList != null && billList.size() > 0) {
							AppBill bill = billList.get(0);
			            	if(bill != null) {
			            		// Only statuses 1 and 2 adopt the probed car; any other status
			            		// leaves the shown car as it was, and the scan goes on below.
			            		if(bill.getStatus() == 1 || bill.getStatus() == 2) {
			            			currentCarIndex = selectedCarIndex;
			            			currentPlate = cars.get(currentCarIndex).getPlateNo();
		            				plateInfoText.setText(currentPlate);
		            				firstLoad = false;
			            		}
			            		if(bill.getStatus() == 1) {
			            			if(bill.getPaid().compareTo(new BigDecimal(0)) <= 0 ||
			            					bill.getTotal().compareTo(bill.getPaid()) <= 0) {
				            			orderState = STATE_HAS_ORDER;
				            			Date beginDate = bill.getCreateTime();
										Date endDate = new Date();
										long diff = endDate.getTime() - beginDate.getTime();
										long day = diff/(24*60*60*1000);
										long hour = diff/(60*60*1000) - day*24;
										long min  = diff/(60*1000) - day*24*60 - hour*60;
										carStayTimeText.setText(String.valueOf((day*24+hour))+"小时"+min+"分钟");
										double umPaidDouble = bill.getTotal().subtract(bill.getPaid()).doubleValue();
										String shouldPay = AMOUNT_FORMAT.format(umPaidDouble);
										shouldPayText.setText(shouldPay+"元");
				            			carInTimeText.setText(DateFormatter.format(bill.getCreateTime(), DateFormatType.DATA_FORMAT_MDHMS_EN.toString()));
			            			} else {
				            			orderState = 3;
				            			Date beginDate = bill.getCreateTime();
										Date endDate = new Date();
										long diff = endDate.getTime() - beginDate.getTime();
										long day = diff/(24*60*60*1000);
										long hour = diff/(60*60*1000) - day*24;
										long min  = diff/(60*1000) - day*24*60 - hour*60;
										payTitleText.setText("已交费 停放超时");
										carInTimeText.setText(DateFormatter.format(beginDate, DateFormatType.DATA_FORMAT_MDHMS_EN.toString()));
										carStayTimeText.setText(String.valueOf((day*24+hour))+"小时"+min+"分钟");
										double umPaidDouble = bill.getTotal().subtract(bill.getPaid()).doubleValue();
										String shouldPay = AMOUNT_FORMAT.format(umPaidDouble);
										shouldPayText.setText(shouldPay+"元");
			            			}
			            			showOrderPanels(orderState);
			            			if(!animating){
										animating = true;
										onPartTapped(part4Layout);
									}
			            		} else if(bill.getStatus() == 2) {
			            			orderState = 2;
			            			long amountMillis = bill.getCreateTime().getTime();
			            			long systemMillis = new Date().getTime();
			            			payTitleText.setText("停放时长");
			            			AppBillExtraData modelEx = GsonHolder.gson.fromJson(bill.getExtra(), AppBillExtraData.class);
			            			remainingMillis = amountMillis + modelEx.getAmountValidTime() - systemMillis;
			            			// The flag is set before the check, so a thread still alive
			            			// from an earlier bill keeps running and reads the new
			            			// remainingMillis instead of a second thread starting.
			            			countdownRunning = true;
			            			if(remainingMillis > 0 && (countdownThread == null || !countdownThread.isAlive())) {
			            				countdownThread = new CountdownThread();
			            				countdownThread.start();
			            			}
			            			showOrderPanels(orderState);
			            			if(!animating){
										animating = true;
										onPartTapped(part4Layout);
									}
			            		}
			            	} 
						}
					}
				} 
				// While the startup scan is still on and was enabled through setPendingCheck, any
				// reply that did not adopt a car, failed replies included, moves the probe to the
				// next car.
				if(firstLoad && pendingCheck){
					switchToNextCar();
				}
			}else if(intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_QUERY_NEAR_PARK_COUNT")){
				// Reply to requestNearParkCount. nearParkLoaded records the first success, so the
				// map row and the retry logic stop asking again.
				ResultData result = (ResultData) intent.getSerializableExtra("result");
				if(result != null && result.isSuccess() && result.getData() != null) {
					nearParkLoaded = true;
					if(result.getData().containsKey("parkCount")){
						int countNum = Integer.parseInt(result.getData().get("parkCount").toString());
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(26, 153, 227));
						// The highlight starts at index 9, the length of the text before the
						// number, and its end is exclusive. Example: with 12 parks, numLen is 2
						// and the span covers indices 9 and 10, the digits of 12.
						SpannableStringBuilder builder = new SpannableStringBuilder("附近1000m内有"+countNum+"个停车场");
						int numLen = (countNum+"").length();
						builder.setSpan(colorSpan, 9, 9+numLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						nearParkCountText.setText(builder);
					}
					if(result.getData().containsKey("parkPoints")){
						parkPoints = (List<ParkPoint>)result.getData().get(("parkPoints"));
						// The map image is built only when the reply includes park points;
						// otherwise baiduMapImage keeps what it had.
						loadParkMap();
					}	
					// Success continues the chain with the driving-limit query, whose reply then
					// asks for the order of the shown plate.
					requestLimitCar();
				} else {
					// On failure the count is asked for again while nothing has loaded and a city
					// is known, which repeats on every failed reply; without a city the map falls
					// back to the plain background image.
					if(!nearParkLoaded 
							&& PelraraApplication.getLocationCity(hostActivity) != null
							&& !PelraraApplication.getLocationCity(hostActivity).equals("")) {
						requestNearParkCount();
					} else {
						baiduMapImage.setImageResource(R.drawable.bg);
					}
				}
			}else if(intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_QUERY_LIMIT_CAR")){
				// Reply to requestLimitCar. A failed reply hides the limit text; a reply without a
				// limitNum key shows the no-limit text.
				ResultData result = (ResultData) intent.getSerializableExtra("result");
				if(result != null && result.isSuccess() && result.getData() != null) {
					String limits = "";
					if(result.getData().containsKey("limitNum")){
						limits = (String)result.getData().get(("limitNum"));
						// A comma-separated value such as "1,6" becomes "1/6" followed by the
						// limit suffix; a single value without a comma is shown unchanged.
						if (limits.contains(",")) {
							String fullString = limits.replace(",", "/");
							fullString += "号限行";
							limits = fullString;
						} 
						limitNumText.setVisibility(View.VISIBLE);
						limitNumText.setText(limits);
					}else{  // 无限行
						limitNumText.setText("不限行");
						limitNumText.setVisibility(View.VISIBLE);
					}
				} else {
					limitNumText.setVisibility(View.GONE);
				}
				// After the limit reply, successful or not, the order for the shown plate is asked
				// for. selectedCarIndex is first aligned to the shown car so a later
				// switchToNextCar scan starts from it.
				if(currentPlate != null && !currentPlate.equals("")) {
					selectedCarIndex = currentCarIndex;
					requestOrderForPlate(currentPlate);
				}
			}else if(intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_ADD_PLATE_SUCCESS") || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCADT_REFRESH_USER_INFO")){
				// Reloads the user and resets the shown car to the first one.
				refreshUserInfo();
			}else if(intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARK_MSG") || 
					intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_CAR_MSG") || 
					intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_CAR_MSG") || 
					intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_AUTH_MSG") || 
					intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_MSG") || 
					intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_GUANZHU_MSG") ||
					intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_BANGDINGPLATE_MSG") || 
					intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_CANCEL_FAVORITE_PARK_SUCCESS") || 
					intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_UNBIND_PLATE_SUCCESS") || 
					intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_BILL_FINISH") ||
					intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARK_USER_AUTH_MSG") ||
					intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_MSG") ||
					intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_FULL_MSG") ||
					intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_DISCOUNT_RECEIVE_MSG")){
				// Any of these message broadcasts turns on the new-message dot; onClick hides it
				// when the message center opens.
				msgIconNew.setVisibility(View.VISIBLE);
				if(intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_CAR_MSG")) {
					Bundle bundle = intent.getExtras();
					if(bundle != null && bundle.containsKey("carMsg")) {
						CarMsg carMsg = (CarMsg) bundle.getSerializable("carMsg");
						// A type-1 car message for a plate the user owns makes that car current
						// and sets carMsgPending, readable through isCarMsgPending. Tile index 3
						// is expanded when it is small and no animation runs. Plates are compared
						// exactly, and the method returns at the first match.
						if(carMsg.getType() == 1) {
							String bindPlate = carMsg.getPlate();
							for(int i = 0 ; i < cars.size(); i++) {
								if(cars.get(i).getPlateNo().equals(bindPlate)) {
									currentCarIndex = i;
									currentPlate = bindPlate;
									carMsgPending = true;
									if(!partExpanded[3] && !animating){
										animating = true;
										onPartTapped(part4Layout);
									}
									return;
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Sets which tile-index-3 rows are visible for the state and, for states 0, 1 and 3, moves
	 * them to big or small positions through buildStateAnimations and starts that set;
	 * partExpanded[3] picks big (0) or small (1). State 2 only toggles visibility and leaves
	 * animatorSet untouched.
	 */
	private void showOrderPanels(int orderState){
		if(orderState == STATE_NO_ORDER) {
			if(partExpanded[3]) {
				noParkOrderLayout.setVisibility(View.VISIBLE);
				changePlateLayout.setVisibility(View.VISIBLE);
				shouldPayLayout.setVisibility(View.GONE);
				inTimeLayout.setVisibility(View.GONE);
				stayTimeLayout.setVisibility(View.GONE);
				alreadyPayLayout.setVisibility(View.GONE);
				buildStateAnimations(0);
			} else {
				// The small tile hides the change-plate row in every state, so plates can only be
				// switched while tile index 3 is large.
				noParkOrderLayout.setVisibility(View.VISIBLE);
				changePlateLayout.setVisibility(View.GONE);
				shouldPayLayout.setVisibility(View.GONE);
				inTimeLayout.setVisibility(View.GONE);
				stayTimeLayout.setVisibility(View.GONE);
				alreadyPayLayout.setVisibility(View.GONE);
				buildStateAnimations(1);
			}
			animatorSet.start();
		} else if(orderState == STATE_HAS_ORDER) {
			if(partExpanded[3]) {
				changePlateLayout.setVisibility(View.VISIBLE);
				inTimeLayout.setVisibility(View.VISIBLE);
				stayTimeLayout.setVisibility(View.VISIBLE);
				shouldPayLayout.setVisibility(View.VISIBLE);
				noParkOrderLayout.setVisibility(View.GONE);
				alreadyPayLayout.setVisibility(View.GONE);
				buildStateAnimations(0);
			} else {
				inTimeLayout.setVisibility(View.GONE);
				shouldPayLayout.setVisibility(View.VISIBLE);
				stayTimeLayout.setVisibility(View.VISIBLE);
				changePlateLayout.setVisibility(View.GONE);
				noParkOrderLayout.setVisibility(View.GONE);
				alreadyPayLayout.setVisibility(View.GONE);
				buildStateAnimations(1);
			}
			animatorSet.start();
		} else if(orderState == 2){
			if(partExpanded[3]) {
				inTimeLayout.setVisibility(View.GONE);
				stayTimeLayout.setVisibility(View.GONE);
				noParkOrderLayout.setVisibility(View.GONE);
				shouldPayLayout.setVisibility(View.GONE);
				changePlateLayout.setVisibility(View.VISIBLE);
				alreadyPayLayout.setVisibility(View.VISIBLE);
			} else {
				stayTimeLayout.setVisibility(View.GONE);
				inTimeLayout.setVisibility(View.GONE);
				noParkOrderLayout.setVisibility(View.GONE);
				shouldPayLayout.setVisibility(View.GONE);
				changePlateLayout.setVisibility(View.GONE);
				alreadyPayLayout.setVisibility(View.VISIBLE);
			}
		} else if(orderState == 3) {// 已交费但已超时
			if(partExpanded[3]) {
				noParkOrderLayout.setVisibility(View.GONE);
				changePlateLayout.setVisibility(View.VISIBLE);
				inTimeLayout.setVisibility(View.VISIBLE);
				stayTimeLayout.setVisibility(View.VISIBLE);
				shouldPayLayout.setVisibility(View.VISIBLE);
				alreadyPayLayout.setVisibility(View.GONE);
				buildStateAnimations(0);
			} else {
				noParkOrderLayout.setVisibility(View.GONE);
				inTimeLayout.setVisibility(View.GONE);
				stayTimeLayout.setVisibility(View.GONE);
				stayTimeLayout.setVisibility(View.VISIBLE);
				shouldPayLayout.setVisibility(View.VISIBLE);
				changePlateLayout.setVisibility(View.GONE);
				alreadyPayLayout.setVisibility(View.GONE);
				buildStateAnimations(1);
			}
			animatorSet.start();
		}
	}
	
	/**
	 * Asks for the shown car's order again, with the reply routed to the GOTO_PAY_ORDER branch to
	 * open the pay or detail screen. Only states 1 and 3 send anything, so a tap on the
	 * already-paid row in state 2 sends no request.
	 */
	private void requestPayOrder() {
		if(orderState == STATE_HAS_ORDER || orderState == 3){
			String plate = cars.get(currentCarIndex).getPlateNo();
			Intent service = new Intent(hostActivity, NetAccessService.class);
			service.putExtra("SERVICE_TYPE", "cn.com.pelrara.mobilepark.server.TYPE_SIMPLE_REQUEST");
			service.putExtra("method", "get");
			service.putExtra("url", ServerConfig.getBaseUrl()+"/home/askOrder");
			service.putExtra("broadcastCode", "cn.com.pelrara.mobilepark.BROADCAST_GOTO_PAY_ORDER");
			service.putExtra("userID", Integer.toString(UserSession.getUserId()));
			service.putExtra("plate", plate);
			hostActivity.startService(service);
		}
	}
	
	/**
	 * Static entry that lets code outside the class advance the startup car scan.
	 */
	public static void switchToNextCarFor(NewHomeFragment2 fragment) {
		fragment.switchToNextCar();
	}
	
	/**
	 * Moves the startup probe to the next car, wrapping at the end. Example with 3 cars and
	 * current and selected both 0: calls probe index 1, then 2, then wrap to 0, which equals
	 * currentCarIndex, ends the scan and expands tile index 3 if the shown car is in state 1 or 3.
	 * With one car or none, the scan ends at once.
	 */
	private void switchToNextCar() {
		if(cars != null && cars.size() > 1) {
			selectedCarIndex++;
			if(selectedCarIndex >= cars.size()) {
				selectedCarIndex = 0;
			} 
			if(selectedCarIndex == currentCarIndex) {
				firstLoad = false;
				if((orderState == STATE_HAS_ORDER || orderState == 3) && !animating){
					animating = true;
					onPartTapped(part4Layout);
				}
			} else {
				String plate = cars.get(selectedCarIndex).getPlateNo();
				Intent service = new Intent(hostActivity, NetAccessService.class);
				service.putExtra("SERVICE_TYPE", "cn.com.pelrara.mobilepark.server.TYPE_SIMPLE_REQUEST");
				service.putExtra("method", "get");
				service.putExtra("url", ServerConfig.getBaseUrl()+"/home/askOrder");
				service.putExtra("broadcastCode", "cn.com.pelrara.mobilepark.BROADCAST_QUERY_NOTPAY_ORDER");
				service.putExtra("userID", Integer.toString(UserSession.getUserId()));
				service.putExtra("plate", plate);
				hostActivity.startService(service);
			}
		} else {
			firstLoad = false;
			if(cars != null && cars.size() == 1) {
				if((orderState == STATE_HAS_ORDER || orderState == 3) && !animating){
					animating = true;
					onPartTapped(part4Layout);
				}
			}
		}
	}
	
	/**
	 * Builds a static map image request centred on the user's coordinates. The first marker is the
	 * user's own position, then one marker per park point; points and styles are each joined with
	 * | in the same order, so marker n uses style n. The image is 428 by 300 at zoom 15.
	 */
	private void loadParkMap() {
		String parksUnionMapUrl = "";
		String mapWidth = "428";
		String mapHeight = "300";
		String mapZoom = "15";
		String centerPoint = UserSession.getCoordX()+","+UserSession.getCoordY();
		String parkPointStrings = centerPoint;
		String markerStyles = ",,0x00ff00"; // marker style of the user's position
		if (null != parkPoints) {
			for (int i = 0; i < parkPoints.size(); i++) {
				String curPointString = parkPoints.get(i).getCoordX()+","+parkPoints.get(i).getCoordY();
				parkPointStrings += "|"+curPointString;
				if (parkPoints.get(i).getDataType() == 0) { // red
					markerStyles += "|,,0xd30303";
				} else if (parkPoints.get(i).getDataType() == 1) { // blue
					markerStyles += "|,,0x198fcd";
				}
			}
		}
		// The request string is handed to MapImageTask, which downloads the image off the UI
		// thread and then masks and composes it.
		parksUnionMapUrl = "http://api.map.baidu.com/staticimage?copyright=1&center="
				+ centerPoint 
				+ "&width=" + mapWidth
				+ "&height=" + mapHeight 
				+ "&zoom=" + mapZoom
				+ "&markers=" + parkPointStrings
				+ "&markerStyles=" + markerStyles
				+ "&ak="+ "YOUR_BAIDU_MAP_AK";
		
		new MapImageTask().execute(parksUnionMapUrl);
	}
	
	/**
	 * While the side menu is open, most tile and shortcut taps only close it. Tile swaps also need
	 * animating to be false and the target tile to be small.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
			case R.id.img_person_center:
				slidingMenu.toggleLeft();
				break;
	        case R.id.img_add_plate:
	        	if(slidingMenu.isOpen){
	        		slidingMenu.toggleLeft();
	        	}else{
	        		Intent addIntent = new Intent(hostActivity, PlateAddActivity.class);
	                startActivity(addIntent);
	        	}
				break;
			case R.id.main_left_head_image_qrcode:
				// Opens the QR screen with type userQRCode in its extras.
				pendingIntent = new Intent(hostActivity, CreateQRImageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "userQRCode");
				pendingIntent.putExtras(bundle);
				startActivity(pendingIntent);
				break;
			case R.id.main_left_msg_center:
				startActivity(new Intent(hostActivity, ServiceActivity.class));
				msgIconNew.setVisibility(View.GONE);
				break;
			case R.id.main_left_parkfavorite:
				pendingIntent = new Intent(hostActivity, ParkFavoriteActivity.class);
				startActivity(pendingIntent);
				break;
			case R.id.main_left_mybill:
				pendingIntent = new Intent(hostActivity, OrderListActivity.class);
				startActivity(pendingIntent);
				break;
			case R.id.main_left_mycar:
				pendingIntent = new Intent(hostActivity, MyCarListActivity.class);
				startActivity(pendingIntent);
				break;
			case R.id.main_left_mylocation:
				pendingIntent = new Intent(hostActivity, MyParkSpaceActivity.class);
				startActivity(pendingIntent);
				break;
			case R.id.main_left_coupon:
				pendingIntent = new Intent(hostActivity, CouponActivity.class);
				startActivity(pendingIntent);
				break;
			case R.id.main_left_valetpayment:
				pendingIntent = new Intent(hostActivity, PayForOtherActivity.class);
				startActivity(pendingIntent);
				break;
			case R.id.main_left_setting:
				pendingIntent = new Intent(hostActivity, SettingActivity.class);
				startActivity(pendingIntent);				
				break;
            case R.id.main_activity_near_go:
            	if(slidingMenu.isOpen){
            		slidingMenu.toggleLeft();
            	}else{
            		pendingIntent.setClass(hostActivity, MapActivity.class);
    				startActivity(pendingIntent);
            	}
				break;
			case R.id.lly_hasNoPlate:
				startActivity(new Intent(hostActivity, PlateAddActivity.class));
				break;
			// Tapping the weather tile also starts a weather fetch when none has succeeded yet and
			// a city is known, so the data can arrive while the tile grows.
			case R.id.fly_part3:
				if(slidingMenu.isOpen){
            		slidingMenu.toggleLeft();
            	}else if(!animating && !partExpanded[2]){
            		String city = PelraraApplication.getLocationCity(hostActivity);
        			if(!weatherFetched && city != null && !city.equals("")){
            			new WeatherTask().execute();
            		}
            		animating = true;
            		onPartTapped(part3Layout);
            	}
				break;
			case R.id.lly_baiduMap:
				// The map row acts only while tile index 1 is large: with parks loaded it opens
				// MapActivity and returns, otherwise it asks for the park count again when a city
				// is known.
				if(!animating && partExpanded[1]) {
					if(nearParkLoaded) {
						pendingIntent = new Intent(hostActivity, MapActivity.class);
        				startActivity(pendingIntent);
        				return;
					}
            		if(!nearParkLoaded 
            			&& PelraraApplication.getLocationCity(hostActivity) != null
            			&& !PelraraApplication.getLocationCity(hostActivity).equals("")) {
            			requestNearParkCount();
            		} 
            	}
				break;	
			case R.id.lly_scanCoupon:
			// The scan-coupon row and tile index 0 share one path that opens the scanner for a
			// result with request code 0; tile index 0 therefore never takes part in a swap from a
			// tap.
			case R.id.fly_part1:
				if(slidingMenu.isOpen){
	        		slidingMenu.toggleLeft();
	        	}else{
					pendingIntent = new Intent(hostActivity, CaptureActivity.class);
					startActivityForResult(pendingIntent, 0);
	        	}
				
				break;	
			case R.id.fly_part4:
				if(slidingMenu.isOpen){
            		slidingMenu.toggleLeft();
            	}else if(!animating && !partExpanded[3]){
            		animating = true;
            		onPartTapped(part4Layout);
            	}
				break;
			case R.id.lly_pay_info:	
				if(!animating && !partExpanded[3]) {
            		animating = true;
            		onPartTapped(part4Layout);
            	}
				break;
			// On the small tile this row expands it; on the large tile it asks for the pay screen
			// when there is an order in state 1 or 3. The in-time and stay-time rows below behave
			// the same way.
			case R.id.lly_should_pay:	
				if(!animating){
            		if(partExpanded[3]) {
            			if(orderState == STATE_HAS_ORDER || orderState == 3) {
                			requestPayOrder();
            			}
            		} else {
            			animating = true;
                		onPartTapped(part4Layout);
            		}
            	}
				break;
			case R.id.lly_in_time:	
				if(!animating){
            		if(partExpanded[3]) {
            			if(orderState == STATE_HAS_ORDER || orderState == 3) {
                			requestPayOrder();
            			}
            		} else {
            			animating = true;
                		onPartTapped(part4Layout);
            		}
            	}
				break;
			case R.id.lly_stay_time:	
				if(!animating){
            		if(partExpanded[3]) {
            			if(orderState == STATE_HAS_ORDER || orderState == 3) {
                			requestPayOrder();
            			}
            		} else {
            			animating = true;
                		onPartTapped(part4Layout);
            		}
            	}
				break;
			// requestPayOrder ignores state 2 itself, so on the large tile this tap sends a
			// request only in states 1 and 3.
			case R.id.lly_already_pay:	
				if(!animating){
            		if(partExpanded[3]) {
            			requestPayOrder();
            		} else {
            			animating = true;
                		onPartTapped(part4Layout);
            		}
            	}
				break;
			// Switching plates runs without checking the side menu or the animating flag.
			case R.id.lly_change_plate:	
            	onChangePlate();
				break;
			case R.id.fly_part2:
            	if(slidingMenu.isOpen){
        			slidingMenu.toggleLeft();
            	}else if(!animating && !partExpanded[1]){
            		animating = true;
            		onPartTapped(part2Layout);
            	}
				break;
			// The three right-hand areas only close the side menu and do nothing while it is
			// closed.
			case R.id.right_part_1:
				if(slidingMenu.isOpen){
	        		slidingMenu.toggleLeft();
	        	}
				break;
			case R.id.img_baiduMap:
				if(!animating && partExpanded[1]) {
					pendingIntent = new Intent(hostActivity, MapActivity.class);
    				startActivity(pendingIntent);
            	}
				break;
			case R.id.right_part_2:{
				if(slidingMenu.isOpen){
		        		slidingMenu.toggleLeft();
		        }
				break;
			}
			case R.id.right_part_3:
				if(slidingMenu.isOpen){
	        		slidingMenu.toggleLeft();
	        	}
				break;
			case R.id.rly_my_bill:
				if(slidingMenu.isOpen){
            		slidingMenu.toggleLeft();
            	}else{
            		pendingIntent = new Intent(hostActivity,OrderListActivity.class);
    				hostActivity.startActivity(pendingIntent);
            	}
				break;
			case R.id.rly_my_coupon:
				if(slidingMenu.isOpen){
            		slidingMenu.toggleLeft();
            	}else{
            		pendingIntent = new Intent(hostActivity,CouponActivity.class);
    				hostActivity.startActivity(pendingIntent);
            	}
				
				break;
		default:
			break;
		}
	}
	
	/**
	 * Stops both background threads, clearing each flag before interrupting so the loop exits
	 * instead of continuing after the caught interrupt, and nulls the fields so the next reply can
	 * start fresh ones. Then it shows the next car, wrapping to the first: with 3 cars at index 2
	 * it moves to 0.
	 */
	private void onChangePlate(){
	    if (countdownRunning) {
	      countdownRunning = false;
	      if(countdownThread != null) {
	    	  countdownThread.interrupt();
	    	  countdownThread = null;
	      }
	    }
	    if (timerRunning) {
		    timerRunning = false;
		    if(timerThread != null) {
		    	timerThread.interrupt();
		    	timerThread = null;
		    }
		}
		// With one car the same plate is asked for again; with no cars carCount is 0 and nothing
		// is sent.
		if(carCount == 1) {
			requestOrderForPlate(currentPlate);
		} else if(carCount > 1){
			if(currentCarIndex < carCount - 1) {
				currentCarIndex++;
				currentPlate = cars.get(currentCarIndex).getPlateNo();
				requestOrderForPlate(currentPlate);
			} else if(currentCarIndex == carCount - 1) {
				currentCarIndex = 0;
				currentPlate = cars.get(currentCarIndex).getPlateNo();
				requestOrderForPlate(currentPlate);
			}
		}
	}
	
	/**
	 * Asks for the driving-limit rule of the session city; the reply arrives in handleFragment
	 * under BROADCAST_QUERY_LIMIT_CAR and asks for the order next.
	 */
	private void requestLimitCar() {
		Intent service = new Intent(hostActivity, NetAccessService.class);
		service.putExtra("SERVICE_TYPE", "cn.com.pelrara.mobilepark.server.TYPE_SIMPLE_REQUEST");
		service.putExtra("method", "get");
		service.putExtra("url", ServerConfig.getBaseUrl()+"/public/getLimitCar");
		service.putExtra("broadcastCode", "cn.com.pelrara.mobilepark.BROADCAST_QUERY_LIMIT_CAR");
		service.putExtra("userID", Integer.toString(UserSession.getUserId()));
		service.putExtra("cityName", UserSession.getCityName());
		hostActivity.startService(service);
	}
	
	/**
	 * Asks for the park count and points around the session coordinates; the reply builds the map
	 * and starts the limit query.
	 */
	private void requestNearParkCount() {
		Intent service = new Intent(hostActivity, NetAccessService.class);
		service.putExtra("SERVICE_TYPE", "cn.com.pelrara.mobilepark.server.TYPE_SIMPLE_REQUEST");
		service.putExtra("method", "get");
		service.putExtra("url", ServerConfig.getBaseUrl()+"/public/getParksCount");
		service.putExtra("broadcastCode", "cn.com.pelrara.mobilepark.BROADCAST_QUERY_NEAR_PARK_COUNT");
		service.putExtra("userID", Integer.toString(UserSession.getUserId()));
		service.putExtra("coordX", UserSession.getCoordX());
		service.putExtra("coordY", UserSession.getCoordY());
		hostActivity.startService(service);
	}
	
	/**
	 * Set through setPendingCheck; while it and firstLoad are true, QUERY_NOTPAY replies keep the
	 * startup scan moving to the next car.
	 */
	private boolean pendingCheck = false;
	public static void requestOrderFor(NewHomeFragment2 fragment, String plate) {
		fragment.requestOrderForPlate(plate);
	}
	
	/**
	 * Sends the home order query for one plate; the reply goes to the BROADCAST_ASK_ORDER_FOR_HOME
	 * branch, which dismisses loadingDialog. Only the dialog message is set here.
	 */
	private void requestOrderForPlate(String plate){
		Intent service = new Intent(hostActivity, NetAccessService.class);
		service.putExtra("SERVICE_TYPE", "cn.com.pelrara.mobilepark.server.TYPE_SIMPLE_REQUEST");
		service.putExtra("method", "get");
		service.putExtra("url", ServerConfig.getBaseUrl()+"/home/askOrder");
		service.putExtra("broadcastCode", "cn.com.pelrara.mobilepark.BROADCAST_ASK_ORDER_FOR_HOME");
		service.putExtra("userID", Integer.toString(UserSession.getUserId()));
		service.putExtra("plate", plate);
		hostActivity.startService(service);
		loadingDialog.setMessage("订单查询中");
	}
	
	/**
	 * Static entries so code outside the class can set tile-index-3 and tile-index-2 row
	 * visibility.
	 */
	public static void applyOrderVisibilityFor(NewHomeFragment2 fragment, int type) {
		fragment.applyOrderVisibility(type);
	}
	
	public static void showWeatherPanelsFor(NewHomeFragment2 fragment, int type) {
		fragment.showWeatherPanels(type);
	}
	
	/**
	 * Only makes tile-index-2 rows visible and never hides any. Type 0 also shows the
	 * current-temperature and climate text, type 1 the high/low text instead; other values do
	 * nothing.
	 */
	private void showWeatherPanels(int type){
		if(type == 0){
			temperatureLayout.setVisibility(View.VISIBLE);
		    relatedInfoLayout.setVisibility(View.VISIBLE);
		    climateLayout.setVisibility(View.VISIBLE);
		    
		    washCarGuideText.setVisibility(View.VISIBLE);
		    curDateText.setVisibility(View.VISIBLE);
		    curLocationText.setVisibility(View.VISIBLE);
		    curLocationImage.setVisibility(View.VISIBLE);
		    curTemperatureText.setVisibility(View.VISIBLE);
		    climateText.setVisibility(View.VISIBLE);
		}else if(type == 1){
			temperatureLayout.setVisibility(View.VISIBLE);
		    climateLayout.setVisibility(View.VISIBLE);
		    relatedInfoLayout.setVisibility(View.VISIBLE);
		    
		    washCarGuideText.setVisibility(View.VISIBLE);
		    curDateText.setVisibility(View.VISIBLE);
		    curLocationText.setVisibility(View.VISIBLE);
		    curLocationImage.setVisibility(View.VISIBLE);
		    highLowTemperatureText.setVisibility(View.VISIBLE);
		}		
	}
	
	/**
	 * Sets tile-index-3 row visibility for orderState with no animation; type 0 shows the
	 * change-plate row and type 1 hides it, and the other rows match between the two. Unlike
	 * showOrderPanels, state 2 here also shows the amount-due row.
	 */
	private void applyOrderVisibility(int type) {
		if(type == 0){
			changePlateLayout.setVisibility(View.VISIBLE);
			switch (orderState) {
			case STATE_NO_ORDER: // no car in parking lot
				noParkOrderLayout.setVisibility(View.VISIBLE);
				inTimeLayout.setVisibility(View.GONE);
				stayTimeLayout.setVisibility(View.GONE);
				shouldPayLayout.setVisibility(View.GONE);
				alreadyPayLayout.setVisibility(View.GONE);
				break;
			case STATE_HAS_ORDER: // has order
				inTimeLayout.setVisibility(View.VISIBLE);
				shouldPayLayout.setVisibility(View.VISIBLE);
				alreadyPayLayout.setVisibility(View.GONE);
				noParkOrderLayout.setVisibility(View.GONE);
				stayTimeLayout.setVisibility(View.VISIBLE);
				break;
			case 2: // has already paid
				noParkOrderLayout.setVisibility(View.GONE);
				inTimeLayout.setVisibility(View.GONE);
				stayTimeLayout.setVisibility(View.GONE);
				shouldPayLayout.setVisibility(View.VISIBLE);
				alreadyPayLayout.setVisibility(View.VISIBLE);
				break;
			case 3: // timeout
				shouldPayLayout.setVisibility(View.VISIBLE);
				inTimeLayout.setVisibility(View.VISIBLE);
				stayTimeLayout.setVisibility(View.VISIBLE);
				noParkOrderLayout.setVisibility(View.GONE);
				alreadyPayLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}else if(type == 1){
	  		changePlateLayout.setVisibility(View.GONE);
			switch (orderState) {
			case STATE_NO_ORDER: // no car in parking lot
				noParkOrderLayout.setVisibility(View.VISIBLE);
				inTimeLayout.setVisibility(View.GONE);
				stayTimeLayout.setVisibility(View.GONE);
				shouldPayLayout.setVisibility(View.GONE);
				alreadyPayLayout.setVisibility(View.GONE);
				break;
			case STATE_HAS_ORDER: // has order
				inTimeLayout.setVisibility(View.VISIBLE);
				shouldPayLayout.setVisibility(View.VISIBLE);
				alreadyPayLayout.setVisibility(View.GONE);
				noParkOrderLayout.setVisibility(View.GONE);
				stayTimeLayout.setVisibility(View.VISIBLE);
				break;
			case 2: // has already paid
				noParkOrderLayout.setVisibility(View.GONE);
				inTimeLayout.setVisibility(View.GONE);
				stayTimeLayout.setVisibility(View.GONE);
				shouldPayLayout.setVisibility(View.VISIBLE);
				alreadyPayLayout.setVisibility(View.VISIBLE);
				break;
			case 3: // timeout
				shouldPayLayout.setVisibility(View.VISIBLE);
				inTimeLayout.setVisibility(View.VISIBLE);
				stayTimeLayout.setVisibility(View.VISIBLE);
				noParkOrderLayout.setVisibility(View.GONE);
				alreadyPayLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Fetches weather for the session coordinates on a worker thread and leaves it in the
	 * weatherInfo field, which onPostExecute then reads on the UI thread.
	 */
	public class WeatherTask extends AsyncTask<Void, Void, Object> {
		protected void onPreExecute() {
		}
		@Override
		protected Object doInBackground(Void... arg0) {
			WeatherFetcher weatherFetcher = new WeatherFetcher();
			weatherInfo = weatherFetcher.fetch(UserSession.getCoordX(), UserSession.getCoordY());
			// The returned marker is not read; the data travels through the weatherInfo field.
			return "ok";
		}
		
		protected void onPostExecute(Object result) {
			// Skips all view work once the fragment is detached, when getActivity returns null.
			if(getActivity() != null) {
				curLocationText.setText(UserSession.getCurLocation());
				curLocationText.setVisibility(View.VISIBLE);
				if(weatherInfo != null){
					weatherFetched = true;
					// Kept in UserSession so the location branch of handleFragment can reuse it on
					// the same day.
					UserSession.setWeatherInfo(weatherInfo);
					curDateText.setText(weatherInfo.getDate());
					climateText.setText(weatherInfo.getClimate());
					curTemperatureText.setText(weatherInfo.getCurTemperature());
				    //set the high/low temperature
				    highLowTemperatureText.setText(weatherInfo.getHighTemperature()+"/"+weatherInfo.getLowTemperature());
				    washCarGuideText.setText("洗车指数 "+weatherInfo.getCarWashIndex());
					
				    //set the weather icon
				    String climate = weatherInfo.getClimate() == null ? "" : weatherInfo.getClimate();
				    weatherImage.setVisibility(View.VISIBLE);
				    if(climate.indexOf("多云") >= 0 && climate.indexOf("晴") >= 0){
				    	weatherImage.setImageResource(R.drawable.weather_cloudy_sun);
				    }else if(climate.indexOf("晴") >= 0 && climate.indexOf("雨") >= 0){
				    	weatherImage.setImageResource(R.drawable.weather_sun_rain);
				    }else if(climate.indexOf("多云") >= 0){
				    	weatherImage.setImageResource(R.drawable.weather_cloudy);
				    }else if(climate.indexOf("冰雹") >= 0){
				    	weatherImage.setImageResource(R.drawable.weather_hail);
				    }else if(climate.indexOf("雪") >= 0){
				    	weatherImage.setImageResource(R.drawable.weather_snow);
				    }else if(climate.indexOf("雨") >= 0){
				    	weatherImage.setImageResource(R.drawable.weather_rain);
				    }else if(climate.indexOf("雷") >= 0){
				    	weatherImage.setImageResource(R.drawable.weather_thouder);
				    }else if(climate.indexOf("晴") >= 0){
				    	weatherImage.setImageResource(R.drawable.weather_sun);
				    }else{
				    	weatherImage.setImageResource(R.drawable.weather_unknown);
				    }
				}else{
					// A null result starts another task while nothing has been fetched and a city
					// is known, so fetching repeats until one attempt succeeds.
					String city = PelraraApplication.getLocationCity(hostActivity);
					if(!weatherFetched && city != null && !city.equals("")){
				      new WeatherTask().execute();
					}
				}
			}
		}
	}
	
	
	/**
	 * Runs on the MapImageTask worker thread. Returns null when the URL cannot be opened or read,
	 * or when the stream does not decode as an image.
	 */
	private Drawable downloadDrawable(String mapUrl){
		Drawable baiduMap = null;
		try {
			URL url = new URL(mapUrl);
			InputStream input = url.openStream();
			baiduMap = Drawable.createFromStream(input, "image.jpg");
		} catch (IOException e) {
			Log.d(LOG_TAG, e.getMessage());
		}
		if(baiduMap == null){
			Log.d(LOG_TAG, "baiduMap is null");
		}else{
			Log.d(LOG_TAG, "baiduMap is not null");
		}
		return baiduMap;
	}
	
	/**
	 * Turns the downloaded map into maskedMapBitmap: the bottom 20 px are cropped, the rest is
	 * scaled to the mask's size, and the mask's alpha is applied per pixel. Example: a 428 by 300
	 * map becomes 428 by 280 and is then scaled to the mask's width and height. The map bitmap is
	 * rebuilt only when none is held or it was recycled.
	 */
	private void mergeMapOverlay(Drawable baidumap) {
		// The mask is decoded once and again only after it has been recycled.
		if (maskBitmap == null || (true == maskBitmap.isRecycled() && bgResIds[1] != -1)) {
			maskBitmap = BitmapFactory.decodeResource(getResources(), bgResIds[1]);
		}
		if (null != maskBitmap) {
			if (null == baiduMapBitmap || true == baiduMapBitmap.isRecycled()) {
				try {
					baiduMapBitmap = ((BitmapDrawable) baidumap).getBitmap();
					int bgBitmapWidth = baiduMapBitmap.getWidth();
					int bgBitmapHeight = baiduMapBitmap.getHeight();
					baiduMapBitmap = Bitmap.createBitmap(baiduMapBitmap, 0, 0, bgBitmapWidth, bgBitmapHeight-20);
				} catch (Exception ex) {
					Log.e(LOG_TAG, ex.getMessage());
				}
				// Scaling to the mask's size lets both pixel arrays hold width*height entries with
				// the same layout for the loop below.
				baiduMapBitmap = Bitmap.createScaledBitmap(baiduMapBitmap, maskBitmap.getWidth(), maskBitmap.getHeight(), false);
			}
			
			int width = maskBitmap.getWidth();
			int height = maskBitmap.getHeight();
			if (maskedMapBitmap == null)
				maskedMapBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			if(bgBitmap == null) {
				bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
			}
			
			int[] argb = new int[width * height];
			int[] maskArgb = new int[width * height];
			baiduMapBitmap.getPixels(argb, 0, width, 0, 0, width, height);
			maskBitmap.getPixels(maskArgb, 0, width, 0, 0, width, height);
			// opaque black mask pixels hide the map, others set its alpha to the inverted mask alpha
			for (int i = 0; i < maskArgb.length; ++i) {
				if (0xff000000 == maskArgb[i]) {
					argb[i] = 0x00000000;
				} else if (0x00000000 != maskArgb[i]) {
					// Example: a mask pixel 0x40FFFFFF has alpha 0x40, and 0xFF000000 - 0x40000000
					// wraps to 0xBF000000, so the map pixel gets alpha 0xBF. A mask pixel with
					// alpha 0 but a non-zero colour gives alpha 0xFF, fully opaque.
					int blueVal = maskArgb[i];
					blueVal &= 0xff000000;
					blueVal = 0xff000000 - blueVal;
					// Keeps the map pixel's red, green and blue and replaces only its alpha byte.
					argb[i] &= 0x00ffffff;
					argb[i] |= blueVal;
				}
			}
			maskedMapBitmap.setPixels(argb, 0, width, 0, 0, width, height);
		}
	}
	
	/**
	 * Draws the background and then the masked map onto a new ARGB bitmap, shows it in
	 * baiduMapImage, and recycles the background bitmap. It also runs after a failed download; if
	 * no background or masked map exists at that point, it logs and leaves the image as it was.
	 */
	private void composeMapImage() {
		if (null == bgBitmap || true == bgBitmap.isRecycled()) {
			Log.e(LOG_TAG, "compose ERROR: bgBitmap is not valuable");
			return;
		}
		resultBitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		if (null == resultBitmap || true == resultBitmap.isRecycled()) {
			Log.e(LOG_TAG, "compose ERROR: composedBitmap is not valuable");
			return;
		}
		if (null == maskedMapBitmap || true == maskedMapBitmap.isRecycled()) {
			Log.e(LOG_TAG, "compose ERROR: resultBitmap is not valuable");
			return;
		}
		
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        canvas.drawBitmap(maskedMapBitmap, 0, 0, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
      
		baiduMapImage.setImageBitmap(resultBitmap);
		if (false == bgBitmap.isRecycled()) {
			bgBitmap.recycle();
		}
	}
	
	/**
	 * Downloads the map on a worker thread, then merges and composes on the UI thread; the merge
	 * is skipped when the download returned null.
	 */
	class MapImageTask extends AsyncTask<String, Object, Drawable> {
		private MapImageTask() {
		}

        @Override  
        protected Drawable doInBackground(String... parkUrls) {
        	Drawable baidumap = downloadDrawable(parkUrls[0]);
            return baidumap;  
        }  
        @Override  
        protected void onPostExecute(Drawable baidumap) {
        	if (baidumap != null) {
        		mergeMapOverlay(baidumap);
        	}
			composeMapImage();  
        }
	}
	
	/**
	 * Static accessors that let code outside the class read and write this fragment's private
	 * state, such as the flags the animation listeners and tick runnables work with.
	 */
	public static boolean isCarMsgPending(NewHomeFragment2 fragment) {
		return fragment.carMsgPending;
	}
	
	public static void setCarMsgPending(NewHomeFragment2 fragment, boolean carMsgPending) {
		fragment.carMsgPending = carMsgPending;
	}
	
	/**
	 * Returns the live array, so a write through it changes which tile the fragment treats as
	 * large.
	 */
	public static boolean[] getPartExpanded(NewHomeFragment2 fragment) {
		return fragment.partExpanded;
	}
	
	/**
	 * Besides onPartTapped, this is how animating returns to false once a swap has finished.
	 */
	public static void setAnimating(NewHomeFragment2 fragment, boolean animating) {
		fragment.animating = animating;
	}
	
	public static int getParkedMinutes(NewHomeFragment2 fragment) {
		return fragment.parkedMinutes;
	}
	
	public static long getRemainingMillis(NewHomeFragment2 fragment) {
		return fragment.remainingMillis;
	}
	
	public static TextView getCarStayTimeText(NewHomeFragment2 fragment) {
		return fragment.carStayTimeText;
	}
	
	public static TextView getLeavesTimeText(NewHomeFragment2 fragment) {
		return fragment.leavesTimeText;
	}
	
	public static LinearLayout getChangePlateLayout(NewHomeFragment2 fragment) {
		return fragment.changePlateLayout;
	}
	
	public static LinearLayout getInTimeLayout(NewHomeFragment2 fragment) {
		return fragment.inTimeLayout;
	}
	
	public static String getCurrentPlate(NewHomeFragment2 fragment) {
		return fragment.currentPlate;
	}
	
	public static void setPendingCheck(NewHomeFragment2 fragment, boolean pendingCheck) {
		fragment.pendingCheck = pendingCheck;
	}
	
	public static LinearLayout getRelatedInfoLayout(NewHomeFragment2 fragment) {
		return fragment.relatedInfoLayout;
	}
	
	public static LinearLayout getClimateLayout(NewHomeFragment2 fragment) {
		return fragment.climateLayout;
	}
	
	public static LinearLayout getTemperatureLayout(NewHomeFragment2 fragment) {
		return fragment.temperatureLayout;
	}
	
	public static TextView getCurTemperatureText(NewHomeFragment2 fragment) {
		return fragment.curTemperatureText;
	}
	
	public static LinearLayout getBaiduMapLayout(NewHomeFragment2 fragment) {
		return fragment.baiduMapLayout;
	}
	
	public static ImageView getParkInfoImage(NewHomeFragment2 fragment) {
		return fragment.parkInfoImage;
	}
	
	/**
	 * While countdownRunning holds, each pass takes 1000 off remainingMillis, sleeps a second and
	 * posts a CountdownTickRunnable. Example: starting at 600,000 ms, the 600th pass reaches 0,
	 * asks for the current plate's order again and ends. An interrupt is caught and the flag
	 * checked again, so stopping needs the flag cleared first.
	 */
	public class CountdownThread extends Thread {
		  public void run() {
		    while (countdownRunning) {
			    try {
			    	// The subtraction comes before the sleep, so the tick posted afterwards
			    	// already sees the value one second lower.
			    	remainingMillis -= 1000;
			    	Thread.sleep(1000);
				    uiHandler.post(new CountdownTickRunnable(this));
				    if(remainingMillis <= 0) {
				    	// Asks for the order through the same home query path as
				    	// requestOrderForPlate, whose reply sets the next state of the tile.
				    	requestOrderFor(NewHomeFragment2.this, getCurrentPlate(NewHomeFragment2.this));
				        break;
				    }

			    } catch (InterruptedException e) {
				    e.printStackTrace();
			    }
		    }
	    }

		/**
		 * Lets code that holds only the thread reach the fragment that owns it.
		 */
		public static NewHomeFragment2 ownerOf(CountdownThread instance) {
			return instance.owner();
		}
		
		private NewHomeFragment2 owner() {
			return NewHomeFragment2.this;
		}
	}

	/**
	 * While timerRunning holds, each pass adds one to parkedMinutes, sleeps a minute and posts a
	 * TimerTickRunnable. The increment comes first, so a reply that set 1563 minutes reads 1564
	 * when the first tick is posted a minute later. An interrupt is caught and the flag checked
	 * again, as in CountdownThread.
	 */
	public class TimerThread extends Thread {
	  public void run() {
	    while (timerRunning) {
		    try {
			    parkedMinutes++;
			    Thread.sleep(60000);
			    uiHandler.post(new TimerTickRunnable(this));
		    } catch (InterruptedException e) {
			    e.printStackTrace();
		    }
	    }
    }

	/**
	 * Lets code that holds only the timer thread reach the fragment that owns it.
	 */
	public static NewHomeFragment2 ownerOf(TimerThread instance) {
		return instance.owner();
	}
	
	private NewHomeFragment2 owner() {
		return NewHomeFragment2.this;
	}
  }
	
}
