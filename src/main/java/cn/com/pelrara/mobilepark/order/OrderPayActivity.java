/*
 * Shows the bill for one parking order and pays it, asking the server to recalculate whenever the
 * chosen discounts change. onCreate seeds the coupon selection, wires the clicks, draws the passed
 * order and calls getBillInfo. Each coupon, points or ticket choice comes back through
 * onActivityResult, updates selectedCoupons or usedRule, and calls getBillInfo again; that call
 * replaces order and memberCard with the server's copies and redraws through showOrder.
 * chargeParams builds the parameters shared by the bill query and the final order request. The
 * static helpers exclusive, payType, money and pay are also called from OrderUnPayActivity.
 */
package cn.com.pelrara.mobilepark.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppUsedCardRule;
import cn.com.pelrara.mobilepark.bo.AppUserMemberCard;
import cn.com.pelrara.mobilepark.bo.CarViewBO;
import cn.com.pelrara.mobilepark.bo.OrderBO;
import cn.com.pelrara.mobilepark.bo.ParkEleDiscount;
import cn.com.pelrara.mobilepark.card.ChooseScoreActivity;
import cn.com.pelrara.mobilepark.card.ChooseTicketActivity;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.coupon.CouponSelectActivity;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.util.DateUtils;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 停车缴费：当前停车订单的金额、已付、优惠（停车券、会员卡积分或卡券）和应付，选择支付方式支付。
 * 打开时传入order（OrderBO），有已用优惠时还传入result（其usedDiscounts）。
 */
public class OrderPayActivity extends BaseActivity {

    /**
     * Pay-type codes sent as the paytype parameter; payType returns 3 when the cb_yzf box is
     * checked and 4 otherwise.
     */
    static final int PAY_YZF = 3;
    static final int PAY_YWT = 4;

    /**
     * Request codes that let onActivityResult tell which chooser returned.
     */
    private static final int REQUEST_COUPON = 1;
    private static final int REQUEST_SCORE = 2;
    private static final int REQUEST_TICKET = 3;

