/*
 * Shows one renewal bill, fetched by the order code from the launching intent, and lets the user
 * pay it while it is unpaid. getOrder() fills in the order fields. Once the paid amount reaches
 * the total, it hides the payment choice and the pay button. The pay button hands the order code
 * to SpacePay, which adds the user and channel. On success the screen shows a toast and closes.
 */
package cn.com.pelrara.mobilepark.person;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.RentableParkingSpace;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.parkingspace.SpacePay;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 车位续费订单：订单号、车位、续费时段、金额和支付状态；未支付时选择支付方式支付
 */
public class MyParkSpaceOrderActivity extends BaseActivity {

    CheckBox cb_yzf;
    RelativeLayout rl_yzf;
    View v_yizhifu;

    private String orderCode;
    /**
     * Created after setContentView, because its constructor looks up the pay-channel views in this
     * layout.
     */
    private SpacePay spacePay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_parkspace_order);
        ButterKnife.bind(this);
        setPageTitle("续费订单");
        initGoBack();
        orderCode = getIntent().getStringExtra(Constant.KEY_ORDER_CODE);
        spacePay = new SpacePay(this);
        findViewById(R.id.tv_order_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        getOrder();
    }

    private void getOrder() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        params.put(Constant.KEY_ORDER_CODE, orderCode);
        NetUtil.request(this, NetUtil.GET, NetUrl.getLongRentFeeInfoURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // A failed answer or a missing appBill both show the server message and leave the
                // order fields unfilled.
                if (!result.isSuccess() || !result.getData().containsKey("appBill")) {
                    showToast(result.getMessage());
                    return;
                }
                AppBill bill = (AppBill) result.getData().get("appBill");
                RentableParkingSpace space = (RentableParkingSpace) result.getData().get(Constant.KEY_LONG_RENTABLE_PARKING_SPACE);
                // Counts as paid when the paid amount is at least the total, e.g. 100 of 100 is
                // paid, 99.99 of 100 is not.
                boolean paid = bill.getPaid().compareTo(bill.getTotal()) >= 0;
                ((TextView) findViewById(R.id.tv_order_code)).setText(bill.getAppBillCode());
                // The space details are optional; without them the space and term fields are left
                // unchanged.
                if (space != null) {
                    ((TextView) findViewById(R.id.tv_order_space)).setText(space.getParkName() + " " + space.getParkingSpaceCode());
                    ((TextView) findViewById(R.id.tv_order_term)).setText(
                            StringUtil.formatDate(space.getStartTime(), Format.DATA_FORMAT_YMD_CH.toString()) + "至"
                                    + StringUtil.formatDate(space.getEndTime(), Format.DATA_FORMAT_YMD_CH.toString()));
                }
                ((TextView) findViewById(R.id.tv_order_amount)).setText(String.format("%.2f元", bill.getTotal()));
                ((TextView) findViewById(R.id.tv_order_status)).setText(paid ? "已支付" : "未支付");
                ((TextView) findViewById(R.id.tv_order_money)).setText(paid ? "" : String.format("合计：%.2f元", bill.getTotal()));
                // Both pay controls hide together when paid, so a settled bill cannot be paid
                // again from here.
                findViewById(R.id.lly_allPay).setVisibility(paid ? View.GONE : View.VISIBLE);
                findViewById(R.id.tv_order_pay).setVisibility(paid ? View.GONE : View.VISIBLE);
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                showToast(message);
            }
        }, null);
    }

    /**
     * Only the order code is sent; SpacePay adds userID and payType.
     */
    private void pay() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_ORDER_CODE, orderCode);
        spacePay.pay(NetUrl.getLongRentXuFeiPayUrl(), params, new SpacePay.OnPayListener() {
            @Override
            public void onPaid(String code) {
                showToast("续费成功");
                finish();
            }

            @Override
            public void onUnpaid(String code, String message) {
                // An unpaid result keeps the screen open, so the user can retry or pick another
                // channel.
                showToast(message);
            }
        });
    }
}
