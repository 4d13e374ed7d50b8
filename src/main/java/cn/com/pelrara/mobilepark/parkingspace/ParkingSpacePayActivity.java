/*
 * Shows the fee for a car parked on a reserved space and pays it. show reads the order and
 * reservation extras, gets the hourly price from unitFee and the charge from stayFee, and fills
 * the labels. pay sends the park, space and plate to SpacePay, which reports back through onPaid
 * or onUnpaid.
 */
package cn.com.pelrara.mobilepark.parkingspace;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.OrderBO;
import cn.com.pelrara.mobilepark.bo.RentableParkingSpace;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约车位的停车支付：车辆停在预约的车位上，每开始一小时（至少一小时）按预约的单价计费
 */
public class ParkingSpacePayActivity extends BaseActivity {

    private OrderBO order;
    private RentableParkingSpace reservation;
    private SpacePay spacePay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parkingspace_pay);
        setPageTitle("车位支付");
        initGoBack();
        spacePay = new SpacePay(this);
        findViewById(R.id.tv_pay_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        show();
    }

    private void show() {
        order = (OrderBO) getIntent().getSerializableExtra("order");
        // Both extras must be present: show reads them at once, and pay reads them later through
        // these fields.
        reservation = (RentableParkingSpace) getIntent().getSerializableExtra("reservation");
        double unitFee = unitFee(reservation);
        setText(R.id.tv_pay_park, StringUtil.getString(reservation.getParkName()));
        setText(R.id.tv_pay_space, reservation.getParkingSpaceCode());
        setText(R.id.tv_pay_plate, order.getPlate());
        setText(R.id.tv_pay_intime, StringUtil.formatDate(order.getInTime(), Format.DATA_FORMAT_YMDHM_EN.toString()));
        setText(R.id.tv_pay_stay, StringUtil.getDurationFromMin(order.getParkingTime()));
        setText(R.id.tv_pay_price, String.format("%.2f元/小时", unitFee));
        setText(R.id.tv_pay_amount, String.format("应付：%.2f元", stayFee(unitFee, order.getParkingTime())));
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * The reservation holds its price as text. Text that does not parse, or a null value (a
     * NullPointerException is also a RuntimeException), gives 0.
     */
    static double unitFee(RentableParkingSpace reservation) {
        try {
            return Double.parseDouble(reservation.getUnitFee());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * 每开始一小时（至少一小时）按单价计费
     */
    static double stayFee(double unitFee, int minutes) {
        // Minutes are rounded up to whole hours, with a minimum of one hour. 0 minutes is billed
        // as 1 hour, and 61 minutes gives (61+59)/60 = 2 hours, which is 10.00 at 5.00 per hour.
        return unitFee * Math.max(1, (minutes + 59) / 60);
    }

    private void pay() {
        Map<String, String> params = new HashMap<String, String>();
        // The request carries only the park, space and plate; the fee calculated on screen is not
        // sent.
        params.put("parkID", reservation.getParkID() + "");
        params.put("parkingSpaceID", reservation.getParkingSpaceID() + "");
        params.put("plate", order.getPlate());
        spacePay.pay(NetUrl.addParkingSpaceOrderURL(), params, new SpacePay.OnPayListener() {
            @Override
            public void onPaid(String orderCode) {
                showToast("支付成功");
                // A successful payment closes the page.
                finish();
            }

            @Override
            public void onUnpaid(String orderCode, String message) {
                showToast(message);
            }
        });
    }
}
