/*
 * Fills the home-page block that sums up the user's park authentications. getUserAuth loads them
 * into the shared auths list, counts approved (state 2) and pending (state 1) entries, and hides
 * the block when the list is empty. A tap lists each park once, fetches the chosen park's
 * authentication types, and opens AuthListActivity with those types and the user's entries for
 * that park. Every outcome of getUserAuth (reply, error or failed network check) bumps the refresh
 * counter shared through V3HomeActivity.
 */
package cn.com.pelrara.mobilepark.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BasePresent;
import cn.com.pelrara.mobilepark.BaseView;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppParkAuthType;
import cn.com.pelrara.mobilepark.bo.AppUserAuth;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.home.auth.AuthListActivity;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页车位认证部分：用户在车场的身份认证状态；点击后选择车场，打开该车场的认证列表
 */
public class HomeAuthPresent implements BasePresent {

    private BaseView baseView;
    private Activity context;
    private View view;
    private TextView tv_auth_info;
    /**
     * Replaced as a whole by each usable reply. It starts empty, so a tap before the first reply
     * shows a chooser with no parks.
     */
    private List<AppUserAuth> auths = new ArrayList<AppUserAuth>();

    public HomeAuthPresent(BaseView baseView) {
        this.baseView = baseView;
    }

    /**
     * Must run before getUserAuth, because the reply handler writes to the view and text fields
     * stored here. The block stays hidden until data arrives.
     */
    @Override
    public void initView(View view, Activity context, int type) {
        this.view = view;
        this.context = context;
        tv_auth_info = (TextView) view.findViewById(R.id.tv_auth_info);
        view.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseAuthPark();
            }
        });
    }

    public void getUserAuth() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", UserConfig.getUserID() + "");
        params.put("type", "1");
        NetUtil.request(context, NetUrl.getUserAuthURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                if (result != null && result.isSuccess() && result.getData() != null
                        && result.getData().get("userOwnerList") != null) {
                    auths = (List<AppUserAuth>) result.getData().get("userOwnerList");
                    // For example, states [2, 1, 2, 0] give 2 approved and 1 pending; entries in
                    // any other state are counted in neither total but still make the block
                    // visible.
                    int approved = 0;
                    int pending = 0;
                    for (AppUserAuth auth : auths) {
                        if (auth.getState() == 2) {
                            approved++;
                        } else if (auth.getState() == 1) {
                            pending++;
                        }
                    }
                    // Shown whenever any authentication exists, even if both counts are zero.
                    view.setVisibility(auths.isEmpty() ? View.GONE : View.VISIBLE);
                    tv_auth_info.setText(String.format("车场认证：已通过%d个，审核中%d个", approved, pending));
                }
                // Counted whether or not the reply was usable, so the home refresh can still
                // finish after an empty or failed answer.
                countRequest();
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                countRequest();
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                countRequest();
            }
        });
    }

    private void chooseAuthPark() {
        // parkIDs and parkNames grow in step, so the dialog index maps straight to a park ID. The
        // first name seen for a park is used; for example, auths at parks 7, 7, 9 give two items,
        // for 7 and 9.
        final List<Integer> parkIDs = new ArrayList<Integer>();
        List<String> parkNames = new ArrayList<String>();
        for (AppUserAuth auth : auths) {
            if (!parkIDs.contains(auth.getParkID())) {
                parkIDs.add(auth.getParkID());
                parkNames.add(auth.getParkName());
            }
        }
        new AlertDialog.Builder(context, R.style.AlertDialog).setTitle("选择车场")
                .setItems(parkNames.toArray(new String[parkNames.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAuthList(parkIDs.get(which));
                    }
                }).show();
    }

    /**
     * 取车场的认证类型后打开认证列表，带上用户在该车场的认证
     */
    private void openAuthList(final int parkID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_PARK_ID, parkID + "");
        params.put("type", "1");
        // A null network-check listener is passed and countRequest is never called, so this
        // tap-driven request stays outside the home refresh count.
        NetUtil.request(context, NetUrl.getIdentifyTypeURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // Needs both success and a non-null type list; any other reply only shows the
                // server message.
                if (result.isSuccess() && result.getData().get(Constant.KEY_PARKAUTH_TYPE) != null) {
                    // Keeps only the user's entries for the chosen park, matched by park ID.
                    ArrayList<AppUserAuth> parkAuths = new ArrayList<AppUserAuth>();
                    for (AppUserAuth auth : auths) {
                        if (auth.getParkID() == parkID) {
                            parkAuths.add(auth);
                        }
                    }
                    Intent intent = new Intent(context, AuthListActivity.class);
                    // The type list is copied into a new ArrayList, a Serializable type, so it can
                    // go into the intent extra.
                    intent.putExtra(Constant.KEY_USER_AUTH_ONE_PARK,
                            new ArrayList<AppParkAuthType>((List<AppParkAuthType>) result.getData().get(Constant.KEY_PARKAUTH_TYPE)));
                    intent.putExtra(Constant.KEY_USER_HAS_AUTH_ONE_PARK, parkAuths);
                    context.startActivity(intent);
                } else {
                    baseView.showMessage(result.getMessage());
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                baseView.showMessage(message);
            }
        }, null);
    }

    /**
     * Increments the static V3HomeActivity.requestNum and ends the refresh only when the user is
     * logged in and the count equals REQUEST_NUM_ONLINE exactly. Counts beyond that total do not
     * end it again.
     */
    private void countRequest() {
        V3HomeActivity.requestNum++;
        if (UserConfig.isLogin() && V3HomeActivity.requestNum == V3HomeActivity.REQUEST_NUM_ONLINE) {
            baseView.hideRefresh();
        }
    }
}
