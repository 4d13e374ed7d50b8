/*
 * Shows the locally stored service messages in a pull-to-refresh list and turns a tap on a message
 * into its follow-up: a server query that opens an order, bill, coupon, renewal or in-park map
 * screen, an unlock prompt, or a plain screen jump. The list is rebuilt from MsgDAO by a
 * background task started through queryList. That happens at creation, after deletes, after a pull
 * refresh that first asks the server for unread messages, and whenever a registered app broadcast
 * arrives. A few fields carry state between asynchronous steps: curPlate and curParkID link the
 * unlock prompt to its OK button, curClickSpace links a map lookup to the map-downloaded
 * broadcast, and the car stored as the owner-certify row's tag links the auth panel to the
 * certificate request. Bulk deletion runs on a worker thread and reports back through the
 * main-thread Handler, and most request helpers wrap their call in the non-cancelable progress
 * dialog notCancelPd.
 */
package cn.com.pelrara.mobilepark.parkservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseFragmentActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppAuthMsg;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.AppCarAuthMsg;
import cn.com.pelrara.mobilepark.bo.AppCarCertificate;
import cn.com.pelrara.mobilepark.bo.AppDisCountMsg;
import cn.com.pelrara.mobilepark.bo.AppMsgDetail;
import cn.com.pelrara.mobilepark.bo.AppNewAuthType;
import cn.com.pelrara.mobilepark.bo.AppParkAuthType;
import cn.com.pelrara.mobilepark.bo.AppParkeleDiscont;
import cn.com.pelrara.mobilepark.bo.AppParkingSpace;
import cn.com.pelrara.mobilepark.bo.AppParkingSpaceMsg;
import cn.com.pelrara.mobilepark.bo.AppParkingSpaceRentMsg;
import cn.com.pelrara.mobilepark.bo.CarBO;
import cn.com.pelrara.mobilepark.bo.CarMsg;
import cn.com.pelrara.mobilepark.bo.CheckVisitorMsg;
import cn.com.pelrara.mobilepark.bo.LockCarMsg;
import cn.com.pelrara.mobilepark.bo.LongRentFee;
import cn.com.pelrara.mobilepark.bo.OrderBO;
import cn.com.pelrara.mobilepark.bo.Park;
import cn.com.pelrara.mobilepark.bo.ParkEleDiscount;
import cn.com.pelrara.mobilepark.bo.ParkInfoBO;
import cn.com.pelrara.mobilepark.bo.ParkMsg;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceNoticeMsg;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceOrder;
import cn.com.pelrara.mobilepark.bo.ParkingSpacePoint;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceReservationMsg;
import cn.com.pelrara.mobilepark.bo.RentableParkingSpace;
import cn.com.pelrara.mobilepark.bo.RentableParkingSpaceMsg;
import cn.com.pelrara.mobilepark.bo.ReplyHelpMsg;
import cn.com.pelrara.mobilepark.bo.RoadsideUnpayMsg;
import cn.com.pelrara.mobilepark.bo.ServiceItemBO;
import cn.com.pelrara.mobilepark.bo.UnReadMsgBO;
import cn.com.pelrara.mobilepark.bo.UnpayRecord;
import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.mobilepark.certificate.CarCertificateActivity;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.coupon.NewCouponDetailActivity;
import cn.com.pelrara.mobilepark.findcar.FindCarUtil;
import cn.com.pelrara.mobilepark.findcar.ParkMapActivity;
import cn.com.pelrara.mobilepark.findcar.bo.Point;
import cn.com.pelrara.mobilepark.msg.MsgDAO;
import cn.com.pelrara.mobilepark.mycar.MyCarListActivity;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.mobilepark.order.OrderDetailActivity;
import cn.com.pelrara.mobilepark.order.OrderPayActivity;
import cn.com.pelrara.mobilepark.order.OrderUnPayActivity;
import cn.com.pelrara.mobilepark.park.OnUserClickListener;
import cn.com.pelrara.mobilepark.park.ParkDetailInforActivity;
import cn.com.pelrara.mobilepark.parkingspace.ParkSpaceRentActivity;
import cn.com.pelrara.mobilepark.parkingspace.ParkingSpaceLongPayActivity;
import cn.com.pelrara.mobilepark.parkingspace.ParkingSpaceOrderDetailActivity;
import cn.com.pelrara.mobilepark.parkingspace.ParkingSpacePayActivity;
import cn.com.pelrara.mobilepark.person.IdentityAuthActivity;
import cn.com.pelrara.mobilepark.person.MyParkSpaceActivity;
import cn.com.pelrara.mobilepark.person.MyParkSpaceRenewActivity;
import cn.com.pelrara.mobilepark.setting.HelpActivity;
import cn.com.pelrara.mobilepark.setting.HelpHistoryActivity;
import cn.com.pelrara.util.BitUtils;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.TypeConvert;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;
import cn.com.pelrara.util.view.XListView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the click listener for the bound panels and buttons wired in initView. It is also the
 * OnUserClickListener that MsgItemAdapter calls for controls inside list rows. Those row callbacks
 * arrive with a numeric type and are dispatched in onUserClick, so the adapter and that method
 * must agree on the type values.
 */
