package cn.com.pelrara.mobilepark.home;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.com.pelrara.mobilepark.BaseFragment;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.OrderBO;
import cn.com.pelrara.mobilepark.bo.ParkEleDiscount;
import cn.com.pelrara.mobilepark.bo.RentableParkingSpace;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.mobilepark.order.OrderDetailActivity;
import cn.com.pelrara.mobilepark.order.OrderPayActivity;
import cn.com.pelrara.mobilepark.parkingspace.ParkingSpaceOrderDetailActivity;
import cn.com.pelrara.mobilepark.parkingspace.ParkingSpacePayActivity;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen fragment: it shows the parking status panels for the current plate,
 * re-queries the order on resume, and routes the user to the right payment or
 * detail screen for an outstanding order.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.ll_no_park_order)
    LinearLayout llNoParkOrder;
    @Bind(R.id.ll_should_pay)
    LinearLayout llShouldPay;
    @Bind(R.id.ll_in_time)
    LinearLayout llInTime;
    @Bind(R.id.ll_stay_time)
    LinearLayout llStayTime;
    @Bind(R.id.ll_change_plate)
    LinearLayout llChangePlate;
    @Bind(R.id.ll_already_pay)
    LinearLayout llAlreadyPay;
    private Activity mActivity;
    private String curPlate;
    private int curBig;
    private int carState;
    private AnimatorSet allAnimSet;
    /**
     * True while an order query from requestGotoOrderPay is waiting for its callback.
     */
    private boolean hasQueryForPaid;

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume so a flag left set while the fragment was away cannot block the
        // next tap.
        hasQueryForPaid=false;
        // The order is fetched again on every resume, including the return from the payment and
        // detail screens started below.
        requestOrder(curPlate);
    }
    
    /**
     * 根据payStatus显示不同的布局 ---> ll_no_park_order，ll_should_pay，
     * ll_already_pay，ll_in_time,ll_stay_time,ll_change_plate显示与隐藏
     *
     * @param payStatus 0:无停车订单 1:需要支付 2:已经支付
     */
    private void adjustPayStatusLayout(int payStatus) {
        // Each branch sets every panel explicitly, so nothing from the previous status carries
        // over. A status outside 0 to 4 leaves the layout unchanged.
        if (payStatus == 0) {  // 无停车订单
            llNoParkOrder.setVisibility(View.VISIBLE);
            llShouldPay.setVisibility(View.GONE);
            llInTime.setVisibility(View.GONE);
            llStayTime.setVisibility(View.GONE);
            llAlreadyPay.setVisibility(View.GONE);
            // The argument to getSwitchPlateAnim follows the change-plate panel: 0 when it is
            // shown, 1 when it is hidden.
            if(curBig ==3){
                llChangePlate.setVisibility(View.VISIBLE);
                getSwitchPlateAnim(0);
            }else{
                llChangePlate.setVisibility(View.GONE);
                getSwitchPlateAnim(1);
            }
            // Statuses 0, 1 and 3 start allAnimSet. Statuses 2 and 4 leave the animation
            // untouched.
            allAnimSet.start();
        } else if (payStatus == 1) { // 需要支付
            llShouldPay.setVisibility(View.VISIBLE);
            llStayTime.setVisibility(View.VISIBLE);
            llNoParkOrder.setVisibility(View.GONE);
            llAlreadyPay.setVisibility(View.GONE);
            if(curBig ==3){
                llChangePlate.setVisibility(View.VISIBLE);
                llInTime.setVisibility(View.VISIBLE);
                getSwitchPlateAnim(0);
            }else{
                llInTime.setVisibility(View.GONE);
                llChangePlate.setVisibility(View.GONE);
                getSwitchPlateAnim(1);
            }
            allAnimSet.start();
        } else if (payStatus == 2) { // 已经支付
            llInTime.setVisibility(View.GONE);
            llStayTime.setVisibility(View.GONE);
            llNoParkOrder.setVisibility(View.GONE);
            llShouldPay.setVisibility(View.GONE);
            llAlreadyPay.setVisibility(View.VISIBLE);
            if(curBig ==3){
                llChangePlate.setVisibility(View.VISIBLE);
            }else{
                llChangePlate.setVisibility(View.GONE);
            }
        } else if (payStatus == 3) {
            llNoParkOrder.setVisibility(View.GONE);
            llStayTime.setVisibility(View.VISIBLE);
            llShouldPay.setVisibility(View.VISIBLE);
            llAlreadyPay.setVisibility(View.GONE);
            if(curBig ==3){
                llChangePlate.setVisibility(View.VISIBLE);
                llInTime.setVisibility(View.VISIBLE);
                getSwitchPlateAnim(0);
            }else{
                llInTime.setVisibility(View.GONE);
                llChangePlate.setVisibility(View.GONE);
                getSwitchPlateAnim(1);
            }
            allAnimSet.start();
        } else if (payStatus == 4) {
            llNoParkOrder.setVisibility(View.GONE);
            llInTime.setVisibility(View.GONE);
            llStayTime.setVisibility(View.GONE);
            llShouldPay.setVisibility(View.GONE);
            llAlreadyPay.setVisibility(View.VISIBLE);
            if(curBig ==3){
                llChangePlate.setVisibility(View.VISIBLE);
            }else{
                llChangePlate.setVisibility(View.GONE);
            }
        }
    }

    private void requestGotoOrderPay() {
        // Only car states 1, 3 and 4 start a query. Any other state does nothing and shows no
        // message.
        if (carState == 1 || carState == 3 || carState == 4) {
            // The request is built with the plate current when the tap happens.
            final String plate = curPlate;
            // Guards against a second request while one is in flight. Every callback path
            // (response, error and the net-check failure) clears it, so any new exit path must
            // clear it too or later taps are silently ignored.
            if (!hasQueryForPaid) {
                hasQueryForPaid = true;
                Map<String, String> params = new HashMap<>();
                params.put("userID", Integer.toString(UserConfig.getUserID()));
                params.put("plate", plate);
                NetUtil.request(mActivity, NetUrl.askOrderURL(), params, new NetUtil.NetListenerR() {
                    @Override
                    public void onResponse(ResultInfo result) {
                        hasQueryForPaid = false;
                        if (result != null && result.isSuccess() && result.getData() != null) {
                            // orderList takes precedence: when that key is present, billList is
                            // never checked, even if the order list is empty.
                            if (result.getData().containsKey("orderList")) {
                                List<OrderBO> dataList = (List<OrderBO>) result.getData().get("orderList");
                                if (dataList != null && dataList.size() > 0) {
                                    // A reservation in the response switches to the parking-space
                                    // screens. Only the first order or bill is ever passed on.
                                    if (result.getData().containsKey("reservation")) {
                                        Intent tempIntent = new Intent(mActivity, ParkingSpacePayActivity.class);
                                        // With CLEAR_TOP, an instance of the target activity
                                        // already in the task is brought forward and the
                                        // activities above it are closed.
                                        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        tempIntent.putExtra("order", dataList.get(0));
                                        RentableParkingSpace spaceData = (RentableParkingSpace) result.getData().get("reservation");
                                        tempIntent.putExtra("reservation", spaceData);
                                        mActivity.startActivity(tempIntent);
                                    } else {
                                        Intent tempIntent = new Intent(mActivity, OrderPayActivity.class);
                                        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        tempIntent.putExtra("order", dataList.get(0));
                                        if (result.getData().containsKey("usedDiscounts")) {
                                            List<ParkEleDiscount> dataList1 = (List<ParkEleDiscount>) result.getData().get("usedDiscounts");
                                            if (dataList1 != null && dataList.size() > 0) {
                                                // The whole ResultInfo is passed as "result", not
                                                // just the discount list.
                                                tempIntent.putExtra("result", result);
                                            }
                                        }
                                        mActivity.startActivity(tempIntent);
                                    }
                                }
                            } else if (result.getData().containsKey("billList")) {
                                List<AppBill> dataList = (List<AppBill>) result.getData().get("billList");
                                if (dataList != null && dataList.size() > 0) {
                                    if (result.getData().containsKey("reservation")) {
                                        Intent tempIntent = new Intent(mActivity, ParkingSpaceOrderDetailActivity.class);
                                        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        tempIntent.putExtra("bill", dataList.get(0));
                                        RentableParkingSpace spaceData = (RentableParkingSpace) result.getData().get("reservation");
                                        tempIntent.putExtra("reservation", spaceData);
                                        mActivity.startActivity(tempIntent);
                                    } else {
                                        if (result.getData().containsKey("usedDiscounts")) {
                                            List<ParkEleDiscount> dataList1 = (List<ParkEleDiscount>) result.getData().get("usedDiscounts");
                                            if (dataList1 != null && dataList.size() > 0) {
                                                // The used discounts are attached to the first bill
                                                // itself before it goes into the intent.
                                                dataList.get(0).setDiscountList(dataList1);
                                            }
                                        }
                                        Intent tempIntent = new Intent(mActivity, OrderDetailActivity.class);
                                        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        tempIntent.putExtra("bill", dataList.get(0));
                                        mActivity.startActivity(tempIntent);
                                    }
                                }
                            }
                        } else {
                            // The server message is shown only when the failure carries otherBill
                            // equal to "1". A null result, or a success without data, gets the
                            // generic text.
                            if (result != null && !result.isSuccess()) {
                                if (result.getData().get("otherBill") != null && result.getData().get("otherBill").toString().equals("1")) {
                                    showToast(result.getMessage());
                                } else {
                                    showToast("此车辆没有需要支付的订单");
                                }
                            } else {
                                showToast("此车辆没有需要支付的订单");
                            }
                        }
                    }
                }, new NetUtil.NetListenerError() {
                    @Override
                    public void onErrorResponse(String error) {
                        hasQueryForPaid = false;
                        showToast("网络异常");
                    }
                }, new OnNetCheckListener() {
                    @Override
                    public void netCheckER() {
                    	hasQueryForPaid = false;
                    }
                });
            }
        }
    }

}
