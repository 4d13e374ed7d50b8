/*
 * Handles the payment choice and the server pay request for parking-space orders. The constructor
 * links three check boxes and their rows to payType 1, 2 and 3, and keeps one box checked. pay()
 * sends the caller's parameters plus the user ID and the current payType, then branches on the
 * answer. For type 1 the order string goes to MyAliPayRunnable. For type 2 a PayReq goes out
 * through the WeChat SDK and a broadcast receiver waits for the result. For type 3 the server's
 * answer decides. Results reach the caller's OnPayListener as onPaid or onUnpaid, with the order
 * code when the server returned one.
 */
package cn.com.pelrara.mobilepark.parkingspace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.bo.WeiXinPayBO;
import cn.com.pelrara.mobilepark.cardticket.MyAliPayHandler;
import cn.com.pelrara.mobilepark.cardticket.MyAliPayRunnable;
import cn.com.pelrara.mobilepark.cardticket.OnPaidListener;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 车位订单（续费、预约车位停车、长租）的支付：支付宝、微信、翼支付三选一（space_pay_channels），
 * 向服务器请求支付后交给支付宝（MyAliPayRunnable、MyAliPayHandler）或微信（结果由WXPayEntryActivity广播）；翼支付没有客户端，由服务器应答是否已支付（finishPay）
 */
public class SpacePay {

    public interface OnPayListener {
        void onPaid(String orderCode);

        /**
         * 未支付；orderCode为服务器已生成的订单，可能为null
         */
        void onUnpaid(String orderCode, String message);
    }

    private final BaseActivity activity;
    /**
     * Indexed by channel: position i holds the box for payType i + 1, so the order must match the
     * rows array in the constructor.
     */
    private final CheckBox[] boxes;
    /**
     * One dialog shared by all requests; it is shown before the request and hidden in both the
     * response and the error callbacks.
     */
    private final CustomProgressDialog pd;
    /**
     * Selected channel, 1 to 3. It starts at 1 and is changed only through choose().
     */
    private int payType = 1;

