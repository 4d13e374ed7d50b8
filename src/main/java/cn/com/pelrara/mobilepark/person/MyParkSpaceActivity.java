/*
 * Loads the user's parking spaces and their rental info into two LinearLayouts, inflating the rows
 * by hand instead of using list views. getParkSpace() refills spaceList and adds one adapter-built
 * row per item. After a successful load it chains to getRentInfo(), which rebuilds the rental
 * rows. The broadcast receiver repeats getRentInfo() whenever a rental change is announced. Swipe
 * refresh and a tap on the no-network panel both rerun getParkSpace(). The certify button fetches
 * the parks that offer space authentication and opens IdentityAuthActivity for the chosen one. A
 * renew tap inside a space row, reported through onClick, opens MyParkSpaceRenewActivity.
 */
package cn.com.pelrara.mobilepark.person;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppParkAuthType;
import cn.com.pelrara.mobilepark.bo.AppParkingSpace;
import cn.com.pelrara.mobilepark.bo.AppUserParkingSpaceInfo;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.mobilepark.parkingspace.ParkSpaceRentActivity;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.ListItemClickHelp;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的车位：用户的车位及有效期（可续费），各车位的出租信息（点击设置出租）；下拉刷新；没有车位时可选择车场申请车位认证
 */
public class MyParkSpaceActivity extends BaseActivity implements ListItemClickHelp {

    Button btnParkSpaceCertify;
    LinearLayout rlyNoParkSpace;
    LinearLayout rlyParkSpaceNoNet;
    LinearLayout llyParkSpace;
    ScrollView scvParkSpace;
    LinearLayout ll_parkspace_rentInfo;
    LinearLayout ll_page_loading;
    ImageView iv_page_loading;
    LinearLayout ll_content;
    SwipeRefreshLayout srl_parkspace;

    /**
     * Shared with the adapter built in onCreate. It is cleared and refilled in place so the same
     * adapter sees new data without being recreated.
     */
    private final List<AppParkingSpace> spaceList = new ArrayList<AppParkingSpace>();
    private MyParkSpaceAdapter adapter;

