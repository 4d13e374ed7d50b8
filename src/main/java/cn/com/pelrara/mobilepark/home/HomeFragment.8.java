package cn.com.pelrara.mobilepark.home;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.com.pelrara.mobilepark.BaseFragment;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.AppBillExtra_1;
import cn.com.pelrara.mobilepark.bo.CarBO;
import cn.com.pelrara.mobilepark.bo.OrderBO;
import cn.com.pelrara.mobilepark.bo.ParkPoint;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.util.DateUtils;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.HomePlateTextView;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the home screen. It shows the nearby parking count and map, and the parking or bill
 * status of the current plate.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    //当前的 Activity
    private Activity mActivity;
    //主视图
    private View view;
    @Bind(R.id.iv_baidu_map)
    ImageView ivBaiduMap;
    @Bind(R.id.tv_near_park_num)
    TextView tvNearParkNum;
    @Bind(R.id.tv_car_in_time)
    TextView tvCarInTime;
    @Bind(R.id.tv_plate_info)
    HomePlateTextView tvPlateInfo;
    @Bind(R.id.tv_car_stay_time)
    TextView tvCarStayTime;
    @Bind(R.id.tv_should_pay)
    TextView tvShouldPay;
    @Bind(R.id.tv_leaves_time)
    TextView tvLeavesTime;
    @Bind(R.id.tv_leaves_time_label)
    TextView tvLeavesTimeLabel;
    @Bind(R.id.tv_has_paid_label)
    TextView tvHasPaidLabel;
    @Bind(R.id.tv_pay_title)
    TextView tvPayTitle;
    /**
     * This always prints two decimals and at least one integer digit, e.g. 3.5 becomes "3.50" and
     * 0.2 becomes "0.20".
     */
    private static final DecimalFormat dateFormat = new DecimalFormat("######0.00");
    private boolean bIsGetMap;
    //计费点列表
    private List<ParkPoint> parkPointList;
    private List<CarBO> carList;//车辆列表
    private String curPlate;//当前车牌
    private int curIndex;//当前车牌位置
    private int maxPlateNum;//支持查询有限车数目
    private int carState;//无感知车状态，0：未入场，1：在场，2：未离场的应收取账单，3：在停放时间超过指导价格的账单，4：从停车联网查到是别人账单
    private int stayTime;//停车时长
    private long should_out_time;//账单允许驶出时间
    private int paymentNoticeMinute;//应收取时间范围
    private boolean runFlag = false;//刷新线程启动标志
    private boolean stayTimeRefrshFlag = false;
    private RefreshThread refreshThread;
    private StayTimeRefreshThread stayTimeRefreshThread;

    /**
     * This thread keeps the stay time and amount current while the car is parked or overstaying.
     */
    public class StayTimeRefreshThread extends Thread {
        @Override
        public void run() {
            // This loop refreshes the current plate once a minute. It stops when the flag is
            // cleared, when HomeActivity is no longer on top, or on interrupt. The first refresh
            // comes a full minute after start.
            while (stayTimeRefrshFlag
                    && PelraraApplication.isTopActivity(mActivity, HomeActivity.class.getName())) {
                try {
                    Thread.sleep(60000);// 1分钟刷新1次界面
                    requestOrderForRefresh(curPlate);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * 查询附近停车场信息
     */
    private void queryNearParkInfo() {
        final Map<String, String> param = new HashMap<String, String>();
        // The user ID and coordinates are sent as strings. Longitude goes as coordX and latitude
        // as coordY.
        param.put("userID", Integer.toString(UserConfig.getUserID()));
        param.put("coordX", UserConfig.getLongtitude() + "");
        param.put("coordY", UserConfig.getLatitude() + "");
        NetUtil.request(mActivity, NetUrl.queryNearParkInfoURL(), param,
                new NetUtil.NetListenerR() {
                    @Override
                    public void onResponse(ResultInfo result) {
                        // The reply can arrive after the fragment's view is gone. These checks
                        // skip all screen updates in that case.
                        if (null != mActivity && null != view && null != HomeFragment.this) {
                            if (result != null && result.isSuccess()
                                    && result.getData() != null) {
                                bIsGetMap = true;
                                if (result.getData().containsKey("parkCount")) {
                                    int parkCount = Integer
                                            .parseInt(result.getData()
                                                    .get("parkCount").toString());

                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                                            Color.rgb(26, 153, 227));
                                    // 创建文本内容
                                    SpannableStringBuilder strContent = new SpannableStringBuilder(
                                            "附近1000m内有" + parkCount + "个停车场");
                                    // The prefix "附近1000m内有" is 9 characters, so the count starts
                                    // at index 9. The span covers only its digits, e.g. 12 colours
                                    // the range [9, 11).
                                    strContent.setSpan(colorSpan, 9, 9 + (parkCount + "").length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tvNearParkNum.setText(strContent);
                                }
                                if (result.getData().containsKey("parkPoints")) {
                                    parkPointList = (List<ParkPoint>) result
                                            .getData().get("parkPoints");
                                    showBaiduMap();
                                }
                                // The limited-car query runs only after a successful nearby-park
                                // reply.
                                queryLimitCar();
                            } else {
                                // A failed or empty reply leaves the map area showing the plain
                                // background.
                                ivBaiduMap.setImageResource(R.drawable.bg);
                            }
                        }
                    }
                }, new NetUtil.NetListenerError() {

                    @Override
                    public void onErrorResponse(String desc) {
                        showToast("网络异常");
                    }
                }, new OnNetCheckListener() {

                    @Override
                    public void netCheckER() {

                    }

                });
    }
    /**
     * 用车牌号码查询停车状况
     */
    private void requestOrder(String plate) {
        final Map<String, String> param = new HashMap<String, String>();
        param.put("userID", Integer.toString(UserConfig.getUserID()));
        param.put("plate", plate == null ? "" : plate);
        NetUtil.request(mActivity, NetUrl.askOrderURL(), param,
                new NetUtil.NetListenerR() {
                    @Override
                    public void onResponse(ResultInfo resultInfo) {
                        if (null != mActivity && null != view && null != HomeFragment.this) {
                            if (resultInfo != null && resultInfo.isSuccess()
                                    && resultInfo.getData() != null) {
                                // The reply carries either an order list or a bill list, and each
                                // has its own handling. If it has neither key, nothing on screen
                                // changes.
                                if (resultInfo.getData().containsKey("orderList")) {
                                    List<OrderBO> dataList = (List<OrderBO>) resultInfo
                                            .getData().get("orderList");
                                    if (dataList != null && dataList.size() > 0) {
                                        OrderBO orderDetail = dataList.get(0);
                                        // The result is applied only if it belongs to the plate
                                        // still current. A reply for a different plate moves to
                                        // another plate instead.
                                        if (orderDetail != null
                                                && orderDetail
                                                .getPlate()
                                                .equals(
                                                        curPlate)) {
                                            if (tvPlateInfo != null) {
                                                tvPlateInfo
                                                        .setText(
                                                                curPlate,
                                                                TextView.BufferType.NORMAL);
                                            }
                                            Date curTime = new Date();

                                            Date inTime = orderDetail.getInTime();
                                            long timeSpan = curTime.getTime()
                                                    - inTime.getTime();
                                            // 取得停车时长信息
                                            if (orderDetail.getParkingTime() >= 0) {
                                                // The server's parking time is in minutes and, when
                                                // zero or more, replaces the locally computed span.
                                                // A negative value keeps now minus the in time.
                                                timeSpan = 60L
                                                        * orderDetail
                                                        .getParkingTime() * 1000L;
                                            }

                                            stayTime = setTimeString(timeSpan,
                                                    tvCarStayTime);

                                            // An advance payment or free amount means part of the
                                            // fee is settled, so the car is shown as overstaying
                                            // (state 3).
                                            if (orderDetail.getAdvPaid() > 0
                                                    || orderDetail
                                                    .getFreeMoney() > 0) {
                                                carState = 3;
                                                if (orderDetail.getIsRoadside() == 0) {
                                                    tvPayTitle.setText("已交费 停放超时");
                                                    tvCarInTime.setText(DateUtils.dateToFormatStr(inTime,
                                                            Format.DATA_FORMAT_MDHMS_EN.toString()));
                                                    tvShouldPay.setText(dateFormat.format(
                                                            orderDetail.getAmount()) + "元");
                                                } else if (orderDetail.getIsRoadside() == 1) {
                                                    tvPayTitle.setText("已交费" + orderDetail.getAdvPaid() + "元");
                                                    tvCarInTime.setText(DateUtils.dateToFormatStr(inTime,
                                                            Format.DATA_FORMAT_MDHMS_EN.toString()));
                                                    tvShouldPay.setText(dateFormat.format(
                                                            orderDetail.getAmount()) + "元");
                                                    // For roadside parking this replaces the text
                                                    // setTimeString just wrote with the server's minute
                                                    // count.
                                                    tvCarStayTime.setText("停车时长" + StringUtil.getDurationFromMin(orderDetail.getParkingTime()));
                                                }
                                            } else {
                                                carState = 1;
                                                tvCarInTime.setText(DateUtils.dateToFormatStr(inTime,
                                                        Format.DATA_FORMAT_MDHMS_EN.toString()));
                                                tvPayTitle.setText("停放时长");
                                                tvShouldPay.setText(dateFormat.format(
                                                        orderDetail.getAmount()) + "元");
                                            }
                                            adjustPayStatusLayout(carState);
                                            // At most one stay-time refresher is started. Both the
                                            // flag and the null check must be clear.
                                            if (!stayTimeRefrshFlag && stayTimeRefreshThread == null) {
                                                stayTimeRefrshFlag = true;
                                                stayTimeRefreshThread = new StayTimeRefreshThread();
                                                stayTimeRefreshThread.start();
                                            }
                                        } else {//userID与plate不匹配
                                            if (maxPlateNum > 0 && null != carList && carList.size() > 0) {
                                                // This steps back one plate and wraps around, e.g.
                                                // index 0 with 3 plates becomes 2. The index stays
                                                // in [0, maxPlateNum), so carList must hold at least
                                                // maxPlateNum cars.
                                                curIndex = (curIndex - 1 + maxPlateNum) % maxPlateNum;
                                                curPlate = carList.get(curIndex).getPlateNo();
                                            }
                                        }
                                    } else {//账单已离场
                                        // An empty list means the car is not parked. The state is
                                        // reset to 0 and the bill refresher's flag is cleared.
                                        carState = 0;
                                        runFlag = false;
                                        tvPlateInfo
                                                .setText(
                                                        curPlate,
                                                        TextView.BufferType.NORMAL);
                                        adjustPayStatusLayout(carState);
                                    }
                                } else if (resultInfo.getData().containsKey("billList")) {
                                    List<AppBill> dataList = (List<AppBill>) resultInfo.getData().get("billList");
                                    if (dataList != null && dataList.size() > 0) {
                                        AppBill orderDetail = dataList.get(0);
                                        if (orderDetail != null
                                                && orderDetail
                                                .getPs1()
                                                .equals(
                                                        curPlate)) {
                                            tvPlateInfo
                                                    .setText(
                                                            curPlate,
                                                            TextView.BufferType.NORMAL);
                                            tvPayTitle.setText("停放时长");
                                            if (orderDetail.getStatus() == 2) {//已离场，未支付
                                                carState = 2;
                                                long createTime = orderDetail.getCreateTime().getTime();
                                                long now = new Date().getTime();
                                                AppBillExtra_1 extra = DataAccessFacade.gson.fromJson(orderDetail.getExtra(),
                                                        AppBillExtra_1.class);
                                                // This yields seconds left before the bill must be
                                                // paid: valid time minus the notice window, plus the
                                                // bill's age offset, converted from ms. For example,
                                                // valid 900000 ms with a 5-minute notice gives
                                                // 600000; created 120000 ms ago gives (600000 -
                                                // 120000) / 1000 = 480 s.
                                                should_out_time = extra.getAmountValidTime() - orderDetail.getPaymentNoticeMinute() * 60 * 1000;
                                                should_out_time = (should_out_time + createTime - now) / 1000;

                                                // Here the whole valid period fits inside the notice
                                                // window, so the notice view applies from the start.
                                                if (extra.getAmountValidTime() <= orderDetail.getPaymentNoticeMinute() * 60 * 1000) {
                                                    adjustRefreshView();
                                                }

                                                if (should_out_time > 0) {
                                                    // This splits the remaining seconds for display,
                                                    // e.g. 485 becomes 8分5秒.
                                                    int minute = (int) (should_out_time / 60);
                                                    int second = (int) (should_out_time - minute * 60);
                                                    tvLeavesTime.setText(minute + "分" + second + "秒");
                                                } else if (should_out_time < 0
                                                        && Math.abs(should_out_time) < orderDetail.getPaymentNoticeMinute() * 60 * 1000) {
                                                    adjustRefreshView();
                                                }

                                                // The countdown has passed and is beyond the notice
                                                // window, so the bill is shown as overdue (state 3).
                                                if (should_out_time < 0
                                                        && Math.abs(should_out_time) > orderDetail
                                                        .getPaymentNoticeMinute() * 60 * 1000) {
                                                    carState = 3;
                                                }
                                                adjustPayStatusLayout(carState);
                                                if (should_out_time > 0
                                                        || (should_out_time < 0 && Math.abs(should_out_time) < orderDetail
                                                        .getPaymentNoticeMinute() * 60)) {
                                                    // The bill refresher is started only once. The
                                                    // notice minutes are stored first so the thread can
                                                    // use them.
                                                    if (refreshThread == null) {
                                                        runFlag = true;
                                                        paymentNoticeMinute = orderDetail
                                                                .getPaymentNoticeMinute();
                                                        refreshThread = new RefreshThread();
                                                        refreshThread.start();
                                                    }
                                                }
                                            } else if (orderDetail.getStatus() == 1) {//已入场
                                                Date curTime = new Date();
                                                AppBillExtra_1 extra = DataAccessFacade.gson.fromJson(orderDetail.getExtra(),
                                                        AppBillExtra_1.class);
                                                // For bills, the in time comes from the JSON extra
                                                // field, not from the bill itself.
                                                Date inTime = extra.getInTime();
                                                long timeSpan = curTime.getTime()
                                                        - inTime.getTime();
                                                // 取得停车时长信息
                                                stayTime = setTimeString(timeSpan, tvCarStayTime);

                                                // Something paid but the total still higher means
                                                // overtime. Anything else, including nothing paid
                                                // yet, is shown as a generated but unpaid bill
                                                // (state 4).
                                                if (orderDetail.getPaid().compareTo(new BigDecimal(BigInteger.ZERO)) > 0
                                                        && orderDetail.getTotal().compareTo(orderDetail.getPaid()) > 0) {//已支付，停放超时
                                                    carState = 3;
                                                    tvPayTitle.setText("已交费 停放超时");
                                                    tvCarInTime.setText(DateUtils.dateToFormatStr(inTime,
                                                            Format.DATA_FORMAT_MDHMS_EN.toString()));
                                                    // The amount shown is what is still owed, e.g. total
                                                    // 10.00 and paid 6.00 show "4.00元".
                                                    BigDecimal bigDecimal = orderDetail.getTotal().subtract(orderDetail.getPaid());
                                                    double amount = bigDecimal.doubleValue();
                                                    tvShouldPay.setText(dateFormat.format(
                                                            amount) + "元");
                                                } else {
                                                    carState = 4;
                                                    BigDecimal bigDecimal = orderDetail.getTotal().subtract(orderDetail.getPaid());
                                                    double amount = bigDecimal.doubleValue();
                                                    tvShouldPay.setText(dateFormat.format(
                                                            amount) + "元");
                                                    tvCarInTime.setText(DateUtils.dateToFormatStr(inTime,
                                                            Format.DATA_FORMAT_MDHMS_EN.toString()));
                                                    tvHasPaidLabel.setText("此账单已生成");
                                                    tvLeavesTimeLabel.setText("但尚未支付");
                                                    tvLeavesTime.setText("点此查看");
                                                }
                                                adjustPayStatusLayout(carState);
                                                if (carState == 3 && !stayTimeRefrshFlag && stayTimeRefreshThread == null) {
                                                    stayTimeRefrshFlag = true;
                                                    stayTimeRefreshThread = new StayTimeRefreshThread();
                                                    stayTimeRefreshThread.start();
                                                }
                                            } else if (orderDetail.getStatus() == 3) //已支付，未离场
                                            {
                                                // Paid but not yet left is displayed the same as not
                                                // parked.
                                                carState = 0;
                                                tvPlateInfo.setText(curPlate, TextView.BufferType.NORMAL);
                                                adjustPayStatusLayout(carState);
                                            }
                                        } else {//userID与plate不匹配
                                            if (maxPlateNum > 0 && null != carList && carList.size() > 0) {
                                                curIndex = (curIndex - 1 + maxPlateNum) % maxPlateNum;
                                                curPlate = carList.get(curIndex).getPlateNo();
                                            }
                                        }
                                    } else {//账单已离场
                                        carState = 0;
                                        runFlag = false;
                                        tvPlateInfo
                                                .setText(
                                                        curPlate,
                                                        TextView.BufferType.NORMAL);
                                        adjustPayStatusLayout(carState);
                                    }
                                }
                            } else {
                                // A failure flagged with otherBill "1" means the plate's bill
                                // belongs to another user. Any other failure is shown as not
                                // parked.
                                if (resultInfo != null && !resultInfo.isSuccess()) {
                                    if (resultInfo.getData() != null
                                            && resultInfo.getData().containsKey("otherBill")
                                            && resultInfo.getData().get("otherBill").toString().equals("1")) {//其他车主停车订单
                                        carState = 4;
                                        tvHasPaidLabel.setText("账单由");
                                        String strInfo = resultInfo.getMessage();
                                        if (!StringUtil.isNull(strInfo)) {
                                            // The plus 3 skips the three-character marker "账单由".
                                            // The message must contain that marker followed later
                                            // by "创建您无法查看", and the text between them is kept as
                                            // the creator's name.
                                            int start = strInfo.indexOf("账单由") + 3;
                                            int end = strInfo.indexOf("创建您无法查看");
                                            strInfo = strInfo.substring(start, end);
                                        }
                                        tvLeavesTimeLabel.setText(strInfo + "创建");
                                        tvLeavesTime.setText("您无法查看");
                                    } else {
                                        carState = 0;
                                    }
                                } else {
                                    carState = 0;
                                }
                                // Every failure path clears the refresh flag and redraws the plate
                                // with the state just chosen.
                                runFlag = false;
                                tvPlateInfo
                                        .setText(
                                                curPlate,
                                                TextView.BufferType.NORMAL);
                                adjustPayStatusLayout(carState);
                            }
                        }
                    }
                }, new NetUtil.NetListenerError() {

                    @Override
                    public void onErrorResponse(String desc) {
                        // The failure toast appears only while the host activity is on top, so
                        // background failures stay silent.
                        if (PelraraApplication.isTopActivity(mActivity, mActivity.getClass().getName())) {
                            showToast("网络异常");
                        }
                    }
                }, new OnNetCheckListener() {

                    @Override
                    public void netCheckER() {
                    }
                });
    }

}
