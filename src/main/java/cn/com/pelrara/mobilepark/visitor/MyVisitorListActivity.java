/*
 * Shows the current user's visitor history in a pull-to-refresh list, paged fifteen rows at a
 * time, and lets the user cancel a booking. queryList sends the user id, offset and row count to
 * the history endpoint. Its callback either replaces or extends the shared appVisitorList,
 * notifies the adapter, and makes one of three panels visible: the list, an empty notice or a
 * tappable no-network panel. A reload is started by the list's pull listener, a tap on the
 * no-network panel, a visitor broadcast or a successful cancellation. onCreate binds views before
 * initView and initData use them, and the receiver it registers is released in onDestroy.
 */
package cn.com.pelrara.mobilepark.visitor;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppVisitorHistory;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.mobilepark.park.OnUserClickListener;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;
import cn.com.pelrara.util.view.XListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyVisitorListActivity extends BaseActivity implements View.OnClickListener,OnUserClickListener {

    private static final String TAG = MyVisitorListActivity.class.getSimpleName();

	@Bind(R.id.xListView)
    XListView xvMyVisitor;
	@Bind(R.id.ll_no_visit)
	LinearLayout llNoVisit;
	@Bind(R.id.ll_no_net)
	LinearLayout llVisitNoNet;
	@Bind(R.id.ll_xlv)
	LinearLayout llListView;
    /**
     * The same list instance is handed to the adapter and mutated in place by queryList, never
     * reassigned.
     */
    private List<AppVisitorHistory> appVisitorList = new ArrayList<AppVisitorHistory>();
    private VisitorItemAdapter myVisitorAdapter;
    public static final int TYPE_LOAD = 1;
    public static final int TYPE_MORE = 2;
    /**
     * Page size: used as the row count when a caller passes zero or less, and as the threshold for
     * enabling load-more.
     */
    public final static int PAGE_NUM = 15;
    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    private BroadcastReceiver receiver = null;
    private CustomProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_visitor);
        // Binding must run before initView and initData, which dereference the bound views.
        ButterKnife.bind(this);
		initView();
        initData();
		registerReceivers();
    }

    private void initData() {
        setPageTitle("历史记录");
        initGoBack();
        // Load-more stays off until a response returns a full page.
        xvMyVisitor.setPullLoadEnable(false);
        xvMyVisitor.setDivider(null);
        myVisitorAdapter = new VisitorItemAdapter(this, appVisitorList);
        myVisitorAdapter.setOnUserClickListener(this);
        xvMyVisitor.setAdapter(myVisitorAdapter);
        xvMyVisitor.setXListViewListener(new LogXListViewListener());
        xvMyVisitor.setRefreshTime("从未");
        xvMyVisitor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                if (view.getTag() != null) {
                    AppVisitorHistory data = (AppVisitorHistory) view.getTag();
                }
            }
        });
    }

	/**
	 * Sets up the retry tap and the progress dialog that cancelVisitor shows and hides.
	 */
	private void initView() {
		llVisitNoNet.setOnClickListener(this);
		pd = new CustomProgressDialog(this);
	}

	class LogXListViewListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            queryList(0, 0);
        }

        @Override
        public void onLoadMore() {
            // The offset equals the number of rows already held, so after one full page the next
            // request starts at row 15.
            queryList(appVisitorList.size(), 0);
        }
    }

    /**
     * Fetches one page of history. An offset of zero means a fresh load, and rows of zero or less
     * falls back to PAGE_NUM, so queryList(0, 0) requests the first 15 rows.
     */
    private void queryList(int offset, int rows) {
        // Captured as final for the callback, which uses it to decide whether to clear the list
        // first.
        final int queryType = (offset == 0 ? TYPE_LOAD : TYPE_MORE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        params.put("offset", "" + offset);// 本地已经加载的数据条数
        params.put("rows", "" + (rows > 0 ? rows : PAGE_NUM));
        NetUtil.request(this,
                NetUrl.getVisitorHistoryURL(), params,
                new NetUtil.NetListenerR() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(ResultInfo result) {
                        if (result != null && result.isSuccess()) {
                            // A successful result without the appVisitors key is treated as no
                            // data: load-more is turned off and the empty notice is shown.
                            if (result.getData().containsKey("appVisitors")) {
                                List<AppVisitorHistory> list = (List<AppVisitorHistory>) result.getData().get("appVisitors");
								// A fresh load replaces the list, while load-more appends to it.
								// The refresh time is updated only on fresh loads.
								if (queryType == TYPE_LOAD) {
									appVisitorList.clear();
									Date now = new Date();
									xvMyVisitor.setRefreshTime(now);
								}
								if (list.size() > 0) {
									appVisitorList.addAll(list);
								}
                                myVisitorAdapter.notifyDataSetChanged();
                                // A short page means the end was reached. Exactly 15 rows keeps
                                // load-more on, so a final empty page may be requested, and that
                                // page then turns load-more off because 0 < 15.
                                if (list.size() < PAGE_NUM) {
                                    xvMyVisitor.setPullLoadEnable(false);
                                } else {
                                    xvMyVisitor.setPullLoadEnable(true);
                                }
								// The panel is chosen by the accumulated list, not by this page,
								// so an empty load-more page keeps the list visible.
								if(appVisitorList.size() > 0){
									llListView.setVisibility(View.VISIBLE);
									llVisitNoNet.setVisibility(View.GONE);
									llNoVisit.setVisibility(View.GONE);
								}else{
									llListView.setVisibility(View.GONE);
									llVisitNoNet.setVisibility(View.GONE);
									llNoVisit.setVisibility(View.VISIBLE);
								}
                            }else{
                                xvMyVisitor.setPullLoadEnable(false);
								llListView.setVisibility(View.GONE);
								llVisitNoNet.setVisibility(View.GONE);
								llNoVisit.setVisibility(View.VISIBLE);
                            }
                        }else{
							// A null or unsuccessful result shows the same retry panel as a
							// transport error.
							llListView.setVisibility(View.GONE);
							llVisitNoNet.setVisibility(View.VISIBLE);
							llNoVisit.setVisibility(View.GONE);
						}
                        // Ends both spinners whichever branch ran above.
                        xvMyVisitor.stopRefresh();
                        xvMyVisitor.stopLoadMore();
                    }
                }, new NetUtil.NetListenerError() {
                    @Override
                    public void onErrorResponse(String error) {
                        showToast("网络异常");
                        showNoNet();
                    }
                }, new OnNetCheckListener() {
                    @Override
                    public void netCheckER() {
                        // This path also shows the retry panel, but without the toast.
                        showNoNet();
                    }
                }
        );
    }

    /**
     * 请求失败：显示无网络（可点击重试），停止刷新和加载更多
     */
    private void showNoNet() {
        llListView.setVisibility(View.GONE);
        llVisitNoNet.setVisibility(View.VISIBLE);
        llNoVisit.setVisibility(View.GONE);
        xvMyVisitor.stopRefresh();
        xvMyVisitor.stopLoadMore();
    }

    /**
     * 注册广播
     */
    private void registerReceivers() {
        IntentFilter filterReportService = new IntentFilter();
		filterReportService.addAction("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_CAR_MSG");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "onReceive" + intent.getAction());
				// A matching broadcast reloads the first page, which discards any rows fetched by
				// load-more.
				if (intent.getAction().equalsIgnoreCase(
						"cn.com.pelrara.mobilepark.BROADCAST_VISITOR_CAR_MSG")){
					queryList(0, 0);
				}
            }
        };
        registerReceiver(receiver, filterReportService);
    }

    /**
     * 销毁广播
     */
    private void unregisterReceivers() {
        // Pairs with the registration made in onCreate and is called from onDestroy.
        unregisterReceiver(receiver);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_no_net:
				queryList(0, 0);
				break;
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the first one after onCreate, so the list's refresh
		// restarts each time the screen returns to the foreground.
		xvMyVisitor.startRefresh();
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog in case onDestroy arrives before a cancel callback has
        // hidden it.
        if(pd != null){
            pd.dismiss();
        }
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void goBack(View view) {
        finish();
    }

	@Override
	public void onUserClick(View view,int type) {
		// The clicked view's tag is expected to carry the AppVisitorHistory row. Only type 0 with
		// a tag opens the confirmation, and other types are ignored.
		final AppVisitorHistory appVisitorHistory = (AppVisitorHistory) view.getTag();
		if(appVisitorHistory != null && type == 0){
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(MyVisitorListActivity.this);
			alertDialog.setTitle("删除访客登记提醒");
			alertDialog.setMessage("是否取消此访客预约？");
			alertDialog.setPositiveButton(R.string.button_positive, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					cancelVisitor(appVisitorHistory);
				}
			});
			// The negative button has no listener, so it only closes the dialog.
			alertDialog.setNegativeButton(R.string.button_negative, null).create().show();
		}

	}
	/**
	 * Posts the user and visitor ids to the cancel endpoint while a progress dialog is shown. Each
	 * of the three callbacks hides that dialog.
	 */
	private void cancelVisitor(AppVisitorHistory appVisitor){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", ""+ UserConfig.getUserID());
		params.put("visitorID", "" + appVisitor.getVisitorID());
		pd.show(getResources().getString(R.string.pd_sumbit));
		NetUtil.request(MyVisitorListActivity.this,
				NetUrl.cancelVisitorURL(),
				params,
				new NetUtil.NetListenerR() {
					@Override
					public void onResponse(ResultInfo result) {
						pd.hide();
						if (result != null && result.isSuccess()) {
							showToast("访客预约取消成功！");
							// On success, restarts the list's refresh so that the history is
							// reloaded.
							xvMyVisitor.startRefresh();
						}else if (result != null) {
							showToast("访客预约取消失败:" + result.getMessage());
						}else{
							showToast("访客预约取消失败！");
						}
					}
				}, new NetUtil.NetListenerError() {
					@Override
					public void onErrorResponse(String error) {
						pd.hide();
						showToast("网络异常");
					}
				}, new OnNetCheckListener() {
					@Override
					public void netCheckER() {
						// A failed network check only hides the dialog and shows no toast.
						pd.hide();
					}
				}
		);
	}
}
