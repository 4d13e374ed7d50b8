/*
 * Shows a paged, pull-to-refresh list of card use records from the server, and swaps it for a "no
 * records" or "no network" panel when there is nothing to show. Refresh, load-more, the no-network
 * panel and every resume all go through queryCardList, whose offset decides whether the list is
 * replaced or appended to. cardUseRecordList is shared by reference with CouponCenterAdapter, so
 * new rows reach the screen by changing that list and calling notifyDataSetChanged. A broadcast
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package cn.com.pelrara.mobilepark.coupon;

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
import cn.com.pelrara.mobilepark.bo.AppMemberCardUseRecord;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.XListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponCenterActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CouponCenterActivity.class.getSimpleName();
    /**
     * Default page size; it is also the threshold a response is checked against to decide whether
     * load-more stays on.
     */
    public static final int PAGENUM = 15;//一个分页显示的条目个数
    /**
     * Chosen when the offset is 0: the response replaces the list instead of being appended.
     */
    public final static int TYPE_LOAD = 1;//加载,首次进入和下拉刷新
    public final static int TYPE_MORE = 2;//加载更多，上拉更多

    @BindView(R.id.ll_no_park)
    LinearLayout llNoPark;
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.xlv_coupon_center)
    XListView xlvCouponCenter;

    /**
     * The adapter holds this same list object, so it must only be changed in place with clear or
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<AppMemberCardUseRecord> cardUseRecordList = new ArrayList<>();
    private CouponCenterAdapter couponCenterAdapter;

    private BroadcastReceiver receiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.coupon_center_activity);
        ButterKnife.bind(this);

        initView();
        registerReceivers();
    }

    private void initView() {
        setPageTitle(getResources().getString(R.string.title_CouponCenter));
        initGoBack();
        llNoNet.setOnClickListener(this);
        couponCenterAdapter = new CouponCenterAdapter(this, cardUseRecordList);
        // Load-more stays off until a response returns a full page.
        xlvCouponCenter.setPullLoadEnable(false);
        xlvCouponCenter.setAdapter(couponCenterAdapter);
        xlvCouponCenter.setXListViewListener(new CardXListViewListener());
        xlvCouponCenter.setRefreshTime("从未");
        xlvCouponCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped row between expanded and collapsed, then redraws so getView
                // picks up the new state.
                if (couponCenterAdapter.getItemState(position))
                    couponCenterAdapter.setItemState(position, false);
                else
                    couponCenterAdapter.setItemState(position, true);
                couponCenterAdapter.notifyDataSetChanged();
            }
        });
        // Shows the pull-down refresh state on open; onResume also issues a request from offset 0.
        xlvCouponCenter.startRefresh();
    }

    /**
     * Requests rows records starting at offset, and falls back to PAGENUM when rows is 0 or less.
     * For example, onRefresh sends (0, 0), which asks for 15 rows from 0 and replaces the list.
     * With 30 rows loaded, onLoadMore sends (30, 0), which asks for 15 rows from 30 and appends
     * them.
     */
    private void queryCardList(final int offset, int rows) {
        // Fixed before the request so the asynchronous callback knows whether to replace or
        // append.
        final int queryType = (offset == 0) ? TYPE_LOAD : TYPE_MORE;
        Map<String, String> param = new HashMap<String, String>();
        param.put("userID", Integer.toString(UserConfig.getUserID()));
        param.put("offset", Integer.toString(offset));
        if (rows <= 0)
            rows = PAGENUM;
        param.put("rows", Integer.toString(rows));
        param.put("cardType", "0");

        //开始网络请求
        NetUtil.request(this, NetUrl.selectParkCardURL(), param, new NetUtil.NetListenerR() {

            @Override
            public void onResponse(ResultInfo result) {
                if (result != null && result.isSuccess()) {
                    //显示卡
                    if (result.getData().containsKey("cardList")) {
                        // Elements are cast to AppMemberCardUseRecord without a check. After the
                        // merge, a page shorter than PAGENUM (say 9 of 15) turns load-more off and
                        // a full page turns it on. A response without cardList also turns
                        // load-more off.
                        List<Object> curCardUseRecordList = (List<Object>) result.getData().get("cardList");
                        if (queryType == TYPE_LOAD) {
                            Log.i(TAG, "cn.com.pelrara.mobilepark.BROADCAST_GET_PARKCARD");
                            // The clear happens only after a successful response, so a failed
                            // refresh leaves the old rows on screen.
                            cardUseRecordList.clear();
                            Date now = new Date();
                            xlvCouponCenter.setRefreshTime(now);
                        }
                        //添加到列表中
                        if (curCardUseRecordList != null && curCardUseRecordList.size() > 0)
                            cardUseRecordList.addAll((List<AppMemberCardUseRecord>) (List<?>) curCardUseRecordList);

                        //更新控件状态
                        if (cardUseRecordList != null && cardUseRecordList.size() > 0) {
                            // A non-empty merged list shows the list; an empty one shows the
                            // no-records panel. The no-network panel is hidden either way.
                            xlvCouponCenter.setVisibility(View.VISIBLE);
                            llNoPark.setVisibility(View.GONE);
                            llNoNet.setVisibility(View.GONE);
                        } else {
                            xlvCouponCenter.setVisibility(View.GONE);
                            llNoPark.setVisibility(View.VISIBLE);
                            llNoNet.setVisibility(View.GONE);
                        }
                        //更新数据
                        couponCenterAdapter.notifyDataSetChanged();

                        //判断是否还有消息
                        if (curCardUseRecordList != null && curCardUseRecordList.size() < PAGENUM)
                            xlvCouponCenter.setPullLoadEnable(false);
                        else
                            xlvCouponCenter.setPullLoadEnable(true);
                    } else
                        xlvCouponCenter.setPullLoadEnable(false);
                } else {
                    // On a failed response, the no-network panel is shown only when nothing is
                    // loaded yet; otherwise the old rows stay and a toast reports the failure.
                    if (cardUseRecordList == null || cardUseRecordList.size() == 0) {//列表为空
                        xlvCouponCenter.setVisibility(View.GONE);
                        llNoPark.setVisibility(View.GONE);
                        llNoNet.setVisibility(View.VISIBLE);
                    } else {//非空，显示服务器错误及旧的数据
                        showToast("数据请求失败!");
                    }
                }
                // Both indicators are stopped whatever the query type was, so neither the refresh
                // header nor the load-more footer keeps spinning.
                xlvCouponCenter.stopRefresh();
                xlvCouponCenter.stopLoadMore();
            }
        }, new NetUtil.NetListenerError() {

            @Override
            public void onErrorResponse(String errorCode) {
                // On a network error, the no-network panel likewise replaces only an empty list.
                // The timeout toast appears in both cases.
                if (cardUseRecordList == null || cardUseRecordList.size() == 0) {//列表为空
                    xlvCouponCenter.setVisibility(View.GONE);
                    llNoPark.setVisibility(View.GONE);
                    llNoNet.setVisibility(View.VISIBLE);
                }
                showToast("连接超时，请稍后重试");
                xlvCouponCenter.stopRefresh();
                xlvCouponCenter.stopLoadMore();
            }
        }, new OnNetCheckListener() {

            // Nothing is done when the network check fails.
            @Override
            public void netCheckER() {
            }
        });
    }

    /**
     * Registers the receiver that onDestroy unregisters; the two calls must stay paired, one
     * register per unregister.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

            }

        };
        registerReceiver(receiver, filter);
    }

    private void unregisterReceivers() {
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver outlives the activity no longer than
        // its teardown.
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Ends the analytics page and session started in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from offset 0 with rows equal to the current count, so everything already loaded
        // is fetched again. For example, 30 loaded rows request 30 from 0. An empty list sends 0,
        // which falls back to PAGENUM.
        queryCardList(0, cardUseRecordList.size());
        MobclickAgent.onPageStart(TAG);       //统计页面
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_no_net:
                // Retry from the no-network panel, as a fresh first page.
                queryCardList(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Connects the list's pull gestures to queryCardList: pull-down reloads from 0, pull-up
     * continues after the loaded rows.
     */
    class CardXListViewListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            queryCardList(0, 0);
        }

        @Override
        public void onLoadMore() {
            // The offset is the number of rows already held, so the next page starts right after
            // them.
            queryCardList(cardUseRecordList.size(), 0);
        }

    }
}
