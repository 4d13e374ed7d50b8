/*
 * Lets the user pay for the card tickets passed in through the launching intent, choosing a
 * payment channel with checkboxes of which exactly one stays checked, and records the tickets
 * locally once payment succeeds. onClick totals the ticket prices and calls pay, which sends the
 * order to the server through NetUtil.ticketPay. The server reply either hands an Alipay request
 * string to alipay(), which runs MyAliPayRunnable on a new thread, or builds a WeChat PayReq and
 * sends it through wxApi. Alipay results come back through MyAliPayHandler into onSuccess, onFail
 * or onPaying, while WeChat results arrive as a broadcast caught by the receiver registered in
 * onCreate and unregistered in onDestroy. Both success paths append mTicketList to the tickets
 * stored by UserConfig and broadcast BROADCAST_BUY_SUCCESS.
 */
package cn.com.pelrara.mobilepark.cardticket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.CardTicket;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.BaseNetListener;
import cn.com.pelrara.util.netutil.LogUtil;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.XListView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡券购买支付类
 *
 */
public class CardTicketPayActivity extends BaseActivity implements View.OnClickListener, OnAlipayListener, OnPaidListener {
    private static final String TAG = CardTicketPayActivity.class.getSimpleName();
    private final static int RQF_PAY = 1;
    XListView xlvTickets;
    CheckBox cbZfb;
    RelativeLayout rlAliPay;
    CheckBox cbWx;
    RelativeLayout rlWx;
    CheckBox cbYzf;
    ImageView ivYzfImage;
    RelativeLayout rlYzf;
    View vYizhifu;
    CheckBox cbYwt;
    ImageView ivYwtImage;
    RelativeLayout rlYwt;
    View vYiwangtong;
    LinearLayout llyPayorderPayStyle;
    TextView tvRightButton;
    TextView tvMoney;
    LinearLayout llPayInfo;
    TextView tvOtherInfo;
    LinearLayout orderPayBottom;
    /**
     * Set only by the cbZfb listener (1) and the cbWx listener (2); it is checked before paying
     * and sent to the server as "payType". cbYzf and cbYwt never change it.
     */
    private int payType = 1;//1：支付宝;2：微信支付
    private SaleCardTicketAdapter mAdapter;
    /**
     * Shared with mAdapter, which reads this same list, so any change must be followed by
     * notifyDataSetChanged; it is filled once in initData.
     */
    private List<CardTicket> mTicketList = new ArrayList<>();

    private BroadcastReceiver receiver = null;