    /**
     * 出租信息发布或停止后刷新出租信息
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getRentInfo();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_parkspace);
        ButterKnife.bind(this);
        setPageTitle("我的车位");
        initGoBack();
        // The activity passes itself as the ListItemClickHelp, so button taps inside rows come
        // back to onClick below.
        adapter = new MyParkSpaceAdapter(this, spaceList, this);
        srl_parkspace.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getParkSpace();
            }
        });
        rlyParkSpaceNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParkSpace();
            }
        });
        btnParkSpaceCertify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSpaceAuthParks();
            }
        });
        // Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
        IntentFilter filter = new IntentFilter(Constant.BROADCAST_PARKINGSPACE_RENT_PUBLISH_CHANGE);
        registerReceiver(receiver, filter);
        getParkSpace();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Builds a fresh map for each request, holding only the user ID.
     */
    private Map<String, String> userParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        return params;
    }

    private void getParkSpace() {
        NetUtil.request(this, NetUtil.GET, NetUrl.getMyParkSpaceURL(), userParams(), new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // The loading and refresh indicators and the no-network panel are cleared on every
                // answer, success or not.
                showContent();
                rlyParkSpaceNoNet.setVisibility(View.GONE);
                // On failure the old rows stay on screen and rental info is not reloaded.
                if (!result.isSuccess()) {
                    showToast(result.getMessage());
                    return;
                }
                spaceList.clear();
                // A missing list key leaves spaceList empty, which then shows the no-space panel.
                if (result.getData().containsKey(Constant.KEY_PARKSPACE_LIST)) {
                    spaceList.addAll((List<AppParkingSpace>) result.getData().get(Constant.KEY_PARKSPACE_LIST));
                }
                // Rows are rebuilt from scratch with a null convertView, so the layout always
                // mirrors spaceList in the same order.
                llyParkSpace.removeAllViews();
                for (int i = 0; i < adapter.getCount(); i++) {
                    llyParkSpace.addView(adapter.getView(i, null, llyParkSpace));
                }
                rlyNoParkSpace.setVisibility(spaceList.isEmpty() ? View.VISIBLE : View.GONE);
                // Rental info is requested only after a successful space load, and never in
                // parallel with it.
                getRentInfo();
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                showNoNet();
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                showNoNet();
            }
        });
    }

    private void getRentInfo() {
        // This request reports failures quietly: no toast, and no error or net-check listener is
        // passed.
        NetUtil.requestNotToast(this, NetUtil.GET, NetUrl.getUserParkSpaceInfoURL(), userParams(), new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // Old rows are removed before the success check, so a failed answer leaves the
                // rental section empty.
                ll_parkspace_rentInfo.removeAllViews();
                if (!result.isSuccess() || !result.getData().containsKey(Constant.KEY_APP_PARK_SPACE_INFO)) {
                    return;
                }
                for (AppUserParkingSpaceInfo info : (List<AppUserParkingSpaceInfo>) result.getData().get(Constant.KEY_APP_PARK_SPACE_INFO)) {
                    ll_parkspace_rentInfo.addView(rentRow(info));
                }
            }
        }, null, null);
    }

    /**
     * 一个车位的出租信息，点击设置出租
     */
    private View rentRow(final AppUserParkingSpaceInfo info) {
        // Inflated against the parent for its layout params but not attached; getRentInfo adds the
        // row.
        View row = LayoutInflater.from(this).inflate(R.layout.my_parkspace_rent_item, ll_parkspace_rentInfo, false);
        ((TextView) row.findViewById(R.id.tv_rent_space)).setText(info.getParkName() + " " + info.getParkingSpaceCode());
        ((TextView) row.findViewById(R.id.tv_rent_state)).setText(info.getState() == 1 ? "出租中" : "未出租");
        ((TextView) row.findViewById(R.id.tv_rent_detail)).setText(info.getState() == 1
                ? rentText(info.getUnitFee(), info.getType(), info.getTimePeriod(), info.getStartTime(), info.getEndTime()) : "点击设置出租");
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a minimal AppParkingSpace with useType 1 and this row's park and space
                // IDs and names, for ParkSpaceRentActivity.
                AppParkingSpace space = new AppParkingSpace();
                space.setUseType(1);
                space.setParkID(info.getParkID());
                space.setParkName(info.getParkName());
                space.setParkingSpaceID(info.getParkingSpaceID());
                space.setParkingSpaceCode(info.getParkingSpaceCode());
                Intent intent = new Intent(MyParkSpaceActivity.this, ParkSpaceRentActivity.class);
                intent.putExtra(Constant.KEY_PARKINGSPACE, space);
                startActivity(intent);
            }
        });
        return row;
    }

    /**
     * 出租的价格和时间，如"5.00元/小时 周一、周二 08:00-18:00"或"5.00元/小时 2024-01-01 08:00至2024-01-02 18:00"
     */
    private static String rentText(double unitFee, int type, String timePeriod, java.util.Date start, java.util.Date end) {
        // The fee always has two decimals plus a trailing space, e.g. 5 gives "5.00元/小时 ".
        String fee = String.format("%.2f元/小时 ", unitFee);
        // Type 1 prints the day text from timePeriod with hour and minute times only. Every other
        // type prints full start and end date-times joined by 至.
        if (type == 1) {
            return fee + ParkSpaceRentActivity.daysText(timePeriod) + " "
                    + StringUtil.formatDate(start, Format.DATA_FORMAT_HM.toString()) + "-"
                    + StringUtil.formatDate(end, Format.DATA_FORMAT_HM.toString());
        }
        return fee + StringUtil.formatDate(start, Format.DATA_FORMAT_YMDHM_EN.toString()) + "至"
                + StringUtil.formatDate(end, Format.DATA_FORMAT_YMDHM_EN.toString());
    }

    /**
     * 车位认证：取各车场的车位认证，选择车场后打开认证申请
     */
    private void getSpaceAuthParks() {
        NetUtil.request(this, NetUtil.GET, NetUrl.getParkSpaceAuthInfoURL(), userParams(), new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // A failed answer and an empty list both end in a toast: the fixed text when the
                // request succeeded with nothing listed, the server message otherwise.
                List<AppParkAuthType> types = result.isSuccess()
                        ? (List<AppParkAuthType>) result.getData().get(Constant.KEY_PARKSPACE_AUTHINFO_LIST) : null;
                if (types == null || types.isEmpty()) {
                    showToast(result.isSuccess() ? "暂无可申请车位认证的车场" : result.getMessage());
                    return;
                }
                chooseAuthPark(types);
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                showToast(message);
            }
        }, null);
    }

    private void chooseAuthPark(final List<AppParkAuthType> types) {
        // Names are index-aligned with types, so the dialog's which selects the matching auth
        // type.
        String[] parkNames = new String[types.size()];
        for (int i = 0; i < types.size(); i++) {
            parkNames[i] = types.get(i).getParkName();
        }
        new AlertDialog.Builder(this, R.style.AlertDialog).setTitle("选择车场")
                .setItems(parkNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MyParkSpaceActivity.this, IdentityAuthActivity.class);
                        intent.putExtra("authinfo", types.get(which));
                        // Value 3 sends IdentityAuthActivity down its "authinfo" branch, which
                        // takes the park ID from the auth type.
                        intent.putExtra("containAuthInfo", 3);
                        intent.putExtra("parkName", types.get(which).getParkName());
                        startActivity(intent);
                    }
                }).show();
    }

    private void showContent() {
        ll_page_loading.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        // Stops the swipe spinner, whether the refresh came from a swipe or not.
        srl_parkspace.setRefreshing(false);
    }

    private void showNoNet() {
        showContent();
        // Content stays visible beneath the panel, and the next successful load hides the panel
        // again.
        rlyParkSpaceNoNet.setVisibility(View.VISIBLE);
    }

    /**
     * 车位行中的续费按钮
     */
    @Override
    public void onClick(View item, View widget, int position, int which) {
        // Only the renew button is handled. position indexes spaceList, which the rows were built
        // from in the same order, and the parkID and parkingSpaceID keys are the ones
        // MyParkSpaceRenewActivity reads.
        if (which == R.id.btn_renew) {
            AppParkingSpace space = spaceList.get(position);
            Intent intent = new Intent(this, MyParkSpaceRenewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("appUserID", UserConfig.getUserID());
            bundle.putInt("parkID", space.getParkID());
            bundle.putInt("parkingSpaceID", space.getParkingSpaceID());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
