/*
 * Runs a coupon shop screen with two tabs, platform coupons (ticket type 1) and park coupons
 * (ticket type 2), and passes the coupons the user checks on to a pay screen. initData fills
 * mTotalCardTickets with a fixed set of tickets. queryCouponList copies those matching the current
 * tab into mTicketList, the list the adapter was built on. Tab taps go through onClick to
 * showView, which flips type and refilters, and onResume refilters as well. Check and uncheck taps
 * are handed to the adapter by discount ID, and buy reads the checked flag across the full ticket
 * list, not just the shown tab.
 */
package cn.com.pelrara.mobilepark.cardticket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppParkeleDiscont;
import cn.com.pelrara.mobilepark.bo.CardTicket;
import cn.com.pelrara.mobilepark.coupon.NewCouponDetailActivity;
import cn.com.pelrara.util.view.XListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CardTicketMarketActivity extends BaseActivity implements View.OnClickListener {

    public static String TAG = CardTicketMarketActivity.class.getSimpleName();
    /**
     * Tab ids compared against type; their values match the ticket type values that
     * queryCouponList filters on.
     */
    private static final int TAB_PLATFORM_COUPON = 1;
    private static final int TAB_PARK_COUPON = 2;
    /**
     * Current tab; it starts on platform coupons and is returned to the caller by goBack.
     */
    private int type = TAB_PLATFORM_COUPON;
    @BindView(R.id.tv_platform_coupon)
    TextView tvPlatformCoupon;
    @BindView(R.id.ll_platform_coupon)
    LinearLayout llPlatformCoupon;
    @BindView(R.id.tv_park_coupon)
    TextView tvParkCoupon;
    @BindView(R.id.ll_park_coupon)
    LinearLayout llParkCoupon;
    @BindView(R.id.ll_no_coupon)
    LinearLayout llNoCoupon;
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.xlv_coupon)
    XListView xlvCoupon;
    @BindView(R.id.btn_pay)
    Button btnPay;

    private SaleCardTicketAdapter mAdapter;
    /**
     * Rows shown for the current tab; queryCouponList clears and refills this object in place
     * rather than replacing it, since the adapter was given this object.
     */
    private List<CardTicket> mTicketList = new ArrayList<CardTicket>();
    /**
     * Every ticket in the shop across both tabs; buy scans this list for checked tickets.
     */
    private List<CardTicket> mTotalCardTickets = new ArrayList<CardTicket>();

    private BroadcastReceiver receiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.card_coupon_market_activity);
        ButterKnife.bind(this);
        // Order matters: initView creates mAdapter, and initData ends in queryCouponList, which
        // notifies that adapter.
        initView();
        initData();
        registerReceivers();
    }

    private void initView() {
        setPageTitle("卡券商城");
        initGoBack();
        llNoNet.setOnClickListener(this);
        mAdapter = new SaleCardTicketAdapter(this, mTicketList);
        mAdapter.setCanCheck(true);
        // The clicked view is expected to carry an action string under firstparm and its
        // CardTicket under secondparm. Any action other than "check" unchecks the ticket by its
        // discount ID, and the list is then redrawn.
        mAdapter.setListener(new SaleCardTicketAdapter.MyClickListener() {
            @Override
            public void onClick(View v, int resultCode) {
                String actionType = (String) v.getTag(R.string.firstparm);
                CardTicket info = (CardTicket) v.getTag(R.string.secondparm);
                if (actionType.equals("check")) {
                    mAdapter.check(info.getDiscountID());
                } else {
                    mAdapter.uncheck(info.getDiscountID());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        xlvCoupon.setAdapter(mAdapter);
        xlvCoupon.setRefreshTime("从未");
        // Loading more and pulling to refresh are both turned off, as the whole list is held in
        // memory.
        xlvCoupon.setPullLoadEnable(false);

        xlvCoupon.setPullRefreshEnable(false);
        xlvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows without a ticket tag are ignored; otherwise the tag is passed to the detail
                // screen under "coupon", with canGive set to false.
                if (view.getTag(R.string.secondparm) == null)
                    return;
                Intent intent = new Intent(CardTicketMarketActivity.this, NewCouponDetailActivity.class);
                intent.putExtra("coupon", (AppParkeleDiscont) view.getTag(R.string.secondparm));
                intent.putExtra("canGive",false);
                startActivity(intent);
            }
        });

        llPlatformCoupon.setOnClickListener(this);
        llParkCoupon.setOnClickListener(this);
        btnPay.setOnClickListener(this);
    }


    private void initData() {
        // The discount types used here are 0, 1 and 3. Ticket type 1 marks the four platform
        // coupons 1001 to 1004, and type 2 marks the five park coupons 1005 to 1009, spread over
        // two park IDs.
        CardTicket ticket1 = new CardTicket();
        ticket1.setDiscountID(1001);
        ticket1.setDiscountCode("QYQ0001");
        ticket1.setDiscountType(3);  //打折
        ticket1.setTicketType(1);    //平台卡券
        ticket1.setPrice(1);
        ticket1.setUseDesc("满任意金额可用");
        ticket1.setDiscountName("8折券");
        ticket1.setValidTime("2019-12-31");
        mTotalCardTickets.add(ticket1);

        CardTicket ticket2 = new CardTicket();
        ticket2.setDiscountID(1002);
        ticket2.setDiscountCode("QYQ0002");
        ticket2.setDiscountType(0);  //免费
        ticket2.setTicketType(1);    //平台卡券
        ticket2.setPrice(0.5);
        ticket2.setUseDesc("停车满3小时可用");
        ticket2.setDiscountName("免费半小时");
        ticket2.setValidTime("2019-12-31");
        mTotalCardTickets.add(ticket2);

        CardTicket ticket3 = new CardTicket();
        ticket3.setDiscountID(1003);
        ticket3.setDiscountCode("QYQ0003");
        ticket3.setDiscountType(1);  //优惠
        ticket3.setTicketType(1);    //平台卡券
        ticket3.setPrice(2);
        ticket3.setUseDesc("金额满15元可用");
        ticket3.setDiscountName("优惠5元");
        ticket3.setValidTime("2019-12-31");
        mTotalCardTickets.add(ticket3);

        CardTicket ticket4 = new CardTicket();
        ticket4.setDiscountID(1004);
        ticket4.setDiscountCode("QYQ0004");
        ticket4.setDiscountType(1);  //优惠
        ticket4.setTicketType(1);    //平台卡券
        ticket4.setPrice(3);
        ticket4.setUseDesc("停车满5小时可用");
        ticket4.setDiscountName("10元封顶");
        ticket4.setValidTime("2019-12-31");
        mTotalCardTickets.add(ticket4);

        CardTicket ticket5 = new CardTicket();
        ticket5.setDiscountID(1005);
        ticket5.setDiscountCode("CCQ0001");
        ticket5.setDiscountType(1);  //优惠
        ticket5.setTicketType(2);    //停车场卡券
        ticket5.setPrice(1);
        ticket5.setDiscountName("优惠5元");
        ticket5.setParkID(300881);
        ticket5.setUseDesc("停车满20元可用");
        ticket5.setParkName("北京中关村软件园车场");
        ticket5.setValidTime("2019-12-31");
        mTotalCardTickets.add(ticket5);

        CardTicket ticket6 = new CardTicket();
        ticket6.setDiscountID(1006);
        ticket6.setDiscountCode("CCQ0002");
        ticket6.setDiscountType(0);  //免费
        ticket6.setTicketType(2);    //停车场卡券
        ticket6.setPrice(1);
        ticket6.setDiscountName("免费1小时");
        ticket6.setParkID(300881);
        ticket6.setUseDesc("停车满3小时可用");
        ticket6.setParkName("北京中关村软件园车场");
        ticket6.setValidTime("2019-12-31");
        mTotalCardTickets.add(ticket6);

        CardTicket ticket7 = new CardTicket();
        ticket7.setDiscountID(1007);
        ticket7.setDiscountCode("CCQ0003");
        ticket7.setDiscountType(3);  //打折
        ticket7.setTicketType(2);    //停车场卡券
        ticket7.setPrice(0.5);
        ticket7.setDiscountName("9折优惠");
        ticket7.setParkID(300881);
        ticket7.setUseDesc("金额满10元可用");
        ticket7.setParkName("北京中关村软件园车场");
        ticket7.setValidTime("2019-12-31");
        mTotalCardTickets.add(ticket7);

        CardTicket ticket8 = new CardTicket();
        ticket8.setDiscountID(1008);
        ticket8.setDiscountCode("CCQ0004");
        ticket8.setDiscountType(1);  //优惠
        ticket8.setTicketType(2);    //停车场卡券
        ticket8.setPrice(0.5);
        ticket8.setDiscountName("优惠3元");
        ticket8.setParkID(300886);
        ticket8.setUseDesc("金额满12元可用");
        ticket8.setParkName("武汉光谷金融港停车场");
        ticket8.setValidTime("2019-12-31");
        mTotalCardTickets.add(ticket8);

        CardTicket ticket9 = new CardTicket();
        ticket9.setDiscountID(1009);
        ticket9.setDiscountCode("CCQ0005");
        ticket9.setDiscountType(3);  //打折
        ticket9.setTicketType(2);    //停车场卡券
        ticket9.setPrice(0.5);
        ticket9.setUseDesc("停车金额满10元可用");
        ticket9.setDiscountName("8.5折优惠");
        ticket9.setParkID(300886);
        ticket9.setParkName("武汉光谷金融港停车场");
        ticket9.setValidTime("2019-12-31");
        mTotalCardTickets.add(ticket9);

        // type is still TAB_PLATFORM_COUPON at this point, so the first screen shows tickets 1001
        // to 1004.
        queryCouponList(type);
    }

    /**
     * Toggles rather than selecting the tapped tab. Both tab buttons call this only when their tab
     * is not already shown.
     */
    private void showView() {
        if (type == TAB_PLATFORM_COUPON) {
            type = TAB_PARK_COUPON;
            // The tab being selected gets white text and the other gets txt_grey6, and the two
            // container backgrounds swap to match.
            tvPlatformCoupon.setTextColor(getBaseContext().getResources().getColor(R.color.txt_grey6));
            tvParkCoupon.setTextColor(getBaseContext().getResources().getColor(R.color.white));
            llParkCoupon.setBackgroundResource(R.drawable.tab_bg_r_b);
            llPlatformCoupon.setBackgroundResource(R.drawable.tab_bg_l_g);
            queryCouponList(type);
        } else if (type == TAB_PARK_COUPON) {
            type = TAB_PLATFORM_COUPON;
            tvPlatformCoupon.setTextColor(getBaseContext().getResources().getColor(R.color.white));
            tvParkCoupon.setTextColor(getBaseContext().getResources().getColor(R.color.txt_grey6));

            llParkCoupon.setBackgroundResource(R.drawable.tab_bg_r_g);
            llPlatformCoupon.setBackgroundResource(R.drawable.tab_bg_l_b);
            queryCouponList(type);
        }
    }

    /**
     * 按卡券类型筛选列表
     */
    private void queryCouponList(int type) {
        // The parameter hides the field of the same name. A value other than the two tab ids adds
        // nothing and leads to the empty view.
        mTicketList.clear();
        for (int i = 0; i < mTotalCardTickets.size(); i++) {
            if (type == TAB_PLATFORM_COUPON) {
                if (mTotalCardTickets.get(i).getTicketType() == 1) {
                    mTicketList.add(mTotalCardTickets.get(i));
                }
            } else if (type == TAB_PARK_COUPON) {
                if (mTotalCardTickets.get(i).getTicketType() == 2) {
                    mTicketList.add(mTotalCardTickets.get(i));
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // With type 2 the nine tickets reduce to the five park tickets, so the list is shown; the
        // no-network view is hidden in both branches.
        if (mTicketList.size() <= 0) {
            xlvCoupon.setVisibility(View.GONE);
            llNoNet.setVisibility(View.GONE);
            llNoCoupon.setVisibility(View.VISIBLE);
        } else {
            llNoCoupon.setVisibility(View.GONE);
            llNoNet.setVisibility(View.GONE);
            xlvCoupon.setVisibility(View.VISIBLE);
        }
    }


    private void registerReceivers() {

        IntentFilter filter = new IntentFilter();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };

        // Registered in onCreate and released in onDestroy, so the receiver field must stay set
        // between them; unregisterReceiver throws for a receiver that is not registered.
        registerReceiver(receiver, filter);
    }

    private void unregisterReceivers() {
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass tears the activity down, pairing the registration made
        // in onCreate.
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Both lifecycle hooks make the page call before the session call, keyed by TAG.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refilters on every resume, including the first one right after onCreate, so the list is
        // redrawn for the current tab when coming back from another screen.
        queryCouponList(type);
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void goBack(View v) {
        // Hands the current tab back to the caller as the "type" extra with RESULT_OK before
        // closing.
        Intent i = new Intent();
        i.putExtra("type", type);
        setResult(RESULT_OK, i);
        finish();
    }

    private void buy(){
        // Checked tickets are gathered from mTotalCardTickets, so picks from both tabs go to the
        // pay screen together; with none checked, a toast is shown and nothing starts.
        ArrayList<CardTicket> cardTickets = new ArrayList<CardTicket>();
        for (int i = 0; i < mTotalCardTickets.size(); i++) {
            if(mTotalCardTickets.get(i).isChecked()){
                cardTickets.add(mTotalCardTickets.get(i));
            }
        }
        if(cardTickets.size() == 0){
            showToast("没有选择优惠券");
            return;
        }
        //跳转到结算界面
        Bundle bundle = new Bundle();
        // The ArrayList is stored as one Serializable under "tickets", so CardTicket must be
        // serializable for the bundle to be written when the activity starts.
        bundle.putSerializable("tickets", cardTickets);
        Intent it = new Intent(this, CardTicketPayActivity.class);
        it.putExtras(bundle);
        startActivity(it);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_platform_coupon:
                // Tapping the tab already shown does nothing; this guard is what keeps showView's
                // toggle landing on the tapped tab.
                if (type != TAB_PLATFORM_COUPON) showView();
                break;
            case R.id.ll_park_coupon:
                if (type != TAB_PARK_COUPON) showView();
                break;
            case R.id.btn_pay:
                buy();
                break;
            default:
                break;
        }
    }


}
