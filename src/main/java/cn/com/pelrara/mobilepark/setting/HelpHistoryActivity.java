/*
 * Lists the user's help requests of one type together with their replies. onCreate attaches
 * ReplyAdapter to the list with an empty-state view and calls getRequestList. That method fetches
 * the records for the showType extra and replaces requestList on success. The adapter reads
 * requestList directly, so every change to it has to be followed by notifyDataSetChanged.
 */
package cn.com.pelrara.mobilepark.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.RequestReply;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 求助记录：showType（求助类型）的求助和回复
 */
public class HelpHistoryActivity extends BaseActivity {

    /**
     * Shared by the activity and the adapter; the adapter shows exactly its entries.
     */
    private final List<RequestReply> requestList = new ArrayList<RequestReply>();
    private final ReplyAdapter adapter = new ReplyAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_history_activity);
        setPageTitle("求助记录");
        initGoBack();
        ListView lv_help_history = (ListView) findViewById(R.id.lv_help_history);
        // The empty view appears whenever the list has no rows, including before the response
        // arrives.
        lv_help_history.setEmptyView(findViewById(R.id.tv_help_empty));
        lv_help_history.setAdapter(adapter);
        getRequestList();
    }

    private void getRequestList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        // Defaults to 0 when no showType is passed, as HelpActivity does.
        params.put("requestType", getIntent().getIntExtra("showType", 0) + "");
        NetUtil.request(this, NetUtil.GET, NetUrl.getRequestHelpHistoryURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // A successful result without "requestList" is treated as a failure and shows the
                // server message, and the old rows stay.
                if (result.isSuccess() && result.getData().containsKey("requestList")) {
                    // Clearing before adding replaces the rows instead of appending duplicates on
                    // a reload.
                    requestList.clear();
                    requestList.addAll((List<RequestReply>) result.getData().get("requestList"));
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(result.getMessage());
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                showToast(message);
            }
        }, null);
    }

    private class ReplyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return requestList.size();
        }

        @Override
        public Object getItem(int position) {
            return requestList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, since entries carry no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when the list has none to recycle.
            if (convertView == null) {
                convertView = LayoutInflater.from(HelpHistoryActivity.this).inflate(R.layout.help_history_item, parent, false);
            }
            // Every text view is set on each call, so a recycled row never shows the previous
            // item's text. A reply for which StringUtil.isNull is true shows "等待回复".
            RequestReply item = requestList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_request_msg)).setText(item.getRequestMsg());
            ((TextView) convertView.findViewById(R.id.tv_request_time)).setText(
                    StringUtil.formatDate(item.getRequestTime(), Format.DATA_FORMAT_YMDHM_EN.toString()));
            ((TextView) convertView.findViewById(R.id.tv_reply_msg)).setText(
                    StringUtil.isNull(item.getReplyMsg()) ? "等待回复" : item.getReplyMsg());
            ((TextView) convertView.findViewById(R.id.tv_reply_time)).setText(
                    StringUtil.formatDate(item.getReplyTime(), Format.DATA_FORMAT_YMDHM_EN.toString()));
            return convertView;
        }
    }
}
