/*
 * Shows one row per authentication type of a single park and lets the user apply for types not yet
 * approved or previously refused. initData reads the park's types and the user's existing
 * authentications from the launching intent. It then builds rows through initParkAuthInfo, which
 * matches each type to the user's state by type ID. Clicking an applicable row either prompts for
 * phone binding or opens IdentityAuthActivity for a result. When that returns, the rows are
 * cleared and requestParkAuthType fetches the types again, chaining into requestUserAuth. The
 * error, network-check and user-auth callbacks redraw the rows, and parkID and the two lists are
 * the state shared across these steps.
 */
package cn.com.pelrara.mobilepark.home.auth;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppParkAuthType;
import cn.com.pelrara.mobilepark.bo.AppUserAuth;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.login.TelBindActivity;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.mobilepark.person.IdentityAuthActivity;
import cn.com.pelrara.util.RegularExpression;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthListActivity extends BaseActivity {

    private static final String TAG = AuthListActivity.class.getSimpleName();
    @BindView(R.id.ll_auth)
    LinearLayout ll_auth;

    /**
     * notCancelPd differs from pd only in being set non-cancelable in initView; both are dismissed
     * in onDestroy.
     */
    private CustomProgressDialog pd, notCancelPd;
    private BroadcastReceiver mReceiver = null;
    private LayoutInflater inflater = null;
    /**
     * Stays 0 unless initData finds at least one park type; requestParkAuthType does nothing while
     * it is below 1.
     */
    private int parkID = 0;
    private String parkName = "";
    /**
     * Drawn in order by initParkAuthInfo. It is replaced by initData and by a successful non-empty
     * type response, and emptied at the start of every type response.
     */
    private ArrayList<AppParkAuthType> parkAuthTypes = new ArrayList<>();
    /**
     * After a refresh only entries for parkID are kept; a type with no matching entry is drawn as
     * state 0.
     */
    private ArrayList<AppUserAuth> userAuths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Comes after requestWindowFeature because window features must be requested before any
        // content is set.
        setContentView(R.layout.auth_list);
        // Binding has to precede initData, whose row building adds views to ll_auth.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // Kept for initParkAuthInfo, which inflates one row per type on every redraw.
        inflater = this.getLayoutInflater();
        // 初始化顶部栏
        initGoBack();
        // 右上角按钮
        setBtnRightBtnVisible(View.GONE);
        pd = new CustomProgressDialog(this);
        notCancelPd = new CustomProgressDialog(this);
        notCancelPd.setCancelable(false);
        // 注册广播接收者
        registerReceivers();
    }

    private void initData() {
        // The types extra may be absent, leaving null; the guard below then skips the title and
        // rows. The user-auth list keeps its empty default when its extra is missing.
        this.parkAuthTypes = (ArrayList<AppParkAuthType>) getIntent().getSerializableExtra("userAuthOnePark");
        if (getIntent().getSerializableExtra("userHasAuthOnePark") != null) {
            this.userAuths = (ArrayList<AppUserAuth>) getIntent().getSerializableExtra("userHasAuthOnePark");
        }
        if (this.parkAuthTypes != null && this.parkAuthTypes.size() > 0) {
            // Park ID and name come from the first type entry; parkID later scopes both requests
            // and the filtering of user authentications.
            parkID = this.parkAuthTypes.get(0).getParkID();
            parkName = this.parkAuthTypes.get(0).getParkName();
            setPageTitle(parkName);
            initParkAuthInfo();
        }
    }

    /**
     * 注册广播接收者
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.pelrara.mobilepark.BROADCAST_AUTH_MSG");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "onReceive" + intent.getAction());
                "cn.com.pelrara.mobilepark.BROADCAST_AUTH_MSG".equals(intent.getAction());
            }
        };
        // Registered once from initView and unregistered in onDestroy through unregisterReceivers.
        registerReceiver(mReceiver, intentFilter);
    }

    private void unregisterReceivers() {
        unregisterReceiver(mReceiver);
    }

    private void initParkAuthInfo() {
        for (int i = 0; i < this.parkAuthTypes.size(); i++) {
            AppParkAuthType api = this.parkAuthTypes.get(i);
            // With a null parent the attach flag has no effect, so the inflated row comes back
            // detached and is added to ll_auth at the end of this iteration.
            LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.parkdetail_auth_item, null,
                    true);
            TextView tvAuthName = (TextView) ll.findViewById(R.id.tv_authname);
            tvAuthName.setText(api.getAuthTypeName());
            TextView tvAuthState = (TextView) ll.findViewById(R.id.tv_authstate);
            View lineInner = ll.findViewById(R.id.v_auth);
            View lineEnd = ll.findViewById(R.id.v_auth_end);
            // The last row shows the end divider and the others the inner one; with three types,
            // rows 0 and 1 show v_auth and row 2 shows v_auth_end.
            if (i == parkAuthTypes.size() - 1) {
                lineInner.setVisibility(View.GONE);
                lineEnd.setVisibility(View.VISIBLE);
            } else {
                lineInner.setVisibility(View.VISIBLE);
                lineEnd.setVisibility(View.GONE);
            }

            // The click handler reads the type back from this tag instead of capturing the loop
            // variable.
            ll.setTag(api);
            // Defaults to 0 when the user has no entry for this type. The first entry with a
            // matching type ID wins, so with entries (type 5, state 2) then (type 5, state 1) the
            // row shows state 2.
            int authState = 0;
            if (userAuths == null || userAuths.size() <= 0) {
                authState = 0;
            } else {
                for (int j = 0; j < userAuths.size(); j++) {
                    if (userAuths.get(j).getAuthTypeID() == api.getAuthTypeID()) {
                        authState = userAuths.get(j).getState();
                        break;
                    }
                }
            }
            if (api.getAuthTypeName().equalsIgnoreCase("车位")) {
                // 车位
                Drawable drawable = getResources().getDrawable(R.drawable.parking_icon);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first. Type names other than the two checked get no icon.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvAuthName.setCompoundDrawables(drawable, null, null, null);
            } else if (api.getAuthTypeName().equalsIgnoreCase("业主")) {
                // 业主
                Drawable drawable = getResources().getDrawable(R.drawable.owner_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvAuthName.setCompoundDrawables(drawable, null, null, null);
            }
            // States map to texts: 0 apply, 1 under approval, 2 passed in dark grey, 3 apply
            // again; any other value sets no text or color here.
            if (authState == 0) {
                tvAuthState.setText("申请认证");
                tvAuthState.setTextColor(getResources().getColor(R.color.theme_color));
            } else if (authState == 2) {
                tvAuthState.setText("已通过");
                tvAuthState.setTextColor(0xff333333);
            } else if (authState == 1) {
                tvAuthState.setText("正在审批");
                tvAuthState.setTextColor(getResources().getColor(R.color.theme_color));
            } else if (authState == 3) {
                tvAuthState.setText("再次申请");
                tvAuthState.setTextColor(getResources().getColor(R.color.theme_color));
            }
            // Only rows in state 0 or 3 get a click listener; pending and approved rows are inert.
            if (authState == 0 || authState == 3)
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final AppParkAuthType parkAuthType = (AppParkAuthType) v.getTag();
                        // The stored user's phone number must pass RegularExpression.isTeleNo
                        // before applying. Otherwise a dialog offers TelBindActivity, and the
                        // negative button just closes it.
                        if (!RegularExpression.isTeleNo(UserConfig.getUser().getTelNo())) {
                            AlertDialog dialog = new AlertDialog.Builder(AuthListActivity.this,
                                    R.style.AlertDialog).setTitle("绑定手机号提醒")
                                    .setMessage("请点击确认绑定手机号再进行" + parkAuthType.getAuthTypeName() + "认证")
                                    .setPositiveButton(R.string.button_positive,
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(AuthListActivity.this
                                                            , TelBindActivity.class));
                                                }
                                            }).setNegativeButton(R.string.button_negative, null)
                                    .create();
                            dialog.show();
                        } else {
                            // Passes the type, containAuthInfo 3 and the park name. Request code 0
                            // is what onActivityResult checks to trigger a refresh.
                            Intent it = new Intent(AuthListActivity.this, IdentityAuthActivity.class);
                            Bundle bu = new Bundle();
                            bu.putSerializable("authinfo", (AppParkAuthType) v.getTag());
                            it.putExtra("containAuthInfo", 3);
                            it.putExtra("parkName", parkName);
                            it.putExtras(bu);
                            startActivityForResult(it, 0);
                        }
                    }
                });
            ll_auth.addView(ll);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes for request code 0 whatever resultCode is, so backing out of the identity
        // screen also reloads the list.
        if (requestCode == 0) {
            // The rows are cleared before the request, so they stay empty if the response is
            // unsuccessful.
            ll_auth.removeAllViews();
            requestParkAuthType();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void requestParkAuthType() {
        // parkID is 0 when the intent carried no types, and the rows just cleared then stay empty.
        if (this.parkID < 1)
            return;
        Map<String, String> map = new HashMap<String, String>();
        map.put("parkID", Integer.toString(this.parkID));
        map.put("type", "1");
        /**查询车场的车位/业主认证类型*/
        NetUtil.request(this, NetUrl.getIdentifyTypeURL(), map, new NetUtil.NetListenerR() {

            @Override
            public void onResponse(ResultInfo resultInfo) {
                // 1.查询可认证的种类
                parkAuthTypes.clear();
                if (resultInfo != null && resultInfo.isSuccess() && resultInfo.getData() != null) {
                    if (resultInfo.getData().get("parkAuthTpyeList") != null) {
                        List<AppParkAuthType> list = (List<AppParkAuthType>) resultInfo.getData()
                                .get("parkAuthTpyeList");
                        // Only a non-empty list leads on to requestUserAuth; the rows are drawn
                        // when that second request finishes, not here.
                        if (!list.isEmpty()) {
                            parkAuthTypes = (ArrayList<AppParkAuthType>) list;
                            //2.查询已认证/等待审批种类
                            requestUserAuth();
                        }
                    }
                }
            }
        }, new NetUtil.NetListenerError() {

            @Override
            public void onErrorResponse(String errorMsg) {
                // Redraws from parkAuthTypes as it was before this request, since the clear runs
                // only in onResponse.
                initParkAuthInfo();
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                // Same redraw from the unchanged list when the network check fails.
                initParkAuthInfo();
            }
        });
    }

    /**
     * 查询已认证/等待审批种类
     */
    private void requestUserAuth() {
        Map<String, String> map = new HashMap<String, String>();
        // The response covers the user's authentications for all parks and is narrowed to parkID
        // below.
        map.put("userID", UserConfig.getUserID() + "");
        map.put("type", "1");
        /**查询已认证/等待审批种类*/
        NetUtil.request(this, NetUrl.getUserAuthURL(), map, new NetUtil.NetListenerR() {

            @Override
            public void onResponse(ResultInfo resultInfo) {
                if (resultInfo != null && resultInfo.isSuccess() && resultInfo.getData() != null
                        && resultInfo.getData().get("userOwnerList") != null) {
                    ArrayList<AppUserAuth> list = (ArrayList<AppUserAuth>) resultInfo.getData().get(
                            "userOwnerList");
                    // Cleared only once a usable owner list arrives, so a response without it
                    // keeps the earlier states.
                    if (userAuths != null && userAuths.size() > 0) {
                        userAuths.clear();
                    }
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            AppUserAuth userAuth = list.get(i);
                            // With parkID 12, entries for parks 12 and 7 leave only the park-12
                            // entry in userAuths.
                            if (userAuth.getParkID() == parkID) {
                                userAuths.add(userAuth);
                            }
                        }
                    }
                }
                // Rows are redrawn in every case; without an owner list the previous entries
                // are used.
                initParkAuthInfo();
            }
        }, new NetUtil.NetListenerError() {

            @Override
            public void onErrorResponse(String errorMsg) {
                // Draws the newly fetched types against the previous userAuths.
                initParkAuthInfo();
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                initParkAuthInfo();
            }
        });
    }

    @Override
    public void goBack(View view) {
        // Finishes without setting a result for the caller.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page named by TAG before pausing the session, mirroring onResume, which starts
        // the same page name after resuming.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed and the receiver from registerReceivers is unregistered before
        // super.onDestroy runs.
        if (pd != null) {
            pd.dismiss();
        }
        if (notCancelPd != null) {
            notCancelPd.dismiss();
        }
        unregisterReceivers();
        unregisterReceiver();
        super.onDestroy();

    }
}
