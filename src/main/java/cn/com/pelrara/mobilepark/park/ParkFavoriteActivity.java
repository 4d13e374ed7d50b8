/*
 * Shows the logged-in user's favourite car parks in a list, opens the detail page on a row tap and
 * removes a favourite through the adapter's cancel control. onCreate sends a user who is not
 * logged in to the login screen and finishes before any view or adapter is set up, so adapter
 * stays null in that case. onResume reloads the list from the server each time the page is shown.
 * queryFavorites and cancelFavorite both change the shared parks list the adapter displays, and
 * each then calls showParks to redraw the rows and toggle the empty-state text.
 */
package cn.com.pelrara.mobilepark.park;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import cn.com.pelrara.mobilepark.login.LoginActivity;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 停车场收藏：登录用户收藏的停车场，点击打开详情，可取消收藏；未登录时去登录
 */
public class ParkFavoriteActivity extends BaseActivity {

    private TextView tv_no_favorite;
    /**
     * Filled in place by queryFavorites and shortened by cancelFavorite; showParks must run after
     * each change so the adapter and the empty-state text match it.
     */
    private final List<Park> parks = new ArrayList<Park>();
    private ParkAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_favorite_activity);
        setPageTitle("停车场收藏");
        initGoBack();
        if (!UserConfig.isLogin()) {
            Intent intentLogin = new Intent(this, LoginActivity.class);
            // Tells the login screen that the favourites function asked for the login.
            intentLogin.putExtra("loginForFunc", Constant.HOME_REQUESTCODE_FAVORITE);
            startActivity(intentLogin);
            // Finishing and returning here skips the view and adapter setup, which is why onResume
            // checks adapter for null.
            finish();
            return;
        }
        tv_no_favorite = (TextView) findViewById(R.id.tv_no_favorite);
        ListView lv_favorite = (ListView) findViewById(R.id.lv_favorite);
        adapter = new ParkAdapter(this, parks, new OnUserClickListener() {
            @Override
            public void onUserClick(View view, int type) {
                if (type == ParkAdapter.TYPE_CANCEL_FAVORITE) {
                    // The cast expects the adapter to tag the cancel view with the Park of its
                    // row.
                    cancelFavorite((Park) view.getTag());
                }
            }
        });
        lv_favorite.setAdapter(adapter);
        lv_favorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ParkFavoriteActivity.this, ParkDetailInforActivity.class);
                intent.putExtra(Constant.KEY_PARK, parks.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * 每次回到本页都重新查询：在详情中可能收藏或取消了
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The adapter check skips the query after onCreate finished early for a logged-out user,
        // because showParks would use the null adapter and text view.
        if (UserConfig.isLogin() && adapter != null) {
            queryFavorites();
        }
    }

    private void queryFavorites() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        NetUtil.request(this, SysConfig.getServerURL() + Constant.URL_GET_FAVORITE_PARKS, params, new NetUtil.NetListenerR() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(ResultInfo result) {
                if (!result.isSuccess()) {
                    showToast(result.getMessage());
                    return;
                }
                // A response without a list is treated as no favourites: parks ends up empty and
                // the no-favourite text is shown.
                List<Park> list = (List<Park>) result.getData().get("list");
                parks.clear();
                if (list != null) {
                    parks.addAll(list);
                }
                showParks();
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String error) {
                showToast("网络异常");
            }
        }, null);
    }

    private void cancelFavorite(final Park park) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        params.put(Constant.KEY_PARK_ID, Integer.toString(park.getParkID()));
        params.put(Constant.KEY_IS_FAVORITE, "0");
        NetUtil.request(this, SysConfig.getServerURL() + Constant.URL_UPDATE_FAVORITE_PARK, params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                showToast(result.getMessage());
                if (result.isSuccess()) {
                    // Only on success is the row dropped locally, with no new query, and the
                    // broadcast tells other screens that the favourite was cancelled.
                    parks.remove(park);
                    showParks();
                    sendBroadcast(new Intent(Constant.BROADCAST_CANCEL_FAVORITE_PARK_SUCCESS));
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String error) {
                showToast("网络异常");
            }
        }, null);
    }

    private void showParks() {
        adapter.notifyDataSetChanged();
        // An empty list shows the no-favourite text; any rows hide it.
        tv_no_favorite.setVisibility(parks.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