    public SpacePay(BaseActivity activity) {
        this.activity = activity;
        this.pd = new CustomProgressDialog(activity);
        // All three ids must resolve to CheckBox views in the hosting activity's current layout,
        // so SpacePay has to be built after setContentView.
        boxes = new CheckBox[]{(CheckBox) activity.findViewById(R.id.cb_zfb), (CheckBox) activity.findViewById(R.id.cb_wx),
                (CheckBox) activity.findViewById(R.id.cb_yzf)};
        int[] rows = {R.id.rl_aliPay, R.id.rl_wx, R.id.rl_yzf};
        for (int i = 0; i < boxes.length; i++) {
            // A final copy per iteration, so each box and each row captures its own channel
            // number.
            final int type = i + 1;
            boxes[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // choose() calls setChecked on every box, which calls back in here. The old
                    // box arrives with checked false after payType already holds the new type, so
                    // it is not re-checked. The new box arrives with checked true, and the nested
                    // choose() changes no state, so no further callbacks fire.
                    if (checked) {
                        choose(type);
                    } else if (payType == type) {
                        // 总有一种支付方式选中
                        button.setChecked(true);
                    }
                }
            });
            // Tapping anywhere on the row selects the channel, the same as tapping its box.
            activity.findViewById(rows[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(type);
                }
            });
        }
        // Alipay (type 1) is selected by default.
        choose(1);
    }

    /**
     * payType is set before the boxes change, so the listener callbacks that setChecked triggers
     * already see the new type.
     */
    private void choose(int type) {
        payType = type;
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setChecked(i + 1 == type);
        }
    }

    /**
     * 微信的支付结果由WXPayEntryActivity广播（BROADCAST_WX_PAY_FINISH）：result为0时已支付
     */
    private void waitForWeChat(final String orderCode, final OnPayListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts for other orders are ignored. A null orderCode matches no broadcast.
                if (orderCode != null && orderCode.equals(intent.getStringExtra("orderCode"))) {
                    // The receiver unregisters on the first matching broadcast, so each wait
                    // reports at most once.
                    activity.unregisterReceiver(this);
                    // A missing "result" extra defaults to -1 and counts as unpaid.
                    if (intent.getIntExtra("result", -1) == 0) {
                        listener.onPaid(orderCode);
                    } else {
                        listener.onUnpaid(orderCode, "微信支付未完成");
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(Constant.BROADCAST_WX_PAY_FINISH);
        activity.registerReceiver(receiver, filter);
    }

    /**
     * 请求服务器支付（参数加上userID和payType：1支付宝，2微信，3翼支付）
     */
    public void pay(String url, Map<String, String> params, final OnPayListener listener) {
        // Takes a snapshot of the field, so switching channel while the request is in flight does
        // not change how this answer is handled.
        final int payType = this.payType;
        // Writes into the caller's map, so the caller's params also gain userID and payType.
        params.put("userID", UserConfig.getUserID() + "");
        params.put("payType", payType + "");
        pd.show("支付请求中");
        NetUtil.request(activity, url, params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                pd.hide();
                Map<String, Object> data = result.getData();
                // orderCode is read before the success check, so a failed answer can still pass an
                // order the server already created to onUnpaid.
                final String orderCode = data == null ? null : (String) data.get("orderCode");
                if (!result.isSuccess()) {
                    listener.onUnpaid(orderCode, result.getMessage() == null || result.getMessage().isEmpty()
                            ? "支付请求失败" : result.getMessage());
                } else if (payType == 1) {
                    // 未解析的键以JSON原文保存
                    String orderInfo = DataAccessFacade.gson.fromJson((String) data.get("alipayRequestString"), String.class);
                    // onFail and onPaying give the same unpaid callback, so an Alipay result that
                    // is still pending is reported here as not paid.
                    new MyAliPayRunnable(activity, orderInfo, orderCode, new MyAliPayHandler(activity, new OnPaidListener() {
                        @Override
                        public void onSuccess(Map<String, String> answer) {
                            listener.onPaid(orderCode);
                        }

                        @Override
                        public void onFail(Map<String, String> answer) {
                            listener.onUnpaid(orderCode, "支付未完成");
                        }

                        @Override
                        public void onPaying(Map<String, String> answer) {
                            listener.onUnpaid(orderCode, "支付未完成");
                        }
                    })).alipay();
                } else if (payType == 2) {
                    // The parsed response data must already hold a WeiXinPayBO under "wxPay" for
                    // this cast to succeed.
                    WeiXinPayBO wxpay = (WeiXinPayBO) data.get("wxPay");
                    PayReq req = new PayReq();
                    req.appId = wxpay.getAppID();
                    req.partnerId = wxpay.getMchID();
                    req.prepayId = wxpay.getPrepayID();
                    req.nonceStr = wxpay.getNoncestr();
                    req.timeStamp = wxpay.getTimestamp();
                    req.packageValue = wxpay.getPackageValue();
                    req.sign = wxpay.getSign();
                    req.extData = "space#" + orderCode;
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, wxpay.getAppID());
                    wxApi.registerApp(wxpay.getAppID());
                    // sendReq returning false means WeChat did not take the request. In that case
                    // the method reports unpaid at once and registers no receiver; the receiver is
                    // registered only after a successful send.
                    if (!wxApi.sendReq(req)) {
                        listener.onUnpaid(orderCode, "微信支付未完成");
                    } else {
                        waitForWeChat(orderCode, listener);
                    }
                } else if (Integer.valueOf(1).equals(data.get(Constant.KEY_FINISH_PAY))) {
                    // 翼支付：服务器应答已支付（finishPay为1）才算支付成功
                    listener.onPaid(orderCode);
                } else {
                    // A blank or null server message falls back to the fixed text, the same rule
                    // as the failure branch above.
                    listener.onUnpaid(orderCode, result.getMessage() == null || result.getMessage().isEmpty()
                            ? "翼支付未完成支付" : result.getMessage());
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                pd.hide();
                // Network errors carry no order code, so callers cannot move on to an existing
                // order from here.
                listener.onUnpaid(null, message);
            }
        }, null);
    }
}
