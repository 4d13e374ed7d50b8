/*
 * Runs the app's home screen: it binds the layout, builds one presenter per home section (cars,
 * parking spaces, nearby parks, weather, authorisation, coupons, other info) and hands each its
 * container view. onCreate builds views and presenters, starts the location, network and update
 * services, and registers one broadcast receiver whose if/else chain sends each app action to a
 * presenter refresh, a map-download step, a logout or the version popup. onResume, the
 * pull-to-refresh header and many broadcasts all trigger the same presenter requests; presenters
 * report back through the HomeNearPartview callbacks such as hideRefresh, showCover and
 * communicate. A first-run guide is stepped through by the string stored in SysConfig's first-open
 * setting, and onDestroy undoes the services, receivers and the application's home-activity flag.
 */
package cn.com.pelrara.mobilepark.home;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.account.MyPageActivity;
import cn.com.pelrara.mobilepark.account.PlateAddActivity;
import cn.com.pelrara.mobilepark.bo.AppVersion;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceReservationMsg;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.SysConfig;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.findcar.FindCarUtil;
import cn.com.pelrara.mobilepark.findcar.ParkMapActivity;
import cn.com.pelrara.mobilepark.findcar.bo.Point;
import cn.com.pelrara.mobilepark.login.LoginActivity;
import cn.com.pelrara.mobilepark.parkservice.ServiceActivity;
import cn.com.pelrara.mobilepark.mycar.MyCarListActivity;
import cn.com.pelrara.mobilepark.netaccess.NetAccessService;
import cn.com.pelrara.mobilepark.order.PayForOtherActivity;
import cn.com.pelrara.mobilepark.person.MyParkSpaceActivity;
import cn.com.pelrara.mobilepark.qrcode.CaptureActivity;
import cn.com.pelrara.mobilepark.receiver.ApkDownloadComplete;
import cn.com.pelrara.mobilepark.receiver.BaiduSDKReceiver;
import cn.com.pelrara.mobilepark.receiver.LocationService;
import cn.com.pelrara.mobilepark.receiver.UpdateService;
import cn.com.pelrara.util.BitUtils;
import cn.com.pelrara.util.ImageLoader;
import cn.com.pelrara.util.ScreenUtils;
import cn.com.pelrara.util.view.OverScrollView;
import cn.com.pelrara.util.view.RoundImageView;

import com.taobao.sophix.SophixManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import net.qiujuer.genius.blur.StackBlur;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页Activity
 *
 */
