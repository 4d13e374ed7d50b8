package cn.com.pelrara.mobilepark.home;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.com.pelrara.mobilepark.BaseFragment;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.AppBillExtra_1;
import cn.com.pelrara.mobilepark.bo.CarBO;
import cn.com.pelrara.mobilepark.bo.OrderBO;
import cn.com.pelrara.mobilepark.bo.ParkBO;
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

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener
{
    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Despite its name, this formats money amounts, not dates. It always prints two decimals and
     * at least one integer digit: 7.5 becomes "7.50" and 0.3 becomes "0.30".
     */
    private static final DecimalFormat dateFormat = new DecimalFormat("######0.00");

    @Bind(R.id.tv_cur_location)
    TextView tvCurLocation;
    @Bind(R.id.tv_temperature)
    TextView tvTemperature;
    @Bind(R.id.tv_climate)
    TextView tvClimate;
    @Bind(R.id.tv_plate_info)
    HomePlateTextView tvPlateInfo;
    @Bind(R.id.tv_cur_date)
    TextView tvCurDate;
    @Bind(R.id.tv_wash_car_guide)
    TextView tvWashCarGuide;
    @Bind(R.id.tv_car_in_time)
    TextView tvCarInTime;
    @Bind(R.id.tv_car_stay_time)
    TextView tvCarStayTime;
    @Bind(R.id.tv_should_pay)
    TextView tvShouldPay;
    @Bind(R.id.tv_leaves_time)
    TextView tvLeavesTime;
    @Bind(R.id.tv_leaves_time_label)
    TextView tvLeavesTimeLabel;
    @Bind(R.id.ll_in_time)
    LinearLayout llInTime;
    @Bind(R.id.ll_stay_time)
    LinearLayout llStayTime;
    @Bind(R.id.ll_no_park_order)
    LinearLayout llNoParkOrder;
    @Bind(R.id.ll_already_pay)
    LinearLayout llAlreadyPay;
    @Bind(R.id.ll_should_pay)
    LinearLayout llShouldPay;
    @Bind(R.id.ll_change_plate)
    LinearLayout llChangePlate;
    @Bind(R.id.ll_climate)
    LinearLayout llClimate;
    @Bind(R.id.ll_temerature)
    LinearLayout llTemperature;
    @Bind(R.id.ll_related_info)
    LinearLayout llRelatedInfo;
    @Bind(R.id.tv_high_low_temperature)
    TextView tvHighLowTemperature;
    @Bind(R.id.iv_cur_location)
    ImageView ivCurLocation;

    private RefreshThread refreshThread;
    private StayTimeRefreshThread stayTimeRefreshThread;
    private boolean runFlag;
    private boolean stayTimeRefrshFlag;
    /**
     * Layout state used by adjustPayStatusLayout and part4Init. 0 is no order, 1 is waiting for
     * payment, 2 is bill issued with countdown, 3 is paid but overstayed or partly paid, and 4 is
     * bill created but unpaid or created by another user.
     */
    private int carState;
    private Activity mActivity;

    @Bind(R.id.tv_pay_title)
    TextView tvPayTitle;
    @Bind(R.id.tv_has_paid_label)
    TextView tvHasPaidLabel;


    private String curPlate;
    /**
     * Index into carList of the plate in curPlate. It is moved only by the wrap-around steps in
     * the response handler.
     */
    private int curIndex;
    private int maxPlateNum;
    private List<CarBO> carList;
    private int stayTime;
    /**
     * After a bill response this holds whole seconds relative to the start of the notice window. A
     * positive value means time remains; a negative value means the window has begun or passed.
     */
    private long should_out_time;
    private int paymentNoticeMinute;


    @Bind(R.id.fl_visitor)
    FrameLayout flVisitor;

    private View view;

    /**
     * 停放时长刷新线程
     *
     */
    public class StayTimeRefreshThread extends Thread
    {
        @Override
        public void run()
        {
            // Both conditions are checked only between sleeps, so after the flag is cleared or the
            // screen is left, at most one more request is sent.
            while (stayTimeRefrshFlag
                    && PelraraApplication.isTopActivity(mActivity,
                    HomeActivity.class.getName()))
            {
                try
                {
                    // Sleeps first, so the first refresh comes a minute after start.
                    Thread.sleep(60000);
                    requestOrderForRefresh(curPlate);
                }
                catch (InterruptedException e)
                {
                    // An interrupt ends the loop instead of resuming the poll.
                    e.printStackTrace();
                    break;
                }
            }

        }
    }

    /**
     * Polls the server for curPlate's state. The response carries either "orderList" or
     * "billList", and "orderList" is checked first. Only the first entry is used, and only if its
     * plate equals curPlate. The listener writes views directly, so it must run on the main
     * thread.
     */
    private void requestOrderForRefresh(String plate)
    {
        // 参数设置
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        // A null plate is sent as an empty string.
        params.put("plate", plate == null ? "" : plate);
        NetUtil.requestNotToast(mActivity, 0, NetUrl.askOrderURL(), params,
                new NetUtil.NetListenerR()
                {
                    @Override
                    public void onResponse(ResultInfo result)
                    {
                        // Responses can arrive after the screen has gone, so nothing is updated
                        // unless the activity and the view are still set.
                        if (mActivity != null && view != null && HomeFragment.this != null)
                        {
                            if (result != null && result.isSuccess()
                                    && result.getData() != null)
                            {
                                if (result.getData().containsKey("orderList"))
                                {
                                    List<OrderBO> dataList = (List<OrderBO>) result
                                            .getData().get("orderList");
                                    if (dataList != null && dataList.size() > 0)
                                    {
                                        OrderBO order = dataList.get(0);
                                        // Drops a result for a plate other than the current one,
                                        // e.g. after the user switched plates while the request
                                        // was in flight. getPlate() must be non-null.
                                        if (order != null
                                                && order.getPlate().equals(curPlate))
                                        {
                                            if (tvPlateInfo != null)
                                            {
                                                tvPlateInfo.setText(curPlate,
                                                        TextView.BufferType.NORMAL);
                                            }
                                            Date curTime = new Date();
                                            Date inTime = order.getInTime();
                                            // inTime must be non-null; the local stay span is now
                                            // minus the entry time in milliseconds.
                                            long timeSpan = curTime.getTime()
                                                    - inTime.getTime();
                                            // A non-negative parking time from the server replaces
                                            // the locally measured span; a negative value keeps
                                            // the local one. The 60l literal forces long
                                            // arithmetic, so large minute counts can't overflow
                                            // int. Example: 90 minutes gives 5,400,000 ms.
                                            if (order.getParkingTime() >= 0)
                                            {
                                                timeSpan = 60l
                                                        * order.getParkingTime()
                                                        * 1000;
                                            }
                                            stayTime = setTimeString(timeSpan,
                                                    tvCarStayTime);
                                            // Any advance payment or free amount marks the car as
                                            // paid but overstayed (state 3).
                                            if (order.getAdvPaid() > 0
                                                    || order.getFreeMoney() > 0)
                                            {
                                                carState = 3;
                                                if (order.getIsRoadside() == 0)
                                                { // 非路边停车
                                                    tvPayTitle.setText("已交费 停放超时");
                                                    tvCarInTime.setText((DateUtils
                                                            .dateToFormatStr(inTime,
                                                                    Format.DATA_FORMAT_MDHMS_EN
                                                                            .toString())));
                                                    tvShouldPay
                                                            .setText(dateFormat
                                                                    .format(order
                                                                            .getAmount())
                                                                    + "元");
                                                }
                                                else if (order.getIsRoadside() == 1)
                                                {
                                                    tvPayTitle.setText("已交费"
                                                            + order.getAdvPaid()
                                                            + "元");
                                                    tvCarInTime.setText((DateUtils
                                                            .dateToFormatStr(inTime,
                                                                    Format.DATA_FORMAT_MDHMS_EN
                                                                            .toString())));
                                                    tvShouldPay
                                                            .setText(dateFormat
                                                                    .format(order
                                                                            .getAmount())
                                                                    + "元");
                                                    // For roadside parking, the stay text is replaced
                                                    // with the server's parking minutes instead of the
                                                    // local span.
                                                    tvCarStayTime
                                                            .setText("停车时长"
                                                                    + StringUtil
                                                                    .getDurationFromMin(order
                                                                            .getParkingTime()));
                                                }
                                            }
                                            else
                                            {
                                                carState = 1;
                                                tvCarInTime
                                                        .setText(DateUtils
                                                                .dateToFormatStr(
                                                                        inTime,
                                                                        Format.DATA_FORMAT_MDHMS_EN
                                                                                .toString()));
                                                tvPayTitle.setText("停放时长");
                                                tvShouldPay.setText(dateFormat
                                                        .format(order
                                                                .getAmount())
                                                        + "元");
                                            }
                                            adjustPayStatusLayout(carState);
                                            // Both checks keep a second stay-time thread from
                                            // starting while one exists.
                                            if (!stayTimeRefrshFlag
                                                    && stayTimeRefreshThread == null)
                                            {
                                                stayTimeRefrshFlag = true;
                                                stayTimeRefreshThread = new StayTimeRefreshThread();
                                                stayTimeRefreshThread.start();
                                            }
                                        }
                                        else
                                        {
                                            if (maxPlateNum > 0
                                                    && carList != null
                                                    && carList.size() > 0)
                                            {
                                                // The order is for another plate, so step back one
                                                // plate for the next poll. Adding maxPlateNum before
                                                // % keeps the left side non-negative, because Java's
                                                // % keeps the dividend's sign. With maxPlateNum 3,
                                                // index 0 wraps to 2. The index stays in
                                                // 0..maxPlateNum-1, so carList must hold at least
                                                // maxPlateNum entries.
                                                curIndex = (curIndex - 1 + maxPlateNum)
                                                        % maxPlateNum;
                                                curPlate = carList.get(curIndex)
                                                        .getPlateNo();
                                            }
                                        }
                                    }
                                    else
                                    {
                                        // An empty order list means no order: state 0, and runFlag
                                        // is cleared so bill refreshing stops.
                                        carState = 0;
                                        runFlag = false;
                                        tvPlateInfo.setText(curPlate,
                                                TextView.BufferType.NORMAL);
                                        adjustPayStatusLayout(carState);
                                    }
                                }
                                else if (result.getData().containsKey(
                                        "billList"))
                                {
                                    List<AppBill> dataList = (List<AppBill>) result
                                            .getData().get(
                                                    "billList");
                                    if (dataList != null && dataList.size() > 0)
                                    {
                                        AppBill bill = dataList.get(0);
                                        if (bill != null
                                                && bill.getPs1().equals(curPlate))
                                        {
                                            tvPlateInfo.setText(curPlate,
                                                    TextView.BufferType.NORMAL);
                                            tvPayTitle.setText("停放时长");
                                            // Bill status 2 is issued, 1 is entered and 3 is a
                                            // stranger car. Any other status changes neither the
                                            // state nor the layout.
                                            if (bill.getStatus() == 2)
                                            {// 已下发
                                                carState = 2;
                                                long createTime = bill
                                                        .getCreateTime()
                                                        .getTime();// 账单创建时间
                                                long now = new Date().getTime();// 当前时间
                                                // getExtra() must hold the JSON for AppBillExtra_1;
                                                // the parsed object is used without a null check.
                                                AppBillExtra_1 appExtraInfo = DataAccessFacade.gson
                                                        .fromJson(
                                                                bill.getExtra(),
                                                                AppBillExtra_1.class);
                                                // 距离金额生效时间的剩余秒数
                                                should_out_time = appExtraInfo
                                                        .getAmountValidTime()
                                                        - bill.getPaymentNoticeMinute()
                                                        * 60
                                                        * 1000;// 金额生效时间，账单通知时间分钟
                                                // Here should_out_time becomes seconds until the
                                                // notice window opens. The amount-valid time is an
                                                // offset from bill creation, so the creation time is
                                                // added back and "now" subtracted. Example: valid at
                                                // 1,800,000 ms, 5 notice minutes (300,000 ms), bill
                                                // created 600,000 ms ago: (1,500,000 + created −
                                                // now) / 1000 = 900 s.
                                                should_out_time = (should_out_time
                                                        + createTime - now) / 1000;
                                                // If the valid time is no later than the notice
                                                // window, the window opened at creation, so the
                                                // refresh view is switched right away.
                                                if (appExtraInfo
                                                        .getAmountValidTime() <= bill
                                                        .getPaymentNoticeMinute()
                                                        * 60
                                                        * 1000)
                                                {
                                                    adjustRefreshView();
                                                }
                                                // Time remains before the window, so the countdown
                                                // is shown.
                                                if (should_out_time > 0)
                                                { // 账单未生效
                                                    // Splits the positive remainder into minutes and
                                                    // seconds for display. Example: 900 s gives 15分0秒,
                                                    // and 125 s gives 2分5秒.
                                                    int minute = (int) (should_out_time / 60);
                                                    int second = (int) (should_out_time - minute * 60);
                                                    tvLeavesTime.setText(minute
                                                            + "分" + second
                                                            + "秒");
                                                }
                                                else if ((should_out_time < 0)
                                                        && Math.abs(should_out_time) < bill
                                                        .getPaymentNoticeMinute()
                                                        * 60
                                                        * 1000)
                                                {
                                                    adjustRefreshView();
                                                }
                                                // Far enough past the window, the bill is treated as
                                                // state 3 rather than 2.
                                                if (should_out_time < 0
                                                        && Math.abs(should_out_time) > bill
                                                        .getPaymentNoticeMinute()
                                                        * 60
                                                        * 1000)
                                                {
                                                    carState = 3;
                                                }
                                                adjustPayStatusLayout(carState);
                                                if (should_out_time > 0
                                                        || should_out_time < 0
                                                        && Math.abs(should_out_time) < bill
                                                        .getPaymentNoticeMinute()
                                                        * 60)
                                                {
                                                    // A thread is created only while refreshThread is
                                                    // null, so repeated responses don't start extra
                                                    // ones. runFlag and paymentNoticeMinute are set
                                                    // before start().
                                                    if (refreshThread == null)
                                                    { // 在账单通知时间内，开始刷新
                                                        runFlag = true;
                                                        paymentNoticeMinute = bill
                                                                .getPaymentNoticeMinute();
                                                        refreshThread = new RefreshThread();
                                                        refreshThread.start();
                                                    }
                                                }
                                            }
                                            else if (bill.getStatus() == 1)
                                            { // 已进场
                                                Date curTime = new Date();
                                                AppBillExtra_1 appExtraInfo = DataAccessFacade.gson
                                                        .fromJson(
                                                                bill.getExtra(),
                                                                AppBillExtra_1.class);
                                                Date inTime = appExtraInfo
                                                        .getInTime();
                                                long timeSpan = curTime.getTime()
                                                        - inTime.getTime();
                                                stayTime = setTimeString(
                                                        timeSpan, tvCarStayTime);
                                                // Partially paid means paid > 0 and total > paid,
                                                // which is shown as state 3. Anything else goes to
                                                // state 4, including nothing paid and paid in full.
                                                // compareTo ignores BigDecimal scale, so 0.00 and 0
                                                // count as equal. getPaid and getTotal must be
                                                // non-null.
                                                if (bill.getPaid()
                                                        .compareTo(
                                                                new BigDecimal(
                                                                        BigInteger.ZERO)) > 0
                                                        && bill.getTotal()
                                                        .compareTo(
                                                                bill.getPaid()) > 0)
                                                { // 未全部付款
                                                    carState = 3;
                                                    tvPayTitle.setText("已交费 停放超时");
                                                    tvCarInTime
                                                            .setText((DateUtils
                                                                    .dateToFormatStr(
                                                                            inTime,
                                                                            Format.DATA_FORMAT_MDHMS_EN
                                                                                    .toString())));
                                                    // Outstanding amount, total minus paid, turned into
                                                    // a double only for formatting. Example: 12.50 −
                                                    // 5.00 shows as "7.50元".
                                                    double shouldPay = bill
                                                            .getTotal()
                                                            .subtract(
                                                                    bill.getPaid())
                                                            .doubleValue();
                                                    tvShouldPay
                                                            .setText(dateFormat
                                                                    .format(shouldPay)
                                                                    + "元");
                                                }
                                                else
                                                { // 账单已生成但尚未支付
                                                    carState = 4;
                                                    double shouldPay = bill
                                                            .getTotal()
                                                            .subtract(
                                                                    bill.getPaid())
                                                            .doubleValue();
                                                    tvShouldPay
                                                            .setText(dateFormat
                                                                    .format(shouldPay)
                                                                    + "元");
                                                    tvCarInTime
                                                            .setText((DateUtils
                                                                    .dateToFormatStr(
                                                                            inTime,
                                                                            Format.DATA_FORMAT_MDHMS_EN
                                                                                    .toString())));
                                                    tvHasPaidLabel
                                                            .setText("此账单已生成");
                                                    tvLeavesTimeLabel
                                                            .setText("但尚未支付");
                                                    tvLeavesTime.setText("点此查看");
                                                }
                                                adjustPayStatusLayout(carState);
                                                // The stay-time poll starts only for a partly paid
                                                // entered bill (state 3), and only if none is
                                                // running.
                                                if (carState == 3
                                                        && !stayTimeRefrshFlag
                                                        && stayTimeRefreshThread == null)
                                                {
                                                    stayTimeRefrshFlag = true;
                                                    stayTimeRefreshThread = new StayTimeRefreshThread();
                                                    stayTimeRefreshThread.start();
                                                }
                                            }
                                            else if (bill.getStatus() == 3)
                                            { // 陌生车辆无订单
                                                // A stranger car with no order resets to the empty
                                                // layout with the plate still shown.
                                                carState = 0;
                                                tvPlateInfo.setText(curPlate,
                                                        TextView.BufferType.NORMAL);
                                                adjustPayStatusLayout(carState);
                                            }
                                        }
                                        else
                                        {
                                            if (maxPlateNum > 0
                                                    && carList != null
                                                    && carList.size() > 0)
                                            {
                                                // Same wrap-around step as the order branch: a bill
                                                // for another plate moves curIndex back one,
                                                // wrapping from 0 to maxPlateNum-1, and the next
                                                // refresh queries that plate.
                                                curIndex = (curIndex - 1 + maxPlateNum)
                                                        % maxPlateNum;
                                                curPlate = carList.get(curIndex)
                                                        .getPlateNo();
                                            }
                                        }
                                    }
                                    else
                                    {
                                        // An empty bill list is handled like an empty order list:
                                        // state 0, and refreshing stops.
                                        carState = 0;
                                        runFlag = false;
                                        tvPlateInfo.setText(curPlate,
                                                TextView.BufferType.NORMAL);
                                        adjustPayStatusLayout(carState);
                                    }
                                }
                            }
                            else
                            {
                                // Failure path. With "otherBill" equal to "1" the bill belongs to
                                // another user (state 4); every other failure shows state 0.
                                // getData() must be non-null when the result is a failure.
                                if (result != null && !result.isSuccess())
                                {
                                    if (result.getData().containsKey("otherBill"))
                                    {
                                        if (result.getData().get("otherBill")
                                                .toString().equals("1"))
                                        {
                                            carState = 4;
                                            tvHasPaidLabel
                                                    .setText("账单由");
                                            String strInfo = result
                                                    .getMessage();
                                            if (!StringUtil.isNull(strInfo))
                                            {
                                                // Extracts the text between the marker "账单由" (3
                                                // characters, hence +3) and "创建您无法查看". Both markers
                                                // must be present, with the first before the second,
                                                // or substring throws.
                                                int start = strInfo
                                                        .indexOf("账单由") + 3;
                                                int end = strInfo
                                                        .indexOf("创建您无法查看");
                                                strInfo = strInfo.substring(
                                                        start, end);
                                            }
                                            tvLeavesTimeLabel.setText(strInfo
                                                    + "创建");
                                            tvLeavesTime.setText("您无法查看");
                                        }
                                        else
                                        {
                                            carState = 0;
                                        }
                                    }
                                    else
                                    {
                                        carState = 0;
                                    }
                                }
                                else
                                {
                                    carState = 0;
                                }
                                // Every failure outcome stops bill refreshing and redraws the
                                // plate and layout.
                                runFlag = false;
                                tvPlateInfo.setText(curPlate, TextView.BufferType.NORMAL);
                                adjustPayStatusLayout(carState);
                            }
                        }
                    }
                }, new NetUtil.NetListenerError()
                {
                    @Override
                    public void onErrorResponse(String error)
                    {
                        // Network errors only show a toast; the current state and layout stay as
                        // they were.
                        showToast("网络异常");
                    }
                }, new OnNetCheckListener()
                {
                    @Override
                    public void netCheckER()
                    {
                    }
                });
    }


    /** 查询访客停车场列表 */
    private void queryPark()
    {
        if (mActivity != null)
        {
            // 参数设置
            Map<String, String> params = new HashMap<String, String>();
            params.put("USER_ID", Integer.toString(UserConfig.getUserID()));

            NetUtil.request(mActivity, NetUrl.getVisitorParkListURL(), params,
                    new NetUtil.NetListenerR()
                    {
                        @Override
                        public void onResponse(ResultInfo result)
                        {
                            if (mActivity != null && view != null
                                    && HomeFragment.this != null)
                            {
                                if (result != null && result.isSuccess())
                                {
                                    if (result.getData().containsKey("parks"))
                                    {
                                        ArrayList<ParkBO> parks = (ArrayList<ParkBO>) result
                                                .getData().get("parks");
                                        // parks must be non-null here.
                                        if (parks.isEmpty())
                                        {
                                            flVisitor.setVisibility(View.GONE);
                                        }
                                        else
                                        {
                                            flVisitor.setVisibility(View.VISIBLE);
                                        }

                                    }
                                }
                            }
                        }
                    }, new NetUtil.NetListenerError()
                    {
                        @Override
                        public void onErrorResponse(String error)
                        {
                            showToast("网络异常");
                        }
                    }, new OnNetCheckListener()
                    {
                        @Override
                        public void netCheckER()
                        {
                        }
                    });
        }
    }


    /*
     * 初始化区域3，showFlag 取 0 或 1
     */
    private void part3Init(int showFlag)
    {
        if (showFlag == 0)
        {
            llTemperature.setVisibility(View.VISIBLE);
            llRelatedInfo.setVisibility(View.VISIBLE);
            llClimate.setVisibility(View.VISIBLE);
            tvWashCarGuide.setVisibility(View.VISIBLE);

            tvCurDate.setVisibility(View.VISIBLE);
            tvCurLocation.setVisibility(View.VISIBLE);
            ivCurLocation.setVisibility(View.VISIBLE);
            tvTemperature.setVisibility(View.VISIBLE);
            tvClimate.setVisibility(View.VISIBLE);

        }
        else if (showFlag == 1)
        {
            llTemperature.setVisibility(View.VISIBLE);
            llClimate.setVisibility(View.VISIBLE);
            llRelatedInfo.setVisibility(View.VISIBLE);
            tvWashCarGuide.setVisibility(View.VISIBLE);

            tvCurDate.setVisibility(View.VISIBLE);
            tvCurLocation.setVisibility(View.VISIBLE);
            ivCurLocation.setVisibility(View.VISIBLE);

            tvHighLowTemperature.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 初始化区域4，showFlag 为 0 时显示换车牌入口，为 1 时隐藏
     */
    private void part4Init(int showFlag)
    {
        if (showFlag == 0)
        {
            llChangePlate.setVisibility(View.VISIBLE);
            switch (carState)
            {
                case 0: // 陌生车辆无订单状态
                    llNoParkOrder.setVisibility(View.VISIBLE);
                    llInTime.setVisibility(View.GONE);
                    llStayTime.setVisibility(View.GONE);
                    llShouldPay.setVisibility(View.GONE);
                    llAlreadyPay.setVisibility(View.GONE);
                    break;
                case 1: // 待缴费状态
                    llInTime.setVisibility(View.VISIBLE);
                    llShouldPay.setVisibility(View.VISIBLE);
                    llAlreadyPay.setVisibility(View.GONE);
                    llNoParkOrder.setVisibility(View.GONE);
                    llStayTime.setVisibility(View.VISIBLE);
                    break;
                // State 2 shows only the already-paid block, which carries the countdown.
                case 2:
                    llNoParkOrder.setVisibility(View.GONE);
                    llInTime.setVisibility(View.GONE);
                    llStayTime.setVisibility(View.GONE);
                    llShouldPay.setVisibility(View.GONE);
                    llAlreadyPay.setVisibility(View.VISIBLE);
                    break;
                case 3: // 已交费 停放超时
                    llShouldPay.setVisibility(View.VISIBLE);
                    llInTime.setVisibility(View.VISIBLE);
                    llStayTime.setVisibility(View.VISIBLE);
                    llNoParkOrder.setVisibility(View.GONE);
                    llAlreadyPay.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        else if (showFlag == 1)
        {
            llChangePlate.setVisibility(View.GONE);
            switch (carState)
            {
                case 0: // 陌生车辆无订单状态
                    llNoParkOrder.setVisibility(View.VISIBLE);
                    llInTime.setVisibility(View.GONE);
                    llStayTime.setVisibility(View.GONE);
                    llShouldPay.setVisibility(View.GONE);
                    llAlreadyPay.setVisibility(View.GONE);
                    break;
                case 1: // 待缴费状态
                    llInTime.setVisibility(View.VISIBLE);
                    llShouldPay.setVisibility(View.VISIBLE);
                    llAlreadyPay.setVisibility(View.GONE);
                    llNoParkOrder.setVisibility(View.GONE);
                    llStayTime.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    llNoParkOrder.setVisibility(View.GONE);
                    llInTime.setVisibility(View.GONE);
                    llStayTime.setVisibility(View.GONE);
                    llShouldPay.setVisibility(View.GONE);
                    llAlreadyPay.setVisibility(View.VISIBLE);
                    break;
                case 3: // 已交费 停放超时
                    llShouldPay.setVisibility(View.VISIBLE);
                    llInTime.setVisibility(View.VISIBLE);
                    llStayTime.setVisibility(View.VISIBLE);
                    llNoParkOrder.setVisibility(View.GONE);
                    llAlreadyPay.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    /**
     * Opens a network stream, so it must not run on the main thread, where Android throws
     * NetworkOnMainThreadException. Returns null if the URL can't be read or the data can't be
     * decoded.
     */
    private Drawable loadImageFromNetwork(String imageUrl)
    {
        Drawable drawable = null;
        try
        {
            drawable = Drawable
                    .createFromStream(
                            new URL(imageUrl).openStream(), "image.jpg");
        }
        catch (IOException e)
        {
        }
        if (drawable == null)
        {
            Log.d(TAG, "baiduMap is null");
        }
        else
        {
            Log.d(TAG, "baiduMap is not null");
        }
        return drawable;
    }
}
