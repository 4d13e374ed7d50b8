/*
 * Drives the home-page car block. It shows the selected car, its current order or unpaid bill, and
 * opens the matching payment screen when the amount is tapped. The usual flow is initUserCar →
 * showDefault → getPlates → showCar → askOrder(true); tapping the plate steps curCar through the
 * list and queries again. showOrder schedules a repeat query every minute, and pauseThread cancels
 * it. cars and curCar are shared by all these paths, and each order reply is checked against the
 * plate it was sent for. dealQRCodeInfo chooses a car and park for finding the car, records them
 * in the public fields, and starts the map check through FindCarUtil.
 */
package cn.com.pelrara.mobilepark.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.mobilepark.BasePresent;
import cn.com.pelrara.mobilepark.BaseView;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.AppCar;
import cn.com.pelrara.mobilepark.bo.OrderBO;
import cn.com.pelrara.mobilepark.bo.ParkEleDiscount;
import cn.com.pelrara.mobilepark.bo.RentableParkingSpace;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.findcar.FindCarUtil;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.mobilepark.order.OrderDetailActivity;
import cn.com.pelrara.mobilepark.order.OrderPayActivity;
import cn.com.pelrara.mobilepark.parkingspace.ParkingSpaceOrderDetailActivity;
import cn.com.pelrara.mobilepark.parkingspace.ParkingSpacePayActivity;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 首页车辆部分：用户的车辆，选中车辆的当前停车（车场、入场时间、停车时长、金额）或待支付的账单，点金额去支付；
 * 没有车辆时提示添加车辆
 */
public class HomeCarPartPresent implements BasePresent {

    /**
     * 场内地图下载中为1
     */
    public static int mapDownFlag = 0;

    /**
     * 场内地图下载完成后的显示方式：0车场地图，4车辆位置
     */
    public int mapShowType = 0;

    /**
     * 查看场内位置的车辆
     */
    public AppCar mapClickAppcar;

    private BaseView baseView;
    private Activity context;
    private View rl_no_car;
    private View ll_car_info;
    private TextView tv_car_plate;
    private TextView tv_car_park;
    private TextView tv_car_intime;
    private TextView tv_car_stay;
    private TextView tv_car_amount;

    /**
     * Replaced by each usable getPlates reply; it is cleared only by showDefault when the user is
     * logged out.
     */
    private List<AppCar> cars = new ArrayList<AppCar>();
    /**
     * Index into cars, kept in range by the modulo when the plate is tapped and by the reset in
     * getPlates when a new list is shorter.
     */
    private int curCar = 0;

    /**
     * 停车时长每分钟刷新一次
     */
    private final Handler handler = new Handler();
    /**
     * Runs askOrder(false) so periodic refreshes never touch the home refresh counter. Only
     * showOrder schedules it, so refreshing stops once the car has no current order.
     */
    private final Runnable stayTimeRefresh = new Runnable() {
        @Override
        public void run() {
            askOrder(false);
        }
    };

