/*
 * Lists parking lots in one ListView, either those near the stored location or those matching a
 * search text. onCreate picks the mode from the showType extra, and the search box's search key
 * runs searchParks again. Both queries go through request, which replaces the contents of parks in
 * place and shows the mode's empty message when nothing comes back. Tapping a row opens that lot's
 * detail screen, passing the Park object itself.
 */
package cn.com.pelrara.mobilepark.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.Park;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.SysConfig;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.park.ParkAdapter;
import cn.com.pelrara.mobilepark.park.ParkDetailInforActivity;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.ParkEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近车场与目的地搜索：默认列出定位位置附近的停车场；showType为0时列出名称或地址含searchPark的停车场，
 * 搜索框（ParkEditText）可再搜索。点击停车场打开详情
 */
public class MapActivity extends BaseActivity {

    private ParkEditText et_search;
    private TextView tv_no_park;
    /**
     * The same list object is handed to the adapter, so request clears and refills it in place
     * instead of reassigning it.
     */
    private final List<Park> parks = new ArrayList<Park>();
    private ParkAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        initGoBack();
        et_search = (ParkEditText) findViewById(R.id.et_search);
        tv_no_park = (TextView) findViewById(R.id.tv_no_park);
        ListView lv_parks = (ListView) findViewById(R.id.lv_parks);
        adapter = new ParkAdapter(this, parks, null);
        lv_parks.setAdapter(adapter);
        lv_parks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MapActivity.this, ParkDetailInforActivity.class);
                // position is used directly as an index into parks, the list the adapter was built
                // on.
                intent.putExtra(Constant.KEY_PARK, parks.get(position));
                startActivity(intent);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Closes the suggestion dropdown so it does not cover the results.
                    et_search.dismissDropDown();
                    searchParks(et_search.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Any value other than 0, including the default -1 when the extra is absent, shows nearby
        // lots.
        if (getIntent().getIntExtra("showType", -1) == 0) {
            setPageTitle("搜索停车场");
            String searchPark = getIntent().getStringExtra(Constant.KEY_PARK_SEARCH);
            et_search.setText(searchPark);
            // A null or blank extra only produces the "请输入目的地" toast and leaves the list empty.
            searchParks(searchPark);
        } else {
            setPageTitle("附近车场");
            queryNearParks();
        }
    }

    /**
     * 定位位置附近的停车场
     */
    private void queryNearParks() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        // Longitude goes in coordX and latitude in coordY, the same mapping searchParks uses.
        params.put("coordX", UserConfig.getLongtitude() + "");
        params.put("coordY", UserConfig.getLatitude() + "");
        request(Constant.URL_SEARCH_NEAR_PARKS, params, "附近没有停车场");
    }

    /**
     * 名称或地址含有输入文字的停车场，已定位时按与定位位置的距离排列
     */
    private void searchParks(String text) {
        // Null, empty and whitespace-only input are rejected before any request is sent.
        if (text == null || text.trim().isEmpty()) {
            showToast("请输入目的地");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_SEARCH_TEXT, text.trim());
        // 还没有定位时（经纬度为0）不按距离排列
        if (UserConfig.getLongtitude() != 0 || UserConfig.getLatitude() != 0) {
            // Sent when either value is nonzero, so longitude 0 with latitude 31 still counts as
            // located.
            params.put("coordX", UserConfig.getLongtitude() + "");
            params.put("coordY", UserConfig.getLatitude() + "");
        }
        request(Constant.URL_NEW_SEARCH_PARKS, params, "没有找到相关停车场");
    }

    /**
     * Shared by both queries; noParkText is the message shown when that query returns no lots.
     */
    private void request(String path, Map<String, String> params, final String noParkText) {
        NetUtil.request(this, SysConfig.getServerURL() + path, params, new NetUtil.NetListenerR() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(ResultInfo result) {
                // On failure only a toast appears, and the previous results stay on screen.
                if (!result.isSuccess()) {
                    showToast(result.getMessage());
                    return;
                }
                List<Park> list = (List<Park>) result.getData().get("list");
                // Clearing first makes each reply replace the list instead of adding to it; a
                // missing "list" leaves it empty.
                parks.clear();
                if (list != null) {
                    parks.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // The text is set on every reply, so the empty message always matches the query
                // that produced it.
                tv_no_park.setText(noParkText);
                tv_no_park.setVisibility(parks.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String error) {
                // Network errors only show a toast; parks and the empty message keep their
                // previous state.
                showToast("网络异常");
            }
        }, null);
    }
}
