/*
 * Lets the user renew a parking space by a number of years, months or days and pay for it.
 * getFees() loads one fee entry per rent type. If the first entry already carries a bill, it moves
 * to MyParkSpaceOrderActivity instead. show() recomputes the displayed period, end date and price
 * from rentType, rentTime and the matching fee. Each control in onClick changes one of those
 * values and calls show() again. pay() sends the choice through SpacePay, and when the server
 * created an order that was not paid, it moves on to that order.
 */
package cn.com.pelrara.mobilepark.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.LongRentFee;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceOrder;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.parkingspace.SpacePay;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车位续费：按年、月或天续费若干期，显示续费的起止时间和金额，选择支付方式支付；
 * 续费订单已生成而未支付时转到该订单
 */
public class MyParkSpaceRenewActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout llSubtract;
    TextView tvRenewTime;
    LinearLayout llPlus;
    TextView tvTimeUnit;
    LinearLayout llChangeUnit;
    TextView tvTotalPrice;
    TextView tvValidTimeTo;
    CheckBox cbZhifubao;
    RelativeLayout rlyAliPay;
    CheckBox cbWeiXin;
    RelativeLayout rlyWeiXinPay;
    LinearLayout llyAllPay;
    LinearLayout llRentByYear;
    LinearLayout llRentByMonth;
    LinearLayout llRentByDay;
    LinearLayout llCancel;
    RelativeLayout rlChangeRentUnit;
    ImageView imgChangeUnit;
    LinearLayout llYearLayout;
    LinearLayout llMonthLayout;
    LinearLayout llDayLayout;
    TextView tv_right_button;
    TextView tv_money;
    TextView tv_parkingspace_code;
    CheckBox cb_yzf;
    RelativeLayout rl_yzf;
    View v_yizhifu;
    View v_delay_starttime;
    TextView tv_validTime_from;
    RelativeLayout rl_delay_stattime;

    /**
     * 续费方式：1按年，2按月，3按天
     */
    private static final String[] UNIT_NAMES = {"", "按年续费", "按月续费", "按天续费"};
    /**
     * Indexed by rentType like UNIT_NAMES, with index 0 unused; e.g. rentType 2 and rentTime 3
     * display "3个月".
     */
    private static final String[] UNITS = {"", "年", "个月", "天"};

    private int parkID;
    private int parkingSpaceID;
    /**
     * Fee entries keyed by rentType. The map stays empty until getFees succeeds, and onClick
     * ignores every tap while it is empty.
     */
    private final Map<Integer, LongRentFee> fees = new HashMap<Integer, LongRentFee>();
    private int rentType;
    /**
     * Number of periods, never below 1: the minus button stops at 1, and a unit change or a reload
     * resets it to 1.
     */
    private int rentTime = 1;
    private SpacePay spacePay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_parkspace_renew);
        ButterKnife.bind(this);
        setPageTitle("车位续费");
        initGoBack();
        parkID = getIntent().getIntExtra("parkID", 0);
        parkingSpaceID = getIntent().getIntExtra("parkingSpaceID", 0);
        ParkingSpaceOrder spaceOrder = (ParkingSpaceOrder) getIntent().getSerializableExtra("spaceOrder");
        // When no parkID extra is present (0), the IDs come from a ParkingSpaceOrder extra
        // instead.
        if (parkID == 0 && spaceOrder != null) {
            parkID = spaceOrder.getParkID();
            parkingSpaceID = spaceOrder.getParkingSpaceID();
        }
        // Created after setContentView, because SpacePay looks up its channel views in this
        // layout.
        spacePay = new SpacePay(this);
        for (View v : new View[]{llSubtract, llPlus, rlChangeRentUnit, llRentByYear, llRentByMonth, llRentByDay, llCancel, tv_right_button}) {
            v.setOnClickListener(this);
        }
        getFees();
    }

    /**
     * 车位各续费方式的单价和当前有效期
     */
    private void getFees() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        params.put("parkID", parkID + "");
        params.put("parkingSpaceID", parkingSpaceID + "");
        NetUtil.request(this, NetUtil.GET, NetUrl.getLongRentXuFeiUrl(), params, new TypeToken<List<LongRentFee>>() {
        }.getType(), new NetUtil.NetListenerL() {
            @Override
            public <T> void onResponse(List<T> list, String message) {
                if (list == null || list.isEmpty()) {
                    showToast(message == null || message.isEmpty() ? "查询续费信息失败" : message);
                    return;
                }
                List<LongRentFee> result = (List<LongRentFee>) list;
                // A bill on the first entry means a renewal order already exists. The user is sent
                // to it and this screen closes.
                if (result.get(0).getAppBill() != null) {
                    openOrder(result.get(0).getAppBill().getAppBillCode());
                    return;
                }
                fees.clear();
                for (LongRentFee fee : result) {
                    fees.put(fee.getRentType(), fee);
                }
                // Unit options for absent rent types are hidden, so changeUnit is only reachable
                // for types that have a fee.
                llYearLayout.setVisibility(fees.containsKey(1) ? View.VISIBLE : View.GONE);
                llMonthLayout.setVisibility(fees.containsKey(2) ? View.VISIBLE : View.GONE);
                llDayLayout.setVisibility(fees.containsKey(3) ? View.VISIBLE : View.GONE);
                // Monthly is the default when offered, otherwise the first entry's type; e.g.
                // entries for types 1 and 3 give rentType 1.
                rentType = fees.containsKey(2) ? 2 : result.get(0).getRentType();
                rentTime = 1;
                show();
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                showToast(message);
            }
        }, null);
    }

    private void show() {
        // rentType must be a key of fees, or fee is null.
        LongRentFee fee = fees.get(rentType);
        tv_parkingspace_code.setText(fee.getParkName() + " " + fee.getParkingSpaceCode());
        tvTimeUnit.setText(UNIT_NAMES[rentType]);
        tvRenewTime.setText(rentTime + UNITS[rentType]);
        // A validity that ends in the future makes the renewal start then and shows the
        // delayed-start row; an expired one starts now and hides it.
        Date start = renewalStart(fee.getValidEndTime(), new Date());
        rl_delay_stattime.setVisibility(start.after(new Date()) ? View.VISIBLE : View.GONE);
        v_delay_starttime.setVisibility(rl_delay_stattime.getVisibility());
        tv_validTime_from.setText(StringUtil.formatDate(start, Format.DATA_FORMAT_YMD_CH.toString()));
        tvValidTimeTo.setText(StringUtil.formatDate(renewalEnd(start, rentType, rentTime), Format.DATA_FORMAT_YMD_CH.toString()));
        // Price is the unit fee times the periods, e.g. 30 × 3 gives "90.00".
        String amount = String.format("%.2f", fee.getUnitFee() * rentTime);
        tvTotalPrice.setText(amount + "元");
        tv_money.setText("合计：" + amount + "元");
    }

    /**
     * 续费从当前有效期结束时开始，已过期的从现在开始
     */
    static Date renewalStart(Date validEnd, Date now) {
        // A null end date counts as expired.
        return validEnd != null && validEnd.after(now) ? validEnd : now;
    }

    /**
     * 开始时间加上n年（rentType 1）、n个月（2）或n天（3）
     */
    static Date renewalEnd(Date start, int rentType, int n) {
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        // Calendar.add handles month lengths, so one month after the 31st of a month lands on the
        // last day of a shorter month. Any rentType other than 1 or 2 adds days.
        c.add(rentType == 1 ? Calendar.YEAR : rentType == 2 ? Calendar.MONTH : Calendar.DAY_OF_MONTH, n);
        return c.getTime();
    }

    @Override
    public void onClick(View v) {
        if (fees.isEmpty()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_subtract:
                // Never goes below one period.
                if (rentTime > 1) {
                    rentTime--;
                    show();
                }
                break;
            case R.id.ll_plus:
                rentTime++;
                show();
                break;
            case R.id.rl_change_rent_unit:
                // Only opens the unit picker; the unit itself changes in changeUnit.
                llChangeUnit.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_rent_by_year:
                changeUnit(1);
                break;
            case R.id.ll_rent_by_month:
                changeUnit(2);
                break;
            case R.id.ll_rent_by_day:
                changeUnit(3);
                break;
            case R.id.ll_cancel:
                llChangeUnit.setVisibility(View.GONE);
                break;
            case R.id.tv_right_button:
                pay();
                break;
        }
    }

    /**
     * Closes the picker and restarts at one period of the new unit before redrawing.
     */
    private void changeUnit(int type) {
        llChangeUnit.setVisibility(View.GONE);
        rentType = type;
        rentTime = 1;
        show();
    }

    private void pay() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("parkID", parkID + "");
        params.put("parkingSpaceID", parkingSpaceID + "");
        params.put("rentType", rentType + "");
        params.put("rentTime", rentTime + "");
        spacePay.pay(NetUrl.getLongRentXuFeiPayUrl(), params, new SpacePay.OnPayListener() {
            @Override
            public void onPaid(String orderCode) {
                showToast("续费成功");
                finish();
            }

            @Override
            public void onUnpaid(String orderCode, String message) {
                showToast(message);
                // 订单已生成：到订单中继续支付
                if (orderCode != null) {
                    openOrder(orderCode);
                }
            }
        });
    }

    private void openOrder(String orderCode) {
        Intent intent = new Intent(this, MyParkSpaceOrderActivity.class);
        intent.putExtra(Constant.KEY_ORDER_CODE, orderCode);
        startActivity(intent);
        // Closes this screen after starting the order screen, so Back does not return to the
        // renewal form.
        finish();
    }
}
