/*
 * Looks up the open parking order or bill for a plate the user types and opens the matching
 * screen. The query button trims the input and refuses an empty plate. askOrder sends the plate
 * with the current user ID; on success it opens OrderPayActivity for the first entry of orderList,
 * or else OrderDetailActivity for the first entry of billList. When both lists are empty, or the
 * request fails, it shows a message instead.
 */
package cn.com.pelrara.mobilepark.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.OrderBO;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缴费：输入车牌查询该车当前的停车订单并支付（任何车牌都可以）
 */
public class PayForOtherActivity extends BaseActivity {

    private EditText etPlate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_for_other_activity);
        setPageTitle("缴费");
        initGoBack();
        etPlate = (EditText) findViewById(R.id.et_plate);
        findViewById(R.id.btn_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are trimmed, so a plate made only of spaces counts
                // as empty.
                String plate = etPlate.getText().toString().trim();
                if (plate.isEmpty()) {
                    showToast("请输入车牌号");
                } else {
                    askOrder(plate);
                }
            }
        });
    }

    /**
     * 有停车订单时打开缴费，有账单时打开账单详情
     */
    @SuppressWarnings("unchecked")
    private void askOrder(String plate) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", UserConfig.getUserID() + "");
        params.put("plate", plate);
        NetUtil.request(this, NetUrl.askOrderURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // A failed answer shows the server message, or the fixed no-order text when there
                // is no answer or no message.
                if (result == null || !result.isSuccess() || result.getData() == null) {
                    showToast(result == null || result.getMessage() == null ? "此车辆没有需要支付的订单" : result.getMessage());
                    return;
                }
                List<OrderBO> orders = (List<OrderBO>) result.getData().get("orderList");
                List<AppBill> bills = (List<AppBill>) result.getData().get("billList");
                // Orders take precedence over bills, and only the first entry of either list is
                // used.
                if (orders != null && !orders.isEmpty()) {
                    Intent intent = new Intent(PayForOtherActivity.this, OrderPayActivity.class);
                    intent.putExtra("order", orders.get(0));
                    // The whole answer is forwarded only when it carries usedDiscounts, which
                    // OrderPayActivity reads to pre-select coupons.
                    if (result.getData().get("usedDiscounts") != null) {
                        intent.putExtra("result", result);
                    }
                    startActivity(intent);
                } else if (bills != null && !bills.isEmpty()) {
                    startActivity(new Intent(PayForOtherActivity.this, OrderDetailActivity.class).putExtra("bill", bills.get(0)));
                } else {
                    showToast("此车辆没有需要支付的订单");
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                showToast("网络异常");
            }
        }, null);
    }
}
