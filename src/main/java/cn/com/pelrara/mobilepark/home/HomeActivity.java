/*
 * Hosts HomeFragment, starts the location service, and hands a scanned QR result to
 * HomeCouponPresent to claim a parking coupon. One receiver covers every action in ACTIONS and
 * passes each intent unchanged to homeFragment.handleFragment, so the fragment decides what each
 * broadcast means. In onCreate the fragment is created before the receiver is registered, so the
 * forwarding target is set by the time any broadcast is delivered. The activity also acts as the
 * BaseView for HomeCouponPresent: messages become toasts, and the cover and refresh hooks do
 * nothing.
 */
package cn.com.pelrara.mobilepark.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import cn.com.pelrara.mobilepark.BaseFragmentActivity;
import cn.com.pelrara.mobilepark.BaseView;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.receiver.LocationService;

/**
 * 首页（HomeFragment）的宿主：启动定位服务，把HomeFragment处理的广播交给它的handleFragment，
 * 把HomeFragment扫一扫的结果同V3首页一样交给HomeCouponPresent领取停车券
 */
public class HomeActivity extends BaseFragmentActivity implements BaseView {

    /**
     * HomeFragment.handleFragment处理的广播
     */
    private static final String[] ACTIONS = {
            LocationService.BROADCAST_LOCATION,
            Constant.BROADCAST_ADD_PLATE_SUCCESS,
            Constant.BROADCAST_REFRESH_USER_INFO,
            Constant.BROADCAST_REMOVE_PLATE_SUCCESS,
            Constant.BROADCAST_PARK_MSG,
            Constant.BROADCAST_CAR_MSG,
            Constant.BROADCAST_VISITOR_CAR_MSG,
            Constant.BROADCAST_VISITOR_MSG,
            Constant.BROADCAST_AUTH_MSG,
            Constant.BROADCAST_LOCKCAR_MSG,
            Constant.BROADCAST_GUANZHU_MSG,
            Constant.BROADCAST_BANGDINGPLATE_MSG,
            Constant.BROADCAST_CANCEL_FAVORITE_PARK_SUCCESS,
            Constant.BROADCAST_BILL_FINISH,
            Constant.BROADCAST_PARK_USER_AUTH_MSG,
            Constant.BROADCAST_PARKING_SPACE_MSG,
            Constant.BROADCAST_PARKING_SPACE_FULL_MSG,
            Constant.BROADCAST_DISCOUNT_RECEIVE_MSG,
            Constant.BROADCAST_ROADSIDE_FIFTEEN_MSG,
            Constant.BROADCAST_ROADSIDE_TEN_MSG,
            Constant.BROADCAST_ROADSIDE_UNPAY_MSG,
            Constant.BROADCAST_FIND_CAR_PIC_PATH,
            Constant.BROADCAST_FIND_CAR_SCAN_SAVE,
            Constant.BROADCAST_FIND_CAR_DOWN_MAP,
            Constant.BROADCAST_FIND_CAR_DOWN_MAP_DATA,
            Constant.BROADCAST_GET_MAP_VERSION,
            Constant.BROADCAST_MAP_CHECK_FAIL,
            Constant.BROADCAST_GET_MAP_FEATURE,
            Constant.BROADCAST_GET_MAP_POINT,
            Constant.BROADCAST_GET_2DCODE_POINT,
            Constant.BROADCAST_TEL_BIND_SUCCESS,
            Constant.BROADCAST_LOCKCAR_SUCCESS,
            Constant.BROADCAST_CAR_SHARE_MSG,
            Constant.BROADCAST_GET_BIND_PLATE,
            Constant.BROADCAST_PARKINGSPACE_PUBLISHING_RECEIVE_MSG,
            Constant.BROADCAST_PARKINGSPACE_RESERVATION_CANCELED_RECEIVE_MSG,
            Constant.BROADCAST_PARKINGSPACE_NEAR_OVERTIME_RECEIVE_MSG,
            Constant.BROADCAST_PARKINGSPACE_ALREADY_OVERTIME_RECEIVE_MSG,
            Constant.BROADCAST_PARKINGSPACE_RESERVATION_MIND_RECEIVE_MSG,
            Constant.BROADCAST_PARKINGSPACE_MANUAL_PUBLISH_RECEIVE_MSG,
            Constant.BROADCAST_SPACE_RESERVED_MSG,
            Constant.BROADCAST_RESERVATION_SUCCESS_MSG,
            Constant.BROADCAST_PARKINGSPACE_CANCEL_MSG,
            Constant.BROADCAST_PARKINGSPACE_FINISH_MSG,
            Constant.BROADCAST_RESERVATION_FINISH_MSG,
            Constant.BROADCAST_REVERSATION_NEAR_OVERTIME_RECEIVE_MSG,
            Constant.BROADCAST_REVERSATION_ALREADY_OVERTIME_RECEIVE_MSG,
            Constant.BROADCAST_PARKINGCAR_ENTERED_MSG,
            Constant.BROADCAST_MAP_DOWNLOAD_SUCCESS};

    /**
     * Assigned in onCreate before registerReceiver runs, so onReceive never sees it unset.
     */
    private HomeFragment homeFragment;
    private HomeCouponPresent homeCouponPresent;

    /**
     * No filtering happens here; any action listed in ACTIONS reaches the fragment as is.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            homeFragment.handleFragment(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        setContentView(R.layout.home_host_activity);
        homeFragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_home_fragment, homeFragment).commit();
        homeCouponPresent = new HomeCouponPresent(this);
        // A null view and type 0 are passed; HomeCouponPresent.initView only stores the context,
        // so the null view is never touched.
        homeCouponPresent.initView(null, this, 0);

        IntentFilter filter = new IntentFilter();
        // All actions go into one filter, so adding a string to ACTIONS is enough to route that
        // broadcast to the fragment.
        for (String action : ACTIONS) {
            filter.addAction(action);
        }
        // Paired with unregisterReceiver in onDestroy; the receiver lives for the whole lifetime
        // of the activity.
        registerReceiver(receiver, filter);

        // 定位服务，HomeFragment销毁时停止
        startService(new Intent(this, LocationService.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 二维码扫描结果（HomeFragment只为扫一扫要结果）
        if (resultCode == RESULT_OK) {
            // requestCode is not checked, so any result returned with RESULT_OK is read for its
            // "parserInfo" extra. A missing extra yields null, which dealQRCodeInfo reports as a
            // code with no information.
            homeCouponPresent.dealQRCodeInfo(data.getStringExtra("parserInfo"));
        }
        // Calling super after handling keeps FragmentActivity's dispatch of results to its
        // fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The home host has no clickable views of its own, so clicks passed up through BaseView are
     * ignored.
     */
    @Override
    public void onBaseClick(View v) {
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public boolean isActive() {
        // Lets presenters skip UI work once the application reports this activity as no longer
        // running.
        return PelraraApplication.isRunning(this);
    }

    /**
     * Neither a cover overlay nor a pull-to-refresh exists on this host, so these BaseView calls
     * do nothing.
     */
    @Override
    public void showCover(boolean isShow) {
    }

    @Override
    public void hideRefresh() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, so no broadcast reaches homeFragment
        // after the activity is destroyed.
        unregisterReceiver(receiver);
    }
}
