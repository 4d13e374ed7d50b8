/*
 * Lists the password-free payment methods the user has signed up for, and opens a detail screen
 * for the tapped entry. onResume queries the server each time the screen comes to the front. Each
 * successful reply refills the shared freePasswordList, which both the adapter and the item-click
 * handler index into. The empty-state text is then shown or hidden from that list's size. Each row
 * gets a label chosen from its type code, and a default marker when that code equals the one
 * stored in UserConfig.
 */
package cn.com.pelrara.mobilepark.freepassword;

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
import cn.com.pelrara.mobilepark.bo.AppFreePasswordInfo;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.util.netutil.JsonParse;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 免密支付：我签约的免密支付，点击一项打开其详情（设为默认、解约）
 */
public class FreePasswordListActivity extends BaseActivity {

    private TextView tv_no_free_password;
    /**
     * Cleared and refilled in place on each reply, never reassigned, so the adapter's count and
     * the click handler's positions always read the same data the ListView was last told about.
     */
    private final List<AppFreePasswordInfo> freePasswordList = new ArrayList<AppFreePasswordInfo>();
    private final FreePasswordAdapter adapter = new FreePasswordAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_password_list);
        setPageTitle("免密支付");
        initGoBack();
        tv_no_free_password = (TextView) findViewById(R.id.tv_no_free_password);
        ListView lv_free_password = (ListView) findViewById(R.id.lv_free_password);
        lv_free_password.setAdapter(adapter);
        lv_free_password.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FreePasswordListActivity.this, FreePasswordDetailActivity.class);
                // The position from the ListView indexes freePasswordList directly, which stays
                // valid because the list only changes right before notifyDataSetChanged.
                intent.putExtra(Constant.KEY_APP_FREE_PASSWORD, freePasswordList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 详情里设为默认或解约后回到这里，重新查询
        getFreePasswordList();
    }

    private void getFreePasswordList() {
        Map<String, String> params = new HashMap<String, String>();
        // The numeric user ID is turned into a string by concatenation, since the request
        // parameters are a String-to-String map.
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        NetUtil.request(NetUtil.GET, NetUrl.getSupportFreePasswordURL(), params, new NetUtil.NetListener() {
            @Override
            public void onResponse(String response) {
                // The same constant is passed as both key arguments, and the parsed list is read
                // back below from the result data under that key.
                ResultInfo result = JsonParse.parseOneKeyValueList(response, Constant.KEY_APP_FREE_PASSWORD,
                        Constant.KEY_APP_FREE_PASSWORD, new TypeToken<List<AppFreePasswordInfo>>() {
                        }.getType());
                // On failure only a toast appears; the previous list and the empty-state text stay
                // as they were.
                if (!result.isSuccess()) {
                    showToast(result.getMessage());
                    return;
                }
                // Cleared before refilling so entries removed on the server disappear. A
                // successful reply without the key leaves the list empty, which shows the
                // empty-state text.
                freePasswordList.clear();
                if (result.getData() != null && result.getData().containsKey(Constant.KEY_APP_FREE_PASSWORD)) {
                    freePasswordList.addAll((List<AppFreePasswordInfo>) result.getData().get(Constant.KEY_APP_FREE_PASSWORD));
                }
                adapter.notifyDataSetChanged();
                // Evaluated after the refill, so a reply with zero entries shows the "no
                // password-free payment" text and hides nothing else.
                tv_no_free_password.setVisibility(freePasswordList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                // A network error leaves the current list untouched and only shows the message.
                showToast(message);
            }
        });
    }

    /**
     * Codes 1, 2 and 12 each get their own label, and every other value, including 0 or negative
     * codes, gets the small-amount label; for example, type 5 shows the small-amount label.
     */
    private static String typeName(int freePasswordType) {
        if (freePasswordType == 1) {
            return "支付宝免密支付";
        } else if (freePasswordType == 2) {
            return "微信免密支付";
        } else if (freePasswordType == 12) {
            return "工商银行免密支付";
        }
        return "小额免密支付";
    }

    private class FreePasswordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return freePasswordList.size();
        }

        @Override
        public Object getItem(int position) {
            return freePasswordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the ID, so IDs are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. Both texts are set on every call, including an empty default
            // marker, so a reused row never keeps the previous entry's default marker.
            if (convertView == null) {
                convertView = LayoutInflater.from(FreePasswordListActivity.this).inflate(R.layout.free_password_item, parent, false);
            }
            AppFreePasswordInfo info = freePasswordList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_free_password_name)).setText(typeName(info.getFreePasswordType()));
            ((TextView) convertView.findViewById(R.id.tv_free_password_default)).setText(
                    info.getFreePasswordType() == UserConfig.getFreePasswordType() ? "默认" : "");
            return convertView;
        }
    }
}
