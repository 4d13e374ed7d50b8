/*
 * Shows one parking-space order in a single set of labels, with onCreate choosing where the data
 * comes from. With both the bill and reservation extras it displays them straight away. With only
 * a bill it asks the server for that long-term bill and its space. With neither it looks the order
 * up by the orderCode extra. getOrder and getLongRentBill both send their requests through query,
 * and every path ends in show, which formats the fields and decides the paid status.
 */
package cn.com.pelrara.mobilepark.parkingspace;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceOrder;
import cn.com.pelrara.mobilepark.bo.RentableParkingSpace;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车位订单详情：按订单号（showType 1，orderCode）向服务器查询，或显示传来的账单（bill）：带预约的车位（reservation）时
 * 直接显示，不带时是长租的账单，按账单号查询它的车位和租期
 */
public class ParkingSpaceOrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parkingspace_order_detail);
        setPageTitle("车位订单");
        initGoBack();
        AppBill bill = (AppBill) getIntent().getSerializableExtra("bill");
        RentableParkingSpace space = (RentableParkingSpace) getIntent().getSerializableExtra("reservation");
        // The reservation supplies the park and space, and the bill's ps1 value fills the plate
        // label. The term shows only the bill's creation time, because end is passed as null.
        if (bill != null && space != null) {
            show(bill.getAppBillCode(), space.getParkName(), space.getParkingSpaceCode(),
                    bill.getPs1(), bill.getCreateTime(), null, bill.getTotal().doubleValue(), bill.getPaid().doubleValue());
        } else if (bill != null) {
            getLongRentBill(bill.getAppBillCode());
        } else {
            getOrder(getIntent().getStringExtra(Constant.KEY_ORDER_CODE));
        }
    }

    private void getOrder(String orderCode) {
        query(NetUrl.getParkingSpaceOrderURL(), orderCode, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // Only the first order in the returned list is shown. An empty or missing list
                // gives 未找到该订单, and a failed request gives the server's message.
                List<ParkingSpaceOrder> list = result.isSuccess()
                        ? (List<ParkingSpaceOrder>) result.getData().get(Constant.KEY_PARKSPACE_ORDER_LIST) : null;
                if (list == null || list.isEmpty()) {
                    showToast(result.isSuccess() ? "未找到该订单" : result.getMessage());
                    return;
                }
                ParkingSpaceOrder o = list.get(0);
                show(o.getOrderCode(), o.getParkName(), o.getParkingSpaceCode(), o.getPlate(), o.getStartTime(), o.getEndTime(),
                        o.getAmount(), o.getPaid());
            }
        });
    }

    /**
     * 长租账单：账单和它的车位、租期（longRentableParkingSpace）
     */
    private void getLongRentBill(String billCode) {
        query(NetUrl.getLongRentFeeInfoURL(), billCode, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // The response must contain both the bill and the space; if either is missing from
                // a successful response, the not-found toast is shown.
                if (!result.isSuccess() || !result.getData().containsKey("appBill")
                        || !result.getData().containsKey(Constant.KEY_LONG_RENTABLE_PARKING_SPACE)) {
                    showToast(result.isSuccess() ? "未找到该订单" : result.getMessage());
                    return;
                }
                AppBill bill = (AppBill) result.getData().get("appBill");
                RentableParkingSpace space = (RentableParkingSpace) result.getData().get(Constant.KEY_LONG_RENTABLE_PARKING_SPACE);
                // The term comes from the space's rental dates rather than from the bill.
                show(bill.getAppBillCode(), space.getParkName(), space.getParkingSpaceCode(), bill.getPs1(), space.getStartTime(),
                        space.getEndTime(), bill.getTotal().doubleValue(), bill.getPaid().doubleValue());
            }
        });
    }

    /**
     * 按订单号（账单号）向服务器查询；请求失败时提示原因
     */
    private void query(String url, String orderCode, NetUtil.NetListenerR listener) {
        // A bill code is sent under the same order-code key as an order code.
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        params.put(Constant.KEY_ORDER_CODE, orderCode);
        NetUtil.request(this, NetUtil.GET, url, params, listener, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                showToast(message);
            }
        }, null);
    }

    private void show(String code, String parkName, String spaceCode, String plate, Date start, Date end, double amount, double paid) {
        setText(R.id.tv_detail_code, code);
        setText(R.id.tv_detail_park, StringUtil.getString(parkName));
        setText(R.id.tv_detail_space, StringUtil.getString(spaceCode));
        setText(R.id.tv_detail_plate, StringUtil.getString(plate));
        String format = Format.DATA_FORMAT_YMDHM_EN.toString();
        // A null end shows only the start time; otherwise the label reads start 至 end.
        setText(R.id.tv_detail_term, StringUtil.formatDate(start, format) + (end == null ? "" : "至" + StringUtil.formatDate(end, format)));
        setText(R.id.tv_detail_amount, String.format("%.2f元", amount));
        // The order counts as paid when paid is at least the amount. An amount of 12.50 with 10.00
        // paid shows 未支付, while an amount of 0 with 0 paid shows 已支付.
        setText(R.id.tv_detail_status, paid >= amount ? "已支付" : "未支付");
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
