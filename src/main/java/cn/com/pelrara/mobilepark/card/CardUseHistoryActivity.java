package cn.com.pelrara.mobilepark.card;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppMemberCardUseRecord;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员卡使用记录：积分兑换停车券、抵扣金额、抵扣时长和卡的操作，分页加载
 */
public class CardUseHistoryActivity extends BaseActivity {

    public static final int PAGENUM = 15;

    private XListView xlvCardUseHistory;
    private TextView tvNoRecord;
    private List<AppMemberCardUseRecord> recordList = new ArrayList<AppMemberCardUseRecord>();
    private CardUseHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_use_history_activity);
        setPageTitle("会员卡使用记录");
        initGoBack();
        tvNoRecord = (TextView) findViewById(R.id.tv_no_record);
        xlvCardUseHistory = (XListView) findViewById(R.id.xlv_card_use_history);
        adapter = new CardUseHistoryAdapter(this, recordList);
        xlvCardUseHistory.setPullLoadEnable(false);
        xlvCardUseHistory.setAdapter(adapter);
        xlvCardUseHistory.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                queryRecords(0);
            }

            @Override
            public void onLoadMore() {
                queryRecords(recordList.size());
            }
        });
        xlvCardUseHistory.startRefresh();
    }

    private void queryRecords(final int offset) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, Integer.toString(UserConfig.getUserID()));
        params.put(Constant.KEY_OFFSET, Integer.toString(offset));
        params.put(Constant.KEY_ROWS, Integer.toString(PAGENUM));
        NetUtil.request(this, NetUrl.getCardExchangeLogURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                if (result != null && result.isSuccess() && result.getData().containsKey(Constant.KEY_CARD_LOG_LIST)) {
                    List<AppMemberCardUseRecord> list = (List<AppMemberCardUseRecord>) result.getData().get(Constant.KEY_CARD_LOG_LIST);
                    if (offset == 0) {
                        recordList.clear();
                        xlvCardUseHistory.setRefreshTime(new Date());
                    }
                    recordList.addAll(list);
                    adapter.notifyDataSetChanged();
                    xlvCardUseHistory.setPullLoadEnable(list.size() >= PAGENUM);
                    tvNoRecord.setVisibility(recordList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    showToast(result != null && result.getMessage() != null && !result.getMessage().isEmpty()
                            ? result.getMessage() : "数据请求失败!");
                }
                xlvCardUseHistory.stopRefresh();
                xlvCardUseHistory.stopLoadMore();
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String error) {
                showToast("连接超时，请稍后重试");
                xlvCardUseHistory.stopRefresh();
                xlvCardUseHistory.stopLoadMore();
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                xlvCardUseHistory.stopRefresh();
                xlvCardUseHistory.stopLoadMore();
            }
        });
    }
}
