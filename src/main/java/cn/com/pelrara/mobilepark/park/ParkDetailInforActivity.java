/*
 * Shows one park passed in the intent and lets the user navigate to it or toggle it as a favorite.
 * The favorite state is not passed in. Whenever a user is logged in, onResume asks the server for
 * the user's favorite parks and sets isFavorite and the button label from that list, so coming
 * back from LoginActivity refreshes them. A favorite click sends the opposite of isFavorite and
 * updates both on success; a successful cancel also sends the cancel-favorite broadcast.
 * Navigation hands the park's coordinates to PelraraApplication.gotoPlace.
 */
package cn.com.pelrara.mobilepark.park;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.Park;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.SysConfig;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.login.LoginActivity;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 停车场详情：调用者给的停车场（extra "park"），导航前往，收藏或取消收藏（需要登录）
 */
public class ParkDetailInforActivity extends BaseActivity implements View.OnClickListener {

    private Park park;
    /**
     * Starts false and changes only on a server answer, so until queryFavorite returns, a click
     * asks to add the park as a favorite.
     */
    private boolean isFavorite;
    private Button btn_favorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_detail_activity);
        setPageTitle("停车场详情");
        initGoBack();
        // The park's fields are read straight away, so the park extra is expected on every start.
        park = (Park) getIntent().getSerializableExtra(Constant.KEY_PARK);
        ((TextView) findViewById(R.id.tv_park_name)).setText(park.getParkName());
        ((TextView) findViewById(R.id.tv_park_address)).setText(park.getAddress());
        TextView distance = (TextView) findViewById(R.id.tv_park_distance);
        // The distance text is always set but hidden when the distance is 0 or less.
        distance.setText("距离" + ParkAdapter.distanceText(park.getDistance()));
        distance.setVisibility(park.getDistance() > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_navigate).setOnClickListener(this);
        btn_favorite = (Button) findViewById(R.id.btn_favorite);
        btn_favorite.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so logging in through LoginActivity and
        // coming back loads the favorite state.
        if (UserConfig.isLogin()) {
            queryFavorite();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate:
                PelraraApplication.gotoPlace(park.getCoordX(), park.getCoordY(), this);
                break;
            case R.id.btn_favorite:
                if (UserConfig.isLogin()) {
                    // Requests the opposite of the current state; the local state changes only
                    // after the server confirms.
                    updateFavorite(!isFavorite);
                } else {
                    // Without a login the click only opens the login screen, and the toggle has to
                    // be pressed again afterwards.
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 是否已收藏：在用户收藏的停车场中
     */
    private void queryFavorite() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        NetUtil.request(this, SysConfig.getServerURL() + Constant.URL_GET_FAVORITE_PARKS, params, new NetUtil.NetListenerR() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(ResultInfo result) {
                if (result.isSuccess() && result.getData().get("list") != null) {
                    // Reset before the scan so the answer alone decides the state; any park in the
                    // list with the same ID marks this one as a favorite.
                    isFavorite = false;
                    for (Park p : (List<Park>) result.getData().get("list")) {
                        if (p.getParkID() == park.getParkID()) {
                            isFavorite = true;
                        }
                    }
                    // The label is updated only when the list is present; any other answer leaves
                    // the previous label.
                    btn_favorite.setText(isFavorite ? "取消收藏" : "收藏");
                }
            }
        }, null, null);
    }

    private void updateFavorite(final boolean favorite) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        params.put(Constant.KEY_PARK_ID, Integer.toString(park.getParkID()));
        params.put(Constant.KEY_IS_FAVORITE, favorite ? "1" : "0");
        NetUtil.request(this, SysConfig.getServerURL() + Constant.URL_UPDATE_FAVORITE_PARK, params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // The server message is shown whether or not the update succeeded.
                showToast(result.getMessage());
                if (result.isSuccess()) {
                    isFavorite = favorite;
                    btn_favorite.setText(isFavorite ? "取消收藏" : "收藏");
                    // Only a successful removal sends the cancel-favorite broadcast; adding a
                    // favorite sends nothing.
                    if (!favorite) {
                        sendBroadcast(new Intent(Constant.BROADCAST_CANCEL_FAVORITE_PARK_SUCCESS));
                    }
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String error) {
                showToast("网络异常");
            }
        }, null);
    }
}