public class ServiceActivity extends BaseFragmentActivity implements
        View.OnClickListener, OnUserClickListener {
    @Bind(R.id.xListView)
    XListView msgListView;
    @Bind(R.id.ll_cancel)
    LinearLayout llCancel;
    @Bind(R.id.ll_ok)
    LinearLayout llOK;
    @Bind(R.id.ll_car_owner_certify)
    LinearLayout llCarOwnerertify;
    @Bind(R.id.ll_other_certify)
    LinearLayout llOtherCertify;
    @Bind(R.id.ll_notice_cancel)
    LinearLayout llNoticeCancel;
    /**
     * This panel is shown by getAuthInfo when a lock request fails with an "owner" key in its
     * data. It holds the fixed owner-certify row llCarOwnerertify and the llOtherCertify
     * container, which createIdentifyView fills with one row per auth type the server returns.
     */
    @Bind(R.id.rl_certify_notice)
    RelativeLayout rlCertifyNotice;
    @Bind(R.id.ll_no_msg)
    LinearLayout ll_no_msg;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    /**
     * This prompt is shown when a type-12 message is tapped and the car is not already unlocked.
     * Its OK row sends an unlock for curPlate and curParkID, and its cancel row only hides it.
     * Both unlockCar variants also hide it on any server response.
     */
    @Bind(R.id.rl_unlock_tip)
    RelativeLayout unlockTip;
    /**
     * This prompt offers automatic locking. It appears after an accepted auth message, an accepted
     * car-certificate message or a successful lock, and only when bit 1 of the user's extra state
     * is 0 and UserConfig.isOverNoNoticeTime() allows it.
     */
    @Bind(R.id.rl_open_autolock)
    RelativeLayout rlOpenAutoLock;
    @Bind(R.id.ll_autolock_ok)
    LinearLayout llAutoLockOk;
    @Bind(R.id.ll_autolock_cancel)
    LinearLayout llAutoLockCancel;
    @Bind(R.id.tv_select_all)
    TextView tvSelectAll;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    /**
     * This bar holds the select-all and delete controls. It is visible only in delete mode, which
     * the right title button enters and the cancel title button or a finished bulk delete leaves.
     */
    @Bind(R.id.rl_delete_button)
    RelativeLayout ll_delete_button;

    private static final String TAG = ServiceActivity.class
            .getSimpleName();
    /**
     * The receiver is created and registered once in registerReceivers and unregistered in
     * onDestroy. It stays registered while the activity is paused, so matching broadcasts reload
     * the list even when the screen is in the background.
     */
    private BroadcastReceiver receiver = null;

    /**
     * The adapter is built over the same showListData instance this class fills. Its selection
     * array is indexed by list position, which deleteMsg relies on when it maps selected flags to
     * items.
     */
    private MsgItemAdapter adapter;
    /**
     * Read and replaced on the main thread only; the delete thread works on a copy of the
     * selected items.
     */
    private List<ServiceItemBO> showListData = Collections
            .synchronizedList(new ArrayList<ServiceItemBO>());
    /**
     * This value is read only when the background load returns null. At 0, such a null result
     * clears the list and shows the empty placeholder; any other value leaves the current rows in
     * place.
     */
    private int listNum = 0;

    /**
     * curPlate and curParkID are written when a type-12 lock message opens the unlock prompt, and
     * are read by the prompt's OK row. Until the first such tap they hold an empty plate and park
     * 0.
     */
    private String curPlate = "";
    private int curParkID = 0;
    /**
     * This dialog covers the in-park map lookup started by a type-28 message. The broadcast
     * receiver hides it when the map download succeeds, and also when the map check fails while
     * this activity is on top.
     */
    private CustomProgressDialog pd;
    /**
     * initView makes this dialog non-cancelable, so it stays up until a request callback or the
     * delete Handler hides it. It is dismissed in onDestroy.
     */
    private CustomProgressDialog notCancelPd;

    /**
     * This item ID is shared by onCreateContextMenu, which adds the single delete entry, and
     * onContextItemSelected, which matches on it.
     */
    private static final int CONTEXTMENU_DELETE = 0;
    /**
     * The delete worker thread posts this value as Message.what. It is the only case the Handler
     * acts on.
     */
    private static final int SERVICE_DELETE = 1;
    /**
     * changeSelectAllState keeps this flag equal to adapter.isSelectAll(). The delete thread reads
     * it to choose between deleting every stored item and deleting only the selected ones, so the
     * flag must be refreshed after every selection change.
     */
    private boolean isSelectAll = false;
    /**
     * getAuthInfo sets isClick to true and stores the plate in clickMsgPlate when it asks for auth
     * types. Both the response and the error callback set isClick back to false.
     */
    private boolean isClick = false;
    private String clickMsgPlate = "";

    /**
     * A Handler built with no Looper argument binds to the looper of the thread that creates it.
     * Field initializers run in the constructor on the main thread, so handleMessage may touch
     * views. The delete message hides the dialog, leaves delete mode and reloads the list so it
     * matches the database.
     */
    private Handler handle = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SERVICE_DELETE:
                    notCancelPd.hide();
                    adapter.setShowDeleteFlag(false);
                    ll_delete_button.setVisibility(View.GONE);
                    queryList(0, 0);
                    break;
            }
        }
    };

    /**
     * The order of calls matters. The views must be bound before initView uses them, and initView
     * creates pd, which the receiver's map branches call. Only after that does initData start the
     * first load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; requesting one
        // afterwards throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.service);
        ButterKnife.bind(this);
        initView();
        registerReceivers();
        initData();
    }

    /**
     * Every action added to the filter also needs a branch in onReceive. A filtered action without
     * a matching equals test is delivered but ignored. All actions except the two map actions only
     * reload the list.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARK_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_CAR_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_CAR_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_CHECK_VISITOR");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_AUTH_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_GUANZHU_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_BANGDINGPLATE_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_CANCEL_FAVORITE_PARK_SUCCESS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_UNBIND_PLATE_SUCCESS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_BILL_FINISH");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARK_USER_AUTH_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_FULL_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_DISCOUNT_RECEIVE_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_CAR_SHARE_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_WITHDRAW_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_PUBLISHING_RECEIVE_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RESERVATION_CANCELED_RECEIVE_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_NEAR_OVERTIME_RECEIVE_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_ALREADY_OVERTIME_RECEIVE_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RESERVATION_MIND_RECEIVE_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_MANUAL_PUBLISH_RECEIVE_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_SPACE_RESERVED_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_RESERVATION_SUCCESS_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGCAR_ENTERED_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_CANCEL_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_FINISH_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_RESERVATION__FINISH_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_REVERSATION_NEAR_OVERTIME_RECEIVE_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_REVERSATION_ALREADY_OVERTIME_RECEIVE_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_MAP_DOWNLOAD_SUCCESS");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_MAP_CHECK_FAIL");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_REPLY_HELP");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PATROL_PROBLEM");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_LONG_RENT_XU");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_TEN_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_FIFTEEN_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_UNPAY_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_CAR_AUTH_MSG");

        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_NORMAL_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_LULU_NORMAL_MSG");

        // A receiver registered without a Handler argument runs onReceive on the main thread. That
        // is what lets its branches update dialogs and start the list reload directly.
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Any of these message actions triggers a full reload from the local store through
                // initData. The receiver does not check which message changed.
                if (intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_PARK_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_CAR_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_VISITOR_CAR_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_VISITOR_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_CHECK_VISITOR")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_AUTH_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_GUANZHU_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_BANGDINGPLATE_MSG")
                        || intent
                        .getAction()
                        .equals("cn.com.pelrara.mobilepark.BROADCAST_CANCEL_FAVORITE_PARK_SUCCESS")
                        || intent
                        .getAction()
                        .equals("cn.com.pelrara.mobilepark.BROADCAST_UNBIND_PLATE_SUCCESS")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_BILL_FINISH")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_PARK_USER_AUTH_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_FULL_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_DISCOUNT_RECEIVE_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_CAR_SHARE_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_WITHDRAW_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_PUBLISHING_RECEIVE_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RESERVATION_CANCELED_RECEIVE_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_NEAR_OVERTIME_RECEIVE_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_ALREADY_OVERTIME_RECEIVE_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RESERVATION_MIND_RECEIVE_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_MANUAL_PUBLISH_RECEIVE_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_SPACE_RESERVED_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_RESERVATION_SUCCESS_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_PARKINGCAR_ENTERED_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_CANCEL_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_FINISH_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_RESERVATION__FINISH_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_REVERSATION_NEAR_OVERTIME_RECEIVE_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_REVERSATION_ALREADY_OVERTIME_RECEIVE_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_REPLY_HELP")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_PATROL_PROBLEM")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_LONG_RENT_XU")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_TEN_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_FIFTEEN_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_UNPAY_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_CAR_AUTH_MSG")

                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_NORMAL_MSG")
                        || intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_LULU_NORMAL_MSG")) {
                    ServiceActivity.this.initData();
                } else if (intent
                        .getAction()
                        .equals("cn.com.pelrara.mobilepark.BROADCAST_MAP_DOWNLOAD_SUCCESS")) {
                    // The map data is now available, so the dialog is hidden and the space and
                    // entrance points are requested. getPointRequest does nothing unless
                    // curClickSpace is set and this activity is on top.
                    pd.hide();
                    getPointRequest();
                } else if (intent.getAction().equals(
                        "cn.com.pelrara.mobilepark.BROADCAST_MAP_CHECK_FAIL")) {
                    // The dialog is hidden and the failure toast shown only while this activity is
                    // the top one. When another screen is in front, the broadcast causes no change
                    // here.
                    if (PelraraApplication.isTopActivity(ServiceActivity.this,
                            ServiceActivity.class.getName())) {
                        pd.hide();
                        showToast("场内地图查询失败");
                    }
                }
            }
        };
        registerReceiver(receiver, filter);
    }

    /**
     * This is called once, from onDestroy, and matches the single registerReceiver call. Calling
     * it twice would throw IllegalArgumentException for a receiver that is no longer registered.
     */
    private void unregisterReceivers() {
        unregisterReceiver(receiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Umeng analytics agent expects onPause and onResume calls in pairs for each visible
        // period of the activity. Keep both calls if either lifecycle method changes.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground asks the list to start a refresh. The listener installed
        // in initView is UnReadMsgListViewListener, whose refresh path checks the server for
        // unread messages before reloading.
        msgListView.startRefresh();
        MobclickAgent.onResume(this);
    }

    /**
     * Both dialogs are dismissed before the activity goes away, because a dialog still showing on
     * a destroyed window leaks it. The receiver is unregistered before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (pd != null)
            pd.dismiss();
        if (notCancelPd != null) {
            notCancelPd.dismiss();
        }
        unregisterReceivers();
        super.onDestroy();
    }

    /**
     * Both callbacks run the same unread-message check. initView disables pull-to-load-more, so in
     * practice only the refresh callback fires.
     */
    class UnReadMsgListViewListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            recieveUnReadMsg();
        }

        @Override
        public void onLoadMore() {
            recieveUnReadMsg();
        }
    }

    /**
     * Builds the widgets and wires listeners. It must run after ButterKnife.bind and before
     * registerReceivers, because the receiver uses pd, which is created first here.
     */
    private void initView() {
        pd = new CustomProgressDialog(this);
        llAutoLockOk.setOnClickListener(this);
        llAutoLockCancel.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        // The delete button stays inert until onUserClick type 2 reports that at least one row is
        // selected.
        tvDelete.setClickable(false);


        unlockTip.setOnClickListener(this);
        msgListView.setDividerHeight(0);
        // This cast requires the list's parent in R.layout.service to be a LinearLayout; any other
        // parent type throws ClassCastException at startup. The margins are zeroed through the
        // same params object.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) msgListView
                .getLayoutParams();
        p.setMargins(0, 0, 0, 0);
        msgListView.setLayoutParams(p);
        msgListView.setXListViewListener(new UnReadMsgListViewListener());
        // Only pull-to-refresh is enabled. The list is rebuilt whole from the local store each
        // time, with no paging.
        msgListView.setPullLoadEnable(false);
        msgListView.setPullRefreshEnable(true);
        // The adapter gets the shared list instance, so clearing or filling showListData changes
        // what the adapter holds before updateData is called.
        adapter = new MsgItemAdapter(this, showListData);
        adapter.setOnUserClickListener(this);
        msgListView.setAdapter(adapter);
        msgListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The adapter stores the row's ServiceItemBO under R.string.secondparm.
                        // Rows without that tag do nothing when tapped. Each branch below parses
                        // the message's JSON body with DataAccessFacade.json2class and exits
                        // quietly when the parse yields null.
                        if (view.getTag(R.string.secondparm) != null) {
                            ServiceItemBO data = (ServiceItemBO) view
                                    .getTag(R.string.secondparm);
                            // Park messages of the two identify subtypes open nothing. Other park
                            // messages open the detail page only when their detail URL is non-null
                            // and non-empty.
                            if (data.getMsgType() == ServiceItemBO.MSGTYPE_PARK_MSG) {
                                if (data.getMsgSubType() != ParkInfoBO.PARK_IDENTIFY_INFO
                                        && data.getMsgSubType() != ParkInfoBO.PARK_IDENTIFY_NOTICE_INFO) {
                                    ParkMsg tempData = DataAccessFacade.json2class(
                                            data.getMsgObject(), ParkMsg.class);
                                    if (tempData != null
                                            && tempData.getDetailUrl() != null
                                            && !tempData.getDetailUrl()
                                            .equalsIgnoreCase("")) {
                                        Intent tempIntent = new Intent(
                                                ServiceActivity.this,
                                                MsgDetailActivity.class);
                                        tempIntent.putExtra("contentUrl",
                                                tempData.getDetailUrl());
                                        tempIntent.putExtra("contentTittle",
                                                tempData.getMsgTitle());
                                        ServiceActivity.this
                                                .startActivity(tempIntent);
                                    }
                                }
                            } else if (data.getMsgType() == ServiceItemBO.MSGTYPE_MY_FAVORITE_PARK) {
                                // extendType says how extendValue1 is read. With 0 it is parsed as
                                // an integer park ID: "125" calls requestDetail(125), which sends
                                // parkID=125, and a non-numeric value throws
                                // NumberFormatException. With 1 it is sent as the UID string, and
                                // any other type opens nothing.
                                if (data.getExtendValue1() != null
                                        && !data.getExtendValue1().equals("")) {
                                    if (data.getExtendType() == 0) {
                                        requestDetail(Integer.valueOf(data
                                                .getExtendValue1()));
                                    } else if (data.getExtendType() == 1) {
                                        requestDetail(data.getExtendValue1());
                                    }
                                }

                            } else if (data.getMsgType() == ServiceItemBO.MSGTYPE_CAR_IN_OR_OUT
                                    || data.getMsgType() == ServiceItemBO.MSGTYPE_MY_CAR_PLATES) {
                                // Car entry/exit and plate messages look up the current order for
                                // that park and plate. requestOrder then chooses between pay,
                                // reservation-pay and bill-detail screens from the server's reply.
                                CarMsg carMsg = DataAccessFacade.json2class(
                                        data.getMsgObject(), CarMsg.class);
                                if (carMsg != null) {
                                    requestOrder(carMsg.getParkID(),
                                            carMsg.getPlate());
                                }
                            } else if (data.getMsgType() == ServiceItemBO.MSGTYE_MSG_TYPE_PARKUSERAUTH) {
                                Intent needIntent = new Intent(
                                        ServiceActivity.this,
                                        MyParkSpaceActivity.class);
                                startActivity(needIntent);
                            } else if (data.getMsgType() == ServiceItemBO.MSGTYPE_MSG_FINISH_BILL) {
                                AppBill bill = DataAccessFacade.json2class(
                                        data.getMsgObject(), AppBill.class);
                                if (bill != null) {
                                    // Bill types 1, 8, 9 and 20 open the order detail with
                                    // showType 3. Type 5 opens the parking-space order detail by
                                    // bill code, and any other bill type opens nothing.
                                    if (bill.getType() == 1
                                            || bill.getType() == 8
                                            || bill.getType() == 9
                                            || bill.getType() == 20) {
                                        Intent needIntent = new Intent(
                                                ServiceActivity.this,
                                                OrderDetailActivity.class);
                                        needIntent.putExtra("bill", bill);
                                        needIntent.putExtra("showType", 3);
                                        startActivity(needIntent);
                                    } else if (bill.getType() == 5) {
                                        Intent tempIntent = new Intent(
                                                ServiceActivity.this,
                                                ParkingSpaceOrderDetailActivity.class);
                                        tempIntent.putExtra("showType", 1);
                                        tempIntent.putExtra("orderCode",
                                                bill.getAppBillCode());
                                        startActivity(tempIntent);
                                    }
                                }
                            } else if (data.getMsgType() == ServiceItemBO.MSGTYPE_PARKINGSPACE) {
                                // Parking-space messages ask the server for a renewal order on
                                // that space. requestParkingSpaceOrder opens the renew screen only
                                // if the server returns one.
                                AppParkingSpaceMsg appParkingSpaceMsg = DataAccessFacade
                                        .json2class(data.getMsgObject(),
                                                AppParkingSpaceMsg.class);
                                if (appParkingSpaceMsg != null) {
                                    requestParkingSpaceOrder(
                                            appParkingSpaceMsg.getParkID(),
                                            appParkingSpaceMsg.getParkingSpaceID());
                                }
                            } else if (data.getMsgType() == 15) {
                                // Type 15 messages are read as a parking-space notice but follow
                                // the same order lookup as car entry messages, keyed by park ID
                                // and plate.
                                ParkingSpaceNoticeMsg appParkingSpaceFullMsg = DataAccessFacade
                                        .json2class(data.getMsgObject(),
                                                ParkingSpaceNoticeMsg.class);
                                if (appParkingSpaceFullMsg != null) {
                                    requestOrder(appParkingSpaceFullMsg.getParkID(),
                                            appParkingSpaceFullMsg.getPlate());
                                }
                            } else if (data.getMsgType() == 16) {
                                AppDisCountMsg appDiscountMsg = DataAccessFacade
                                        .json2class(data.getMsgObject(),
                                                AppDisCountMsg.class);
                                if (appDiscountMsg != null) {
                                    // The coupon is fetched fresh by its issue ID. A coupon that
                                    // no longer exists gets a toast instead of the detail screen.
                                    requestDiscount(appDiscountMsg.getIssueID());
                                }
                            } else if (data.getMsgType() == 12) {
                                LockCarMsg lockCarMsg = DataAccessFacade
                                        .json2class(data.getMsgObject(),
                                                LockCarMsg.class);
                                // The user's car list is read before the lock flag is checked.
                                // This assumes UserConfig.getUser() is non-null at this point.
                                List<CarBO> carList = UserConfig.getUser()
                                        .getCars();
                                // Only messages with lockflag 1 act. If one of the user's cars has
                                // the same plate, compared case-insensitively, and isLock 0, the
                                // method shows a toast and returns without a prompt. For example,
                                // a message for "abc" and a stored car "ABC" with isLock 0 ends
                                // there. No match, or a match with another isLock value, shows the
                                // unlock prompt.
                                if (lockCarMsg != null && lockCarMsg.getLockflag() == 1) {
                                    if (carList != null && carList.size() > 0) {
                                        for (int i = 0; i < carList.size(); i++) {
                                            if (carList.get(i).getPlateNo()
                                                    .equalsIgnoreCase(
                                                            lockCarMsg.getPlate())) {
                                                if (carList.get(i).getIsLock() == 0) {
                                                    showToast("车牌号"
                                                            + lockCarMsg.getPlate()
                                                            + "已经解锁");
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    unlockTip.setVisibility(View.VISIBLE);
                                    unlockTip.startAnimation(AnimationUtils
                                            .loadAnimation(ServiceActivity.this,
                                                    R.anim.footer_appear));
                                    tvTip.setText("确认解锁车辆" + lockCarMsg.getPlate()
                                            + "？出场前再解锁以保证安全。");
                                    // The plate and park ID are stored so the prompt's OK row can
                                    // send the unlock later. A second tap before OK replaces them.
                                    curPlate = lockCarMsg.getPlate();
                                    curParkID = lockCarMsg.getParkID();
                                }
                            } else if (data.getMsgType() == 19) {
                                Intent tempIntent = new Intent(
                                        ServiceActivity.this,
                                        MyCarListActivity.class);
                                startActivity(tempIntent);
                            } else if (data.getMsgType() == 20) {
                                AppParkingSpaceRentMsg appParkingSpacePublishingMsg = DataAccessFacade
                                        .json2class(data.getMsgObject(),
                                                AppParkingSpaceRentMsg.class);
                                if (appParkingSpacePublishingMsg == null) {
                                    return;
                                }
                                // The rent screen needs only a minimal AppParkingSpace with
                                // useType 1 and the park and space identifiers. Type 20 and types
                                // 22, 23, 26 and 30 build the same object from two different
                                // message classes.
                                AppParkingSpace parkingSpace = new AppParkingSpace();
                                parkingSpace.setUseType(1);
                                parkingSpace.setParkName(appParkingSpacePublishingMsg
                                        .getParkName());
                                parkingSpace.setParkID(appParkingSpacePublishingMsg
                                        .getParkID());
                                parkingSpace.setParkingSpaceCode(appParkingSpacePublishingMsg
                                        .getParkingSpaceCode());
                                parkingSpace.setParkingSpaceID(appParkingSpacePublishingMsg
                                        .getParkingSpaceID());
                                Intent tempIntent = new Intent(ServiceActivity.this,
                                        ParkSpaceRentActivity.class);
                                tempIntent.putExtra("parkingSpace", parkingSpace);
                                startActivity(tempIntent);
                            } else if (data.getMsgType() == 25) {
                                // Type 25 messages open nothing.
                            } else if (data.getMsgType() == 26
                                    || data.getMsgType() == 30
                                    || data.getMsgType() == 22
                                    || data.getMsgType() == 23) {
                                RentableParkingSpaceMsg appParkingSpacePublishingMsg = DataAccessFacade
                                        .json2class(data.getMsgObject(),
                                                RentableParkingSpaceMsg.class);
                                if (appParkingSpacePublishingMsg == null) {
                                    return;
                                }
                                AppParkingSpace parkingSpace = new AppParkingSpace();
                                parkingSpace.setUseType(1);
                                parkingSpace.setParkName(appParkingSpacePublishingMsg
                                        .getParkName());
                                parkingSpace.setParkID(appParkingSpacePublishingMsg
                                        .getParkID());
                                parkingSpace.setParkingSpaceCode(appParkingSpacePublishingMsg
                                        .getParkingSpaceCode());
                                parkingSpace.setParkingSpaceID(appParkingSpacePublishingMsg
                                        .getParkingSpaceID());
                                Intent tempIntent = new Intent(ServiceActivity.this,
                                        ParkSpaceRentActivity.class);
                                tempIntent.putExtra("parkingSpace", parkingSpace);
                                startActivity(tempIntent);
                            } else if (data.getMsgType() == 27) {
                                // Type 27 opens the user's parking-space list directly, without
                                // parsing the message body.
                                startActivity(new Intent(ServiceActivity.this,
                                        MyParkSpaceActivity.class));
                            } else if (data.getMsgType() == 31) {
                                RentableParkingSpaceMsg appParkingSpacePublishingMsg = DataAccessFacade
                                        .json2class(data.getMsgObject(),
                                                RentableParkingSpaceMsg.class);
                                // Type 31 opens the parking-space order detail only when the
                                // message carries a non-empty bill code. A missing parse or an
                                // empty code shows a toast instead.
                                if (appParkingSpacePublishingMsg != null
                                        && appParkingSpacePublishingMsg.getBillCode() != null
                                        && !"".equalsIgnoreCase(appParkingSpacePublishingMsg
                                        .getBillCode())) {
                                    Intent tempIntent = new Intent(
                                            ServiceActivity.this,
                                            ParkingSpaceOrderDetailActivity.class);
                                    tempIntent.putExtra("showType", 1);
                                    tempIntent.putExtra("orderCode",
                                            appParkingSpacePublishingMsg.getBillCode());
                                    startActivity(tempIntent);
                                } else {
                                    showToast("账单信息为空");
                                }
                            } else if (data.getMsgType() == 28) {
                                ParkingSpaceReservationMsg spaceReservationMsg = DataAccessFacade
                                        .json2class(data.getMsgObject(),
                                                ParkingSpaceReservationMsg.class);
                                if (spaceReservationMsg != null) {
                                    // The reservation is stored before the asynchronous map check
                                    // because the map-downloaded broadcast, handled later in
                                    // getPointRequest, reads it. A later type-28 tap replaces it.
                                    curClickSpace = spaceReservationMsg;
                                    // Bit 3 of the park's app state decides whether a map lookup
                                    // starts. When it is 1, the park ID is handed to FindCarUtil,
                                    // the map version check begins and pd stays up until one of
                                    // the map broadcasts arrives. Otherwise the user sees the
                                    // no-map toast.
                                    if (BitUtils.getBitValue(
                                            spaceReservationMsg.getParkAppState(), 3) == 1) {
                                        FindCarUtil.setParkID(spaceReservationMsg
                                                .getParkID() + "");
                                        FindCarUtil.getMapVersion(
                                                ServiceActivity.this,
                                                FindCarUtil.getParkID());
                                        pd.show("场内地图查询中");
                                    } else {
                                        showToast(getString(R.string.space_no_map));
                                    }
                                }
                            } else if (data.getMsgType() == 24
                                    || data.getMsgType() == 33
                                    || data.getMsgType() == 34) {
                                // Types 24, 33 and 34 share the order lookup by park ID and plate
                                // used for car entry messages.
                                AppParkingSpaceRentMsg appParkingSpaceReservationMindMsg = DataAccessFacade
                                        .json2class(data.getMsgObject(),
                                                AppParkingSpaceRentMsg.class);
                                if (appParkingSpaceReservationMindMsg != null) {
                                    requestOrder(
                                            appParkingSpaceReservationMindMsg.getParkID(),
                                            appParkingSpaceReservationMindMsg.getPlate());
                                }
                            } else if (data.getMsgType() == 35) {
                                ReplyHelpMsg simpleMsg = DataAccessFacade
                                        .json2class(data.getMsgObject(),
                                                ReplyHelpMsg.class);
                                if (simpleMsg == null) {
                                    return;
                                }
                                Intent tempIntent = new Intent(ServiceActivity.this,
                                        HelpHistoryActivity.class);
                                // The help history screen opens with the message's request type as
                                // its showType, so the reply's category decides which history it
                                // shows.
                                tempIntent
                                        .putExtra("showType", simpleMsg.getRequestType());
                                startActivity(tempIntent);
                            } else if (data.getMsgType() == 37) {
                                ParkingSpaceReservationMsg simpleMsg = DataAccessFacade
                                        .json2class(data.getMsgObject(),
                                                ParkingSpaceReservationMsg.class);
                                if (simpleMsg != null) {
                                    // Type 37 looks up the long-rent renewal for the reservation.
                                    // askOrder then opens either the existing bill or the payment
                                    // screen.
                                    askOrder(simpleMsg);
                                }
                            } else if (data.getMsgType() == 40) {
                                RoadsideUnpayMsg unpayMsg = DataAccessFacade
                                        .json2class(data.getMsgObject(),
                                                RoadsideUnpayMsg.class);
                                if (unpayMsg != null) {
                                    // Type 40 asks the server whether the roadside record is still
                                    // unpaid or already has a bill, and opens the matching screen.
                                    requestUnpayOrderState(unpayMsg.getRecordID(),
                                            unpayMsg.getParkID());
                                }
                            } else if (data.getMsgType() == ServiceItemBO.MSGTYPE_AUTH_MSG) {
                                AppAuthMsg appAuthMsg = DataAccessFacade
                                        .json2class(data.getMsgObject(),
                                                AppAuthMsg.class);
                                // An auth message with state 2 offers automatic locking when bit 1
                                // of the user's extra state is 0 and the no-notice period allows
                                // it. Type 41 below applies the same test when the car certificate
                                // state is 1.
                                if (appAuthMsg != null && appAuthMsg.getState() == 2) {
                                    int value = BitUtils.getBitValue(UserConfig
                                            .getUser().getExtraState(), 1);
                                    if (value == 0 && UserConfig.isOverNoNoticeTime()) {
                                        rlOpenAutoLock.setVisibility(View.VISIBLE);
                                        rlOpenAutoLock.startAnimation(AnimationUtils
                                                .loadAnimation(ServiceActivity.this,
                                                        R.anim.footer_appear));
                                    }
                                }
                            } else if (data.getMsgType() == 41) {
                                AppCarAuthMsg appAuthMsg = DataAccessFacade
                                        .json2class(data.getMsgObject(),
                                                AppCarAuthMsg.class);
                                if (appAuthMsg != null
                                        && appAuthMsg.getCertificateState() == 1) {
                                    int value = BitUtils.getBitValue(UserConfig
                                            .getUser().getExtraState(), 1);
                                    if (value == 0 && UserConfig.isOverNoNoticeTime()) {
                                        rlOpenAutoLock.setVisibility(View.VISIBLE);
                                        rlOpenAutoLock.startAnimation(AnimationUtils
                                                .loadAnimation(ServiceActivity.this,
                                                        R.anim.footer_appear));
                                    }
                                }
                            }

                        }

                    }
                });
        msgListView
                .setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v,
                                                    ContextMenu.ContextMenuInfo menuInfo) {
                        // Context-menu positions count one row before the first data item.
                        // Position 3 maps to showListData index 2, and position 0 or any position
                        // past the end gets no menu entry.
                        int pos = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
                        if (pos >= 1 && pos - 1 < showListData.size()) {
                            ServiceItemBO tempBO = showListData.get(pos - 1);
                            if (tempBO != null) {
                                menu.add(0, CONTEXTMENU_DELETE, 0, "删除");
                            }
                        }
                    }
                });
        // The title, back button and right-hand buttons come from the base activity.
        super.setPageTitle(getResources().getString(R.string.title_msg));
        super.initGoBack();
        ll_delete_button.setOnClickListener(this);
        // The text button leaves delete mode and the icon button below enters it. Both switch the
        // title bar state and toggle the delete bar, and entering also syncs the select-all label
        // with the adapter.
        super.setBtnRightBtn("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adapter.setShowDeleteFlag(false);
                switchSate();
                ll_delete_button.setVisibility(View.GONE);
            }
        });
        super.setBtnRight(R.drawable.delete_b, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                adapter.setShowDeleteFlag(true);
                switchSate();
                changeSelectAllState();
                ll_delete_button.setVisibility(View.VISIBLE);
            }
        });
        // The right button starts hidden. The loader hides it again whenever the loaded list is
        // empty, so delete mode is unavailable with no messages.
        super.setRightInVisible();
        llOK.setOnClickListener(this);
        llCancel.setOnClickListener(this);
        llCarOwnerertify.setOnClickListener(this);
        llNoticeCancel.setOnClickListener(this);
        notCancelPd = new CustomProgressDialog(this);
        // Being non-cancelable, this dialog cannot be dismissed with back while a request or the
        // delete thread runs. Every path that shows it must hide it.
        notCancelPd.setCancelable(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                deleteMsg();
                break;
            case R.id.ll_car_owner_certify:
                // getAuthInfo stores the CarMsg as this row's tag. Without it the tap does
                // nothing.
                if (v.getTag() != null) {
                    final CarMsg car = (CarMsg) v.getTag();
                    rlCertifyNotice.setVisibility(View.GONE);
                    Animation use = AnimationUtils.loadAnimation(
                            ServiceActivity.this, R.anim.footer_disappear);
                    // The certificate request starts only when the slide-out animation ends, so
                    // the panel is gone before the dialog appears. If no animation loads, the
                    // request starts at once.
                    if (use != null) {

                        rlCertifyNotice.startAnimation(use);
                        use.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                getCertificateCar(car.getPlate(),
                                        car.getCarID());
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        getCertificateCar(car.getPlate(), car.getCarID());
                    }
                }
                break;
            case R.id.ll_notice_cancel:
                rlCertifyNotice.setVisibility(View.GONE);
                rlCertifyNotice.startAnimation(AnimationUtils.loadAnimation(
                        ServiceActivity.this, R.anim.footer_disappear));
                break;
            case R.id.ll_cancel:
                unlockTip.setVisibility(View.GONE);
                unlockTip
                        .startAnimation(AnimationUtils.loadAnimation(
                                ServiceActivity.this,
                                R.anim.footer_disappear));
                break;
            case R.id.ll_autolock_ok:
                setAutoLock(1);
                break;
            case R.id.ll_autolock_cancel:
                // Cancelling stores the current time as the start of the no-notice period. Later
                // prompts check UserConfig.isOverNoNoticeTime() before showing again.
                UserConfig.setNoNoticeStartTime((new Date()).getTime());
                rlOpenAutoLock.setVisibility(View.GONE);
                rlOpenAutoLock.startAnimation(AnimationUtils.loadAnimation(
                        ServiceActivity.this, R.anim.footer_disappear));
                break;
            case R.id.ll_ok:
                // OK sends an unlock (lockflag 0) for the car stored when the type-12 message was
                // tapped.
                unlockCar(curPlate, curParkID, 0);
                break;
            case R.id.tv_select_all:
                // Select-all toggles on the adapter's own state rather than the local flag, then
                // changeSelectAllState updates the label and isSelectAll to match.
                if (adapter.isSelectAll()) {
                    adapter.setAllSelect(false);
                    isSelectAll = false;
                } else {
                    adapter.setAllSelect(true);
                    isSelectAll = true;
                }
                changeSelectAllState();
                break;
        }
    }

    /**
     * Keeps the select-all label and isSelectAll in step with the adapter. It runs after every
     * selection change, so the delete thread sees the same choice the label shows.
     */
    private void changeSelectAllState() {
        if (adapter.isSelectAll()) {
            tvSelectAll.setText("全部取消");
            isSelectAll = true;
        } else {
            tvSelectAll.setText("全部选择");
            isSelectAll = false;
        }
    }

    /**
     * Deletes the selected messages off the main thread. Items are copied out first, the worker
     * deletes them through MsgDAO, and the Handler then leaves delete mode and reloads.
     */
    private void deleteMsg() {
        // An empty list stops with a toast before the adapter's selection is read.
        if (showListData == null || showListData.size() < 1) {
            showToast("数据为空");
            return;
        }
        // A null selection array ends the method without any toast or dialog. A non-null array
        // with no true entry shows the choose-first toast.
        final boolean[] selectResult = adapter.getSelectResult();
        if (selectResult != null) {
            boolean noDelete = true;
            for (int i = 0; i < selectResult.length; i++) {
                if (selectResult[i]) {
                    noDelete = false;
                    break;
                }
            }
            if (noDelete) {
                showToast("请选择需要删除的消息");
                return;
            }
            // The dialog shown here is hidden only by the Handler's SERVICE_DELETE case, after the
            // worker thread finishes.
            notCancelPd.show("删除中");
            // selectResult[i] refers to showListData.get(i), so the adapter's selection array must
            // follow the list's order. The selected items are taken here, before the thread starts.
            final List<ServiceItemBO> selectedItems = new ArrayList<ServiceItemBO>();
            for (int i = 0; i < selectResult.length; i++) {
                if (selectResult[i]) {
                    selectedItems.add(showListData.get(i));
                }
            }
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // In select-all mode the whole stored set goes through one DAO call instead of
                    // per-item deletes, so the copied item list is not used.
                    if (isSelectAll) {
                        MsgDAO.deleteAllServiceItem();
                    } else {
                        // The selected items were taken before this thread started, so a reload
                        // of the list while it runs does not change what is deleted.
                        for (int i = 0; i < selectedItems.size(); i++) {
                            // Each item's savepos identifies its stored row for MsgDAO.
                            MsgDAO.deleteServiceItem(selectedItems.get(i)
                                    .getSavepos());
                        }
                    }
                    // The worker thread may not touch views, so it only posts SERVICE_DELETE and
                    // leaves all UI work to the main-thread Handler.
                    Message msg = new Message();
                    msg.what = SERVICE_DELETE;
                    handle.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * Every refresh path in this class ends in this same full reload from the local store.
     */
    private void initData() {
        queryList(0, 0);
    }

    /**
     * Deletes a single message chosen from the long-press menu. It uses the same one-row offset as
     * onCreateContextMenu: position 3 deletes showListData index 2.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        ContextMenu.ContextMenuInfo info = item.getMenuInfo();
        AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) info;
        int position = contextMenuInfo.position;
        if (position - 1 >= 0 && position - 1 < showListData.size()) {
            ServiceItemBO tempBO = showListData.get(position - 1);
            switch (item.getItemId()) {
                case CONTEXTMENU_DELETE:
                    // This delete runs synchronously on the main thread, unlike the bulk delete,
                    // and is followed at once by a full reload.
                    MsgDAO.deleteServiceItem(tempBO.getSavepos());
                    queryList(0, 0);
                    break;

                default:
                    break;
            }
            return super.onContextItemSelected(item);
        }
        return super.onContextItemSelected(item);

    }

    /**
     * Offset 0 with rows 0 picks task type 2 and anything else picks type 1. Every call in this
     * class passes 0 and 0.
     */
    private void queryList(int offset, int rows) {
        if (offset == 0 && rows == 0) {
            new getMsgAysn(offset, rows, 2, -1).execute();
        } else {
            new getMsgAysn(offset, rows, 1, -1).execute();
        }
    }

    /**
     * Loads the stored service items on a background thread and swaps them into the list on the
     * main thread. The constructor stores the paging values given by queryList.
     */
    class getMsgAysn extends AsyncTask<Void, Void, Object> {
        private int startPos = 0;
        private int pageNum = 2;
        private int type = 0;
        private int parkID = -1;

        public getMsgAysn(int startPos, int pageNum, int type, int parkID) {
            super();
            this.startPos = startPos;
            this.pageNum = pageNum;
            this.type = type;
            this.parkID = parkID;
        }

        @Override
        protected Object doInBackground(Void... params) {
            // The DAO read runs off the main thread. It returns a plain Object that onPostExecute
            // casts back to List<ServiceItemBO>.
            return MsgDAO.getServiceItem(0);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object result) {
            if (this != null && ServiceActivity.this != null) {
                if (result != null) {
                    List<ServiceItemBO> listData = (List<ServiceItemBO>) result;
                    // Clearing before addAll keeps rows from doubling on each reload. Because the
                    // adapter holds this same list, updateData must follow so the adapter redraws
                    // and its selection array is rebuilt.
                    if (showListData.size() > 0) {
                        showListData.clear();
                    }
                    if (listData.size() > 0) {
                        showListData.addAll(listData);
                        setbackSate();
                        ll_no_msg.setVisibility(View.GONE);
                        msgListView.setVisibility(View.VISIBLE);
                    } else {
                        setRightInVisible();
                        ll_no_msg.setVisibility(View.VISIBLE);
                        msgListView.setVisibility(View.GONE);
                    }
                    adapter.updateData(showListData);
                } else {
                    if (listNum == 0) {
                        showListData.clear();
                        setRightInVisible();
                        ll_no_msg.setVisibility(View.VISIBLE);
                        msgListView.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * Adapter row controls report here with a type. 1 publishes rent info, 2 reports a selection
     * change, 3 locks a car, 13 opens help, 14 opens a message detail page and 16 starts
     * navigation. Each branch reads its data from the view's tag.
     */
    @Override
    public void onUserClick(View view, int type) {
        if (type == 1) {
            if (view.getTag() != null) {
                RentableParkingSpace data = (RentableParkingSpace) view
                        .getTag();
                publishRent(data);
            }
        } else if (type == 2) {
            // The delete button is enabled only while at least one row is selected. 0xff1a98e4 is
            // an opaque ARGB colour used for the active state.
            if (adapter.isHasOneSelected()) {
                tvDelete.setTextColor(0xff1a98e4);
                tvDelete.setEnabled(true);
                tvDelete.setClickable(true);
            } else {
                tvDelete.setTextColor(getResources().getColor(R.color.graywhite));
                tvDelete.setEnabled(false);
                tvDelete.setClickable(false);
            }
            changeSelectAllState();
        } else if (type == 13) {
            if (view.getTag() != null) {
                CarMsg data = (CarMsg) view.getTag();
                onHelp(data);
            }
        } else if (type == 3) {
            if (view.getTag() != null) {
                CarMsg data = (CarMsg) view.getTag();
                // A row's lock control sends lockflag 1 through the CarMsg variant. When the
                // server answers with an "owner" key, that variant opens the auth panel instead of
                // a failure toast.
                unlockCar(data, 1);
            }
        } else if (type == 14) {
            if (view.getTag() != null) {
                AppMsgDetail msgDetail = (AppMsgDetail) view.getTag();
                Intent tempIntent = new Intent(ServiceActivity.this,
                        MsgDetailActivity.class);
                tempIntent.putExtra("contentUrl", msgDetail.getUrl());
                tempIntent
                        .putExtra("contentTittle", msgDetail.getTitle());
                startActivity(tempIntent);
            }
        } else if (type == 16) {
            if (view.getTag() != null) {
                CheckVisitorMsg checkVisitorMsg = (CheckVisitorMsg) view
                        .getTag();
                // The visitor message's coordinates go straight to the app-level navigation
                // helper.
                PelraraApplication.gotoPlace(checkVisitorMsg.getCoordinateX(),
                        checkVisitorMsg.getCoordinateY(), this);
            }
        }
    }

    /**
     * Asks the server for unread push messages, then either hands them to the application or
     * reloads the local list. It returns without a request unless the user is logged in and a
     * device token is found.
     */
    private void recieveUnReadMsg() {
        String deviceToken = "";
        // The stored device token is used first. If it is empty, the push agent's registration ID
        // is used, when the agent exists.
        if (UserConfig.getDeviceToken().isEmpty()) {
        } else {
            deviceToken = UserConfig.getDeviceToken();
        }
        if (deviceToken.isEmpty()) {
            if (PelraraApplication.getInstance().mPushAgent != null) {
                deviceToken = PelraraApplication.getInstance().mPushAgent
                        .getRegistrationId();
            }
        }
        if (!UserConfig.isLogin() || deviceToken == null
                || deviceToken.isEmpty()) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceToken", deviceToken);
        // The request carries the last read message ID from UserConfig and platform 1, so the
        // server can tell which messages this device has not yet seen.
        params.put("lastMsgID", UserConfig.getLastReadMsgID() + "");
        params.put("platform", 1 + "");

        NetUtil.request(
                this,
                NetUtil.GET,
                NetUrl.getMsgUnReadUrl(),
                params,
                new NetUtil.NetListenerR() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(ResultInfo result) {
                        if (result != null && result.isSuccess()) {
                            if (result.getData() != null
                                    && result.getData().containsKey("msgList")) {
                                List<UnReadMsgBO> msgList = (List<UnReadMsgBO>) result
                                        .getData().get("msgList");
                                Date now = new Date();
                                msgListView.setRefreshTime(now);
                                msgListView.stopRefresh();
                                msgListView.stopLoadMore();
                                // A non-empty unread list goes to the application's handler, and
                                // this method does not reload here in that case. An empty list, a
                                // missing key, a failed result or a network error each reload from
                                // the local store and stop the refresh indicator.
                                if (msgList != null && msgList.size() > 0) {
                                    PelraraApplication.getInstance()
                                            .doWithUnReadMsg(msgList);
                                } else {
                                    queryList(0, 0);
                                }
                            } else {
                                queryList(0, 0);
                                msgListView.stopRefresh();
                                msgListView.stopLoadMore();
                            }
                        } else {
                            queryList(0, 0);
                            msgListView.stopRefresh();
                            msgListView.stopLoadMore();
                        }
                    }
                }, new NetUtil.NetListenerError() {
                    @Override
                    public void onErrorResponse(String error) {
                        queryList(0, 0);
                        msgListView.stopRefresh();
                        msgListView.stopLoadMore();
                    }
                }, null);
    }

    /**
     * Fetches a park's details by numeric ID and opens the detail screen with the first park
     * returned. An empty list gives no screen and no toast. A failed result or missing list shows
     * a toast.
     */
    private void requestDetail(int parkID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("parkID", Integer.toString(parkID));

        notCancelPd.show(getResources().getString(R.string.pd_query));
        NetUtil.request(this, NetUrl.getParkInfoDetail(),
                params,
                new NetUtil.NetListenerR() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(
                            cn.com.pelrara.mobilepark.netaccess.ResultInfo result) {
                        notCancelPd.hide();
                        if (result != null
                                && result.isSuccess()
                                && result.getData() != null
                                && result.getData().get("list") != null) {
                            List<Park> parkList = (List<Park>) result
                                    .getData()
                                    .get("list");
                            if (!parkList.isEmpty()) {
                                Park tempParkData = parkList.get(0);
                                Intent tempIntent = new Intent(
                                        ServiceActivity.this,
                                        ParkDetailInforActivity.class);
                                tempIntent.putExtra("park", tempParkData);
                                startActivity(tempIntent);
                            }

                        } else {
                            showToast("获取停车场详情失败");
                        }
                    }
                }, new NetUtil.NetListenerError() {
                    @Override
                    public void onErrorResponse(String error) {
                        notCancelPd.hide();
                        showToast("网络异常");
                    }
                }, new OnNetCheckListener() {

                    @Override
                    public void netCheckER() {
                        notCancelPd.hide();
                    }
                });
    }

    /**
     * Same flow as the int overload, but the park is identified by the string sent as "UID".
     */
    private void requestDetail(String uid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("UID", uid);
        notCancelPd.show(getResources().getString(R.string.pd_query));
        NetUtil.request(this,
                NetUrl.getParkInfoDetail(),
                params,
                new NetUtil.NetListenerR() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(
                            cn.com.pelrara.mobilepark.netaccess.ResultInfo result) {
                        notCancelPd.hide();
                        if (result != null
                                && result.isSuccess()
                                && result.getData() != null
                                && result.getData().get("list") != null) {
                            List<Park> parkList = (List<Park>) result
                                    .getData()
                                    .get("list");
                            if (!parkList.isEmpty()) {
                                Park tempParkData = parkList.get(0);
                                Intent tempIntent = new Intent(
                                        ServiceActivity.this,
                                        ParkDetailInforActivity.class);
                                tempIntent.putExtra("park", tempParkData);
                                startActivity(tempIntent);
                            }

                        } else {
                            showToast("获取停车场详情失败");
                        }
                    }
                }, new NetUtil.NetListenerError() {
                    @Override
                    public void onErrorResponse(String error) {
                        notCancelPd.hide();
                        showToast("网络异常");
                    }
                }, new OnNetCheckListener() {

                    @Override
                    public void netCheckER() {
                        notCancelPd.hide();
                    }
                });
    }

    /**
     * Asks the server for the order tied to a park and plate, then picks the screen from the
     * reply's keys. orderList leads to a pay screen, and billList leads to a bill detail screen.
     */
    private void requestOrder(int parkID, String plate) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        params.put("plate", plate);
        params.put("parkID", parkID + "");
        notCancelPd.show(getResources().getString(R.string.pd_query));
        NetUtil.request(this,
                NetUrl.askOrderURL(),
                params,
                new NetUtil.NetListenerR() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(
                            cn.com.pelrara.mobilepark.netaccess.ResultInfo result) {
                        notCancelPd.hide();
                        // A failed result shows the no-order toast. A successful reply without
                        // orderList or billList, or with an empty list, opens nothing and shows no
                        // toast.
                        if (result != null && result.isSuccess()
                                && result.getData() != null) {
                            // 停车订单查询
                            if (result.getData().containsKey("orderList")) {
                                List<OrderBO> dataList = (List<OrderBO>) result
                                        .getData().get("orderList");
                                if (dataList != null && dataList.size() > 0) {

                                    // A "reservation" entry switches the order to the
                                    // parking-space pay screen, which also gets the reservation.
                                    // Otherwise the normal order pay screen opens.
                                    if (result.getData().containsKey(
                                            "reservation")) {
                                        Intent tempIntent = new Intent(
                                                ServiceActivity.this,
                                                ParkingSpacePayActivity.class);
                                        tempIntent
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        tempIntent.putExtra("order",
                                                dataList.get(0));
                                        RentableParkingSpace spaceData = (RentableParkingSpace) result
                                                .getData().get("reservation");
                                        tempIntent.putExtra("reservation",
                                                spaceData);
                                        startActivity(tempIntent);
                                    } else {
                                        Intent tempIntent = new Intent(
                                                ServiceActivity.this,
                                                OrderPayActivity.class);
                                        tempIntent
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        tempIntent.putExtra("order",
                                                dataList.get(0));

                                        // The whole ResultInfo is passed as "result" only when it
                                        // carries a non-empty usedDiscounts list, so the pay
                                        // screen gets discount data only when some were applied.
                                        if (result.getData().containsKey(
                                                "usedDiscounts")) {
                                            List<ParkEleDiscount> dataList1 = (List<ParkEleDiscount>) result
                                                    .getData().get(
                                                            "usedDiscounts");
                                            if (dataList1 != null
                                                    && dataList1.size() > 0) {
                                                tempIntent
                                                        .putExtra("result", result);
                                            }
                                        }
                                        startActivity(tempIntent);
                                    }
                                }
                            } else if (result.getData().containsKey("billList")) {
                                List<AppBill> dataList = (List<AppBill>) result
                                        .getData().get("billList");
                                if (dataList != null && dataList.size() > 0) {
                                    if (result.getData().containsKey(
                                            "reservation")) {
                                        Intent tempIntent = new Intent(
                                                ServiceActivity.this,
                                                ParkingSpaceOrderDetailActivity.class);
                                        tempIntent
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        tempIntent.putExtra("bill",
                                                dataList.get(0));
                                        RentableParkingSpace spaceData = (RentableParkingSpace) result
                                                .getData().get("reservation");
                                        tempIntent.putExtra("reservation",
                                                spaceData);
                                        startActivity(tempIntent);
                                    } else {

                                        // For a bill without a reservation, any used discounts are
                                        // attached to the first bill before it is passed to the
                                        // order detail screen.
                                        if (result.getData().containsKey(
                                                "usedDiscounts")) {
                                            List<ParkEleDiscount> dataList1 = (List<ParkEleDiscount>) result
                                                    .getData().get(
                                                            "usedDiscounts");
                                            if (dataList1 != null
                                                    && dataList.size() > 0) {
                                                dataList.get(0).setDiscountList(
                                                        dataList1);
                                            }
                                        }
                                        Intent tempIntent = new Intent(
                                                ServiceActivity.this,
                                                OrderDetailActivity.class);
                                        tempIntent
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        tempIntent.putExtra("bill",
                                                dataList.get(0));
                                        startActivity(tempIntent);
                                    }
                                }
                            }
                        } else {
                            showToast("您的车辆没有需要支付的订单");
                        }
                    }
                }, new NetUtil.NetListenerError() {
                    @Override
                    public void onErrorResponse(String error) {
                        notCancelPd.hide();
                        showToast("网络异常");
                    }
                }, new OnNetCheckListener() {

                    @Override
                    public void netCheckER() {
                        notCancelPd.hide();
                    }
                });

    }

    /**
     * Fetches the renewal order for a rented space and opens the renew screen with the first
     * order. An empty list shows the not-yet-open toast and a failed result shows the fetch-failed
     * toast.
     */
    private void requestParkingSpaceOrder(int parkID,
                                          int parkingSpaceID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        params.put("parkID", parkID + "");
        params.put("parkingSpaceID", parkingSpaceID + "");
        notCancelPd.show(getResources().getString(R.string.pd_query));
        NetUtil.request(this,
                NetUrl.getParkingSpaceOrderURL(), params,
                new NetUtil.NetListenerR() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(ResultInfo result) {
                        notCancelPd.hide();
                        if (result != null && result.isSuccess()) {
                            List<ParkingSpaceOrder> orderList = (List<ParkingSpaceOrder>) result
                                    .getData().get("parkSpaceOrderList");
                            if (orderList != null && orderList.size() > 0) {

                                /*
                                 * 用服务器返回的订单进行续租
                                 */
                                ParkingSpaceOrder spaceOrder = orderList.get(0);
                                Intent intent_renew = new Intent(
                                        ServiceActivity.this,
                                        MyParkSpaceRenewActivity.class);
                                intent_renew
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The renew screen gets KEY_FROM_MSG 1 plus a bundle holding the
                                // user, park and space IDs and the order object.
                                intent_renew.putExtra("KEY_FROM_MSG", 1);
                                Bundle bundle = new Bundle();
                                bundle.putInt("appUserID",
                                        UserConfig.getUserID());
                                bundle.putInt("parkID", spaceOrder.getParkID());
                                bundle.putInt("parkingSpaceID",
                                        spaceOrder.getParkingSpaceID());
                                bundle.putSerializable("spaceOrder", spaceOrder);
                                intent_renew.putExtras(bundle);
                                startActivity(intent_renew);

                            } else {
                                showToast("现在还不能续费，请等待管理员开放续费!");
                            }
                        } else {
                            showToast("获取续费订单信息失败!");
                        }
                    }

                }, new NetUtil.NetListenerError() {
                    @Override
                    public void onErrorResponse(String error) {
                        notCancelPd.hide();
                        showToast("网络异常");
                    }
                }, new OnNetCheckListener() {

                    @Override
                    public void netCheckER() {
                        notCancelPd.hide();
                    }
                });

    }

    /**
     * Fetches the coupon by issue ID and opens its detail with the first entry returned. An empty
     * list shows the coupon-gone toast and a failed result shows the fetch-failed toast.
     */
    private void requestDiscount(int issueID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        params.put("issueID", issueID + "");
        notCancelPd.show(getResources().getString(R.string.pd_query));
        NetUtil.request(
                this,
                NetUrl.getCouponInfoURL(),
                params,
                new NetUtil.NetListenerR() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(
                            cn.com.pelrara.mobilepark.netaccess.ResultInfo result) {
                        notCancelPd.hide();
                        if (result != null
                                && result.isSuccess()
                                && result.getData() != null
                                && result.getData().get("couponList") != null) {
                            List<AppParkeleDiscont> counponList = (List<AppParkeleDiscont>) result
                                    .getData().get("couponList");
                            if (!counponList.isEmpty()) {
                                AppParkeleDiscont tempCounponData = counponList
                                        .get(0);
                                Intent tempIntent = new Intent(
                                        ServiceActivity.this,
                                        NewCouponDetailActivity.class);
                                tempIntent.putExtra("coupon", tempCounponData);
                                startActivity(tempIntent);
                            } else {
                                showToast("停车券已不存在");
                            }

                        } else {
                            showToast("获取停车券失败");
                        }
                    }
                }, new NetUtil.NetListenerError() {
                    @Override
                    public void onErrorResponse(String error) {
                        notCancelPd.hide();
                        showToast("网络异常");
                    }
                }, new OnNetCheckListener() {

                    @Override
                    public void netCheckER() {
                        notCancelPd.hide();
                    }
                });
    }

    /**
     * Sends a lock (lockFlag 1) or unlock (lockFlag 0) for a plate in a park. The dialog text
     * depends on the flag, and any other flag value sends the request with no dialog shown.
     */
    private void unlockCar(String plate, int parkID, int lockFlag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        params.put("parkID", Integer.toString(parkID));
        params.put("plate", plate);
        params.put("lockflag", Integer.toString(lockFlag));
        if (lockFlag == 0) {
            notCancelPd.show("正在解锁中...");
        } else if (lockFlag == 1) {
            notCancelPd.show("正在锁车中...");
        }
        NetUtil.requestWithNewPolicy(this, 0,
                NetUrl.lockCardURL(), params,
                new NetUtil.NetListenerR() {
                    @Override
                    public void onResponse(
                            cn.com.pelrara.mobilepark.netaccess.ResultInfo result) {
                        notCancelPd.hide();
                        // Any server response hides the unlock prompt if it is still visible,
                        // whether the request succeeded or not.
                        if (unlockTip.getVisibility() == View.VISIBLE) {
                            unlockTip.setVisibility(View.GONE);
                            unlockTip.startAnimation(AnimationUtils
                                    .loadAnimation(ServiceActivity.this,
                                            R.anim.footer_disappear));
                        }
                        if (result != null && result.isSuccess()) {
                            // This activity's own filter does not list this action, so the
                            // broadcast does not reload the list here.
                            Intent tempIntent = new Intent(
                                    "cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_SUCCESS");
                            sendBroadcast(tempIntent);
                            if (lockFlag == 0) {
                                // The server's message is preferred. A null or empty message falls
                                // back to the fixed success text for the flag used.
                                showToast(result.getMessage() != null
                                        && !"".equalsIgnoreCase(result
                                        .getMessage()) ? result
                                        .getMessage() : "解锁成功");
                            } else {
                                showToast(result.getMessage() != null
                                        && !"".equalsIgnoreCase(result
                                        .getMessage()) ? result
                                        .getMessage() : "锁车成功");
                                // After a successful lock, the auto-lock prompt appears under the
                                // same rule as for auth messages: bit 1 of the extra state is 0
                                // and the no-notice period has passed.
                                int value = BitUtils.getBitValue(UserConfig
                                        .getUser().getExtraState(), 1);
                                if (value == 0) {
                                    if (UserConfig.isOverNoNoticeTime()) {
                                        rlOpenAutoLock
                                                .setVisibility(View.VISIBLE);
                                        rlOpenAutoLock
                                                .startAnimation(AnimationUtils
                                                        .loadAnimation(
                                                                ServiceActivity.this,
                                                                R.anim.footer_appear));
                                    }
                                }
                            }
                        } else {
                            if (lockFlag == 0) {
                                showToast(result != null
                                        && result.getMessage() != null
                                        && !"".equalsIgnoreCase(result
                                        .getMessage()) ? result
                                        .getMessage() : "解锁失败");
                            } else {
                                showToast(result != null
                                        && result.getMessage() != null
                                        && !"".equalsIgnoreCase(result
                                        .getMessage()) ? result
                                        .getMessage() : "锁车失败");
                            }
                        }
                    }
                }, new NetUtil.NetListenerError() {
                    @Override
                    public void onErrorResponse(String error) {
                        notCancelPd.hide();
                        showToast("网络异常");
                    }
                }, new OnNetCheckListener() {

                    @Override
                    public void netCheckER() {
                        notCancelPd.hide();
                    }
                });

    }

    /**
     * Same request as the plate overload, but built from a CarMsg, and does nothing for a null
     * message. A failure whose data carries an "owner" key opens the auth panel through
     * getAuthInfo instead of showing a failure toast.
     */
    private void unlockCar(CarMsg carMsg, final int lockFlag) {
        if (carMsg != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userID", Integer.toString(UserConfig.getUserID()));
            params.put("parkID", Integer.toString(carMsg.getParkID()));
            params.put("plate", carMsg.getPlate());
            params.put("lockflag", Integer.toString(lockFlag));
            if (lockFlag == 0) {
                notCancelPd.show("正在解锁中...");
            } else if (lockFlag == 1) {
                notCancelPd.show("正在锁车中...");
            }
            NetUtil.requestWithNewPolicy(this, 0,
                    NetUrl.lockCardURL(), params,
                    new NetUtil.NetListenerR() {
                        @Override
                        public void onResponse(
                                cn.com.pelrara.mobilepark.netaccess.ResultInfo result) {
                            notCancelPd.hide();
                            if (unlockTip.getVisibility() == View.VISIBLE) {
                                unlockTip.setVisibility(View.GONE);
                                unlockTip.startAnimation(AnimationUtils
                                        .loadAnimation(ServiceActivity.this,
                                                R.anim.footer_disappear));
                            }
                            if (result != null && result.isSuccess()) {
                                Intent tempIntent = new Intent(
                                        "cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_SUCCESS");
                                sendBroadcast(tempIntent);
                                if (lockFlag == 0) {
                                    showToast(result.getMessage() != null
                                            && !"".equalsIgnoreCase(result
                                            .getMessage()) ? result
                                            .getMessage() : "解锁成功");
                                } else {
                                    showToast(result.getMessage() != null
                                            && !"".equalsIgnoreCase(result
                                            .getMessage()) ? result
                                            .getMessage() : "锁车成功");
                                    int value = BitUtils.getBitValue(UserConfig
                                            .getUser().getExtraState(), 1);
                                    if (value == 0) {
                                        if (UserConfig.isOverNoNoticeTime()) {
                                            rlOpenAutoLock
                                                    .setVisibility(View.VISIBLE);
                                            rlOpenAutoLock
                                                    .startAnimation(AnimationUtils
                                                            .loadAnimation(
                                                                    ServiceActivity.this,
                                                                    R.anim.footer_appear));
                                        }
                                    }
                                }
                            } else {
                                // A failed lock that reports an "owner" key leads to the auth-type
                                // lookup, which then shows the certify panel for this car.
                                if (result != null
                                        && result.getData() != null
                                        && result.getData().containsKey("owner")) {
                                    getAuthInfo(carMsg);
                                } else {
                                    if (lockFlag == 0) {
                                        showToast(result != null
                                                && result.getMessage() != null
                                                && !"".equalsIgnoreCase(result
                                                .getMessage()) ? result
                                                .getMessage() : "解锁失败");
                                    } else {
                                        showToast(result != null
                                                && result.getMessage() != null
                                                && !"".equalsIgnoreCase(result
                                                .getMessage()) ? result
                                                .getMessage() : "锁车失败");
                                    }
                                }
                            }
                        }
                    }, new NetUtil.NetListenerError() {
                        @Override
                        public void onErrorResponse(String error) {
                            notCancelPd.hide();
                            showToast("网络异常");
                        }
                    }, new OnNetCheckListener() {

                        @Override
                        public void netCheckER() {
                            notCancelPd.hide();
                        }
                    });
        }

    }

    /**
     * Publishes a space's rent offer and, on success, broadcasts the rent-publish change. A null
     * space does nothing.
     */
    private void publishRent(RentableParkingSpace rentInfoBO) {
        if (rentInfoBO != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("parkingSpaceID", rentInfoBO.getParkingSpaceID() + "");
            params.put("parkID", rentInfoBO.getParkID() + "");
            // Formatting with Locale.US keeps a dot as the decimal separator whatever the device
            // locale, so a unit fee of 12.5 is sent as "12.50".
            params.put("unitFee",
                    String.format(Locale.US, "%.2f", Double.valueOf(rentInfoBO.getUnitFee())));
            params.put("chooseMode", "1");
            // Type 1 sends start, end and the time period. Type 2 sends start and end with an
            // empty period. Any other type sends neither type nor times, only space, park, fee and
            // chooseMode.
            if (rentInfoBO.getType() == 1) {
                params.put("type", "1");
                params.put(
                        "startTime",
                        StringUtil.formatDate(rentInfoBO.getStartTime(),
                                Format.DATA_FORMAT_YMDHMS_EN.toString()));
                params.put(
                        "endTime",
                        StringUtil.formatDate(rentInfoBO.getEndTime(),
                                Format.DATA_FORMAT_YMDHMS_EN.toString()));
                params.put("timePeriod", rentInfoBO.getTimePeriod());
            } else if (rentInfoBO.getType() == 2) {
                params.put("type", "2");
                params.put(
                        "startTime",
                        StringUtil.formatDate(rentInfoBO.getStartTime(),
                                Format.DATA_FORMAT_YMDHMS_EN.toString()));
                params.put(
                        "endTime",
                        StringUtil.formatDate(rentInfoBO.getEndTime(),
                                Format.DATA_FORMAT_YMDHMS_EN.toString()));
                params.put("timePeriod", "");
            }
            notCancelPd.show(getResources().getString(R.string.pd_sumbit));
            NetUtil.request(this,
                    NetUrl.setRentInfoURL(), params,
                    new NetUtil.NetListenerR() {

                        @Override
                        public void onResponse(ResultInfo result) {
                            notCancelPd.hide();
                            // Failure shows the server message, or an empty toast text when there
                            // is none.
                            if (result != null && result.isSuccess()) {
                                showToast("已成功发布出租信息");
                                sendBroadcast(new Intent(
                                        "cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RENT_PUBLISH_CHANGE"));
                            } else {
                                showToast(result != null
                                        && result.getMessage() != null ? result
                                        .getMessage() : "");
                            }
                        }
                    }, new NetUtil.NetListenerError() {
                        @Override
                        public void onErrorResponse(String error) {
                            notCancelPd.hide();
                            showToast("网络异常");
                        }
                    }, new OnNetCheckListener() {
                        @Override
                        public void netCheckER() {
                            notCancelPd.hide();
                        }
                    });
        }
    }

    /**
     * Set by a type-28 message tap and read by getPointRequest when the map-downloaded broadcast
     * arrives. It stays null until the first such tap.
     */
    private ParkingSpaceReservationMsg curClickSpace;

    /**
     * Fetches the space's point and the park entrance point and opens the in-park map routed from
     * entrance to space. It runs only with a stored reservation and while this activity is on top.
     */
    private void getPointRequest() {
        if (curClickSpace != null
                && PelraraApplication.isTopActivity(ServiceActivity.this,
                ServiceActivity.class.getName())) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("parkID", "" + curClickSpace.getParkID());
            params.put("parkingSpaceCode", curClickSpace.getParkingSpaceCode());
            params.put("plate", curClickSpace.getPlate());
            notCancelPd.show("查询中");
            NetUtil.request(this,
                    NetUrl.getSpacePointUrl(), params,
                    new NetUtil.NetListenerR() {
                        @Override
                        public void onResponse(
                                cn.com.pelrara.mobilepark.netaccess.ResultInfo result) {
                            notCancelPd.hide();
                            if (result != null && result.isSuccess()) {
                                ParkingSpacePoint spacePoint = null;
                                ParkingSpacePoint enterPoint = null;
                                if (result.getData().containsKey(
                                        "parkingSpacePoint")) {
                                    spacePoint = (ParkingSpacePoint) result
                                            .getData().get("parkingSpacePoint");
                                }
                                if (result.getData().containsKey(
                                        "parkEntrancePoint")) {
                                    enterPoint = (ParkingSpacePoint) result
                                            .getData().get("parkEntrancePoint");
                                }
                                if (spacePoint != null && enterPoint != null) {
                                    // Each feature point must split on "-" into exactly three
                                    // parts. Parts 1 and 2 become the x and y values, each parsed
                                    // with 0 as TypeConvert.parseInt's second argument. For
                                    // example "a-12-34" gives x 12 and y 34. A missing point or a
                                    // different part count opens nothing and shows no toast.
                                    String[] tempData = spacePoint
                                            .getFeaturePoint().split("-");
                                    String[] tempData2 = enterPoint
                                            .getFeaturePoint().split("-");
                                    if (tempData != null
                                            && tempData.length == 3
                                            && tempData2 != null
                                            && tempData2.length == 3) {
                                        Point pointEnter = new Point(
                                                TypeConvert.parseInt(
                                                        tempData2[1], 0),
                                                TypeConvert.parseInt(
                                                        tempData2[2], 0),
                                                enterPoint.getFloor(),
                                                enterPoint.getName());
                                        Point pointSpace = new Point(
                                                TypeConvert.parseInt(
                                                        tempData[1], 0),
                                                TypeConvert.parseInt(
                                                        tempData[2], 0),
                                                spacePoint.getFloor(),
                                                spacePoint.getName());
                                        Intent tempIntent = new Intent(
                                                ServiceActivity.this,
                                                ParkMapActivity.class);
                                        // The map screen gets its showType and park ID as strings,
                                        // unlike most screens here, which get int extras.
                                        tempIntent.putExtra("showType", "6");
                                        tempIntent.putExtra("startPoint",
                                                pointEnter);
                                        tempIntent.putExtra("endPoint",
                                                pointSpace);
                                        tempIntent.putExtra("parkID", ""
                                                + curClickSpace.getParkID());
                                        startActivity(tempIntent);
                                    }
                                }
                            } else {
                                showToast(result != null
                                        && result.getMessage() != null
                                        && !"".equalsIgnoreCase(result
                                        .getMessage()) ? result.getMessage()
                                        : "车位位置获取失败");
                            }
                        }
                    }, new NetUtil.NetListenerError() {
                        @Override
                        public void onErrorResponse(String error) {
                            notCancelPd.hide();
                        }
                    }, new OnNetCheckListener() {
                        @Override
                        public void netCheckER() {
                            notCancelPd.hide();
                        }
                    });
        }
    }

    /**
     * Looks up the long-rent renewal for a reservation. If the first entry already has a bill, the
     * bill detail opens. Otherwise the long-pay screen opens with the reservation ID and fee
     * entry.
     */
    private void askOrder(ParkingSpaceReservationMsg data) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        params.put("reservationID", Integer.toString(data.getReservationID()));
        notCancelPd.show(getResources().getString(R.string.pd_query));
        NetUtil.request(
                this,
                NetUtil.GET,
                NetUrl.getLongRentXuFeiUrl(),
                params,
                new TypeToken<List<LongRentFee>>() {
                }.getType(), new NetUtil.NetListenerL() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public <T> void onResponse(List<T> list, String message) {
                        notCancelPd.hide();
                        // A null list means the request failed and shows the server message or the
                        // query-failed toast. An empty list opens nothing.
                        if (list == null) {
                            showToast(message == null || message.isEmpty() ? "查询失败"
                                    : message);
                        } else {
                            List<LongRentFee> result = (List<LongRentFee>) list;
                            if (result != null && result.size() > 0) {
                                if (result.get(0).getAppBill() != null) {
                                    Intent intent = new Intent(
                                            ServiceActivity.this,
                                            ParkingSpaceOrderDetailActivity.class);
                                    intent.putExtra("bill",
                                            result.get(0).getAppBill());
                                    startActivity(intent);
                                } else {
                                    Intent tempIntent = new Intent(
                                            ServiceActivity.this,
                                            ParkingSpaceLongPayActivity.class);
                                    tempIntent.putExtra("reservationID",
                                            data.getReservationID());
                                    tempIntent.putExtra("longRent",
                                            result.get(0));
                                    tempIntent.putExtra("showType", 1);
                                    startActivity(tempIntent);
                                }
                            }
                        }
                    }
                }, new NetUtil.NetListenerError() {
                    @Override
                    public void onErrorResponse(String error) {
                        notCancelPd.hide();
                        showToast("网络异常");
                    }
                }, new OnNetCheckListener() {

                    @Override
                    public void netCheckER() {
                        notCancelPd.hide();
                    }
                });
    }

    /**
     * Opens the help screen for the car's park, plate and space with showType 1. A null message
     * only shows the data-error toast.
     */
    private void onHelp(CarMsg msg) {
        if (msg == null) {
            showToast("数据获取异常");

        } else {
            Intent tempIntent = new Intent(ServiceActivity.this,
                    HelpActivity.class);
            tempIntent.putExtra("parkID", msg.getParkID());
            tempIntent.putExtra("parkName", msg.getParkName());
            tempIntent.putExtra("plate", msg.getPlate());
            tempIntent.putExtra("showType", 1);
            tempIntent.putExtra("parkingSpaceCode", msg.getParkingSpaceCode());
            startActivity(tempIntent);
        }

    }

    /**
     * Asks the server to set automatic locking and, on success, stores the new state in the cached
     * user. The local flag is derived from bit 1 of the requested value before the request starts.
     */
    private void setAutoLock(int flag) {
        final boolean value = BitUtils.getBitValue(flag, 1) == 1 ? true : false;
        Map<String, String> params = new HashMap<String, String>();
        params.put("value", "" + flag);
        // Without a network connection only the no-network toast appears. No dialog is shown and
        // no request is sent.
        if (!PelraraApplication.isNetworkAvailable(ServiceActivity.this)) {
            showToast(getResources().getString(R.string.no_net));
        } else {
            notCancelPd.show(getResources().getString(R.string.pd_handle));
            NetUtil.request(this,
                    NetUtil.GET, NetUrl.AutoLockCarURL(),
                    params, ResultInfo.class, new NetUtil.NetListenerT() {

                        @Override
                        public <T> void onResponse(T response) {
                            notCancelPd.hide();
                            // The auto-lock prompt is hidden on any response, before the result is
                            // checked.
                            if (rlOpenAutoLock.getVisibility() == View.VISIBLE) {
                                rlOpenAutoLock.setVisibility(View.GONE);
                                rlOpenAutoLock
                                        .startAnimation(AnimationUtils
                                                .loadAnimation(
                                                        ServiceActivity.this,
                                                        R.anim.footer_disappear));
                            }
                            ResultInfo result = (ResultInfo) response;
                            if (result != null && result.isSuccess()) {
                                if (UserConfig.getUser() != null) {
                                    UserBO data = UserConfig.getUser();
                                    // On success the user's extra state is set to 1 or 0 from the
                                    // derived flag and written back through UserConfig.setUser.
                                    if (value) {
                                        data.setExtraState(1);
                                    } else {
                                        data.setExtraState(0);
                                    }

                                    UserConfig.setUser(data);

                                }
                            }
                        }
                    }, new NetUtil.NetListenerError() {
                        @Override
                        public void onErrorResponse(String error) {
                            notCancelPd.hide();
                            showToast("网络异常");
                        }
                    }, null);
        }

    }

    /**
     * Asks the server for a roadside record's payment state and opens either the unpaid-record
     * screen or the bill detail.
     */
    private void requestUnpayOrderState(int recordID, int parkID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("recordID", Integer.toString(recordID));
        params.put("parkID", Integer.toString(parkID));

        notCancelPd.show(getResources().getString(R.string.pd_query));
        NetUtil.request(this, NetUrl.getUnpayStateUrl(),
                params, new NetUtil.NetListenerR() {
                    @Override
                    public void onResponse(ResultInfo result) {
                        notCancelPd.hide();
                        if (result == null || !result.isSuccess()
                                || result.getData() == null) {
                            showToast("查询失败");
                            return;
                        }
                        // A roadsideRecord entry wins over appBill. When the reply has neither,
                        // nothing opens and no toast is shown.
                        if (result.getData().get("roadsideRecord") != null) {
                            UnpayRecord unpayRecord = (UnpayRecord) result
                                    .getData().get("roadsideRecord");
                            List<UnpayRecord> unpayLst = new ArrayList<UnpayRecord>();
                            unpayLst.add(unpayRecord);
                            Intent intent = new Intent(ServiceActivity.this,
                                    OrderUnPayActivity.class);
                            intent.putExtra("unpayList", (Serializable) unpayLst);
                            // The unpaid screen gets a one-element list, the single record ID as a
                            // string and the amount due rounded to two decimal places by setScale.
                            intent.putExtra("unpayRecordIDs", ""
                                    + unpayRecord.getRecordID());
                            intent.putExtra("unpayTotal", String.format("%s",
                                    unpayRecord.getShould()
                                            .setScale(2, 4)));
                            startActivity(intent);
                        } else if (result.getData().get("appBill") != null) {
                            AppBill appBill = (AppBill) result.getData().get(
                                    "appBill");
                            Intent intent = new Intent(ServiceActivity.this,
                                    OrderDetailActivity.class);
                            intent.putExtra("bill", appBill);
                            startActivity(intent);
                        }
                    }
                }, new NetUtil.NetListenerError() {
                    @Override
                    public void onErrorResponse(String error) {
                        notCancelPd.hide();
                        showToast("网络异常");
                    }
                }, new OnNetCheckListener() {

                    @Override
                    public void netCheckER() {
                        notCancelPd.hide();
                    }
                });
    }

    /**
     * Rebuilds the certify panel's rows, one per auth type returned, each tagged with the type and
     * the car. A tap builds the auth request and opens the identity auth screen after the panel
     * slides out. A null list leaves the existing rows untouched.
     */
    private void createIdentifyView(List<AppParkAuthType> data, CarMsg car) {
        if (data != null) {
            llOtherCertify.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                View view = LayoutInflater.from(this).inflate(
                        R.layout.identify_name, null);
                TextView tvIndentifyName = (TextView) view
                        .findViewById(R.id.tv_certify_name);
                view.setTag(R.id.tag_first, data.get(i));
                view.setTag(R.id.tag_second, car);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppParkAuthType tempDataUse = (AppParkAuthType) v
                                .getTag(R.id.tag_first);
                        CarMsg carTemp = (CarMsg) v.getTag(R.id.tag_second);
                        if (tempDataUse != null && carTemp != null) {
                            final Intent intent = new Intent(ServiceActivity.this,
                                    IdentityAuthActivity.class);
                            Bundle tempBundle = new Bundle();
                            AppNewAuthType authType = new AppNewAuthType();
                            authType.setApplyKey(tempDataUse.getApplyKey());
                            authType.setAuthTypeID(tempDataUse.getAuthTypeID());
                            authType.setAuthTypeName(tempDataUse
                                    .getAuthTypeName());
                            authType.setNoNeedPlate(tempDataUse
                                    .getNoNeedPlate());
                            tempBundle.putSerializable("authtype", authType);
                            tempBundle.putInt("parkid",
                                    tempDataUse.getParkID());
                            tempBundle.putString("parkName",
                                    tempDataUse.getParkName());
                            tempBundle.putString("plate", carTemp.getPlate());
                            // containAuthInfo 2 and the bundle give the identity auth screen the
                            // chosen auth type, park and plate.
                            intent.putExtra("containAuthInfo", 2);
                            intent.putExtras(tempBundle);
                            rlCertifyNotice.setVisibility(View.GONE);
                            Animation use = AnimationUtils.loadAnimation(
                                    ServiceActivity.this,
                                    R.anim.footer_disappear);
                            if (use != null) {
                                rlCertifyNotice.startAnimation(use);
                                use.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            rlCertifyNotice.setVisibility(View.GONE);
                            rlCertifyNotice.startAnimation(AnimationUtils
                                    .loadAnimation(ServiceActivity.this,
                                            R.anim.footer_disappear));
                        }

                    }
                });
                // The certify suffix is added only when the type name does not already end with
                // it, so the label never shows the suffix twice. A null name throws
                // NullPointerException here.
                if (data.get(i).getAuthTypeName().endsWith("认证")) {
                    tvIndentifyName.setText(data.get(i).getAuthTypeName());
                } else {
                    tvIndentifyName.setText(data.get(i).getAuthTypeName()
                            + "认证");
                }
                // Each row is full width with a fixed height of 48, converted to pixels by
                // PelraraApplication.getFixPx.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        PelraraApplication.getFixPx(this, 48));
                llOtherCertify.addView(view, params);
            }
        }

    }

    /**
     * Fetches the auth types this car's plate can apply for in its park, then shows the certify
     * panel. The panel appears after the response and after a network error, with the extra rows
     * only when the list is non-empty.
     */
    private void getAuthInfo(final CarMsg car) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("parkID", car.getParkID() + "");
        params.put("plate", car.getPlate());
        clickMsgPlate = car.getPlate();
        isClick = true;
        // Tagging the owner-certify row with the car lets its click handler in onClick start the
        // certificate request for this plate later.
        llCarOwnerertify.setTag(car);
        NetUtil.request(this, NetUtil.GET, NetUrl.getAuthByPlateUrl(),
                params, new TypeToken<List<AppParkAuthType>>() {
                }.getType(), new NetUtil.NetListenerL() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public <T> void onResponse(List<T> list, String message) {
                        isClick = false;
                        if (list == null) {
                            llOtherCertify.setVisibility(View.GONE);
                        } else {
                            List<AppParkAuthType> data = (List<AppParkAuthType>) list;
                            if (data != null && data.size() > 0) {
                                llOtherCertify.setVisibility(View.VISIBLE);
                                createIdentifyView(data, car);
                            } else {
                                llOtherCertify.setVisibility(View.GONE);
                            }
                        }
                        // The panel is shown even when no auth types come back, in which case only
                        // the owner-certify row is there.
                        rlCertifyNotice.setVisibility(View.VISIBLE);
                        rlCertifyNotice.startAnimation(AnimationUtils
                                .loadAnimation(ServiceActivity.this,
                                        R.anim.footer_appear));
                    }
                }, new NetUtil.NetListenerError() {
                    @Override
                    public void onErrorResponse(String error) {
                        isClick = false;
                        llOtherCertify.setVisibility(View.GONE);
                        rlCertifyNotice.setVisibility(View.VISIBLE);
                        rlCertifyNotice.startAnimation(AnimationUtils
                                .loadAnimation(ServiceActivity.this,
                                        R.anim.footer_appear));
                    }
                }, null);
    }

    /**
     * 车辆认证
     */
    private void getCertificateCar(String plate, int carID) {
        // Fetches the user's certificate data for a plate and opens the certificate screen with
        // the plate and car ID. The certificate is attached only when the reply contains one.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", UserConfig.getUserID() + "");
        params.put("plate", plate);

        notCancelPd.show(getResources().getString(R.string.pd_query));

        NetUtil.request(
                ServiceActivity.this,
                NetUrl.getCarCertificateURL(),
                params,
                new NetUtil.NetListenerR() {
                    @Override
                    public void onResponse(ResultInfo result) {
                        notCancelPd.hide();
                        if (result != null && result.isSuccess()) {
                            Intent intent = new Intent(ServiceActivity.this,
                                    CarCertificateActivity.class);
                            // A successful reply without CarCertificateData still opens the
                            // screen, just without KEY_CAR_CERTIFICATE.
                            if (result.getData()
                                    .containsKey("CarCertificateData")) {
                                AppCarCertificate carCertificate = (AppCarCertificate) result
                                        .getData().get("CarCertificateData");
                                if (carCertificate != null) {
                                    intent.putExtra("KEY_CAR_CERTIFICATE",
                                            carCertificate);
                                }
                            }
                            intent.putExtra("plate", plate);
                            intent.putExtra("carID", carID);
                            startActivity(intent);
                        } else {
                            // A failure shows the server's message when it is non-empty, or else a
                            // fixed failure text. A null result gets its own fixed text.
                            if (result != null) {
                                showToast(result.getMessage() != null
                                        && !result.getMessage().isEmpty() ? result
                                        .getMessage() : "操作请求失败");
                            } else {
                                showToast("操作请求失败!");
                            }
                        }
                    }
                }, new NetUtil.NetListenerError() {
                    @Override
                    public void onErrorResponse(String error) {
                        notCancelPd.hide();
                        showToast("网络异常");
                    }
                }, new OnNetCheckListener() {
                    @Override
                    public void netCheckER() {
                        notCancelPd.hide();
                    }
                });

    }
}