    /**
     * Created while the activity is constructed, with a null app id; pay registers the app id sent
     * by the server before each request.
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
    private OnAlipayListener alipayListener;

    /**
     * Built in initView; MyAliPayRunnable posts its result here, so it must exist before alipay()
     * is called.
     */
    private Handler mHandle;
    /**
     * Formats totals with two decimals, for example 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    private DecimalFormat df = new DecimalFormat("##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.card_ticket_order);
        // Must run before initView, because initView uses the bound views that
        // CardTicketPayActivity_ViewBinding assigns.
        ButterKnife.bind(this);
        initView();
        initData();
        // The receiver registered here is removed in onDestroy.
        registerReceivers();

    }

    private void initView() {
        setPageTitle("购券支付");
        initGoBack();
        mAdapter=new SaleCardTicketAdapter(this,mTicketList);
        // The ticket list is only shown here; its rows cannot be checked.
        mAdapter.setCanCheck(false);
        xlvTickets.setAdapter(mAdapter);
        xlvTickets.setPullRefreshEnable(false);
        xlvTickets.setPullLoadEnable(false);
        // Together with the cbWx listener this keeps exactly one of the two checked. Checking one
        // unchecks the others. Unchecking the only checked box checks it again: tapping a checked
        // cbZfb unchecks it, finds no other box checked, re-checks it, and payType stays 1.
        cbZfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cbWx.setChecked(false);
                    cbYzf.setChecked(false);
                    cbYwt.setChecked(false);
                    payType = 1;
                } else {
                    //如果当前没有任一选中，则选中该项
                    if (!(cbWx.isChecked() || cbYzf.isChecked() || cbYwt.isChecked()))
                        cbZfb.setChecked(true);
                }
            }
        });

        cbWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cbZfb.setChecked(false);
                    cbYzf.setChecked(false);
                    cbYwt.setChecked(false);
                    payType = 2;
                } else {
                    //如果当前没有任一选中，则选中该项
                    if (!(cbZfb.isChecked() || cbYzf.isChecked() || cbYwt.isChecked()))
                        cbWx.setChecked(true);
                }
            }
        });

        tvRightButton.setOnClickListener(this);
        // Fires the listener above, so payType becomes 1 and the other boxes are cleared; it must
        // come after the listeners are set.
        cbZfb.setChecked(true);
        // pay's success callback reaches alipay() through this field.
        alipayListener = this;
        mHandle = new MyAliPayHandler(this, this);

    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        // Expects a Serializable List<CardTicket> under "tickets"; without it the list stays empty
        // and the total shows "0.00".
        if (extras != null && extras.containsKey("tickets")) {
            List<CardTicket> tickets = (List<CardTicket>) extras.getSerializable("tickets");
            if (tickets != null && tickets.size() > 0)
                mTicketList.addAll(tickets);
            mAdapter.notifyDataSetChanged();
        }
        // Plain double sum of the prices: prices 10.0 and 2.5 give 12.5, shown as "12.50".
        double money = 0.00;
        for (int i = 0; i < this.mTicketList.size(); i++) {
            money+=this.mTicketList.get(i).getPrice();
        }
        tvMoney.setText(df.format(money));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_button:
                // invalid() returns true when payment may go ahead; it is false only when payType
                // is 2 and the WeChat client is not installed.
                if (!invalid()) {
                    showToast("请先安装微信或者更换支付方式");
                    return;
                }
                // The total is recomputed from mTicketList at click time, so it matches the amount
                // shown by initData.
                double money = 0.00;
                for (int i = 0; i < this.mTicketList.size(); i++) {
                    money+=this.mTicketList.get(i).getPrice();
                }
                pay(payType,money);
        }
    }

    /**
     * Returns the validity flag despite its name; any payType other than 2 passes.
     */
    private boolean invalid() {
        boolean valid = true;
        if (payType == 2) {
            //如果是微信支付，检查微信客户端是否安装
            valid = PelraraApplication.isWXClientInstalled(this);
        }
        return valid;
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_WX_BUY_PAY_FINISH");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "onReceive" + intent.getAction());
                String action = intent.getAction();
                if ("cn.com.pelrara.mobilepark.BROADCAST_WX_BUY_PAY_FINISH".equals(action)) {
                    // A missing extra defaults to -1; only 0 counts as success, and any other
                    // result leaves the button enabled so the user can pay again.
                    int result = intent.getIntExtra("result", -1);
                    if (result == 0) {//成功
                        tvRightButton.setText("购买成功");
                        tvRightButton.setEnabled(false);
                        tvRightButton.setClickable(false);
                        // Appends the bought tickets to those already stored and saves the whole
                        // list. Unlike onSuccess, this path keeps the activity open.
                        List<CardTicket> tickets = UserConfig.getCardTickets();
                        if (mTicketList != null && mTicketList.size() > 0)
                            tickets.addAll(mTicketList);
                        UserConfig.saveCardTickets(tickets);
                        sendBroadcast(new Intent("cn.com.pelrara.mobilepark.BROADCAST_BUY_SUCCESS"));
                    }


                }
            }
        };
        // On Android 13 and later the receiver is registered as not exported, so broadcasts from
        // other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void unregisterReceivers() {
        unregisterReceiver(receiver);
    }

    private void pay(int paytype, double money) {

        final Map<String, String> parameterMap = new HashMap<String, String>();

        parameterMap.put("parkID", "1877");
        parameterMap.put("businessID", "5");
        parameterMap.put("businessUserID", "8");

        // Numbers are sent as strings by concatenation rather than through df, so a total of 12.5
        // is sent as "12.5" in both "paid" and "balance".
        parameterMap.put("payType", paytype+"");
        parameterMap.put("prepayType", "1");
        parameterMap.put("paid", money + "");
        parameterMap.put("balance", money + "");
        parameterMap.put("duration", "0");
        parameterMap.put("price", "0");
        parameterMap.put("targetName", "Today");

        // Only WeChat requests carry the local IP; Alipay requests send an empty spbillCreateIP.
        if (2 == payType)//微信支付
            parameterMap.put("spbillCreateIP", PelraraApplication.getLocalIpAddress());
        else if (1 == payType)//支付宝支付
            parameterMap.put("spbillCreateIP", "");
        parameterMap.put("targetName", "");
        parameterMap.put("withoutTwiceRequest", "withoutTwiceRequest");

        NetUtil.ticketPay(parameterMap, new BaseNetListener() {
            @Override
            public void onSuccess(ResultInfo resultInfo) {
                // The reply must hold an OnlinePayResult under "getOnlinePayResult"; if it is
                // absent a toast is shown and nothing is paid.
                Map<String, Object> data = resultInfo.getData();
                if (data.get("getOnlinePayResult") == null) {
                    showToast("购券失败");
                    return;
                }
                OnlinePayResult result = (OnlinePayResult) data.get("getOnlinePayResult");


                // Switches on the paytype parameter captured at click time, so a checkbox change
                // during the request does not alter the channel used.
                switch (paytype) {
                    case 1://支付宝支付

                        // alipay() passes the request string and order code to MyAliPayRunnable,
                        // which runs the blocking SDK call off the main thread.
                        String orderInfo = result.getAlipayRequestString();
                        if (alipayListener != null)
                            alipayListener.alipay(orderInfo, result.getOrderCode());
                        break;
                    case 2://微信支付

                        WxPayResult wxpay = result.getWxpay();
                        PayReq req = new PayReq();
                        req.appId = wxpay.getAppID();
                        req.partnerId = wxpay.getMchID();
                        req.prepayId = wxpay.getPrepayID();
                        req.nonceStr = wxpay.getNoncestr();
                        req.timeStamp = wxpay.getTimestamp();
                        req.packageValue = wxpay.getPackageValue();
                        req.sign = wxpay.getSign();
                        // Tags the request with "buy#" followed by the order code.
                        req.extData = "buy#" + result.getOrderCode();
                        if (wxApi != null) {
                            // Needed because wxApi was created without an app id; the id comes
                            // from the server reply.
                            wxApi.registerApp(wxpay.getAppID());
                            wxApi.sendReq(req);
                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onFail(ResultInfo resultInfo) {
                // Only a non-empty server message is shown; otherwise the failure produces no
                // feedback.
                if (resultInfo != null && !StringUtil.isNull(resultInfo.getMessage()))
                    showToast(resultInfo.getMessage());
            }

            // This callback and the three below it do nothing, so empty data, relogin and request
            // errors show nothing to the user.
            @Override
            public void onEmptyData() {

            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onReLogin() {

            }

            @Override
            public void onRequestError(String resultInfo) {

            }
        });

    }

    @Override
    public void onDestroy() {
        // pd comes from BaseActivity; it is dismissed here so the dialog does not outlive the
        // activity window.
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }

        // Removes the receiver registered in onCreate.
        unregisterReceivers();
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        // These analytics calls are paired with the start and resume calls in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void alipay(String requestString, String orderCode) {
        LogUtil.i(TAG, "alipay");

        // Each payment gets its own runnable and thread; the result returns through mHandle to the
        // OnPaidListener methods below.
        MyAliPayRunnable alipayRunnable = new MyAliPayRunnable(this, requestString, orderCode, mHandle);
        alipayRunnable.alipay();
    }

    @Override
    public void onSuccess(final Map<String, String> resultMap) {
        // Same ticket saving and broadcast as the WeChat path, but finish() then closes the
        // screen.
        showToast("购买成功!");
        tvRightButton.setText("支付完成");
        tvRightButton.setEnabled(false);
        tvRightButton.setClickable(false);
        List<CardTicket> tickets = UserConfig.getCardTickets();
        if (mTicketList != null && mTicketList.size() > 0)
            tickets.addAll(mTicketList);
        UserConfig.saveCardTickets(tickets);
        sendBroadcast(new Intent("cn.com.pelrara.mobilepark.BROADCAST_BUY_SUCCESS"));
        finish();


    }

    @Override
    public void onFail(Map<String, String> resultMap) {
        // memo is the text MyAliPayHandler copied from the Alipay result.
        showToast("购买失败:" + resultMap.get("memo"));

    }

    @Override
    public void onPaying(Map<String, String> resultMap) {

    }
}