    public HomeCarPartPresent(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void initView(View view, Activity context, int type) {
        this.context = context;
        rl_no_car = view.findViewById(R.id.rl_no_car);
        ll_car_info = view.findViewById(R.id.ll_car_info);
        tv_car_plate = (TextView) view.findViewById(R.id.tv_car_plate);
        tv_car_park = (TextView) view.findViewById(R.id.tv_car_park);
        tv_car_intime = (TextView) view.findViewById(R.id.tv_car_intime);
        tv_car_stay = (TextView) view.findViewById(R.id.tv_car_stay);
        tv_car_amount = (TextView) view.findViewById(R.id.tv_car_amount);
        rl_no_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseView.onBaseClick(v);
            }
        });
        // 点击车牌切换到下一辆车
        tv_car_plate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a single car the tap does nothing. With 3 cars and curCar 2, (2 + 1) % 3
                // wraps to 0.
                if (cars.size() > 1) {
                    curCar = (curCar + 1) % cars.size();
                    showCar();
                    // count is false because a car switch is not part of a home refresh.
                    askOrder(false);
                }
            }
        });
        // 点击金额去支付当前订单或账单
        tv_car_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the cars.get below; with no cars the tap does nothing.
                if (!cars.isEmpty()) {
                    requestGotoOrderPay(cars.get(curCar).getPlateNo());
                }
            }
        });
    }

    /**
     * 未取得车辆信息前：未登录或没有车辆时显示添加车辆
     */
    public void showDefault() {
        // A logged-in user's old list is kept until the new one arrives, so the block does not
        // flash to the add-car prompt during a reload.
        if (!UserConfig.isLogin()) {
            cars.clear();
        }
        showCar();
    }

    /**
     * 车辆增删后重新取车辆
     */
    public void initUserCar() {
        // Reset to the first car because, after cars are added or removed, an old index may point
        // to a different car.
        curCar = 0;
        showDefault();
        if (UserConfig.isLogin()) {
            getPlates();
        }
    }

    public void getPlates() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", UserConfig.getUserID() + "");
        params.put("pwd", UserConfig.getPassword());
        NetUtil.request(context, NetUrl.getMyCarsWithShareURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                if (result != null && result.isSuccess() && result.getData() != null
                        && result.getData().get("appCarsWithShare") != null) {
                    cars = (List<AppCar>) result.getData().get("appCarsWithShare");
                    // For example, curCar 2 with a new two-car list falls back to 0. An unusable
                    // reply keeps the previous list and index.
                    if (curCar >= cars.size()) {
                        curCar = 0;
                    }
                }
                // Runs even when the reply was unusable. For this path the count is left to
                // askOrder(true), while the error branches below count directly because no order
                // query follows them.
                showCar();
                askOrder(true);
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                countRequest();
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                countRequest();
            }
        });
    }

    /**
     * With no cars, only the add-car prompt shows.
     */
    private void showCar() {
        if (cars.isEmpty()) {
            rl_no_car.setVisibility(View.VISIBLE);
            ll_car_info.setVisibility(View.GONE);
            return;
        }
        rl_no_car.setVisibility(View.GONE);
        ll_car_info.setVisibility(View.VISIBLE);
        AppCar car = cars.get(curCar);
        tv_car_plate.setText(car.getPlateNo());
        // The park name is shown only when parkID > 0 and a name exists; otherwise the "not in a
        // park" text is used.
        tv_car_park.setText(car.getParkID() > 0 && car.getParkName() != null ? car.getParkName() : "未在停车场内");
        // Clears the previous car's time, stay and amount so they do not linger until the new
        // order reply fills them.
        tv_car_intime.setText("");
        tv_car_stay.setText("");
        tv_car_amount.setText("");
    }

    /**
     * 查询选中车辆的当前停车订单
     */
    private void askOrder(final boolean count) {
        // count is true only on the path from getPlates; with no cars it still counts once so the
        // refresh can finish.
        if (cars.isEmpty()) {
            if (count) {
                countRequest();
            }
            return;
        }
        // The plate is captured before the request. The reply is applied only if the selected car
        // still has this plate, so a late reply after the user switches cars is dropped.
        final String plate = cars.get(curCar).getPlateNo();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", UserConfig.getUserID() + "");
        params.put("plate", plate);
        NetUtil.request(context, NetUrl.askOrderURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                if (result != null && result.isSuccess() && result.getData() != null
                        && result.getData().get("orderList") != null) {
                    List<OrderBO> orders = (List<OrderBO>) result.getData().get("orderList");
                    // Only the first order is shown; an empty list leaves the cleared fields as
                    // they are.
                    if (!orders.isEmpty() && curCar < cars.size() && plate.equals(cars.get(curCar).getPlateNo())) {
                        showOrder(orders.get(0));
                    }
                } else if (result != null && result.isSuccess() && result.getData() != null
                        && result.getData().get("billList") != null) {
                    // Bills are read only when the reply carries no order list, because the order
                    // branch is checked first.
                    List<AppBill> bills = (List<AppBill>) result.getData().get("billList");
                    if (!bills.isEmpty() && curCar < cars.size() && plate.equals(cars.get(curCar).getPlateNo())) {
                        AppBill bill = bills.get(0);
                        // The outstanding amount is total minus paid; for example, 30.00 − 12.50
                        // shows "待支付：17.50元". This path does not schedule the per-minute refresh.
                        double left = bill.getTotal().subtract(bill.getPaid()).doubleValue();
                        tv_car_stay.setText("已离场");
                        tv_car_amount.setText(String.format(Locale.CHINA, "待支付：%.2f元", left));
                    }
                }
                if (count) {
                    countRequest();
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                if (count) {
                    countRequest();
                }
            }
        }, null);
    }

    private void showOrder(OrderBO order) {
        // Removing before posting keeps at most one pending refresh; otherwise each reply would
        // add another timer and the queries would multiply.
        handler.removeCallbacks(stayTimeRefresh);
        handler.postDelayed(stayTimeRefresh, 60 * 1000);
        // A null entry time leaves the empty text set by showCar.
        if (order.getInTime() != null) {
            tv_car_intime.setText("入场时间：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(order.getInTime()));
        }
        int minutes = order.getParkingTime();
        // Minutes are split into hours and minutes; for example, 135 shows 2 hours 15 minutes.
        tv_car_stay.setText(String.format(Locale.CHINA, "停车时长：%d小时%d分钟", minutes / 60, minutes % 60));
        // 已预付或有优惠时，金额是停放超时后应补缴的部分
        if (order.getAdvPaid() > 0 || order.getFreeMoney() > 0) {
            // For example, advPaid 10 and amount 3.5 show "已交费10.00元 停放超时应补缴：3.50元".
            tv_car_amount.setText(String.format(Locale.CHINA, "已交费%.2f元 停放超时应补缴：%.2f元", order.getAdvPaid(), order.getAmount()));
        } else {
            tv_car_amount.setText(String.format(Locale.CHINA, "停车费：%.2f元", order.getAmount()));
        }
    }

    /**
     * 查询车辆当前的订单或账单，打开缴费或账单详情；车场传来的已用优惠随订单（整个应答）或账单一起传入
     */
    private void requestGotoOrderPay(String plate) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", UserConfig.getUserID() + "");
        params.put("plate", plate);
        NetUtil.request(context, NetUrl.askOrderURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // The server message is shown only when the data has an otherBill value whose
                // string form is "1". A null result or missing data gets the fixed "no order to
                // pay" text.
                if (result == null || !result.isSuccess() || result.getData() == null) {
                    // 有其他未付账单（otherBill为1）时显示服务器的提示
                    boolean otherBill = result != null && result.getData() != null
                            && "1".equals(String.valueOf(result.getData().get("otherBill")));
                    Toast.makeText(context, otherBill ? result.getMessage() : "此车辆没有需要支付的订单", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any of these lists may be missing; each is null-checked before use.
                List<OrderBO> orders = (List<OrderBO>) result.getData().get("orderList");
                List<AppBill> bills = (List<AppBill>) result.getData().get("billList");
                List<ParkEleDiscount> used = (List<ParkEleDiscount>) result.getData().get("usedDiscounts");
                // 预约的车位：转到车位的支付或订单详情
                RentableParkingSpace reservation = (RentableParkingSpace) result.getData().get("reservation");
                // Checked in order: reservation with an order, reservation with a bill, plain
                // order, plain bill. If none match, for example a reservation with both lists
                // empty, nothing opens and no message appears.
                if (reservation != null && orders != null && !orders.isEmpty()) {
                    context.startActivity(new Intent(context, ParkingSpacePayActivity.class)
                            .putExtra("order", orders.get(0)).putExtra("reservation", reservation));
                } else if (reservation != null && bills != null && !bills.isEmpty()) {
                    context.startActivity(new Intent(context, ParkingSpaceOrderDetailActivity.class)
                            .putExtra("bill", bills.get(0)).putExtra("reservation", reservation));
                } else if (orders != null && !orders.isEmpty()) {
                    Intent intent = new Intent(context, OrderPayActivity.class);
                    intent.putExtra("order", orders.get(0));
                    if (used != null) {
                        // The whole ResultInfo is passed only when used discounts exist, so the
                        // pay screen reads them from it.
                        intent.putExtra("result", result);
                    }
                    context.startActivity(intent);
                } else if (bills != null && !bills.isEmpty()) {
                    if (used != null) {
                        // The first bill is changed in place to carry the used discounts before it
                        // is handed to the detail screen.
                        bills.get(0).setDiscountList(used);
                    }
                    context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("bill", bills.get(0)));
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

    /**
     * 首页刷新计数，登录时6个请求全部返回后结束刷新
     */
    private void countRequest() {
        // The check uses ==, so only the call that reaches REQUEST_NUM_ONLINE ends the refresh,
        // and a logged-out user never triggers it here.
        V3HomeActivity.requestNum++;
        if (UserConfig.isLogin() && V3HomeActivity.requestNum == V3HomeActivity.REQUEST_NUM_ONLINE) {
            baseView.hideRefresh();
        }
    }

    /**
     * 寻车：扫描到车场内的位置二维码。车辆为该车牌的车（没有时为选中的车），车场为传来的车场（没有时为车辆所在的车场）；
     * 下载该车场的场内地图，按二维码记下车辆位置，下载完成后首页打开地图显示车辆位置
     */
    public void dealQRCodeInfo(String code, String plate, int parkID) {
        // The loop does not stop at a match, so if plates repeat the last match wins. A null plate
        // matches nothing and falls back below.
        AppCar car = null;
        for (AppCar c : cars) {
            if (c.getPlateNo().equals(plate)) {
                car = c;
            }
        }
        // Without a matching plate, the selected car is used.
        if (car == null && !cars.isEmpty()) {
            car = cars.get(curCar);
        }
        if (car == null || code == null) {
            Toast.makeText(context, "没有可寻找的车辆", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, a parkID of 0 with the car in park 15 gives 15; if both are 0 or less, the
        // "not in a park" toast shows and no map is requested.
        if (parkID <= 0) {
            parkID = car.getParkID();
        }
        if (parkID <= 0) {
            Toast.makeText(context, "车辆不在停车场内", Toast.LENGTH_SHORT).show();
            return;
        }
        // These fields and the static flag record the car, the display mode and the download in
        // progress for the code that handles the finished map.
        mapClickAppcar = car;
        mapShowType = 4;
        mapDownFlag = 1;
        // Park and scan code are recorded in FindCarUtil before the map version is requested, with
        // IDs passed as strings.
        FindCarUtil.setParkID(parkID + "");
        FindCarUtil.setScanCode(code, car.getPlateNo(), parkID + "");
        FindCarUtil.getMapVersion(context, parkID + "");
    }

    /**
     * 首页不可见时停止刷新停车时长
     */
    public void pauseThread() {
        // Only cancels a queued refresh; a query already in flight can still reach showOrder and
        // schedule a new one.
        handler.removeCallbacks(stayTimeRefresh);
    }
}
