/*
 * Shows one visitor registration, read from the launching Intent as a serialized VisitCar, and
 * lets the user cancel a pending registration or open its pass. onCreate binds the views, then
 * initView sets up the title bar, the button and two progress dialogs, then initData fills every
 * row from visitCar. The click handler and the broadcast handler both read the visitCar that
 * initData loaded. The visit state code (1 to 5) picks the icon, the two status texts and which
 * time rows are shown. cancelVisit and the broadcast receiver later rewrite those same views in
 * place, after a confirmed cancellation or a pushed entry or exit event for this visit.
 */
package cn.com.pelrara.mobilepark.visitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppVisitorMsg;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.bo.VisitCar;
import cn.com.pelrara.mobilepark.bo.VisitorCarMsg;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class VisitorHistoryDetailActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Used as the log tag and as the page name passed to the analytics calls in onResume and
	 * onPause.
	 */
	private static final String TAG = VisitorHistoryDetailActivity.class.getSimpleName();
	/**
	 * Loaded once in initData from the "visitCar" extra. It supplies the ids for the cancel
	 * request, the extras for the pass screen and the id that incoming broadcasts are matched
	 * against.
	 */
	private VisitCar visitCar;
	@BindView(R.id.iv_visitor)
	ImageView ivVisitor;
	@BindView(R.id.tv_state)
	TextView tvState;
	@BindView(R.id.tv_visitor)
	TextView tvVisitor;
	@BindView(R.id.tv_parkname)
	TextView tvParkname;
	@BindView(R.id.tv_create_time)
	TextView tvCreateTime;
	@BindView(R.id.tv_visitor_name)
	TextView tvVisitorName;
	@BindView(R.id.rl_visitor_name)
	RelativeLayout rlVisitorName;
	@BindView(R.id.tv_tel)
	TextView tvTel;
	@BindView(R.id.rl_tel)
	RelativeLayout rlTel;
	@BindView(R.id.v_lock)
	View v_lock;
	@BindView(R.id.tv_lock)
	TextView tv_lock;
	@BindView(R.id.rl_lock)
	RelativeLayout rl_lock;
	@BindView(R.id.tv_visit_time)
	TextView tvVisitTime;
	@BindView(R.id.rl_visit_time)
	RelativeLayout rlVisitorTime;
	@BindView(R.id.tv_start_time)
	TextView tvStartTime;
	@BindView(R.id.tv_endtime)
	TextView tvEndtime;
	@BindView(R.id.rl_endtime)
	RelativeLayout rlEndtime;
	@BindView(R.id.tv_visit_state)
	TextView tvVisitState;
	@BindView(R.id.v_endtime)
	View vEndtime;
	@BindView(R.id.tv_visitor_name_label)
	TextView tvVsitorNameLabel;
	@BindView(R.id.v_visit_time)
	View vVisitTime;
	@BindView(R.id.v_start_time)
	View vStartTime;
	@BindView(R.id.rl_start_time)
	RelativeLayout rlStartTime;
	@BindView(R.id.btn_ok)
	Button btnOK;

	/**
	 * Shown and hidden inside the broadcast handler while a pushed status change is applied to the
	 * views.
	 */
	private CustomProgressDialog pd;
	/**
	 * Made non-cancellable in initView so the user cannot dismiss it during the cancel request.
	 * Each of the three request callbacks hides it.
	 */
	private CustomProgressDialog notCancelPd;
    /**
     * Kept in a field so onDestroy can unregister the same instance that was registered.
     */
    private BroadcastReceiver receiver=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.visitor_history_detail);

        // Runs after setContentView so the bound ids exist in the window. initView and initData
        // depend on these fields.
        ButterKnife.bind(this);

		initView();
		initData();

        // Registered after initData, because the handler compares incoming ids with visitCar.
        registerReceivers();
	}

	private void initView() {
		setPageTitle(getResources().getString(
				R.string.title_visitor_history_detail));
		initGoBack();
		// The right title-bar button runs cancelVisit. It starts hidden, and only the state 4
		// branch of initData shows it.
		setBtnRightBtn("取消登记", new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelVisit();
			}
		});
		// 8 is the value of View.GONE.
		setBtnRightBtnVisible(8);
		btnOK.setOnClickListener(this);

		pd = new CustomProgressDialog(this);
		notCancelPd = new CustomProgressDialog(this);
		notCancelPd.setCancelable(false);
	}

	//车辆访客信息
	private void initData() {
		// If the extra is absent, visitCar is null and every view keeps its layout default.
		visitCar = (VisitCar) getIntent().getSerializableExtra("visitCar");
		if (visitCar != null) {
			// Type 0 puts the plate in tvVisitor and carUnit in the second row. Type 1 swaps them,
			// with carUnit in tvVisitor and the plate in the second row. An empty or null value
			// shows the placeholder text.
			if (visitCar.getVisitorType() == 0) {
				tvVsitorNameLabel.setText("到访人");
				tvVisitor.setText(visitCar.getPlate());
				if (visitCar.getCarUnit() != null && !visitCar.getCarUnit().equals("")) {
					tvVisitorName.setText(visitCar.getCarUnit());
				} else {
					tvVisitorName.setText("未登记");
				}
				// States 1, 3 and 5 use the "_g" icon, and states 2 and 4 use the "_b" icon. Any
				// other state keeps the layout's image.
				if (visitCar.getVisitState() == 1) {
					ivVisitor.setImageResource(R.drawable.car_g);
				} else if (visitCar.getVisitState() == 3) {
					ivVisitor.setImageResource(R.drawable.car_g);
				} else if (visitCar.getVisitState() == 2) {
					ivVisitor.setImageResource(R.drawable.car_b);
				} else if (visitCar.getVisitState() == 4) {
					ivVisitor.setImageResource(R.drawable.car_b);
				} else if (visitCar.getVisitState() == 5) {
					ivVisitor.setImageResource(R.drawable.car_g);
				}
				// Any nonzero lockParkingSpace counts as yes.
				tv_lock.setText(visitCar.getLockParkingSpace() != 0 ? "是"
						: "否");
			} else if (visitCar.getVisitorType() == 1) {
				tvVisitor.setText(visitCar.getCarUnit());
				tvVsitorNameLabel.setText("到访车辆");
				// For type 1 the lock text is set only when a plate is present; otherwise the lock
				// row keeps its layout text.
				if (visitCar.getPlate() != null && !visitCar.getPlate().equals("")) {
					tv_lock.setText(visitCar.getLockParkingSpace() != 0 ? "是"
							: "否");
					tvVisitorName.setText(visitCar.getPlate());
				} else {
					tvVisitorName.setText("未登记");
				}

				if (visitCar.getVisitState() == 1) {
					ivVisitor.setImageResource(R.drawable.people_g);
				} else if (visitCar.getVisitState() == 3) {
					ivVisitor.setImageResource(R.drawable.people_g);
				} else if (visitCar.getVisitState() == 2) {
					ivVisitor.setImageResource(R.drawable.people_b);
				} else if (visitCar.getVisitState() == 4) {
					ivVisitor.setImageResource(R.drawable.people_b);
				} else if (visitCar.getVisitState() == 5) {
					ivVisitor.setImageResource(R.drawable.people_g);
				}
			}


			// Each state sets both status texts and toggles the visit-time, entry and exit rows,
			// each together with its divider view. For example, state 1 hides the visit time and
			// fills the entry and exit rows from inTime and outTime. A state outside 1 to 5 leaves
			// all of these untouched.
			if (visitCar.getVisitState() == 1) {
				//已到访
				tvState.setText("已到访");
				//已离开
				tvVisitState.setText("已离开");
				rlVisitorTime.setVisibility(View.GONE);vVisitTime.setVisibility(View.GONE);
				rlStartTime.setVisibility(View.VISIBLE);vStartTime.setVisibility(View.VISIBLE);
				rlEndtime.setVisibility(View.VISIBLE);vEndtime.setVisibility(View.VISIBLE);

				tvStartTime.setText(visitCar.getInTime());
				tvEndtime.setText(visitCar.getOutTime());
			} else if(visitCar.getVisitState() == 3) {
				//未到访
				tvState.setText("未到访");
				//已过期
				tvVisitState.setText("已过期");
				rlVisitorTime.setVisibility(View.VISIBLE);vVisitTime.setVisibility(View.VISIBLE);
				rlStartTime.setVisibility(View.GONE);vStartTime.setVisibility(View.GONE);
				rlEndtime.setVisibility(View.GONE);vEndtime.setVisibility(View.GONE);

			} else if (visitCar.getVisitState() == 2) {
				//已到访
				tvState.setText("已到访");
				//未离开
				tvVisitState.setText("未离开");
				rlVisitorTime.setVisibility(View.VISIBLE);vVisitTime.setVisibility(View.VISIBLE);
				rlStartTime.setVisibility(View.VISIBLE);vStartTime.setVisibility(View.VISIBLE);
				rlEndtime.setVisibility(View.GONE);vEndtime.setVisibility(View.GONE);

				tvStartTime.setText(visitCar.getInTime());
			} else if (visitCar.getVisitState() == 4) {
				//未到访
				tvState.setText("未到访");
				//未到期
				tvVisitState.setText("未到期");
				// Only state 4 shows the cancel button. The pass button is shown as well only when
				// visitorType is 1.
				setBtnRightBtnVisible(View.VISIBLE);
				rlVisitorTime.setVisibility(View.VISIBLE);vVisitTime.setVisibility(View.VISIBLE);
				rlStartTime.setVisibility(View.GONE);vStartTime.setVisibility(View.GONE);
				rlEndtime.setVisibility(View.GONE);vEndtime.setVisibility(View.GONE);
				if(visitCar.getVisitorType() == 1)
					btnOK.setVisibility(View.VISIBLE);
			} else if (visitCar.getVisitState() == 5) {
				//已取消
				tvState.setText("已取消");
				//已取消
				tvVisitState.setText("已取消");
				rlVisitorTime.setVisibility(View.VISIBLE);vVisitTime.setVisibility(View.VISIBLE);
				rlStartTime.setVisibility(View.GONE);vStartTime.setVisibility(View.GONE);
				rlEndtime.setVisibility(View.GONE);vEndtime.setVisibility(View.GONE);
			}

			tvCreateTime.setText(visitCar.getCreateTime());
			// Type 0 shows the single visitTime. Type 1 joins the start and end times with "-", so
			// a start of "09:00" and an end of "11:00" display as "09:00-11:00". Any other type
			// leaves the text unset.
			if (visitCar.getVisitTimeType() == 0) {
				tvVisitTime.setText(visitCar.getVisitTime());
			} else if (visitCar.getVisitTimeType() == 1) {
				tvVisitTime.setText(visitCar.getVisitstarttime() + "-"
						+ visitCar.getVisitendtime());
			}
			tvParkname.setText(visitCar.getParkName());
			tvTel.setText(visitCar.getVisitorPhone() != null && !visitCar.getVisitorPhone().equals("")?visitCar.getVisitorPhone():"未登记");
		}
	}


	@Override
	public void onClick(View v) {
		// btn_ok is the only view given this listener, and it is visible only for a pending type 1
		// visit. carUnit is sent as visitorName because, for type 1, carUnit is the value shown in
		// tvVisitor.
		if (v.getId() == R.id.btn_ok) {
			Intent intent = new Intent(this, VisitorPassportActivity.class);
			intent.putExtra("parkName", visitCar.getParkName());
			intent.putExtra("visitorName", visitCar.getCarUnit());
			intent.putExtra("visitorsex", visitCar.getVisitorsex());
			intent.putExtra("visitTime", visitCar.getVisitTime());
			intent.putExtra("visitQRCode", visitCar.getQrcode());
			intent.putExtra("visitID", visitCar.getVisitID());
			intent.putExtra("telNo", visitCar.getVisitorPhone());
			startActivity(intent);
		}
	}

	//取消访客登记
    private void cancelVisit() {
		// Every value is turned into a string by concatenating it with "". userID comes from
		// UserConfig and the remaining ids come from visitCar.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userID", "" + UserConfig.getUserID());
		map.put("parkID", "" + visitCar.getParkID());
		map.put("visitorID", "" + visitCar.getVisitID());
		map.put("operatorID", "" + visitCar.getOperatorID());
		notCancelPd.show(getResources().getString(R.string.pd_cancel));
		NetUtil.request(this, NetUrl.cancelVisitor(), map,
				new NetUtil.NetListenerR() {
					@Override
					public void onResponse(ResultInfo resultInfo) {
						notCancelPd.hide();
						// On success the screen shows the same texts and "_g" icon as state 5 in
						// initData and hides both buttons. visitCar itself is not changed.
						if (resultInfo != null && resultInfo.isSuccess()) {
							showToast("取消登记成功");
							tvState.setText("已取消");
							tvVisitState.setText("已取消");
							setBtnRightBtnVisible(View.GONE);
							btnOK.setVisibility(View.GONE);
							if (visitCar.getVisitorType() == 1) {
								ivVisitor.setImageResource(R.drawable.people_g);
							} else {
								ivVisitor.setImageResource(R.drawable.car_g);
							}
						} else {
							// A non-empty server message replaces the default failure text. A null
							// result shows the default text.
							String msg = "取消登记失败";
							if (resultInfo != null) {
								if (resultInfo.getMessage() != null
										&& !resultInfo.getMessage()
												.equalsIgnoreCase("")) {
									msg = resultInfo.getMessage();
								}
								showToast(msg);
								if (resultInfo.getMessage() != null)
									Log.i(TAG, resultInfo.getMessage());
							} else {
								showToast("取消登记失败");
							}

						}
					}
				}, new NetUtil.NetListenerError() {
					@Override
					public void onErrorResponse(String error) {
						// Any request error shows the same timeout toast, whatever the error
						// string says.
						notCancelPd.hide();
						showToast("连接超时，请稍后重试");
					}

				}, new OnNetCheckListener() {

					@Override
					public void netCheckER() {
						// This path only hides the dialog and shows no toast.
						notCancelPd.hide();
					}
				});

	}

    /**
     * Listens for two actions and acts only on messages whose visitor id equals visitCar's id, so
     * events for other visits are ignored.
     */
    private void registerReceivers(){
        /*注册广播接收器*/
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_MSG");
        filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_CAR_MSG");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
				Log.i(TAG,"onReceive"+intent.getAction());
                if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_MSG")) {
                    Bundle b = intent.getExtras();
                    // Messages without the "visitorMsg" extra are skipped.
                    if (b != null && b.containsKey("visitorMsg")) {
                        AppVisitorMsg visitorMsg = (AppVisitorMsg) b.getSerializable("visitorMsg");
						if(visitorMsg.getVisitorID() == visitCar.getVisitID()){
							// The dialog is shown and hidden within the same synchronous call.
							pd.show("正在刷新访客状态");
							// Type 0 is treated as arrival and gives the state 2 layout, with the
							// entry time formatted from visitorTime. Any other type is treated as
							// departure and gives the state 1 layout with only the exit time set.
							// The entry text keeps whatever it showed before.
							if (visitorMsg.getType() == 0) {
                                ivVisitor.setImageResource(visitCar.getVisitorType() == 1 ? R.drawable.people_b : R.drawable.car_b);
                                tvState.setText("已到访");
                                tvVisitState.setText("未离开");
                                rlVisitorTime.setVisibility(View.VISIBLE);vVisitTime.setVisibility(View.VISIBLE);
                                rlStartTime.setVisibility(View.VISIBLE);vStartTime.setVisibility(View.VISIBLE);
                                rlEndtime.setVisibility(View.GONE);vEndtime.setVisibility(View.GONE);

                                tvStartTime.setText(StringUtil.formatDate(visitorMsg.getVisitorTime(), Format.DATA_FORMAT_YMDHMS_EN.toString()));
							}
							else{
                                ivVisitor.setImageResource(visitCar.getVisitorType() == 1 ? R.drawable.people_g : R.drawable.car_g);
                                tvState.setText("已到访");
                                tvVisitState.setText("已离开");
                                rlVisitorTime.setVisibility(View.GONE);vVisitTime.setVisibility(View.GONE);
                                rlStartTime.setVisibility(View.VISIBLE);vStartTime.setVisibility(View.VISIBLE);
                                rlEndtime.setVisibility(View.VISIBLE);vEndtime.setVisibility(View.VISIBLE);

                                tvEndtime.setText(StringUtil.formatDate(visitorMsg.getVisitorTime(), Format.DATA_FORMAT_YMDHMS_EN.toString()));
							}
							pd.hide();
						}
                    }
                }else if(intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_CAR_MSG")){
					Bundle b = intent.getExtras();
					if (b != null && b.containsKey("visitorCarMsg")) {
						VisitorCarMsg visitorCarMsg = (VisitorCarMsg) b.getSerializable("visitorCarMsg");
						if(visitorCarMsg.getVisitorID() == visitCar.getVisitID()){
							pd.show("正在刷新访客状态");
							//入场过车
							if (visitorCarMsg.getType() == 1) {
                                ivVisitor.setImageResource(visitCar.getVisitorType() == 1 ? R.drawable.people_b : R.drawable.car_b);
                                tvState.setText("已到访");
                                tvVisitState.setText("未离开");
                                rlVisitorTime.setVisibility(View.VISIBLE);vVisitTime.setVisibility(View.VISIBLE);
                                rlStartTime.setVisibility(View.VISIBLE);vStartTime.setVisibility(View.VISIBLE);
                                rlEndtime.setVisibility(View.GONE);vEndtime.setVisibility(View.GONE);

                                tvStartTime.setText(StringUtil.formatDate(visitorCarMsg.getRecordTime(), Format.DATA_FORMAT_YMDHMS_EN.toString()));
							}
							//出场过车
							else{
                                ivVisitor.setImageResource(visitCar.getVisitorType() == 1 ? R.drawable.people_g : R.drawable.car_g);
                                tvState.setText("已到访");
                                tvVisitState.setText("已离开");
                                rlVisitorTime.setVisibility(View.GONE);vVisitTime.setVisibility(View.GONE);
                                rlStartTime.setVisibility(View.VISIBLE);vStartTime.setVisibility(View.VISIBLE);
                                rlEndtime.setVisibility(View.VISIBLE);vEndtime.setVisibility(View.VISIBLE);

                                tvEndtime.setText(StringUtil.formatDate(visitorCarMsg.getRecordTime(), Format.DATA_FORMAT_YMDHMS_EN.toString()));
							}
							pd.hide();
						}
					}
				}
            }
        };
        registerReceiver(receiver, filter);
    }

    private void unregisterReceivers(){
        unregisterReceiver(receiver);
    }

	@Override
    protected void onPause() {
        super.onPause();
        // Ends the page and pause session that onResume started, so each start has a matching end.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

	@Override
	protected void onDestroy() {
		// Dismisses any showing dialog before the activity's window goes away, so no dialog is
		// left attached to a destroyed window.
		if (pd != null)
			pd.dismiss();
		if (notCancelPd != null)
			notCancelPd.dismiss();
		// Unregisters the receiver registered in onCreate, so broadcasts stop reaching views of a
		// destroyed activity.
		unregisterReceivers();
		super.onDestroy();
	}

	@Override
	public void goBack(View view) {
		// Overrides the base back handler so it simply closes this screen.
		this.finish();
	}

}
