/*
 * Pays for the next term of a long-term parking-space rental identified by the reservationID
 * extra. onCreate immediately shows the next term and the amount from the longRent extra. getSpace
 * then fetches the space and its current term from the server to fill the remaining labels. The
 * pay button passes the reservation ID to SpacePay, which reports back through onPaid or onUnpaid.
 */
package cn.com.pelrara.mobilepark.parkingspace;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.LongRentFee;
import cn.com.pelrara.mobilepark.bo.RentableParkingSpace;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 长租车位续租支付：长租的车位和当前租期，续租的时段和金额（longRent），选择支付方式支付
 */
public class ParkingSpaceLongPayActivity extends BaseActivity {

    private int reservationID;
    private SpacePay spacePay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parkingspace_long_pay);
        setPageTitle("长租支付");
        initGoBack();
        // Defaults to 0 when the extra is missing; both the space query and the payment send this
        // value.
        reservationID = getIntent().getIntExtra("reservationID", 0);
        // The longRent extra must be present, because its dates and amount are read straight away.
        LongRentFee longRent = (LongRentFee) getIntent().getSerializableExtra(Constant.KEY_LONGRENT);
        String format = Format.DATA_FORMAT_YMD_CH.toString();
        setText(R.id.tv_long_next, StringUtil.formatDate(longRent.getRentStartTime(), format) + "至"
                + StringUtil.formatDate(longRent.getRentEndTime(), format));
        // The amount is shown with two decimals, so 300 appears as 应付：300.00元.
        setText(R.id.tv_long_amount, String.format("应付：%.2f元", longRent.getAmount()));
        spacePay = new SpacePay(this);
        findViewById(R.id.tv_long_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        getSpace();
    }

    /**
     * 长租的车位和当前租期
     */
    private void getSpace() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        params.put("reservationID", reservationID + "");
        NetUtil.request(this, NetUtil.GET, NetUrl.getLongRentURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // Both a failed request and a successful one without the space entry end with the
                // message toast, and the labels filled in onCreate stay as they are.
                RentableParkingSpace space = result.isSuccess()
                        ? (RentableParkingSpace) result.getData().get(Constant.KEY_LONG_RENTABLE_PARKING_SPACE) : null;
                if (space == null) {
                    showToast(result.getMessage());
                    return;
                }
                String format = Format.DATA_FORMAT_YMD_CH.toString();
                setText(R.id.tv_long_park, space.getParkName());
                setText(R.id.tv_long_space, space.getParkingSpaceCode());
                setText(R.id.tv_long_now, StringUtil.formatDate(space.getStartTime(), format) + "至"
                        + StringUtil.formatDate(space.getEndTime(), format));
                // The unit fee is shown as the server returns it, followed by 元/月, with no number
                // formatting.
                setText(R.id.tv_long_price, space.getUnitFee() + "元/月");
            }
        }, null, null);
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void pay() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("reservationID", reservationID + "");
        spacePay.pay(NetUrl.getLongRentPayURL(), params, new SpacePay.OnPayListener() {
            @Override
            public void onPaid(String orderCode) {
                showToast("支付成功");
                // A successful payment closes this page.
                finish();
            }

            @Override
            public void onUnpaid(String orderCode, String message) {
                // When the payment did not go through, the page stays open so the user can try
                // again.
                showToast(message);
            }
        });
    }
}