    @BindView(R.id.ll_unpay)
    LinearLayout llUnpay;
    @BindView(R.id.tv_unpay_total)
    TextView tvUnpayTotal;
    @BindView(R.id.rl_unpay_total)
    RelativeLayout rlUnpayTotal;
    @BindView(R.id.rl_cur_total)
    RelativeLayout rlCurTotal;
    @BindView(R.id.tv_cur_total)
    TextView tvCurTotal;
    @BindView(R.id.tv_cur_paid)
    TextView tvCurPaid;
    @BindView(R.id.rl_cur_paid)
    RelativeLayout rlCurPaid;
    @BindView(R.id.tv_right_button)
    TextView tv_right_button;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_other_info)
    TextView tv_other_info;
    @BindView(R.id.v_check_car)
    View vCheckCar;
    @BindView(R.id.rl_check_car)
    RelativeLayout rlCheckCar;
    @BindView(R.id.v_fore_color)
    View v_fore_color;
    @BindView(R.id.ll_park_name)
    LinearLayout ll_park_name;
    @BindView(R.id.rl_freemoney)
    RelativeLayout rl_freemoney;
    @BindView(R.id.rl_need_pay)
    RelativeLayout rl_need_pay;
    @BindView(R.id.tv_order_freemoney_jine)
    TextView tv_order_freemoney_jine;
    @BindView(R.id.tv_order_needpay_jine)
    TextView tv_order_needpay_jine;
    @BindView(R.id.cb_yzf)
    CheckBox cb_yzf;
    @BindView(R.id.rl_yzf)
    RelativeLayout rl_yzf;
    @BindView(R.id.v_yizhifu)
    View v_yizhifu;
    @BindView(R.id.ll_pay_info)
    LinearLayout llPayInfo;
    @BindView(R.id.cb_ywt)
    CheckBox cbYwt;
    @BindView(R.id.rl_ywt)
    RelativeLayout rlYwt;
    @BindView(R.id.v_yiwangtong)
    View vYiwangtong;

    /**
     * Replaced by the server's order on every successful getBillInfo response, so the amounts on
     * screen come from the latest bill query.
     */
    private OrderBO order;
    /**
     * Coupons whose codes are sent as discountCodes; replaced as a whole by the coupon chooser
     * result or by a usedDiscounts list from the server.
     */
    private ArrayList<ParkEleDiscount> selectedCoupons = new ArrayList<ParkEleDiscount>();
    /**
     * Null hides the score and ticket rows in showOrder; it is set from each bill response, so it
     * becomes null again when the server omits it.
     */
    private AppUserMemberCard memberCard;
    /**
     * Card rule returned by the score or ticket chooser; once set, chargeParams adds its card code
     * and rule ID.
     */
    private AppUsedCardRule usedRule;
    private double usedPoints;
    /**
     * True when usedRule came from the ticket chooser and false when it came from the score
     * chooser; it decides which row shows the used-points text.
     */
    private boolean ticketUsed;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_activity);
        ButterKnife.bind(this);
        setPageTitle("停车缴费");
        initGoBack();

        order = (OrderBO) getIntent().getSerializableExtra(Constant.KEY_ORDER);
        // 首页和消息中心传入的是askOrder的应答（ResultInfo）
        Object result = getIntent().getSerializableExtra("result");
        // Only a ResultInfo whose data carries usedDiscounts pre-fills the selection; any other
        // extra leaves the selection empty.
        if (result instanceof ResultInfo && ((ResultInfo) result).getData() != null
                && ((ResultInfo) result).getData().get("usedDiscounts") != null) {
            selectedCoupons.addAll((List<ParkEleDiscount>) ((ResultInfo) result).getData().get("usedDiscounts"));
        }
        // Starts with cb_yzf checked and keeps exactly one of the two boxes checked from then on.
        exclusive(cb_yzf, cbYwt);
        rl_yzf.setOnClickListener(onClickListener);
        rlYwt.setOnClickListener(onClickListener);
        rlCheckCar.setOnClickListener(onClickListener);
        tv_right_button.setOnClickListener(onClickListener);
        findViewById(R.id.rl_coupon).setOnClickListener(onClickListener);
        findViewById(R.id.rl_score).setOnClickListener(onClickListener);
        findViewById(R.id.rl_ticket).setOnClickListener(onClickListener);
        // Listeners are attached before this check, but without an order the activity finishes
        // without drawing or querying.
        if (order == null) {
            finish();
            return;
        }
        // Draws the passed order at once, then asks the server for the bill with the seeded
        // coupons; the answer redraws the screen.
        showOrder();
        getBillInfo();
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_yzf) {
                // Checking one box makes the exclusive listener uncheck the other.
                cb_yzf.setChecked(true);
            } else if (id == R.id.rl_ywt) {
                cbYwt.setChecked(true);
            } else if (id == R.id.rl_check_car) {
                CarViewBO bo = new CarViewBO();
                bo.setImgUrl(StringUtil.getImageLoadURL(order.getRecordID(), order.getParkID()));
                bo.setIsRoadside(order.getIsRoadside());
                startActivity(new Intent(OrderPayActivity.this, CarViewDragActivity.class).putExtra(Constant.KEY_CAR_VIEW_BO, bo));
            } else if (id == R.id.rl_coupon) {
                Intent intent = new Intent(OrderPayActivity.this, CouponSelectActivity.class);
                intent.putExtra("parkID", order.getParkID());
                // Passes the current selection so the chooser can show it; the returned list
                // replaces it in onActivityResult.
                intent.putExtra(Constant.KEY_SELECTED_COUPON_LIST, selectedCoupons);
                startActivityForResult(intent, REQUEST_COUPON);
            } else if (id == R.id.rl_score || id == R.id.rl_ticket) {
                Intent intent = new Intent(OrderPayActivity.this,
                        id == R.id.rl_score ? ChooseScoreActivity.class : ChooseTicketActivity.class);
                // Both choosers receive the member card from the last bill response; their rows
                // are only visible when that card is non-null.
                intent.putExtra("card", memberCard);
                startActivityForResult(intent, id == R.id.rl_score ? REQUEST_SCORE : REQUEST_TICKET);
            } else if (id == R.id.tv_right_button) {
                // The order request uses the same parameters as the bill query plus the pay type,
                // so it carries the discounts last shown.
                Map<String, String> params = chargeParams();
                params.put(Constant.KEY_PAYTYPE, payType(cb_yzf) + "");
                pay(OrderPayActivity.this, NetUrl.buildOrderURL(), params, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or an empty result leaves the selection and the amounts unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_COUPON) {
            selectedCoupons = (ArrayList<ParkEleDiscount>) data.getSerializableExtra(Constant.KEY_SELECTED_COUPON_LIST);
            getBillInfo();
        } else if ((requestCode == REQUEST_SCORE || requestCode == REQUEST_TICKET) && data.hasExtra("rule")) {
            usedRule = (AppUsedCardRule) data.getSerializableExtra("rule");
            usedPoints = data.getDoubleExtra("points", 0);
            // Either chooser replaces any earlier rule, so only one card rule is sent at a time.
            ticketUsed = requestCode == REQUEST_TICKET;
            getBillInfo();
        }
    }

    /**
     * 订单、所选停车券和会员卡规则
     */
    private Map<String, String> chargeParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", UserConfig.getUserID() + "");
        params.put("plate", order.getPlate());
        params.put("parkID", order.getParkID() + "");
        // Codes are comma-joined without a trailing separator: coupons A and B give "A,B", no
        // coupons give an empty string. Without a card rule, cardCode and the rule ID are left
        // out.
        StringBuilder codes = new StringBuilder();
        for (ParkEleDiscount d : selectedCoupons) {
            codes.append(codes.length() > 0 ? "," : "").append(d.getDiscountCode());
        }
        params.put("discountCodes", codes.toString());
        if (usedRule != null) {
            params.put("cardCode", usedRule.getCardCode());
            params.put(Constant.KEY_RULE_ID, usedRule.getRuleID() + "");
        }
        return params;
    }

    /**
     * 按所选优惠计算应付金额
     */
    @SuppressWarnings("unchecked")
    private void getBillInfo() {
        NetUtil.request(this, NetUrl.getBillInfoURL(), chargeParams(), new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // Any failed or incomplete answer keeps the current order and selection and only
                // shows the server message, or a fixed text when there is no answer.
                if (result == null || !result.isSuccess() || result.getData() == null || result.getData().get("order") == null) {
                    showToast(result == null ? "查询失败" : result.getMessage());
                    return;
                }
                order = (OrderBO) result.getData().get("order");
                // When present, the server's usedDiscounts overrides the local selection so the
                // screen matches the discounts actually applied.
                if (result.getData().get("usedDiscounts") != null) {
                    selectedCoupons = new ArrayList<ParkEleDiscount>((List<ParkEleDiscount>) result.getData().get("usedDiscounts"));
                }
                memberCard = (AppUserMemberCard) result.getData().get("memberCard");
                Object unpay = result.getData().get(Constant.KEY_UNPAY_AMOUNT);
                // The outstanding-amount row appears only when the answer carries the unpaid
                // amount; the value is shown as sent.
                llUnpay.setVisibility(unpay == null ? View.GONE : View.VISIBLE);
                tvUnpayTotal.setText(unpay == null ? "" : unpay + "元");
                showOrder();
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                showToast("网络异常");
            }
        }, null);
    }

    private void showOrder() {
        ((TextView) findViewById(R.id.tv_park_name)).setText(order.getParkName());
        // Builds a single line from the plate, the entry time when known, and the parking
        // duration.
        String info = order.getPlate();
        if (order.getInTime() != null) {
            info += "  入场 " + DateUtils.dateToFormatStr(order.getInTime(), Format.DATA_FORMAT_MDHMS_EN.toString());
        }
        tv_other_info.setText(info + "  停车" + StringUtil.getDurationFromMin(order.getParkingTime()));
        // The total adds back what was already paid: amount 8 and advPaid 2 show 10.00元. The paid
        // row shows only when advPaid is above 0.
        tvCurTotal.setText(money(order.getAmount() + order.getAdvPaid()));
        rlCurPaid.setVisibility(order.getAdvPaid() > 0 ? View.VISIBLE : View.GONE);
        tvCurPaid.setText(money(order.getAdvPaid()));
        tv_order_freemoney_jine.setText(money(order.getFreeMoney()));
        // The amount due is amount minus the discount, never below zero: amount 10 and freeMoney 3
        // give 7.00元, amount 10 and freeMoney 12 give 0.00元.
        double need = Math.max(0, order.getAmount() - order.getFreeMoney());
        tv_order_needpay_jine.setText(money(need));
        tv_money.setText(money(need));
        ((TextView) findViewById(R.id.tv_coupon)).setText(selectedCoupons.isEmpty() ? "未使用" : "已选" + selectedCoupons.size() + "张");
        int cardRows = memberCard == null ? View.GONE : View.VISIBLE;
        findViewById(R.id.rl_score).setVisibility(cardRows);
        findViewById(R.id.rl_ticket).setVisibility(cardRows);
        // Points are shown without decimals, so 150.0 becomes 已用150积分. The text is empty when no
        // rule is chosen, and ticketUsed decides whether it goes to the ticket row or the rule
        // row.
        String used = usedRule == null ? "" : String.format(Locale.CHINA, "已用%.0f积分", usedPoints);
        ((TextView) findViewById(R.id.tv_card_rule)).setText(ticketUsed ? "" : used);
        ((TextView) findViewById(R.id.tv_card_ticket)).setText(ticketUsed ? used : "");
    }

    static String money(double value) {
        // Two decimals in the Chinese locale with the yuan suffix, so 12.5 becomes 12.50元.
        return String.format(Locale.CHINA, "%.2f元", value);
    }

    /**
     * 两种支付方式只能选一种
     */
    static void exclusive(final CheckBox a, final CheckBox b) {
        // The initial state is set before the listeners are attached, so these calls do not
        // trigger them.
        a.setChecked(true);
        b.setChecked(false);
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Both boxes share this listener, so the other box is whichever one did not fire.
                CheckBox other = button == a ? b : a;
                if (isChecked) {
                    // Unchecking the other box fires this listener again for that box; that call
                    // finds this box checked and does nothing.
                    other.setChecked(false);
                } else if (!other.isChecked()) {
                    // Unchecking the only checked box checks it again, so the user can switch the
                    // choice but never clear it.
                    button.setChecked(true);
                }
            }
        };
        a.setOnCheckedChangeListener(listener);
        b.setOnCheckedChangeListener(listener);
    }

    static int payType(CheckBox yzf) {
        return yzf.isChecked() ? PAY_YZF : PAY_YWT;
    }

    /**
     * 生成订单并支付。支付完成时提示、通知首页刷新并执行onPaid；未完成时提示服务器的答复并取消该订单。
     */
    static void pay(final BaseActivity activity, String url, Map<String, String> params, final Runnable onPaid) {
        NetUtil.request(activity, url, params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                if (result == null || !result.isSuccess() || result.getData() == null) {
                    activity.showToast(result == null ? "支付失败" : result.getMessage());
                    return;
                }
                // On success the server message is shown whether or not the payment finished.
                activity.showToast(result.getMessage());
                Object finishPay = result.getData().get(Constant.KEY_FINISH_PAY);
                // Only a finish flag of 1 counts as paid. The bill-finish broadcast is sent before
                // onPaid runs, so it goes out even though onPaid finishes the caller.
                if (finishPay != null && (Integer) finishPay == 1) {
                    activity.sendBroadcast(new Intent(Constant.BROADCAST_BILL_FINISH));
                    onPaid.run();
                } else if (result.getData().get(Constant.KEY_ORDER_CODE) != null) {
                    Map<String, String> cancel = new HashMap<String, String>();
                    cancel.put("userID", UserConfig.getUserID() + "");
                    cancel.put(Constant.KEY_ORDER_CODE, (String) result.getData().get(Constant.KEY_ORDER_CODE));
                    NetUtil.request(activity, NetUrl.cancelOrderURL(), cancel, null, null, null);
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                activity.showToast("网络异常");
            }
        }, null);
    }
}
