/*
 * Shows one bill passed in the intent and offers payment while money is still owed. onCreate first
 * connects the pay button and the two mutually exclusive pay-type boxes, then reads the bill and
 * fills the views with showBill. The Runnable given to OrderPayActivity.pay calls getBill, which
 * fetches the bill again by its code and redraws the views. The bill field is the screen's only
 * data and is replaced whole on each refresh.
 */
package cn.com.pelrara.mobilepark.order;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.AppBillExtra_1;
import cn.com.pelrara.mobilepark.bo.ParkEleDiscount;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.util.DateUtils;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 账单详情：车牌、车场、入场和账单时间、金额、已付、状态、使用的停车券；未支付时可以支付。
 * 打开时传入bill（AppBill）。
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Labels indexed by the bill's status code. Index 0 is unused, and OrderListActivity reads the
     * same array for its rows.
     */
    static final String[] STATUS = {"", "在场未支付", "离场未支付", "已支付", "已完成", "已取消"};

    private AppBill bill;
    /**
     * Pay-type box whose checked state decides the payType sent with the payment.
     */
    private CheckBox cbYzf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
        setPageTitle("账单详情");
        initGoBack();
        cbYzf = (CheckBox) findViewById(R.id.cb_yzf);
        OrderPayActivity.exclusive(cbYzf, (CheckBox) findViewById(R.id.cb_ywt));
        // The click handler reads bill only when tapped, and by then onCreate has either set it or
        // closed the screen.
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userID", UserConfig.getUserID() + "");
                params.put("billCode", bill.getAppBillCode());
                params.put(Constant.KEY_PAYTYPE, OrderPayActivity.payType(cbYzf) + "");
                OrderPayActivity.pay(OrderDetailActivity.this, NetUrl.buildOrderURL(), params, new Runnable() {
                    @Override
                    public void run() {
                        getBill();
                    }
                });
            }
        });
        bill = (AppBill) getIntent().getSerializableExtra(Constant.KEY_BILL);
        // Without a bill there is nothing to show. The return keeps showBill from running on null.
        if (bill == null) {
            finish();
            return;
        }
        showBill();
    }

    private void showBill() {
        text(R.id.tv_bill_plate, bill.getPs1());
        text(R.id.tv_bill_park, bill.getParkName());
        // extra holds JSON and is parsed here only to get the entry time. A null extra leaves the
        // entry-time line empty.
        AppBillExtra_1 extra = bill.getExtra() == null ? null : DataAccessFacade.gson.fromJson(bill.getExtra(), AppBillExtra_1.class);
        text(R.id.tv_bill_in_time, extra == null || extra.getInTime() == null ? ""
                : "入场时间：" + DateUtils.dateToFormatStr(extra.getInTime(), Format.DATA_FORMAT_YMDHM_EN.toString()));
        text(R.id.tv_bill_time, bill.getCreateTime() == null ? ""
                : "账单时间：" + DateUtils.dateToFormatStr(bill.getCreateTime(), Format.DATA_FORMAT_YMDHM_EN.toString()));
        // A null amount counts as 0, so the total/paid comparison below still works.
        double total = bill.getTotal() == null ? 0 : bill.getTotal().doubleValue();
        double paid = bill.getPaid() == null ? 0 : bill.getPaid().doubleValue();
        text(R.id.tv_bill_total, "金额：" + OrderPayActivity.money(total));
        text(R.id.tv_bill_paid, "已付：" + OrderPayActivity.money(paid));
        // The range check keeps any code from throwing: status 3 shows STATUS[3], while status 0
        // or 6 shows an empty line.
        text(R.id.tv_bill_state, bill.getStatus() > 0 && bill.getStatus() < STATUS.length ? STATUS[bill.getStatus()] : "");
        StringBuilder used = new StringBuilder();
        if (bill.getDiscountList() != null) {
            for (ParkEleDiscount d : bill.getDiscountList()) {
                // The first coupon name is prefixed with the label and later names are separated
                // by "、", so coupons A and B give the label plus "A、B". No coupons leaves the line
                // empty.
                used.append(used.length() > 0 ? "、" : "使用停车券：").append(d.getDiscountName());
            }
        }
        text(R.id.tv_bill_discounts, used.toString());
        // The pay row shows only for status 1 or 2 and only while total exceeds paid. For example,
        // total 10.00 with 10.00 paid hides it.
        boolean unpaid = (bill.getStatus() == 1 || bill.getStatus() == 2) && total > paid;
        findViewById(R.id.ll_pay).setVisibility(unpaid ? View.VISIBLE : View.GONE);
    }

    /**
     * Null becomes empty, so a missing field clears the view instead of keeping text from an
     * earlier showBill.
     */
    private void text(int id, String text) {
        ((TextView) findViewById(id)).setText(text == null ? "" : text);
    }

    /**
     * 支付后重新读取账单
     */
    private void getBill() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", UserConfig.getUserID() + "");
        params.put("billCode", bill.getAppBillCode());
        NetUtil.request(this, NetUrl.getBillInfoURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // The reply replaces the bill only when it carries one. Otherwise the bill already
                // shown stays.
                if (result != null && result.isSuccess() && result.getData() != null
                        && result.getData().get(Constant.KEY_APP_BILL) != null) {
                    bill = (AppBill) result.getData().get(Constant.KEY_APP_BILL);
                    showBill();
                }
            }
        }, null, null);
    }
}
