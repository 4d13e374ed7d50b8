/*
 * Loads the wallet balance and the list of balance changes with two independent requests keyed by
 * the user ID. The balance goes straight into a text view with 元 appended. The changes replace the
 * contents of changeList, which ChangeAdapter reads directly, and notifyDataSetChanged redraws the
 * list. Tapping a row passes the change at that position to ChangeDetailActivity; the position
 * matches because the adapter and the click handler index the same list.
 */
package cn.com.pelrara.mobilepark.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.BalanceChangeBO;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.person.ChangeDetailActivity;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的钱包：余额和收支明细，点击一条明细打开其详情
 */
public class MyWalletActivity extends BaseActivity {

    private TextView tv_balance;
    /**
     * Shared by the adapter and the click handler; only getChangeList changes its contents.
     */
    private final List<BalanceChangeBO> changeList = new ArrayList<BalanceChangeBO>();
    private final ChangeAdapter adapter = new ChangeAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wallet_activity);
        setPageTitle("我的钱包");
        initGoBack();
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        ListView lv_change_list = (ListView) findViewById(R.id.lv_change_list);
        lv_change_list.setAdapter(adapter);
        lv_change_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyWalletActivity.this, ChangeDetailActivity.class);
                intent.putExtra(Constant.KEY_CHANGE_DETAIL, changeList.get(position));
                startActivity(intent);
            }
        });
        getBalance();
        getChangeList();
    }

    private Map<String, String> userParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        return params;
    }

    private void getBalance() {
        NetUtil.request(this, NetUtil.GET, NetUrl.getUserBalanceURL(), userParams(), new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                if (result.isSuccess() && result.getData().containsKey(Constant.KEY_BALANCE)) {
                    // Appends the unit to whatever the server sent, so 12.5 is shown as 12.5元.
                    tv_balance.setText(result.getData().get(Constant.KEY_BALANCE) + "元");
                } else {
                    // A failure, or a reply without the balance, shows the server's message.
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

    private void getChangeList() {
        // 无网络时NetUtil已提示，这里不再提示
        NetUtil.requestNotToast(this, NetUtil.GET, NetUrl.getChangeListURL(), userParams(), new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                if (result.isSuccess() && result.getData().containsKey(Constant.KEY_CHANGE_LIST)) {
                    // Cleared before adding, so a repeated load replaces rows rather than
                    // appending them; a failed reply keeps the old rows.
                    changeList.clear();
                    changeList.addAll((List<BalanceChangeBO>) result.getData().get(Constant.KEY_CHANGE_LIST));
                    adapter.notifyDataSetChanged();
                }
            }
        }, null, null);
    }

    private class ChangeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return changeList.size();
        }

        @Override
        public Object getItem(int position) {
            return changeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable IDs, so the position serves as one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when there is none to reuse, which is why
            // every field is set again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyWalletActivity.this).inflate(R.layout.my_wallet_change_item, parent, false);
            }
            // Each field of the recycled row is rewritten. The name is the park name, or the bill
            // code when StringUtil.isNull reports no park name. The time uses
            // DATA_FORMAT_YMDHM_EN. The amount has an explicit sign and two decimals: 12.5 gives
            // +12.50 and -3 gives -3.00.
            BalanceChangeBO change = changeList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_change_name)).setText(
                    StringUtil.isNull(change.getParkName()) ? change.getBillCode() : change.getParkName());
            ((TextView) convertView.findViewById(R.id.tv_change_time)).setText(
                    StringUtil.formatDate(change.getBillTime(), Format.DATA_FORMAT_YMDHM_EN.toString()));
            ((TextView) convertView.findViewById(R.id.tv_change_amount)).setText(String.format("%+.2f", change.getChangeBalance()));
            return convertView;
        }
    }
}
