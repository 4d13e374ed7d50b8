/*
 * Shows the user's coupons in two tabs, platform coupons and park coupons, from one list read from
 * UserConfig. onCreate binds the views, builds the adapter, loads the full list and filters it for
 * the current tab, then registers a receiver. Each "buy success" broadcast reloads the full list
 * and filters it again. mTotalCardTickets holds every ticket. mCardTicketList is the filtered
 * subset that the adapter draws. queryCouponList is the one place that rebuilds that subset and
 * switches between the list view and the empty view.
 */
package cn.com.pelrara.mobilepark.cardticket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.CardTicket;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.XListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡券
 */
public class MyCardTicketActivity extends BaseActivity implements View.OnClickListener
{
	private static final String TAG = MyCardTicketActivity.class.getSimpleName();
	
	/**
	 * These tab codes are the same values that queryCouponList compares with
	 * CardTicket.getTicketType(), so tab 1 shows type-1 tickets and tab 2 shows type-2 tickets.
	 */
	private static final int TAB_PLATFORM_COUPON = 1;
	private static final int TAB_PARK_COUPON = 2;

	@BindView(R.id.tv_platform_coupon)
	TextView	                                tvPlatformCoupon;

	@BindView(R.id.ll_platform_coupon)
	LinearLayout	                            llPlatformCoupon;

	@BindView(R.id.tv_park_coupon)
	TextView	                                tvParkCoupon;

	@BindView(R.id.ll_park_coupon)
	LinearLayout	                            llParkCoupon;

	@BindView(R.id.xlv_coupon)
	XListView	                                xlvCoupon;

	@BindView(R.id.ll_no_coupon)
	LinearLayout	                            llNoCoupon;

	@BindView(R.id.ll_no_net)
	LinearLayout	                            llNoNet;

	/**
	 * Holds the active tab, either TAB_PLATFORM_COUPON or TAB_PARK_COUPON; the screen opens on the
	 * platform tab.
	 */
	private int	                                type	     = TAB_PLATFORM_COUPON;							// 切换优惠券

