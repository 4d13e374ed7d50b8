/*
 * Runs the app's home screen. On creation it hides the action bar, adds one home fragment to the
 * home frame and registers a single receiver for a long list of app broadcast actions. It then
 * starts the location and network services, triggers auto-login, push and update checks, and on
 * qualifying versions runs a one-time reset of stored menu settings. Every request built here is
 * an Intent to NetAccessService carrying a URL, a method and a broadcastCode, and each of those
 * codes is among the registered actions. A scanned coupon goes from onActivityResult through
 * decryption or a URL lookup, then a plate request, then a send-discount request.
 */
package cn.com.pelrara.mobilepark.home;

import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.com.pelrara.mobilepark.BaseFragment;
import cn.com.pelrara.mobilepark.BaseFragmentActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppVersion;
import cn.com.pelrara.mobilepark.bo.CouponQrCodeInfo;
import cn.com.pelrara.mobilepark.bo.QRCodeWX;
import cn.com.pelrara.mobilepark.bo.QRCodeWXData;
import cn.com.pelrara.mobilepark.confusion.ServerConfig;
import cn.com.pelrara.mobilepark.confusion.UserSession;
import cn.com.pelrara.mobilepark.confusion.HomeFsListener;
import cn.com.pelrara.mobilepark.confusion.HomeActionReceiver;
import cn.com.pelrara.mobilepark.confusion.CouponPlateChoiceListener;
import cn.com.pelrara.mobilepark.confusion.WxPlateChoiceListener;
import cn.com.pelrara.mobilepark.confusion.UpdateDownloadListener;
import cn.com.pelrara.mobilepark.confusion.UpdateCancelListener;
import cn.com.pelrara.mobilepark.confusion.GsonHolder;
import cn.com.pelrara.mobilepark.confusion.CryptoUtil;
import cn.com.pelrara.mobilepark.confusion.FirstRunInitializer;
import cn.com.pelrara.mobilepark.confusion.NumberParser;
import cn.com.pelrara.mobilepark.confusion.PrefsHelper;
import cn.com.pelrara.mobilepark.msg.MsgPushService;
import cn.com.pelrara.mobilepark.netaccess.NetAccessService;
import cn.com.pelrara.mobilepark.receiver.LocationService;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewHomeActivity extends BaseFragmentActivity {

    /**
     * Null until onCreate registers it. onDestroy unregisters the same instance, so replacing it
     * between those calls would leave the first one registered.
     */
    private BroadcastReceiver actionReceiver = null;
	/**
	 * Used both as the log tag and as the analytics page name that onResume opens and onPause
	 * closes.
	 */
	private static final String TAG = NewHomeActivity.class.getSimpleName();
	public static final String TITLE_KEY = "title";

    public static String getTag() {
        return TAG;
    }

    private FragmentManager fragmentManager = null;
    /**
     * The synchronized wrappers lock single calls only; iterating either list still needs a lock
     * on the list itself. initView adds the home fragment to fragments, and fragmentsBackup gets a
     * copy of the contents taken right after.
     */
    private List<BaseFragment> fragments = Collections.synchronizedList(new ArrayList<BaseFragment>());
    private List<BaseFragment> fragmentsBackup = Collections.synchronizedList(new ArrayList<BaseFragment>());
    private FrameLayout homeLayout;
    /**
     * Frames that map(int) walks. initView adds only the home frame.
     */
    private List<FrameLayout> layouts;
    private BaseFragment.FsListener fsListener;

    public static BaseFragment.FsListener getFsListener(NewHomeActivity nha) {
        return nha.fsListener;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller show up here.
     */
    public static List getFragments(NewHomeActivity nha) {
        return nha.fragments;
    }

    private AlertDialog updateDialog = null;

    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
     * the first press always count as a first press, since the current time minus 0 is far above
     * 2000.
     */
    private long lastBackPressTime = 0;

    /**
     * Filled by handleScanResult when a scanned code decrypts to a coupon with a positive id. It
     * is kept until the next scan and is exposed through getCouponInfo.
     */
    private CouponQrCodeInfo couponInfo = null;

    public static CouponQrCodeInfo getCouponInfo(NewHomeActivity nha) {
        return nha.couponInfo;
    }

    public static void setPlates(NewHomeActivity nha, String[] plates) {
        nha.plates = plates;
    }

    public static String[] getPlates(NewHomeActivity nha) {
        return nha.plates;
    }

    /**
     * Plate numbers offered when claiming. setPlates fills it from outside, claimWeixinCoupon
     * rebuilds it from the user's cars, and claimCoupon reads it as it stands.
     */
    private String[] plates = null;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView creates fsListener and the fragment before anything can deliver
        // to them. The receiver is registered before startServices, so broadcasts the services
        // send right away can still reach this activity.
        super.onCreate(savedInstanceState);
        ActionBar b = getActionBar();
        b.hide();
        setContentView(R.layout.newhome_activity);
        initView();
        registerActionReceiver();

        // 启动定位服务
        startServices();

        // 用户没有登录，进行登录
        PelraraApplication.getInstance().autoLogin(true, NewHomeActivity.this);

        // 应用启动统计
        PushAgent.getInstance(NewHomeActivity.this).onAppStart();
        /** 告诉Push服务的接受类 **/
        PushAgent.getInstance(NewHomeActivity.this).setPushIntentServiceClass(MsgPushService.class);
        // 检查更新
        UmengUpdateAgent.update(this);

        // 第一次启动，初始化动态配置的菜单页面
        if (PelraraApplication.getVersionCode(NewHomeActivity.this) > 6) {
            // A missing key reads as "1", and 1 is also the fallback handed to the parser, so both
            // cases count as a first run.
            String value = PrefsHelper.getString("SP_SYSCONFIG", "firstRun", "1");
            int iValue = NumberParser.parseInt(value, 1);
            if (iValue == 1) {
                // 执行第一次初始化
                PrefsHelper.putString("SP_USER_INFO", "KEY_MY_FUNC_MODULE", "");
                PrefsHelper.putString("SP_USER_INFO", "KEY_MY_FUNC_MODULE_VERSION", "0");
                PrefsHelper.putString("SP_SYSCONFIG", "firstRun", "0");
                FirstRunInitializer.init(PelraraApplication.getContext());
            }
        }

        // Reads the default display's density and pixel size, which are only written to the log at
        // error level.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Log.e(TAG + "dpi:", "densityDpi--" + dm.densityDpi + "--heightPixels--" + dm.heightPixels + "--widthPixels--" + dm.widthPixels);

    }

    /**
     * 启动服务
     */
    private void startServices() {
        Log.i(TAG, "initService");
        // 启动后台的定位服务
        Intent newIntent = new Intent(NewHomeActivity.this, LocationService.class);
        // Starts LocationService with isFROMMAIN set to 1. The network service is started next, so
        // the Intents this class later sends to it go to a service that is already running.
        newIntent.putExtra("isFROMMAIN", 1);
        startService(newIntent);
        // 启动网络请求服务
        startService(new Intent(NewHomeActivity.this, NetAccessService.class));
    }

    /**
     * Called from onCreate. It sets up the frame list, the shared fsListener and the fragment
     * manager before adding the home fragment.
     */
    public void initView() {
        layouts = new ArrayList<>();
        homeLayout = (FrameLayout) findViewById(R.id.main_activity_home);
        layouts.add(homeLayout);
        // Created before the fragment because the fragment receives it through setFsListener.
        fsListener = new HomeFsListener(this);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        NewHomeFragment2 home = new NewHomeFragment2();
        home.setFsListener(fsListener);
        Bundle homeArgument = new Bundle();
        home.setArguments(homeArgument);
        // The fragment is a NewHomeFragment2 but is tagged with NewHomeFragment's class name, so a
        // lookup by tag must use that name.
        transaction.add(R.id.main_activity_home, home, NewHomeFragment.class.getName());
        fragments.add(home);
        // Snapshot taken after the add, so the backup holds exactly the one home fragment.
        fragmentsBackup.addAll(fragments);
        transaction.commit();
        map(0);
    }

    /**
     * For an index of 0 or more, walks every frame in layouts and looks up the fragment attached
     * to it by container id; a negative index skips the walk. The index does not pick a particular
     * frame.
     */
    public void map(int index) {
        if (index >= 0) {
            for (int i = 0; i < layouts.size(); i++) {
                FrameLayout layout = layouts.get(i);
                if (fragmentManager != null) {
                    // The cast throws ClassCastException if a container holds a fragment that is
                    // not a BaseFragment.
                    BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentById(layout.getId());
                }
            }
        }
    }

    /**
     * Every action goes into one filter handled by one HomeActionReceiver, which is built with
     * this activity. Actions are matched by exact string. BROADCAST_SEARCH_PARKS is added twice,
     * which does not change matching.
     */
    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.pelrara.mobilepark.loc.BROADCAST_LOCATION");
        filter.addAction("cn.com.pelrara.mobilepark.UPDATE_APK");
        // 进度
        filter.addAction("cn.com.pelrara.mobilepark.UPDATE_ITEM_PROGRESS");
        filter.addAction("cn.com.pelrara.mobilepark.UPDATE_CITYINFO");
        // Login
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_LOGOUT");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_LOGIN");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_REGISTER");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_CHECK_SMSCODE");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_SMSCODE");

        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_FORGET_PASSWORD");

        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_USERINFO");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_UPDATE_USERINFO");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_CHANGE_PASSWORD");

        // Search
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_PARKS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_SEARCH_PARKS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_SEARCH_PARKS_BY_USER");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_PARK");

        // 接受停车场列表
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_NEAR_PARKS");
        // Uses the sellmanager prefix unlike the rest, so a sender must use this exact string.
        filter.addAction("cn.com.pelrara.sellmanager.update.BROADCAST_AUTOCOMPLETE_PARKS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_ROUTE");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_PARKIMAGE");

        // Favorites
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_FAVORITE");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_MORE_FAVORITE");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_UPDATE_FAVORITE_PARK");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_UPDATE_FAVORITE_ROUTE");

        // Feedback
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_FEEDBACK");

        // 检查更新
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_UPDATE_CHECK");

        // 绑定车牌
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_BIND_PLATE");

        // 车牌锁定
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_LOCK_PLATE");

        // 优惠券
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_USABLE_COUPONS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_MORE_USABLE_COUPONS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_COUPONS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_MORE_COUPONS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_COUPON_LOGS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_MORE_COUPON_LOGS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_ADD_COUPON");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GIVE_COUPONS");

        // 订单
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_ORDERS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_MORE_ORDERS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_CANCEL_ORDER");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_ASK_ORDER");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_ASK_AMOUNT");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_ASK_VISITOR_AMOUNT");

        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_LOGIN_SUCCESS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_CAR_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_CAR_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARK_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_AUTH_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_FAVORITE_PARKIDS");

        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_BIND_PLATE");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_PLATE");

        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_CANCEL_FAVORITE_PARK_SUCCESS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_UNBIND_PLATE_SUCCESS");

        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_CHANGE_IDENTIFY_PLATE");

        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_TOAST_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GUANZHU_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_BANGDINGPLATE_MSG");

        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_SEARCH_PARKS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_SEARCH_MORE_PARKS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_SEARCH_NEAR_PARKS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_SEARCH_MORE_NEAR_PARKS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_ASK_ORDER_FOR_HOME");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_LOGOUT_FOR_ALL");

        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_MODULE_FORCENTER");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_PARK_DETAIL");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARK_USER_AUTH_MSG");

        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_ASK_ORDER_FOR_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_BILLS_FORMSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_PARKSPACEORDER");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GOTO_MAP");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_FULL_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_DISCOUNT_INFO");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_DISCOUNT_RECEIVE_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_LOGOUT_FOR_PASSWORD_CHANGE");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_QUERY_NEAR_PARK_COUNT");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_SEND_PARKDISCOUNT");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_QUERY_LIMIT_CAR");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_ADD_PLATE_SUCCESS");
        // Matched literally, so senders must use this exact spelling.
        filter.addAction("cn.com.pelrara.mobilepark.BROADCADT_REFRESH_USER_INFO");

        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_BIND_PLATE_FOR_HOME");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GET_QRCODEBYURL");

        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_QUERY_NOTPAY_ORDER");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GOTO_PAY_ORDER");

        actionReceiver = new HomeActionReceiver(this);
        // The flag overload exists from API 33. RECEIVER_NOT_EXPORTED keeps other apps' broadcasts
        // from being delivered. Older versions use the plain overload, where the receiver is
        // exported.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter);
        }
    }

    /**
     * Static entry point that lets other classes, given the activity, call the private sender.
     */
    public static void sendParkDiscount(NewHomeActivity obj, String plate, CouponQrCodeInfo couponInfo) {
        obj.sendParkDiscount(plate, couponInfo);
    }

    /**
     * The caller must pass a non-null couponInfo; claimCoupon checks this first. toAppUserID is
     * the logged-in user, while appUserID, parkID and discountID come from the coupon. A null
     * unique is sent as an empty string, and authTypeID is always -1.
     */
    private void sendParkDiscount(String plate, CouponQrCodeInfo couponInfo) {
        Intent intent = new Intent(NewHomeActivity.this, NetAccessService.class);
        intent.putExtra("SERVICE_TYPE", "cn.com.pelrara.mobilepark.server.TYPE_SIMPLE_REQUEST");
        intent.putExtra("method", "get");
        intent.putExtra("url", ServerConfig.getBaseUrl() + "/home/sendParkDiscount");
        intent.putExtra("broadcastCode", "cn.com.pelrara.mobilepark.BROADCAST_SEND_PARKDISCOUNT");
        intent.putExtra("toAppUserID", UserSession.getUserId());
        intent.putExtra("parkID", couponInfo.getParkID());
        intent.putExtra("discountID", couponInfo.getCouponID());
        intent.putExtra("plate", plate);
        intent.putExtra("unique", couponInfo.getUnique() == null ? "" : couponInfo.getUnique());
        intent.putExtra("appUserID", couponInfo.getAppUserID());
        intent.putExtra("authTypeID", -1);
        startService(intent);
    }

    public static void sendParkDiscountByIds(NewHomeActivity obj, String plate, int appUserID, int parkID, int discountID, String discountCode) {
        obj.sendParkDiscountByIds(plate, appUserID, parkID, discountID, discountCode);
    }

    /**
     * Same request as sendParkDiscount, but with the ids passed in directly. unique is always
     * empty and discountCode is added; claimWeixinCoupon passes the code's ticket there.
     */
    private void sendParkDiscountByIds(String plate, int appUserID, int parkID, int discountID, String discountCode) {
        Intent intent = new Intent(NewHomeActivity.this, NetAccessService.class);
        intent.putExtra("SERVICE_TYPE", "cn.com.pelrara.mobilepark.server.TYPE_SIMPLE_REQUEST");
        intent.putExtra("method", "get");
        intent.putExtra("url", ServerConfig.getBaseUrl() + "/home/sendParkDiscount");
        intent.putExtra("broadcastCode", "cn.com.pelrara.mobilepark.BROADCAST_SEND_PARKDISCOUNT");
        intent.putExtra("toAppUserID", UserSession.getUserId());
        intent.putExtra("parkID", parkID);
        intent.putExtra("discountID", discountID);
        intent.putExtra("plate", plate);
        intent.putExtra("unique", "");
        intent.putExtra("appUserID", appUserID);
        intent.putExtra("authTypeID", -1);
        intent.putExtra("discountCode", discountCode);
        startService(intent);
    }

    public static void claimCoupon(NewHomeActivity obj, CouponQrCodeInfo couponInfo) {
        obj.claimCoupon(couponInfo);
    }

    /**
     * A null coupon does nothing. With zero plates a toast asks the user to bind a car. With
     * exactly one plate the request goes out at once. With two or more, for example {"A","B"}, a
     * dialog appears and nothing is sent until CouponPlateChoiceListener acts on the choice.
     */
    private void claimCoupon(CouponQrCodeInfo couponInfo) {
        if (couponInfo == null)
            return;

        if (plates == null || plates.length == 0) {// 还没有车辆
            Toast.makeText(NewHomeActivity.this, "你还没有车辆,请先绑定车辆再领取!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (plates.length == 1) {
            sendParkDiscount(plates[0], couponInfo);
        } else {
            // Item 0 starts checked. The cancel button has a null listener, so it only closes the
            // dialog.
            new AlertDialog.Builder(this).setTitle("请选择要领取的车牌").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(plates, 0, new CouponPlateChoiceListener(this, couponInfo)).setNegativeButton("取消", null).show();
        }
    }

    public static void claimWeixinCoupon(NewHomeActivity obj, QRCodeWX weixinInfo) {
        obj.claimWeixinCoupon(weixinInfo);
    }

    /**
     * Unlike claimCoupon, this checks the current user's car list instead of the cached plates.
     */
    private void claimWeixinCoupon(QRCodeWX weixinInfo) {
        if (weixinInfo == null)
            return;

        if (UserSession.getCurrentUser().getCars() == null || UserSession.getCurrentUser().getCars().size() < 1) {// 还没有车辆
            Toast.makeText(NewHomeActivity.this, "你还没有车辆,请先绑定车辆再领取!", Toast.LENGTH_SHORT).show();
            return;
        }

        // 解析data串，获取parkID\DiscountID\appUserID

        String data = weixinInfo.getData().replace("\"", "");
        // Every double quote is stripped before parsing. Gson's fromJson reads leniently, so
        // unquoted names and values can still parse.
        QRCodeWXData wxInfo = GsonHolder.gson.fromJson(data, QRCodeWXData.class);
        // Overwrites the shared plates array, so a later claimCoupon sees these plates.
        plates = new String[UserSession.getCurrentUser().getCars().size()];
        for (int i = 0; i < UserSession.getCurrentUser().getCars().size(); i++) {
            plates[i] = UserSession.getCurrentUser().getCars().get(i).getPlateNo();
        }

        if (UserSession.getCurrentUser().getCars().size() == 1) {
            // The code's ticket is sent as discountCode, and the ids come from the parsed data.
            sendParkDiscountByIds(plates[0], wxInfo.getAppUserID(), wxInfo.getParkID(), wxInfo.getDiscountID(), weixinInfo.getTicket());
        } else {
            // The listener gets both the parsed ids and the raw code, so it can send the same
            // request for the chosen plate.
            new AlertDialog.Builder(this).setTitle("请选择要领取的车牌").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(plates, 0, new WxPlateChoiceListener(this, wxInfo, weixinInfo)).setNegativeButton("取消", null).show();
        }
    }

    /**
     * Must run only once for each registration; unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    private void unregisterActionReceiver() {
        unregisterReceiver(actionReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode and ignores requestCode, so any RESULT_OK with a parserInfo extra
        // is handled as a scan result.
        switch (resultCode) {
            case RESULT_OK:
                Bundle bundle = data.getExtras();
                String result = bundle.getString("parserInfo");
                handleScanResult(result);
                break;
            case RESULT_CANCELED:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理扫描二维码后，解密内容，判断是否是有效的停车券
     */
    private void handleScanResult(String result) {
        // A null or empty result only shows a toast. A result starting with the weixin URL prefix
        // checked below is looked up on the server. Any other result is treated as an encrypted
        // coupon.
        if (result == null || result.equals("")) {
            Toast.makeText(NewHomeActivity.this, "扫面的二维码无信息!", Toast.LENGTH_SHORT).show();
        } else {
            Gson gs = new Gson();
            if (result.startsWith("http://weixin.qq.com"))
            {
                // 从微信二维码扫描而来，需要调用微信服务换取数据
                requestQrCodeByUrl(result);
            } else {
                try {
                    // Decryption and JSON parsing share one catch. Any failure shows the no-coupon
                    // toast, logs the message and stops before plates are requested.
                    result = CryptoUtil.decrypt(result, CryptoUtil.getKey());
                    couponInfo = gs.fromJson(result, CouponQrCodeInfo.class);
                } catch (Exception e) {
                    Toast.makeText(NewHomeActivity.this, "扫面的二维码不包含停车券信息!", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, e.getMessage());
                    return;
                }
                // Gson returns null for empty input, and a coupon id of 0 or below is also
                // rejected. For example, {"couponID":0} stops here with the same toast.
                if (couponInfo == null || couponInfo.getCouponID() <= 0) {
                    Toast.makeText(NewHomeActivity.this, "扫面的二维码不包含停车券信息!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The coupon is already stored in couponInfo. Nothing is claimed here; the next
                // step waits for the bound-plate reply broadcast.
                requestBindPlates();
            }
        }
    }

    /**
     * Asks for the user's bound plates, with the user id sent as a string. The reply uses
     * BROADCAST_GET_BIND_PLATE_FOR_HOME, which is registered above.
     */
    private void requestBindPlates() {
        Intent intent = new Intent(NewHomeActivity.this, NetAccessService.class);
        intent.putExtra("SERVICE_TYPE", "cn.com.pelrara.mobilepark.server.TYPE_SIMPLE_REQUEST");
        intent.putExtra("method", "get");
        String url = ServerConfig.getBaseUrl() + "/home/getBindPlates";
        intent.putExtra("url", url);
        String broadcastCode = "cn.com.pelrara.mobilepark.BROADCAST_GET_BIND_PLATE_FOR_HOME";
        intent.putExtra("broadcastCode", broadcastCode);
        intent.putExtra("userID", Integer.toString(UserSession.getUserId()));
        startService(intent);
    }

    /**
     * Sends the whole scanned URL as codeUrl. The reply uses BROADCAST_GET_QRCODEBYURL, which is
     * registered above.
     */
    private void requestQrCodeByUrl(String result) {
        Intent intent = new Intent(NewHomeActivity.this, NetAccessService.class);
        intent.putExtra("SERVICE_TYPE", "cn.com.pelrara.mobilepark.server.TYPE_SIMPLE_REQUEST");
        intent.putExtra("method", "get");
        String url = ServerConfig.getBaseUrl() + "/home/getQRCodeByUrl";
        intent.putExtra("url", url);
        String broadcastCode = "cn.com.pelrara.mobilepark.BROADCAST_GET_QRCODEBYURL";
        intent.putExtra("broadcastCode", broadcastCode);
        intent.putExtra("codeUrl", result);
        startService(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started under the same TAG.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // The session id is refreshed on every resume, not only on first start.
        super.onResume();
        Log.i(TAG, "onResume");

        // 更新SessionID
        PelraraApplication.updateSessionId(this);

        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver and stops both services that onCreate started.
        super.onDestroy();
        unregisterActionReceiver();
        stopServices();
    }

    /**
     * 停止服务
     */
    private void stopServices() {
        // 关闭后台的定位服务
        stopService(new Intent(getApplicationContext(), LocationService.class));
        // 关闭Net服务
        stopService(new Intent(getApplicationContext(), NetAccessService.class));
    }

    /**
     * Back needs two presses within 2000 ms to exit. Pressing at t=10000 with the stored time 0
     * gives a gap over 2000, so the time is saved, a hint toast shows and the key is consumed. A
     * second press at t=11500 gives 1500, so the exit branch runs. Other keys go straight to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isQuit = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                    lastBackPressTime = System.currentTimeMillis();
                    Toast.makeText(NewHomeActivity.this, "再按一次退出程序", Toast.LENGTH_LONG).show();
                    isQuit = false;
                } else {
                    int sdkVersion = Build.VERSION.SDK_INT;
                    // On API 8 and up it opens the home screen and then ends the process with
                    // System.exit(0). The else branch covers every version below 8 and uses
                    // restartPackage.
                    if (sdkVersion >= 8) {
                        Intent home = new Intent(Intent.ACTION_MAIN);
                        home.addCategory(Intent.CATEGORY_HOME);
                        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(home);
                        System.exit(0);
                    } else if (sdkVersion < 8) {
                        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        activityManager.restartPackage(getPackageName());
                    }
                }
            }
            break;
            default:
                break;
        }
        if (isQuit) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }

    /**
     * A new dialog is built only when none exists or the old one is not showing, so repeated calls
     * do not stack dialogs. The message shows the version name and its remark on separate lines.
     */
    public void showUpdateDialog(AppVersion version) {
        if (updateDialog == null || !updateDialog.isShowing())
            updateDialog = new AlertDialog.Builder(NewHomeActivity.this).setTitle("有新版本").setMessage("版本号：" + version.getVerName() + "\n" + version.getRemark()).setPositiveButton("下载", new UpdateDownloadListener(this,version)).setNegativeButton("取消", new UpdateCancelListener(this)).setIcon(R.drawable.ic_launcher).show();
    }

    /**
     * Static entry point that lets other classes show the private dialog for a given activity.
     */
    public static void showNoSdCardDialog(NewHomeActivity obj) {
        obj.showNoSdCardDialog();
    }

    /**
     * The dialog has no buttons, so the user closes it with back or a tap outside.
     */
    private void showNoSdCardDialog() {
        new AlertDialog.Builder(NewHomeActivity.this).setTitle("未发现sd卡").setMessage("未发现有效的sd卡，请安装好sd卡后重试。").setIcon(R.drawable.ic_launcher).show();
    }

}