public class V3HomeActivity extends BaseActivity implements View.OnClickListener, HomeNearPartview, //
        OverScrollView.OverScrollListener, OverScrollView.OverScrollTinyListener, EasyPermissions.PermissionCallbacks {
    /**
     * 涉及界面的初始化工作--顶部
     */
    @BindView(R.id.rl_home_top_part)
    RelativeLayout rl_home_top_part;
    @BindView(R.id.iv_home_head_pic)
    RoundImageView iv_home_head_pic;
    @BindView(R.id.ll_home_scan)
    LinearLayout ll_home_scan;
    @BindView(R.id.iv_msg)
    ImageView iv_msg;
    @BindView(R.id.ll_home_mymsg)
    LinearLayout ll_home_mymsg;
    @BindView(R.id.iv_mengcheng)
    ImageView iv_mengcheng;
    @BindView(R.id.iv_home_top_bg)
    ImageView iv_home_top_bg;

    /**
     * 涉及界面的初始化工作--中间
     */
    @BindView(R.id.osv_part)
    OverScrollView osv_part;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.fl_root)
    FrameLayout fl_root;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_home_near_part)
    LinearLayout ll_home_near_part;
    @BindView(R.id.rl_home_weather_part)
    RelativeLayout rl_home_weather_part;


    /**
     * 首页车辆部分
     */
    @BindView(R.id.ll_home_car_part)
    LinearLayout ll_home_car_part;


    /**
     * 首页车位部分
     */
    @BindView(R.id.ll_home_parkspace_part)
    LinearLayout ll_home_parkspace_part;


    /**
     * 车位认证信息
     */
    @BindView(R.id.ll_home_auth_part)
    LinearLayout ll_home_auth_part;


    @BindView(R.id.ll_home_paymoney)
    LinearLayout ll_home_paymoney;


    @BindView(R.id.ll_home_mycar)
    LinearLayout ll_home_mycar;


    @BindView(R.id.ll_cover)
    LinearLayout ll_cover;


    /**
     * 新手指引
     */
    @BindView(R.id.ll_guide)
    LinearLayout ll_guide;
    @BindView(R.id.fl_guide1)
    FrameLayout fl_guide1;
    @BindView(R.id.fl_guide2)
    FrameLayout fl_guide2;
    @BindView(R.id.fl_guide3)
    FrameLayout fl_guide3;
    @BindView(R.id.iv_guide1)
    ImageView iv_guide1;
    @BindView(R.id.iv_guide2)
    ImageView iv_guide2;
    @BindView(R.id.iv_guide3)
    ImageView iv_guide3;
    @BindView(R.id.ll_guide3_0)
    LinearLayout ll_guide3_0;


    /**
     * 目的地
     */
    @BindView(R.id.iv_clear_destination)
    ImageView iv_clear_destination;
    @BindView(R.id.et_destination)
    EditText et_destination;
    /**
     * Mirror of the destination box, kept by the TextWatcher below; it is "" whenever the box is
     * empty, and it is what the search action sends to MapActivity as the "searchPark" extra.
     */
    private String searchPark;


    /**
     * 提示
     */
    PopupWindow updateWidow;

    /**
     * 下拉刷新提示的初始边距
     */
    private static final int PADDING = -30;

    /**
     * Free vertical space in pixels, set once in initView as screen height minus 390dp minus the
     * status bar. Half of it goes to the car and parking-space presenters, and a quarter is added
     * to the height of the third guide step in initData.
     */
    private int pHeight = 0;


    /**
     * 扫一扫时接收的标示
     */
    public static int SCAN_CODE = 0;

    /**
     * //扫一扫
     */
    public static final int CLICK_SCAN_CODE = 1;

    /**
     * 位置权限
     */
    public static final int REQUEST_LOCATION = 1001;

    /**
     * 相机权限
     */
    public static final int REQUEST_CAMERA = 1000;
    /**
     * Used both as the log tag and as the page name given to MobclickAgent, so onResume and
     * onPause report the same page.
     */
    private static final String TAG = V3HomeActivity.class.getSimpleName();
    /**
     * 广播接收器
     */
    private BroadcastReceiver mReceiver = null;
    /**
     * baidu广播接收器
     */
    private BaiduSDKReceiver bdReceiver = null;

    /**
     * All seven presenters are created in initView during onCreate, before the receiver is
     * registered and before onResume, which both call into them without null checks.
     */
    private HomeCarPartPresent homeCarPartPresent;
    private HomeParkingSpacePresent homeParkingSpacePresent;
    private HomeNearPartPresent homeNearPartPresent;
    private HomeAuthPresent homeAuthPresent;
    private HomeWeatherPresent homeWeatherPresent;
    private HomeCouponPresent homeCouponPresent;
    private HomeOtherInfoPartPresent homeOtherInfoPartPresent;

    /**
     * 定时监听用户信息更新的请求个数
     */
    public static final int REQUEST_NUM_OFFLINE = 3;

    public static final int REQUEST_NUM_ONLINE = 6;

    /*
    初次进入首页扫描的请求次数
     */
    public static int requestNum = 0;
    /**
     * Time in milliseconds of the last back press that only showed the exit toast; onKeyDown
     * compares the next press against it.
     */
    private long backTime = 0;

    /**
     * Guards initDataFromOther so the routing extra of the launch intent is acted on only once; it
     * is saved under the key "hasDoFromMsg" so a recreated activity does not open the target
     * screen again.
     */
    private boolean hasDofromMsg = false;

    /**
     * The order matters: the flag is restored before initDataFromOther reads it, the layout is set
     * before ButterKnife binds, and initView must run before registerReceivers because the
     * receiver calls the presenters it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("hasDoFromMsg")) {
            hasDofromMsg = savedInstanceState.getBoolean("hasDoFromMsg");
        }
        setContentView(R.layout.home_activity);
        ButterKnife.bind(this);
        initView();
        registerBDSDKReceivers();
        initService();
        // Tells the application the home screen exists and passes this instance; onDestroy
        // reverses it with false and null.
        PelraraApplication.getInstance().setIsHomeActivityCreated(true, this);
        registerReceivers();
        initDataFromOther();
        // Runs last, so the location permission prompt appears after the screen and its receivers
        // are set up.
        requestLocation();
    }

    private void initView() {
        // Example: if the screen is 1920px high, dip2px(390) gives 1170 and the status bar is 72,
        // pHeight is 678, so the car and parking-space presenters each get 339.
        pHeight = PelraraApplication.getScreenHeight() - PelraraApplication.dip2px(390) - ScreenUtils.getStatusHeight(this);
        iv_home_head_pic.setOnClickListener(this);
        ll_home_scan.setOnClickListener(this);
        ll_home_paymoney.setOnClickListener(this);
        ll_home_mycar.setOnClickListener(this);
        ll_home_mymsg.setOnClickListener(this);
        /**
         * 附近车场初始化
         */
        homeNearPartPresent = new HomeNearPartPresent(this);
        // Sections that do not depend on the free height get 0 as the last argument; only the car
        // and parking-space presenters below get pHeight / 2.
        homeNearPartPresent.initView(ll_home_near_part, this, 0);
        homeWeatherPresent = new HomeWeatherPresent(this);
        homeWeatherPresent.initView(rl_home_weather_part, this, 0);
        /**
         * 车辆
         */
        homeCarPartPresent = new HomeCarPartPresent(this);
        // The car presenter is given the root frame rather than a section container, as is the
        // other-info presenter below.
        homeCarPartPresent.initView(fl_root, this, pHeight / 2);

        /**
         * 车位
         */
        homeParkingSpacePresent = new HomeParkingSpacePresent(this);
        homeParkingSpacePresent.initView(ll_home_parkspace_part, this, pHeight / 2);
        //优惠券
        homeCouponPresent = new HomeCouponPresent(this);
        // No container is passed; in this class the coupon presenter is only used by
        // onActivityResult to parse scanned coupon codes.
        homeCouponPresent.initView(null, this, 0);
        //其他信息
        homeOtherInfoPartPresent = new HomeOtherInfoPartPresent(this);
        homeOtherInfoPartPresent.initView(fl_root, this, 0);
        /**
         * 车位认证
         */
        homeAuthPresent = new HomeAuthPresent(this);
        homeAuthPresent.initView(ll_home_auth_part, this, 0);

        //新手指引与目的地
        iv_guide1.setOnClickListener(this);
        iv_guide2.setOnClickListener(this);
        iv_guide3.setOnClickListener(this);
        iv_clear_destination.setOnClickListener(this);
        // Keeps searchPark and the clear button in step with the box: any non-empty text is copied
        // and shows the button, and null or empty text stores "" and hides it.
        et_destination.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != s && s.length() > 0) {
                    searchPark = s.toString();
                    iv_clear_destination.setVisibility(View.VISIBLE);
                } else {
                    searchPark = "";
                    iv_clear_destination.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //回车事件监听
        et_destination.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action opens MapActivity, with the typed text and
                // showType 0; other actions do nothing here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(V3HomeActivity.this, MapActivity.class);
                    intent.putExtra("searchPark", searchPark);
                    intent.putExtra("showType", 0);
                    startActivity(intent);

                    // The box is emptied after launching the map; setText fires the watcher above,
                    // which leaves searchPark as "" and the clear button hidden again.
                    searchPark = "";
                    iv_clear_destination.setVisibility(View.GONE);
                    et_destination.setText(searchPark);
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after this one.
                return false;
            }
        });

        // Makes this activity receive the over-scroll callbacks used for pull-to-refresh:
        // scrollDistance while dragging, scrollLoosen on release without refresh, and headerScroll
        // to refresh.
        osv_part.setOverScrollListener(this);
        osv_part.setOverScrollTinyListener(this);

        // Default car and parking-space displays are shown before any request has returned.
        homeCarPartPresent.showDefault();
        homeParkingSpacePresent.showDefault();
    }

    /**
     * 从其他需要跳转到主界面的地方获取数据
     */

    private void initDataFromOther() {
        // Reads the "KEY_FROM_ROUTE_TO_MAIN" extra: 1 opens ServiceActivity, 2 opens
        // MyCarListActivity, and any other value, including the default 0, opens nothing. The flag
        // is set in every case, so a later call or a restored instance skips this block.
        if (!hasDofromMsg) {
            int temp = getIntent().getIntExtra("KEY_FROM_ROUTE_TO_MAIN", 0);
            if (temp == 1) {
                /**
                 * 从通知栏跳转
                 */
                Intent intent = new Intent(V3HomeActivity.this, ServiceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Opening the message screen here counts as reading messages, so the unread count
                // and icon are reset, the same as tapping the message button.
                updateView();
            } else if (temp == 2) {
                Intent intent = new Intent(V3HomeActivity.this, MyCarListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                updateView();
            }
            hasDofromMsg = true;
        }
    }


    /**
     * Zeroes the application-wide unread message count and shows the plain message icon; initData
     * and the receiver decide the icon from this same count.
     */
    public void updateView() {
        PelraraApplication.getInstance().setMsgCount(0);
        iv_msg.setImageResource(R.drawable.home_msg);
    }

    /**
     * 初始化home模式下的服务
     */

    private void initService() {
        // Starts the three services this screen depends on; stopService, called from onDestroy,
        // stops the same three.
        Log.i(TAG, "initService");
        /**
         * 定位服务
         */
        Intent serviceIntent = new Intent(this, LocationService.class);
        // The "isFROMMAIN" extra of 1 marks the start as coming from the home screen;
        // requestLocation sends the same extra.
        serviceIntent.putExtra("isFROMMAIN", 1);
        startService(serviceIntent);
        /**
         * 网络服务
         */
        startService(new Intent(this, NetAccessService.class));
        /**
         * Update服务
         */
        startService(new Intent(this, UpdateService.class));
    }

    private void registerReceivers() {
        // One filter carries every action the receiver below handles; an action not added here
        // never reaches onReceive.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_LOGOUT_FOR_PASSWORD_CHANGE");
        intentFilter.addAction("cn.com.pelrara.mobilepark.loc.BROADCAST_LOCATION");
        // 绑定删除车辆
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_ADD_PLATE_SUCCESS");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_REMOVE_PLATE_SUCCESS");

        //预约等操作状态更新
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARK_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_CAR_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_CAR_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_AUTH_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GUANZHU_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_BANGDINGPLATE_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_CANCEL_FAVORITE_PARK_SUCCESS");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_BILL_FINISH");

        //车场身份认证信息
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARK_USER_AUTH_MSG");

        // 停车位通知消息
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_FULL_MSG");
        //优惠券领取提醒
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_DISCOUNT_RECEIVE_MSG");

        // 路边停车充值提醒
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_FIFTEEN_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_TEN_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_UNPAY_MSG");

        //绑定，解绑电话，锁定车辆成功
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_TEL_BIND_SUCCESS");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_SUCCESS");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_CAR_SHARE_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_MSG");

        //推送消息--停车位预约
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_PUBLISHING_RECEIVE_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RESERVATION_CANCELED_RECEIVE_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_NEAR_OVERTIME_RECEIVE_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_ALREADY_OVERTIME_RECEIVE_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RESERVATION_MIND_RECEIVE_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_MANUAL_PUBLISH_RECEIVE_MSG");

        //车位预约状态推送消息
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_SPACE_RESERVED_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_RESERVATION_SUCCESS_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_CANCEL_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_FINISH_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_RESERVATION__FINISH_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_REVERSATION_NEAR_OVERTIME_RECEIVE_MSG");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_REVERSATION_ALREADY_OVERTIME_RECEIVE_MSG");
        //车辆进场推送消息
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGCAR_ENTERED_MSG");

        // 车辆认证
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_APPLY_CAR_CERTIFY_SUCCESS");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_APPLY_CERTIFY_SUCCESS");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_CAR_AUTH_MSG");

        // 扫描返回的车辆信息
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_FIND_CAR_SCAN_SAVE");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_FIND_CAR_SCAN");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_MAP_VERSION");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_MAP_CHECK_FAIL");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_FIND_CAR_DOWN_MAP");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_FIND_CAR_DOWN_MAP_DATA");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_MAP_DOWNLOAD_SUCCESS");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_MAP_FEATURE");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_MAP_POINT");
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_2DCODE_POINT");

        // APP新版本
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_CHECK_VERSION");

        //登出广播
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_LOGOUT_FOR_ALL");
        //地图下载失败
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_MAP_DOWNLOAD_FAIL");

        // The branches are tested in order and the first match wins, so an action listed in two
        // branches, such as the lock-car message, is only handled by the earlier one.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Log.d(TAG, "onReceive" + intent.getAction());
                // A password change elsewhere stops the push connection, marks the user logged
                // out, opens the login screen over a cleared task and closes the home screen.
                if ("cn.com.pelrara.mobilepark.BROADCAST_LOGOUT_FOR_PASSWORD_CHANGE".equals(intent.getAction())) {
                    PelraraApplication.getInstance().stopPushService();
                    UserConfig.setLogin(false);
                    Intent intent1 = new Intent(context, LoginActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                    showToast("已在其它设备登录，请重新登录");
                    V3HomeActivity.this.finish();
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_LOGOUT_FOR_ALL".equals(intent.getAction())) {
                    PelraraApplication.getInstance().stopPushService();
                    Intent intent1 = new Intent(context, LoginActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                    showToast("用户在其它地方登录，您被迫下线");
                    V3HomeActivity.this.finish();
                } else if ("cn.com.pelrara.mobilepark.loc.BROADCAST_LOCATION".equals(intent.getAction())) {
                    // A new location fix refreshes the nearby-parks section.
                    homeNearPartPresent.queryNearParkInfo();
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_ADD_PLATE_SUCCESS".equals(intent.getAction()) || "cn.com.pelrara.mobilepark.BROADCAST_REMOVE_PLATE_SUCCESS".equals(intent.getAction())) {
                    homeCarPartPresent.initUserCar();
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_PARK_MSG".equals(intent.getAction()) || "cn.com.pelrara.mobilepark.BROADCAST_CAR_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_VISITOR_CAR_MSG".equals(intent.getAction()) || "cn.com.pelrara.mobilepark.BROADCAST_VISITOR_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_AUTH_MSG".equals(intent.getAction()) || "cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_GUANZHU_MSG".equals(intent.getAction()) || "cn.com.pelrara.mobilepark.BROADCAST_BANGDINGPLATE_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_CANCEL_FAVORITE_PARK_SUCCESS".equals(intent.getAction()) || "cn.com.pelrara.mobilepark.BROADCAST_BILL_FINISH".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_PARK_USER_AUTH_MSG".equals(intent.getAction()) || "cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_FULL_MSG".equals(intent.getAction()) || "cn.com.pelrara.mobilepark.BROADCAST_DISCOUNT_RECEIVE_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_FIFTEEN_MSG".equals(intent.getAction()) || "cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_TEN_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_UNPAY_MSG".equals(intent.getAction())) {
                    // Every message action first updates the icon from the application's unread
                    // count; only the four actions in the switch below also refresh data, the rest
                    // just update the icon.
                    if (PelraraApplication.getInstance().getMsgCount() > 0) {
                        iv_msg.setImageResource(R.drawable.home_msg_new);
                    } else {
                        iv_msg.setImageResource(R.drawable.home_msg);
                    }
                    switch (intent.getAction()) {
                        case "cn.com.pelrara.mobilepark.BROADCAST_PARK_USER_AUTH_MSG": //车场身份认证信息推送
                        case "cn.com.pelrara.mobilepark.BROADCAST_AUTH_MSG":
                            homeCarPartPresent.getPlates();
                            homeParkingSpacePresent.getParkingSpace();
                            break;
                        case "cn.com.pelrara.mobilepark.BROADCAST_VISITOR_CAR_MSG":
                            //来访车辆信息推送 要刷新车位信息
                            homeParkingSpacePresent.getParkingSpace();
                            break;
                        case "cn.com.pelrara.mobilepark.BROADCAST_BILL_FINISH":
                            homeCarPartPresent.getPlates();
                            break;
                        case "cn.com.pelrara.mobilepark.BROADCAST_CAR_MSG":
                            homeCarPartPresent.getPlates();
                            break;
                    }
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_TEL_BIND_SUCCESS".equals(intent.getAction()) || "cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_SUCCESS".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_CAR_SHARE_MSG".equals(intent.getAction()) || "cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_MSG".equals(intent.getAction())) {
                    // 修改手机处的广播，此处是处理绑定和删除手机前台显示内容
                    homeCarPartPresent.getPlates();
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_PUBLISHING_RECEIVE_MSG".equals(intent.getAction())//停车位消息推送
                        || "cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RESERVATION_CANCELED_RECEIVE_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_NEAR_OVERTIME_RECEIVE_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_ALREADY_OVERTIME_RECEIVE_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RESERVATION_MIND_RECEIVE_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_MANUAL_PUBLISH_RECEIVE_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_SPACE_RESERVED_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_RESERVATION_SUCCESS_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_CANCEL_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_FINISH_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_RESERVATION__FINISH_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_REVERSATION_NEAR_OVERTIME_RECEIVE_MSG".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_REVERSATION_ALREADY_OVERTIME_RECEIVE_MSG".equals(intent.getAction())) {
                    // Parking-space push actions refresh the parking-space section only while a
                    // user is logged in.
                    if (UserConfig.isLogin()) {
                        homeParkingSpacePresent.getParkingSpace();
                    }
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_PARKINGCAR_ENTERED_MSG".equals(intent.getAction())) {
                    // 指定车场的已支付车辆进场时保存停车信息
                    if (UserConfig.isLogin()) {
                        homeParkingSpacePresent.getParkingSpace();
                        // The entered-car message may carry a ParkingSpaceReservationMsg under
                        // "msgData"; without it only the refresh above happens.
                        if (intent.getSerializableExtra("msgData") != null) {
                            ParkingSpaceReservationMsg msg = (ParkingSpaceReservationMsg) intent.getSerializableExtra("msgData");
                            //检测停车是否已支付
                            if (BitUtils.getBitValue(msg.getParkAppState(),
                                    12) == 1 && msg.getParkID() == 3000238) {
                                SysConfig.setStayInfo(3000238, msg.getPlate(), msg.getRegionName(), msg.getParkingSpaceCode());
                            }
                        }
                    }
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_APPLY_CAR_CERTIFY_SUCCESS".equals(intent.getAction())
                        || "cn.com.pelrara.mobilepark.BROADCAST_CAR_AUTH_MSG".equals(intent.getAction())) {
                    if (UserConfig.isLogin()) {
                        homeCarPartPresent.getPlates();
                    }
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_FIND_CAR_SCAN_SAVE".equals(intent.getAction())) {
                    homeCarPartPresent.initUserCar();
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_FIND_CAR_SCAN".equals(intent.getAction())) {
                    homeCarPartPresent.initUserCar();

                    // Same handling as a scan returned through onActivityResult: a missing plate
                    // becomes "" and a missing park ID becomes 0 before the car presenter
                    // processes the code.
                    String code = intent.getStringExtra("2dcode");
                    String plate = intent.getStringExtra("plate");
                    int parkID = intent.getIntExtra("parkID", 0);

                    if (plate == null) {
                        plate = "";
                    }

                    Log.i(TAG, "[find car scan code]" + code);

                    homeCarPartPresent.dealQRCodeInfo(code, plate, parkID);
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_GET_MAP_VERSION".equals(intent.getAction())) {
                    // On a successful map-version result the version data is handed on for the
                    // park currently held by FindCarUtil; a missing or failed result rebroadcasts
                    // BROADCAST_MAP_CHECK_FAIL, which this same receiver handles further down.
                    ResultInfo resultInfo = (ResultInfo) intent.getSerializableExtra("result");

                    if (resultInfo != null && resultInfo.isSuccess()) {
                        FindCarUtil.getMapVersionR(V3HomeActivity.this, resultInfo.getData(), FindCarUtil.getParkID());
                    } else {
                        V3HomeActivity.this.sendBroadcast(new Intent("cn.com.pelrara.mobilepark.BROADCAST_MAP_CHECK_FAIL"));
                    }
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_GET_MAP_FEATURE".equals(intent.getAction())) {
                    ResultInfo resultInfo = (ResultInfo) intent.getSerializableExtra("result");

                    if (resultInfo != null && resultInfo.isSuccess()) {
                        FindCarUtil.getMapFeatrueR(V3HomeActivity.this, resultInfo.getData(), FindCarUtil.getParkID());
                    }
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_GET_MAP_POINT".equals(intent.getAction())) {
                    ResultInfo resultInfo = (ResultInfo) intent.getSerializableExtra("result");

                    if (resultInfo != null && resultInfo.isSuccess()) {
                        FindCarUtil.getMapPointR(V3HomeActivity.this, resultInfo.getData(), FindCarUtil.getParkID());
                    }
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_GET_2DCODE_POINT".equals(intent.getAction())) {
                    ResultInfo resultInfo = (ResultInfo) intent.getSerializableExtra("result");

                    if (resultInfo != null && resultInfo.isSuccess()) {
                        FindCarUtil.get2DCodePointR(V3HomeActivity.this, resultInfo.getData(), FindCarUtil.getParkID());
                    }
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_MAP_CHECK_FAIL".equals(intent.getAction())) {
                    // The failure toast is shown only while the home screen is the top activity,
                    // but the pending-download flag is cleared either way.
                    if (PelraraApplication.isTopActivity(V3HomeActivity.this, V3HomeActivity.class.getName())) {
                        showToast("场内地图查询失败");
                    }

                    if (HomeCarPartPresent.mapDownFlag == 1) {
                        HomeCarPartPresent.mapDownFlag = 0;
                    }
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_FIND_CAR_DOWN_MAP".equals(intent.getAction())) {
                    ResultInfo resultInfo = (ResultInfo) intent.getSerializableExtra("result");

                    // Only a successful result with an "img" entry is saved; the bytes are written
                    // as the map image of the current park. The next branch does the same for the
                    // map data file.
                    if (resultInfo != null && resultInfo.isSuccess() && resultInfo.getData().containsKey("img")) {
                        byte[] img = (byte[]) resultInfo.getData().get("img");
                        FindCarUtil.saveMapFile(img, FindCarUtil.getParkID());
                    }
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_FIND_CAR_DOWN_MAP_DATA".equals(intent.getAction())) {
                    ResultInfo resultInfo = (ResultInfo) intent.getSerializableExtra("result");

                    if (resultInfo != null && resultInfo.isSuccess() && resultInfo.getData().containsKey("img")) {
                        byte[] img = (byte[]) resultInfo.getData().get("img");
                        FindCarUtil.saveMapDataFile(img, FindCarUtil.getParkID());
                    }
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_MAP_DOWNLOAD_SUCCESS".equals(intent.getAction())) {
                    // Acts only when mapDownFlag is 1, meaning a download the car section is
                    // waiting for; the flag is cleared first so a repeated success broadcast does
                    // nothing.
                    if (HomeCarPartPresent.mapDownFlag == 1) {
                        HomeCarPartPresent.mapDownFlag = 0;

                        PelraraApplication.isTopActivity(V3HomeActivity.this, V3HomeActivity.class.getName());

                        // mapShowType 0 opens the park map for the current park with showType "0";
                        // both extras are sent as strings.
                        if (homeCarPartPresent.mapShowType == 0) {
                            V3HomeActivity.this.startActivity(new Intent(V3HomeActivity.this, ParkMapActivity.class)
                                    .putExtra("parkID", FindCarUtil.getParkID() + "")
                                    .putExtra("showType", "0"));
                        } else if (homeCarPartPresent.mapShowType == 4) {
                            if (homeCarPartPresent.mapClickAppcar != null) {
                                if (homeCarPartPresent.mapClickAppcar.getStayParkingspaceCode() != null && !homeCarPartPresent.mapClickAppcar.getStayParkingspaceCode().isEmpty()) {
                                    //查询到车的停车位，根据停车位查询车的位置
                                    Intent intent1 = new Intent(context, ParkMapActivity.class);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent1.putExtra("parkID", homeCarPartPresent.mapClickAppcar.getParkID() + "");
                                    intent1.putExtra("showType", "4");
                                    // The start point carries only the parking-space code; its
                                    // coordinates are 0.0 and its other text field is empty.
                                    intent1.putExtra("startPoint", new Point(0.0, 0.0, "", homeCarPartPresent.mapClickAppcar.getStayParkingspaceCode()));
                                    context.startActivity(intent1);
                                } else if (FindCarUtil.getFindCarInfo(UserConfig.getUserID(), homeCarPartPresent.mapClickAppcar.getParkID(), homeCarPartPresent.mapClickAppcar.getPlateNo()) != null &&
                                        FindCarUtil.getFindCarInfo(UserConfig.getUserID(), homeCarPartPresent.mapClickAppcar.getParkID(), homeCarPartPresent.mapClickAppcar.getPlateNo()).carPoint != null) {
                                    //车的位置有保存，则用车的位置
                                    Intent intent1 = new Intent(context, ParkMapActivity.class);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent1.putExtra("parkID", homeCarPartPresent.mapClickAppcar.getParkID() + "");
                                    intent1.putExtra("showType", "4");
                                    intent1.putExtra("startPoint", FindCarUtil.getFindCarInfo(UserConfig.getUserID(), homeCarPartPresent.mapClickAppcar.getParkID(), homeCarPartPresent.mapClickAppcar.getPlateNo()).carPoint);
                                    context.startActivity(intent1);
                                } else {
                                    showToast("未查询到您车的位置");
                                }
                            }
                        }
                    }
                } else if ("cn.com.pelrara.mobilepark.BROADCAST_MAP_DOWNLOAD_FAIL".equals(intent.getAction())) {
                    //地图下载失败
                    if (HomeCarPartPresent.mapDownFlag == 1) {
                        // A failed download is reported only when one was pending, and the flag is
                        // cleared so the car section can start another.
                        HomeCarPartPresent.mapDownFlag = 0;
                        showMessage("场内地图下载失败");
                    }
                } else if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_CHECK_VERSION")) {
                    // The popup is offered only when the broadcast carries an AppVersion under
                    // "appVersion".
                    AppVersion ver = (AppVersion) intent.getSerializableExtra("appVersion");
                    if (ver != null) {
                        processVersion(ver);
                    }
                } else if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_APPLY_CERTIFY_SUCCESS")) {
                    // Certification success refreshes the authorisation section, again only for a
                    // logged-in user.
                    if (UserConfig.isLogin()) {
                        homeAuthPresent.getUserAuth();
                    }
                }

            }
        };
        // From API 33 the receiver is registered as not exported, so only broadcasts sent from
        // inside this app are delivered; older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, intentFilter);
        }
    }

    /**
     * Pairs with registerReceivers and is called once from onDestroy.
     */
    private void unregisterReceivers() {
        unregisterReceiver(mReceiver);
    }

    /**
     * Registered on the application rather than the activity, for the two actions "permission
     * check error" and "network error". The null check makes repeated calls register only once,
     * and unRegisterBDSDKReceiver nulls the field so the receiver can be registered again later.
     */
    public void registerBDSDKReceivers() {
        if (bdReceiver == null) {
            final IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("permission check error");
            iFilter.addAction("network error");
            bdReceiver = new BaiduSDKReceiver();
            PelraraApplication.getInstance().registerReceiver(bdReceiver, iFilter);
        }
    }

    public void unRegisterBDSDKReceiver() {
        if (bdReceiver != null) {
            PelraraApplication.getInstance().unregisterReceiver(bdReceiver);
            bdReceiver = null;
        }
    }

    /**
     * Pauses the car presenter's thread and closes the analytics page opened in onResume, before
     * the superclass pause.
     */
    @Override
    protected void onPause() {
        homeCarPartPresent.pauseThread();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * Every return to this screen reloads local display state and re-sends the section requests,
     * so data changed on other screens shows up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // 初始化数据
        initData();
        //开启主动刷新等视觉状态
        if (ll_guide.getVisibility() == View.GONE) {
            tv_progress.setVisibility(View.VISIBLE);
            tv_progress.setText("正在刷新");
            //初始化导航条坐标
            tv_progress.setPadding(0, PelraraApplication.dip2px(15), 0, PelraraApplication.dip2px(5));
        }
        //请求
        if (UserConfig.isLogin()) {
            homeCarPartPresent.getPlates();
            homeAuthPresent.getUserAuth();
            homeParkingSpacePresent.getParkingSpace();
            homeNearPartPresent.queryNearParkInfo();
            homeOtherInfoPartPresent.getFreePasswordUnPayBill();
        } else {
            homeNearPartPresent.queryNearParkInfo();
        }
        // Asks the Sophix patch manager to check for and load a new patch on each resume.
        SophixManager.getInstance().queryAndLoadNewPatch();
        //开启长链接
        PelraraApplication.getInstance().startPushService();

        // 友盟页面统计
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    /**
     * Resets requestNum, sizes the third guide step to 251dp plus a quarter of pHeight, shows the
     * guide step matching the stored first-open value, and sets the avatar, header background and
     * message icon for the current login state.
     */
    private void initData() {
        requestNum = 0;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                PelraraApplication.dip2px(251) + pHeight / 4);
        ll_guide3_0.setLayoutParams(layoutParams);
        //新手指引
        if (SysConfig.getFirstOpenHomePage().equals("0")) {
            ll_guide.setClickable(true);
            fl_guide1.setVisibility(View.VISIBLE);
            fl_guide2.setVisibility(View.GONE);
            fl_guide3.setVisibility(View.GONE);
        } else if (SysConfig.getFirstOpenHomePage().equals("1")) {
            ll_guide.setClickable(true);
            fl_guide1.setVisibility(View.GONE);
            fl_guide2.setVisibility(View.VISIBLE);
            fl_guide3.setVisibility(View.GONE);
        } else if (SysConfig.getFirstOpenHomePage().equals("2")) {
            if (!UserConfig.isLogin()) {
                ll_guide.setClickable(true);
                fl_guide1.setVisibility(View.GONE);
                fl_guide2.setVisibility(View.GONE);
                fl_guide3.setVisibility(View.VISIBLE);
            } else if (UserConfig.getUser().getCars() == null || UserConfig.getUser().getCars().size() < 1) {
                ll_guide.setClickable(true);
                fl_guide1.setVisibility(View.GONE);
                fl_guide2.setVisibility(View.GONE);
                fl_guide3.setVisibility(View.VISIBLE);
            } else {
                ll_guide.setClickable(false);
                fl_guide1.setVisibility(View.GONE);
                fl_guide2.setVisibility(View.GONE);
                fl_guide3.setVisibility(View.GONE);
            }
        } else {
            ll_guide.setClickable(false);
            fl_guide1.setVisibility(View.GONE);
            fl_guide2.setVisibility(View.GONE);
            fl_guide3.setVisibility(View.GONE);
        }
        //处理头像
        if (UserConfig.isLogin()) {
            // A logged-in user with a non-empty avatar path first gets the placeholder, the
            // theme-coloured header and no overlay; the blurred header is set only after loading
            // finishes.
            if (UserConfig.getUser().getHeadImagePath() != null && !UserConfig.getUser().getHeadImagePath().isEmpty()) {
                /**
                 * 值报送的是头像的路径,只加载头像
                 */
                iv_home_head_pic.setImageResource(R.drawable.home_head_pic);
                iv_home_top_bg.setBackgroundColor(getResources().getColor(R.color.theme_color));
                iv_mengcheng.setVisibility(View.GONE);
                String head_request = "";
                // Absolute http or https paths are used as they are; anything else is joined to
                // the server URL, so "/img/a.jpg" becomes the server URL followed by "/img/a.jpg".
                if (UserConfig.getUser().getHeadImagePath().startsWith("http://") || UserConfig.getUser().getHeadImagePath().startsWith("https://")) {
                    head_request = UserConfig.getUser().getHeadImagePath();
                } else {
                    head_request = SysConfig.getServerURL() + UserConfig.getUser().getHeadImagePath();
                }
                String head = PelraraApplication.getInstance().getHeadPicPath(UserConfig.getUserID());
                // The finish listener is placed in the avatar view's tag before load is called;
                // when it runs it reads the cached avatar file for the current user.
                iv_home_head_pic.setTag(new ImageLoader.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        File file = new File(PelraraApplication.getInstance().getHeadPicPath(UserConfig.getUserID()));
                        if (file.exists()) {
                            Bitmap temp = ImageLoader.getInstance().getLoacalBitmap(PelraraApplication.getInstance().getHeadPicPath(UserConfig.getUserID()),
                                    PelraraApplication.dip2px(100), PelraraApplication.dip2px(100));
                            if (temp != null) {
                                // A 100dp-bounded copy of the cached avatar is blurred with radius
                                // 20 for the header; the unblurred source is recycled after the
                                // blurred copy is set, and the overlay is shown only when decoding
                                // succeeded.
                                Bitmap bk = StackBlur.blur(temp, 20, false);
                                iv_home_top_bg.setImageBitmap(bk);
                                temp.recycle();
                                iv_mengcheng.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });
                ImageLoader.getInstance().load(iv_home_head_pic, R.drawable.home_head_pic, head_request, head,
                        PelraraApplication.dip2px(100), PelraraApplication.dip2px(100),
                        true);
            } else {
                iv_home_head_pic.setImageResource(R.drawable.home_head_pic);
                iv_home_top_bg.setBackgroundColor(getResources().getColor(R.color.theme_color));
                iv_mengcheng.setVisibility(View.GONE);
            }
        } else {
            iv_home_head_pic.setImageResource(R.drawable.home_head_pic);
            iv_home_top_bg.setBackgroundColor(getResources().getColor(R.color.theme_color));
            iv_mengcheng.setVisibility(View.GONE);
        }
        // The new-message icon appears only when the unread count is above 0 and a user is logged
        // in.
        if (PelraraApplication.getInstance().getMsgCount() > 0 && UserConfig.isLogin()) {
            iv_msg.setImageResource(R.drawable.home_msg_new);
        } else {
            iv_msg.setImageResource(R.drawable.home_msg);
        }
    }

    /**
     * Clears the application's home flag, stops the three services, clears the stored device token
     * and unregisters both receivers before the superclass destroy.
     */
    @Override
    protected void onDestroy() {
        PelraraApplication.getInstance().setIsHomeActivityCreated(false, null);
        stopService();
        UserConfig.setDeviceToken("");
        unRegisterBDSDKReceiver();
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the routing flag so initDataFromOther does not repeat its launch after recreation.
        outState.putBoolean("hasDoFromMsg", hasDofromMsg);
        super.onSaveInstanceState(outState);
    }

    private void stopService() {
        stopService(new Intent(getApplicationContext(),
                LocationService.class));
        stopService(new Intent(getApplicationContext(),
                NetAccessService.class));
        stopService(new Intent(getApplicationContext(),
                UpdateService.class));
    }

    @Override
    public void onClick(View v) {
        // Each feature except the avatar checks the login first; without it LoginActivity opens
        // with a "loginForFunc" value specific to the tapped feature.
        switch (v.getId()) {
            case R.id.iv_home_head_pic:
                Intent mMyPageActivity = new Intent(this, MyPageActivity.class);
                startActivity(mMyPageActivity);
                break;
            case R.id.ll_home_scan:
                if (UserConfig.isLogin()) {
                    scanCode();
                } else {
                    Intent intentLogin = new Intent(this, LoginActivity.class);
                    intentLogin.putExtra("loginForFunc", 11);
                    startActivity(intentLogin);
                }
                break;
            case R.id.ll_home_paymoney:
                if (UserConfig.isLogin()) {
                    Intent intent = new Intent(this, PayForOtherActivity.class);
                    intent.putExtra("showType", 1);
                    startActivity(intent);
                } else {
                    Intent intentLogin = new Intent(this, LoginActivity.class);
                    intentLogin.putExtra("loginForFunc", 9);
                    startActivity(intentLogin);
                }
                break;

            case R.id.ll_home_mycar:
                if (UserConfig.isLogin()) {
                    Intent mMyCarActivityIntent = new Intent(this, MyCarListActivity.class);
                    startActivity(mMyCarActivityIntent);
                } else {
                    Intent intentLogin = new Intent(this, LoginActivity.class);
                    intentLogin.putExtra("loginForFunc", 5);
                    startActivity(intentLogin);
                }
                break;
            case R.id.ll_home_mymsg:
                // The message icon is reset before the login check, so it turns plain even when
                // the login screen is opened instead.
                iv_msg.setImageResource(R.drawable.home_msg);
                if (UserConfig.isLogin()) {
                    Intent mMsgActivityIntent = new Intent(V3HomeActivity.this, ServiceActivity.class);
                    startActivity(mMsgActivityIntent);
                    updateView();
                } else {
                    Intent intentLogin = new Intent(this, LoginActivity.class);
                    intentLogin.putExtra("loginForFunc", 10);
                    startActivity(intentLogin);
                }
                break;
            case R.id.ll_home_parkspace_part:
                if (UserConfig.isLogin()) {
                    Intent mMyParkSpaceActivityIntent = new Intent(V3HomeActivity.this, MyParkSpaceActivity.class);
                    startActivity(mMyParkSpaceActivityIntent);
                } else {
                    Intent intentLogin = new Intent(this, LoginActivity.class);
                    intentLogin.putExtra("loginForFunc", 8);
                    startActivity(intentLogin);
                }
                break;
            // Each guide tap stores the next first-open value, so initData resumes at the same
            // step if the screen is shown again.
            case R.id.iv_guide1:
                SysConfig.setFirstOpenHomePage("1");
                fl_guide1.setVisibility(View.GONE);
                fl_guide2.setVisibility(View.VISIBLE);
                fl_guide3.setVisibility(View.GONE);
                break;
            case R.id.iv_guide2:
                SysConfig.setFirstOpenHomePage("2");
                fl_guide1.setVisibility(View.GONE);
                // After step two, step three is shown unless a logged-in user already has at least
                // one car, in which case the guide ends here while the stored value stays "2".
                if (!UserConfig.isLogin()) {
                    fl_guide2.setVisibility(View.GONE);
                    fl_guide3.setVisibility(View.VISIBLE);
                } else if (UserConfig.getUser().getCars() == null || UserConfig.getUser().getCars().size() < 1) {
                    fl_guide2.setVisibility(View.GONE);
                    fl_guide3.setVisibility(View.VISIBLE);
                } else {
                    fl_guide2.setVisibility(View.GONE);
                    fl_guide3.setVisibility(View.GONE);
                    ll_guide.setClickable(false);
                }
                break;
            case R.id.iv_guide3:
                // "3" matches none of the values initData tests, so the guide stays hidden from
                // now on.
                SysConfig.setFirstOpenHomePage("3");
                fl_guide1.setVisibility(View.GONE);
                fl_guide2.setVisibility(View.GONE);
                fl_guide3.setVisibility(View.GONE);
                ll_guide.setClickable(false);
                break;
            case R.id.iv_clear_destination:
                searchPark = "";
                // setText fires the watcher, which hides the clear button once the box is empty.
                et_destination.setText(searchPark);
                break;

        }
    }

    private void requestLocation() {
        // With fine location granted the location service is started at once; otherwise permission
        // is requested with code 1001, and onPermissionsGranted calls this method again, which
        // then takes the first branch.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent serviceIntent = new Intent(this, LocationService.class);
            serviceIntent.putExtra("isFROMMAIN", 1);
            startService(serviceIntent);
        } else {
            EasyPermissions.requestPermissions(this, "附近车场功能需要定位权限，请授予权限", REQUEST_LOCATION, perms);
        }
    }

    /**
     * 扫一扫
     */
    private void scanCode() {
        // Opens the scanner only with camera permission, otherwise requests it with code 1000. The
        // scanner starts with request code 0, so in onActivityResult its results take the branch
        // for codes other than 1, the coupon parser.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent openCameraIntent = new Intent(this, CaptureActivity.class);
            startActivityForResult(openCameraIntent, 0);
        } else {
            EasyPermissions.requestPermissions(this, "扫一扫功能需要相机权限，请授予权限", REQUEST_CAMERA, perms);
        }

    }

    /**
     * Clicks routed here from presenter views: the nearby-parks section opens MapActivity without
     * extras, and the no-car view opens plate entry or, when logged out, login with "loginForFunc"
     * 3.
     */
    @Override
    public void onBaseClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_near_part:
                Intent mMapActivityIntent = new Intent(this, MapActivity.class);
                startActivity(mMapActivityIntent);
                break;
            case R.id.rl_no_car:
                if (UserConfig.isLogin()) {
                    startActivity(new Intent(V3HomeActivity.this, PlateAddActivity.class));
                } else {
                    Intent intentLogin = new Intent(V3HomeActivity.this, LoginActivity.class);
                    intentLogin.putExtra("loginForFunc", 3);
                    startActivity(intentLogin);
                }
                break;
        }
    }

    /**
     * 处理版本更新
     */
    protected void processVersion(final AppVersion ver) {
        /**
         * 用户已忽略该版本时不再提示
         */
        if (UserConfig.getHuLveUpdateVersion(ver.getVersionName()) > 0) {
            // A version the user chose to ignore, recorded by the ignore button below, never shows
            // the popup again.
            return;
        }
        // Each call builds a new popup and replaces the field, which the button listeners use to
        // dismiss it.
        updateWidow = new PopupWindow(this);
        View ver_view = LayoutInflater.from(this).inflate(R.layout.update_tips_layout, null);
        TextView tv_version_name = (TextView) ver_view.findViewById(R.id.tv_version_name);
        TextView tv_version_size = (TextView) ver_view.findViewById(R.id.tv_version_size);
        TextView tv_update_content = (TextView) ver_view.findViewById(R.id.tv_update_content);
        TextView tv_update_ok = (TextView) ver_view.findViewById(R.id.tv_update_ok);
        TextView tv_hulve = (TextView) ver_view.findViewById(R.id.tv_hulve);
        ImageView iv_close = (ImageView) ver_view.findViewById(R.id.iv_close);
        tv_version_name.setText(String.format("最新版本:%s", ver.getVersionName()));
        tv_update_content.setText(ver.getRemark());
        tv_update_content.setMovementMethod(new ScrollingMovementMethod());
        // Shows the size with two decimals, so a file size of 12.345 is shown as "版本大小:12.35M".
        tv_version_size.setText(String.format("版本大小:%.2fM", ver.getFileSize()));
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateWidow.dismiss();
            }
        });
        tv_update_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateWidow.dismiss();
                try {
                    Uri uri = Uri.parse(ver.getDownloadUrl());
                    // The local file name is the last path segment of the download URL; for a URL
                    // ending in "/app/v2.apk" the path is the public Downloads folder plus
                    // "/v2.apk".
                    String temp = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + uri.getLastPathSegment();
                    File apkFile = new File(temp);
                    // An APK already at that path is installed directly; otherwise DownloadManager
                    // fetches it into Downloads under the same name, and the returned download ID
                    // goes to ApkDownloadComplete.
                    if (apkFile.exists()) {
                        ApkDownloadComplete.installApk(V3HomeActivity.this, apkFile);
                    } else {
                        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        try {
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
                            ApkDownloadComplete.setDownLoadID(downloadManager.enqueue(request));
                        } catch (Exception e) {
                            Log.e(TAG, "[processVersion]", e);
                            new AlertDialog.Builder(V3HomeActivity.this, R.style.AlertDialog).setTitle("未发现sd卡").setMessage("未发现有效的sd卡，请安装好sd卡后重试。").show();
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "[processVersion]", e);
                    showToast("下载失败");
                }
            }
        });
        tv_hulve.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Recording the version name makes processVersion return early for this version
                // from now on.
                UserConfig.setHuLveUpdateVersion(ver.getVersionName());
                updateWidow.dismiss();
            }
        });

        // The popup fills the window and is focusable, so it takes touches and keys until
        // dismissed.
        updateWidow.setContentView(ver_view);
        updateWidow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        updateWidow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        updateWidow.setFocusable(true);

        // ARGB colour with alpha 0xC0, about 75 percent opaque black, which dims the screen behind
        // the popup.
        ColorDrawable dw = new ColorDrawable(0xc0000000);
        updateWidow.setBackgroundDrawable(dw);
        updateWidow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void showMessage(String msg) {
        // Presenters report messages through this callback; it shows them as a toast.
        showToast(msg);
    }

    @Override
    public boolean isActive() {
        // Presenters can ask whether the screen is still running before touching views; the answer
        // comes from PelraraApplication.
        return PelraraApplication.isRunning(this);
    }

    @Override
    public void communicate(Intent intent) {
        // Only messages whose "type" extra is 4 are handled, and a missing type counts as 1. The
        // weather presenter gets the result, and for a logged-out user the same result also feeds
        // the parking-space section as nearby-park data.
        if (intent != null && intent.getIntExtra("type", 1) == 4) {
            homeWeatherPresent.doWithData((ResultInfo) intent.getSerializableExtra("result"));
            //没有登录，使用天气预报中获取的附近车场信息
            if (!UserConfig.isLogin()) {
                homeParkingSpacePresent.doWithNear((ResultInfo) intent.getSerializableExtra("result"));
            }
        }
    }

    /**
     * 首页停车位与未登录状态下的附近车场
     *
     * @param isShow
     */
    @Override
    public void showCover(boolean isShow) {
        // Presenters toggle the cover layer through this; true shows it and false removes it from
        // layout.
        if (isShow) {
            ll_cover.setVisibility(View.VISIBLE);
        } else {
            ll_cover.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRefresh() {
        // Called by presenters when a refresh is done; hides the indicator and restarts the
        // request counter at 0.
        tv_progress.setVisibility(View.GONE);
        requestNum = 0;
    }

    /**
     * 两次退出应用，后台控制是否能够后台跑
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home键不处理
        if (keyCode == KeyEvent.KEYCODE_HOME) {

        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press more than 2000ms after the last recorded one only stores the time,
            // shows a toast and is consumed. Example: presses at 10000 and 11500 are 1500ms apart,
            // so the second one exits.
            if (System.currentTimeMillis() - backTime > 2000) {
                backTime = System.currentTimeMillis();
                showToast("再按一次退出程序");
                return true;
            }
            // Exiting marks the quit flag, sends the user to the launcher in a new task and
            // finishes this activity; the key then still reaches the superclass handler.
            UserConfig.setQuit(true);
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= 8) {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                // 设置Intent的 FLAG_ACTIVITY_NEW_TASK 数据
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 启动Activity
                startActivity(startMain);
                // 退出自己
                finish();

            } else if (sdkVersion < 8) {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                am.restartPackage(getPackageName());
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only RESULT_OK results are used: request code 1 is a find-car scan passed to the car
     * presenter, and any other code is read as a coupon from the "parserInfo" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理二维码扫描结果
        if (resultCode == RESULT_OK) {
            if (requestCode == CLICK_SCAN_CODE) {
                Bundle bundle = data.getExtras();
                //显示扫描到的内容
                String code = bundle.getString("2dcode");
                String plate = bundle.getString("plate");
                int parkID = bundle.getInt("parkID", 0);

                if (plate == null) {
                    plate = "";
                }

                Log.i(TAG, "[find car scan code]" + code);

                homeCarPartPresent.dealQRCodeInfo(code, plate, parkID);
            } else {
                Bundle bundle = data.getExtras();
                //显示扫描到的内容
                String parserInfo = bundle.getString("parserInfo");
                //解析优惠券
                homeCouponPresent.dealQRCodeInfo(parserInfo);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void scrollDistance(int dx, int dy) {
        tv_progress.setVisibility(View.VISIBLE);
        tv_progress.setText("下拉刷新");
        // The indicator's padding follows half the drag distance, capped at 0. Example: dy 20
        // gives -30 - 10 = -40; dy -80 gives -30 + 40 = 10, which is capped to 0. The value is
        // applied to the left, right and bottom, with the top at 0.
        int temp = (PADDING - dy / 2);
        if (temp > 0) {
            temp = 0;
        }
        tv_progress.setPadding(temp, 0, temp, temp);
    }

    @Override
    public void scrollLoosen() {//不刷新，消除下拉刷新的头部提示
        // Released without triggering a refresh, so the pull indicator is simply hidden.
        tv_progress.setVisibility(View.GONE);
    }

    /**
     * Over-scrolling at the bottom triggers no action on this screen.
     */
    @Override
    public void footerScroll() {

    }

    /**
     * A completed pull shows the refreshing indicator with the same padding as onResume and sends
     * the same requests, split by login state.
     */
    @Override
    public void headerScroll() {//刷新消息
        tv_progress.setVisibility(View.VISIBLE);
        tv_progress.setText("正在刷新");
        tv_progress.setPadding(0, PelraraApplication.dip2px(15), 0, PelraraApplication.dip2px(5));
        if (UserConfig.isLogin()) {
            homeCarPartPresent.getPlates();
            homeAuthPresent.getUserAuth();
            homeParkingSpacePresent.getParkingSpace();
            homeNearPartPresent.queryNearParkInfo();
            homeOtherInfoPartPresent.getFreePasswordUnPayBill();
        } else {
            homeNearPartPresent.queryNearParkInfo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i(TAG, "已获取相机权限");
        // Re-runs the method that asked, which now finds the permission and goes ahead: the
        // scanner for code 1000, the location service for code 1001.
        if (REQUEST_CAMERA == requestCode) {
            scanCode();
        } else if (REQUEST_LOCATION == requestCode) {
            requestLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i(TAG, "拒绝权限请求 ");
        // Only permissions marked never-ask-again lead to the settings dialog; an ordinary denial
        // does nothing further.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限已经被您拒绝")
                    .setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(REQUEST_CAMERA)
                    .build()
                    .show();
        }
    }
}
