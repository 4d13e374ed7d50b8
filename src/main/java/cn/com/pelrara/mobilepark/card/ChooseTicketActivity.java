/*
 * Lists a member card's gift-voucher deduction rules, those with deduction type 2, and hands the
 * tapped one back to the caller. The card arrives as a serializable "card" extra. initView must
 * run before initData, because initData fills the list the adapter was built over and then calls
 * notifyDataSetChanged. Tapping a row finishes with RESULT_OK, an AppUsedCardRule of card code and
 * rule ID under "rule", and the rule's points under "points". Going back finishes with
 * RESULT_CANCELED.
 */
package cn.com.pelrara.mobilepark.card;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppMemberCardRule;
import cn.com.pelrara.mobilepark.bo.AppUsedCardRule;
import cn.com.pelrara.mobilepark.bo.AppUserMemberCard;
import cn.com.pelrara.util.view.XListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChooseTicketActivity extends BaseActivity {
	@BindView(R.id.xlv_ticket_rule)
	XListView xlvTicketRule;
	public static final int PAGENUM = 15;
	private static final String TAG = ChooseTicketActivity.class.getSimpleName();
	/**
	 * Shared with the adapter created in initView; initData adds the type-2 rules to it
	 * afterwards.
	 */
	private ArrayList<AppMemberCardRule> ruleLst = new ArrayList<AppMemberCardRule>();
	private CardRuleAdapter ruleAdapter;
	@BindView(R.id.ll_has_ticket_rule)
	LinearLayout llHasTicketRule;
	@BindView(R.id.ll_no_ticket_rule)
	LinearLayout llNoTicketRule;
	private AppUsedCardRule usedRule = null;
	private AppUserMemberCard memberCard = null;
	private BroadcastReceiver receiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choose_ticket_activity);
		// The views must be bound first, because initView and initData both use them.
		ButterKnife.bind(this);
		initView();	
		initData();
		registerReceivers();
			

	}
	private void initView(){
		setPageTitle(getResources().getString(R.string.title_ChooseTicket));
		initGoBack();			
		ruleAdapter = new CardRuleAdapter(ChooseTicketActivity.this, ruleLst);
		xlvTicketRule.setPullLoadEnable(false);
		xlvTicketRule.setPullRefreshEnable(false);
		xlvTicketRule.setAdapter(ruleAdapter);
		xlvTicketRule.setRefreshTime("从未");
	
		xlvTicketRule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tapped row without a rule under the secondparm tag is skipped, leaving the
				// screen open.
				if (view.getTag(R.string.secondparm) == null) {
					return;
				}
				AppMemberCardRule currentAppMemberCardRule = (AppMemberCardRule) view
						.getTag(R.string.secondparm);
				Intent mIntent = new Intent();				
				// If no card was passed, the caller still receives RESULT_OK, but with no "rule"
				// or "points" extras.
				if (memberCard != null) {						
					usedRule = new AppUsedCardRule();
					usedRule.setCardCode(memberCard.getCardCode());
					usedRule.setRuleID(currentAppMemberCardRule.getRuleID());
					mIntent.putExtra("rule", usedRule);		
					mIntent.putExtra("points", currentAppMemberCardRule.getPoints());
				}
				setResult(RESULT_OK, mIntent);
				finish();

			}
		});
	}
	private void initData(){
		Bundle extras = getIntent().getExtras();	
		if (extras != null && extras.containsKey("card") ) {
			memberCard = (AppUserMemberCard) extras.getSerializable("card");	
			if  (memberCard != null){
				// Shadows the field of the same name; matches are copied into this.ruleLst.
				List<AppMemberCardRule> ruleLst=memberCard.getMemberCardRules();
				if  (ruleLst != null&&ruleLst.size()>0){
					for (int i=0;i<ruleLst.size();i++){
						if (ruleLst.get(i).getDeductionType()==2){
							this.ruleLst.add(ruleLst.get(i));
						}

					}				
					// The list layout shows only if at least one type-2 rule was found. Every
					// other outcome (missing extras or key, null card, null or empty rules, or no
					// match) shows the empty-state layout instead.
					if (this.ruleLst.size()>0){
						llHasTicketRule.setVisibility(View.VISIBLE);
						llNoTicketRule.setVisibility(View.GONE);
						ruleAdapter.notifyDataSetChanged();
					}
					else{
						llHasTicketRule.setVisibility(View.GONE);
						llNoTicketRule.setVisibility(View.VISIBLE);
					}

				}
				else{
					llHasTicketRule.setVisibility(View.GONE);
					llNoTicketRule.setVisibility(View.VISIBLE);
				}
			}
			else {
				llHasTicketRule.setVisibility(View.GONE);
				llNoTicketRule.setVisibility(View.VISIBLE);
			}
		}
		else{
			llHasTicketRule.setVisibility(View.GONE);
			llNoTicketRule.setVisibility(View.VISIBLE);
		}

	}

	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Log.i(TAG, "onReceive" + intent.getAction());
				
			}
		};
		// Registered in onCreate and released in onDestroy; unregisterReceiver throws
		// IllegalArgumentException for a receiver that was never registered.
		registerReceiver(receiver, filter);
	}

	private void unregisterReceivers() {
		unregisterReceiver(receiver);
	}

	@Override
	protected void onDestroy() {

		unregisterReceivers();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Ends the analytics page and session started in onResume under the same TAG.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this); // 友盟统计
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this); // 友盟统计

	}
	@Override
	public void goBack(View v) { 
		// Finishes with RESULT_CANCELED and an intent that has no extras.
		setResult(RESULT_CANCELED, new Intent());
		finish();		
	}

}
