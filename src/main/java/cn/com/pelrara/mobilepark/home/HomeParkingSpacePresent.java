/*
 * Fills the home page's parking-space card, which has a title and one info line. When the user is
 * logged in, getParkingSpace asks the server for the user's spaces and shows how many are
 * published and how many are reserved. When the user is logged out, the home page passes a
 * nearby-park result to doWithNear. initView must run first, because it stores the context and the
 * text views that every other method uses. Every path, whether it succeeds or fails, ends in
 * countRequest, which adds to the shared V3HomeActivity.requestNum and hides the refresh indicator
 * once that count reaches the expected total.
 */
package cn.com.pelrara.mobilepark.home;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BasePresent;
import cn.com.pelrara.mobilepark.BaseView;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceReservationBO;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页车位部分：登录后显示我发布和预约的车位数，未登录时显示附近车场数
 */
public class HomeParkingSpacePresent implements BasePresent {

    /**
     * Receives hideRefresh once all of the home page's requests have been counted.
     */
    private BaseView baseView;
    private Activity context;
    private TextView tv_parkspace_title;
    private TextView tv_parkspace_info;

    public HomeParkingSpacePresent(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void initView(View view, Activity context, int type) {
        this.context = context;
        tv_parkspace_title = (TextView) view.findViewById(R.id.tv_parkspace_title);
        tv_parkspace_info = (TextView) view.findViewById(R.id.tv_parkspace_info);
        // 点击由首页处理（打开我的车位）
        view.setOnClickListener((View.OnClickListener) context);
    }

    /**
     * Needs initView first, because the text views are null until then.
     */
    public void showDefault() {
        tv_parkspace_title.setText(UserConfig.isLogin() ? "我的车位" : "附近车场");
        tv_parkspace_info.setText("");
    }

    public void getParkingSpace() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", UserConfig.getUserID() + "");
        NetUtil.request(context, NetUrl.getMySpaceUrl(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // On a failed or empty result the card keeps whatever it showed before, but the
                // request is still counted below.
                if (result != null && result.isSuccess() && result.getData() != null) {
                    int published = size(result.getData().get("publishedParkingSpaceList"));
                    int reserved = size(result.getData().get("reservedParkingSpaceList"));
                    tv_parkspace_title.setText("我的车位");
                    // For example, 2 published and 1 reserved shows "发布2个 预约1个", while 0 and 0
                    // shows "暂无车位".
                    tv_parkspace_info.setText(published + reserved == 0 ? "暂无车位"
                            : String.format("发布%d个 预约%d个", published, reserved));
                }
                // The response, error and net-check callbacks all count the request, so the
                // refresh indicator can still be hidden when this call fails.
                countRequest(V3HomeActivity.REQUEST_NUM_ONLINE);
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                countRequest(V3HomeActivity.REQUEST_NUM_ONLINE);
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                countRequest(V3HomeActivity.REQUEST_NUM_ONLINE);
            }
        });
    }

    /**
     * A missing key counts as 0; a value that is not a List would throw ClassCastException.
     */
    private int size(Object list) {
        return list == null ? 0 : ((List<ParkingSpaceReservationBO>) list).size();
    }

    /**
     * 未登录：使用附近车场查询的结果
     */
    public void doWithNear(ResultInfo result) {
        tv_parkspace_title.setText("附近车场");
        if (result != null && result.isSuccess() && result.getData() != null && result.getData().get("parkCount") != null) {
            // %s prints parkCount through toString, whatever type the server sent.
            tv_parkspace_info.setText(String.format("1000米内%s个", result.getData().get("parkCount")));
        }
        countRequest(V3HomeActivity.REQUEST_NUM_OFFLINE);
    }

    /**
     * requestNum is static and shared with the home page's other sections; the == test hides the
     * refresh only on the call that brings the count exactly to total.
     */
    private void countRequest(int total) {
        V3HomeActivity.requestNum++;
        if (V3HomeActivity.requestNum == total) {
            baseView.hideRefresh();
        }
    }
}
