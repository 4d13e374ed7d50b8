/*
 * Lets the user pick several coupons for one payment. The checked map, keyed by coupon code, is
 * seeded from the incoming selection, updated by the adapter's check listener, pruned after each
 * load to the codes the server still lists, and returned as a list when OK is pressed. Loading
 * runs at start and on pull-to-refresh, and each reply toggles the has-coupon and no-coupon panels
 * and the usage description.
 */
package cn.com.pelrara.mobilepark.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.ParkEleDiscount;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 缴费时选择停车券：列出用户在该车场可用的停车券（可同时使用多张，受券的使用规则限制），
 * 确定后把选中的券（selectedCouponList）返回。打开时传入parkID和已选的券。
 */
public class CouponSelectActivity extends BaseActivity {

    @BindView(R.id.lv_coupon)
    ListView lvCoupon;
    @BindView(R.id.ll_listview_layout)
    LinearLayout llListviewLayout;
    @BindView(R.id.btn_coupon_ok)
    Button btnCouponOK;
    @BindView(R.id.ll_business_discount)
    LinearLayout llBusinessDiscount;
    @BindView(R.id.ll_park_discount)
    LinearLayout llParkDiscount;
    @BindView(R.id.ll_has_coupon)
    LinearLayout llHasCoupon;
    @BindView(R.id.ll_no_coupon)
    LinearLayout llNoCoupon;
    @BindView(R.id.srl_coupon_info)
    SwipeRefreshLayout srlCouponInfo;
    @BindView(R.id.v_usecoupon_desc)
    View v_usecoupon_desc;
    @BindView(R.id.tv_coupon_use_desc)
    TextView tv_coupon_use_desc;
    @BindView(R.id.ll_usecoupon_desc)
    LinearLayout ll_usecoupon_desc;

    private CouponSelectAdapter adapter;
    /**
     * 当前选中的券，按券号
     */
    private final Map<String, ParkEleDiscount> checked = new LinkedHashMap<String, ParkEleDiscount>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_select_activity);
        ButterKnife.bind(this);
        setPageTitle("选择停车券");
        initGoBack();
        // An absent selection means nothing starts checked.
        List<ParkEleDiscount> selected = (List<ParkEleDiscount>) getIntent().getSerializableExtra(Constant.KEY_SELECTED_COUPON_LIST);
        if (selected != null) {
            for (ParkEleDiscount d : selected) {
                // Coupons with the same code collapse into one entry, and the last one read
                // supplies the value.
                checked.put(d.getDiscountCode(), d);
            }
        }

        adapter = new CouponSelectAdapter(this, new ArrayList<ParkEleDiscount>());
        adapter.setOnUserCheckListenr(new OnUserCheckListener() {
            @Override
            public void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
                // The adapter must tag each check box with its ParkEleDiscount, because the coupon
                // is read back from that tag.
                ParkEleDiscount coupon = (ParkEleDiscount) buttonView.getTag();
                if (isChecked) {
                    checked.put(coupon.getDiscountCode(), coupon);
                } else {
                    checked.remove(coupon.getDiscountCode());
                }
            }
        });
        lvCoupon.setAdapter(adapter);
        srlCouponInfo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCoupons();
            }
        });
        btnCouponOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // A copy of the map's values is returned in map order, so pressing OK with nothing
                // checked returns an empty list.
                data.putExtra(Constant.KEY_SELECTED_COUPON_LIST, new ArrayList<ParkEleDiscount>(checked.values()));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        getCoupons();
    }

    @SuppressWarnings("unchecked")
    private void getCoupons() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", UserConfig.getUserID() + "");
        // A missing parkID extra sends 0.
        params.put("parkID", getIntent().getIntExtra("parkID", 0) + "");
        NetUtil.request(this, NetUrl.askCouponsURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // The refresh spinner is stopped on every reply, failures included.
                srlCouponInfo.setRefreshing(false);
                if (result == null || !result.isSuccess() || result.getData() == null) {
                    // A failed reply toasts the server's message; the fixed text is used only when
                    // there is no reply at all.
                    showToast(result == null ? "查询失败" : result.getMessage());
                    return;
                }
                List<ParkEleDiscount> list = (List<ParkEleDiscount>) result.getData().get("canUsedDiscount");
                // A missing list is treated as empty, so the no-coupon panel shows.
                if (list == null) {
                    list = new ArrayList<ParkEleDiscount>();
                }
                llHasCoupon.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                llNoCoupon.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                Object desc = result.getData().get(Constant.KEY_USECOUPON_DESC);
                // Any non-null description is shown through toString, and a null hides the panel.
                ll_usecoupon_desc.setVisibility(desc == null ? View.GONE : View.VISIBLE);
                tv_coupon_use_desc.setText(desc == null ? "" : desc.toString());
                // 仍可用的已选券保持选中
                Map<String, ParkEleDiscount> still = new LinkedHashMap<String, ParkEleDiscount>();
                // Rebuilding in server-list order swaps in the server's fresh objects and drops
                // codes no longer offered: if 3 coupons were checked and the server lists only 2
                // of them, the third is removed.
                for (ParkEleDiscount d : list) {
                    if (checked.containsKey(d.getDiscountCode())) {
                        still.put(d.getDiscountCode(), d);
                    }
                }
                // clear and putAll refill the same final map, which is the one the check listener
                // keeps writing to.
                checked.clear();
                checked.putAll(still);
                // The adapter gets the full list first, then the surviving selection to mark as
                // checked.
                adapter.updateData(list, 1);
                adapter.setCheckSelectedDiscountData(new ArrayList<ParkEleDiscount>(checked.values()));
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                // A transport error stops the spinner but leaves the list and the selection as
                // they were.
                srlCouponInfo.setRefreshing(false);
                showToast("网络异常");
            }
        }, null);
    }
}