	/**
	 * The adapter keeps this exact list instance, so the code must clear and refill it in place;
	 * assigning a new list would leave the adapter drawing stale rows.
	 */
	private List<CardTicket>	                mCardTicketList	     = new ArrayList<CardTicket>();
	private List<CardTicket>	                mTotalCardTickets	 = new ArrayList<>();
	private CardTicketAdapter	                mAdapter;
	private BroadcastReceiver	                receiver	         = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 去掉应用标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_card_ticket_activity);
		// Binding has to happen before initView, which uses the bound fields straight away.
		ButterKnife.bind(this);
		initView();
		
		// Runs after initView because queryCouponList calls mAdapter.notifyDataSetChanged() and
		// needs the adapter to exist.
		initData();
		
		// The receiver is registered here and unregistered in onDestroy, so exactly one
		// registration lives as long as the activity.
		registerReceivers();
	}
	
	private void registerReceivers(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_BUY_SUCCESS");
		receiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// The full list is cleared before it is refilled, so repeated broadcasts don't add
				// duplicates; the refilter keeps whichever tab is active.
				if("cn.com.pelrara.mobilepark.BROADCAST_BUY_SUCCESS".equals(action)){
					List<CardTicket> list  = UserConfig.getCardTickets();
					
					mTotalCardTickets.clear();
					if(list!=null&&list.size()>0)
						mTotalCardTickets.addAll(list);
					queryCouponList(type);
				}
			}
		};
		this.registerReceiver(receiver, intentFilter);
	}
	
	private void unregisterReceivers(){
		this.unregisterReceiver(receiver);
	} 

	private void initView()
	{
		this.setPageTitle("我的卡券");
		this.initGoBack();
		// The "卡券商城" button is wired to open CardTicketMarketActivity, but the next call hides it
		// with GONE.
		this.setBtnRightBtn("卡券商城", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MyCardTicketActivity.this,CardTicketMarketActivity.class);
				MyCardTicketActivity.this.startActivity(intent);
			}
		});
		this.setBtnRightVisible(View.GONE);
	    this.llPlatformCoupon.setOnClickListener(this);
		this.llParkCoupon.setOnClickListener(this);
		mAdapter = new CardTicketAdapter(this, mCardTicketList);
		this.xlvCoupon.setAdapter(mAdapter);
		// Both pull gestures are off; the list is filled only from the UserConfig data.
		this.xlvCoupon.setPullLoadEnable(false);
		this.xlvCoupon.setPullRefreshEnable(false);
		
	}

	private void initData()
	{
		List<CardTicket> list  = UserConfig.getCardTickets();
			if(list!=null&&list.size()>0)
				mTotalCardTickets.addAll(list);
			queryCouponList(type);
        
	}

	@Override
	protected void onDestroy()
	{
		if (pd != null)
		{
			pd.dismiss();
		}
		unregisterReceivers();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void goBack(View v)
	{
		finish();
	}

	/**
	 * Rebuilds mCardTicketList from mTotalCardTickets by ticket type. Example: on the park tab,
	 * stored types [1, 2, 1] give one row. Any other couponType, or tickets with other types, give
	 * an empty list.
	 */
	private void queryCouponList(int couponType)
	{
		mCardTicketList.clear();
		for (int i = 0; i < mTotalCardTickets.size(); i++)
		{
			if (couponType == TAB_PLATFORM_COUPON)
			{
				if (mTotalCardTickets.get(i).getTicketType() == 1)
				{
					mCardTicketList.add(mTotalCardTickets.get(i));
				}
			}
			else if (couponType == TAB_PARK_COUPON)
			{
				if (mTotalCardTickets.get(i).getTicketType() == 2)
				{
					mCardTicketList.add(mTotalCardTickets.get(i));
				}
			}

		}
		// The adapter is refreshed before the visibility changes, so the list is up to date when
		// it becomes visible.
		mAdapter.notifyDataSetChanged();
		// An empty result hides the list and shows the no-coupon panel; the no-network panel is
		// hidden in both branches.
		if (mCardTicketList.size() <= 0)
		{
			this.xlvCoupon.setVisibility(View.GONE);
			this.llNoNet.setVisibility(View.GONE);
			this.llNoCoupon.setVisibility(View.VISIBLE);
		}
		else
		{
			this.llNoCoupon.setVisibility(View.GONE);
			this.llNoNet.setVisibility(View.GONE);
			this.xlvCoupon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ll_platform_coupon:			
			    // Runs only when the user switches away from the park tab, so tapping the tab that
			    // is already active does nothing.
			    if (this.type == TAB_PARK_COUPON)
				{
					this.type = TAB_PLATFORM_COUPON;
					this.tvPlatformCoupon.setTextColor(this.getBaseContext().getResources().getColor(R.color.white));
					this.tvParkCoupon.setTextColor(this.getBaseContext().getResources().getColor(R.color.txt_grey6));
					this.llPlatformCoupon.setBackgroundResource(R.drawable.tab_bg_l_b);
					this.llParkCoupon.setBackgroundResource(R.drawable.tab_bg_r_g);
					// NetUtil.cancel gets the same string that TAG holds.
					NetUtil.cancel(MyCardTicketActivity.class.getSimpleName());
					queryCouponList(this.type);
				}
			
			break;
		case R.id.ll_park_coupon:			
			    // Mirrors the platform case: acts only when switching away from the platform tab,
			    // then recolours the tabs and refilters.
			    if (this.type == TAB_PLATFORM_COUPON)
				{
					this.type = TAB_PARK_COUPON;
					this.tvPlatformCoupon.setTextColor(this.getBaseContext().getResources().getColor(R.color.txt_grey6));
					this.tvParkCoupon.setTextColor(this.getBaseContext().getResources().getColor(R.color.white));
					this.llParkCoupon.setBackgroundResource(R.drawable.tab_bg_r_b);
					this.llPlatformCoupon.setBackgroundResource(R.drawable.tab_bg_l_g);
					NetUtil.cancel(MyCardTicketActivity.class.getSimpleName());
					queryCouponList(this.type);
				}
			
			break;
		case R.id.ll_no_net:
			if (this.type == TAB_PLATFORM_COUPON)
			{
				queryCouponList(type);
			}
			else if (this.type == TAB_PLATFORM_COUPON)
			{
				queryCouponList(type);
			}
			break;
		default:
			break;
		}
	}
}
