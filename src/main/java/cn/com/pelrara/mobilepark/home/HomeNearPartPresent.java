/*
 * Shows the home screen's nearby-parking card and refreshes it from the server. initView must run
 * first: it binds the two text views, routes clicks on the whole card to the view, and fills the
 * card from values UserConfig has cached. queryNearParkInfo then posts the user's id, coordinates
 * and city, and on success updates the count and caches it again. Every one of its three outcomes
 * adds one to the request counter on V3HomeActivity that it shares with other home-screen
 * requests. Once that counter reaches the expected total, the pull-to-refresh indicator is hidden.
 */
package cn.com.pelrara.mobilepark.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BasePresent;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter that holds the card's views and forwards both clicks and server results to the
 * HomeNearPartview it was built with.
 */
public class HomeNearPartPresent implements BasePresent{

    private Activity context;
    private HomeNearPartview baseView;
    private View view;
    TextView tv_near_parks;
    TextView tv_location;

    public HomeNearPartPresent(HomeNearPartview baseView)
    {
        this.baseView=baseView;
    }

    @Override
    public void initView(View view, Activity context,int type) {
        this.view=view;
        this.context=context;

        tv_near_parks=(TextView)view.findViewById(R.id.tv_near_parks);
        tv_location = (TextView)view.findViewById(R.id.tv_location);

        view.setOnClickListener(onClickListener);

        // The count shown before any network reply is the last one saved by a successful query.
        int nearPark=UserConfig.getLastSearchPark();
        // Index 9 is where the number begins, since the fixed prefix "附近1000米内有" is nine
        // characters long. With nearPark = 12, length is 2 and the colour span covers characters 9
        // to 11.
        int start = 9;
        int length = (nearPark+"").length();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("附近1000米内有"+nearPark+"个停车场");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(26,153,227));
        spannableStringBuilder.setSpan(foregroundColorSpan, start, start+length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_near_parks.setText(spannableStringBuilder);

        // An address starting with "中国" has those two characters dropped, so "中国上海市…" is shown as
        // "上海市…".
        if(UserConfig.getCurrentAddress()==null||UserConfig.getCurrentAddress().isEmpty())
            tv_location.setText("定位中");
        else if(UserConfig.getCurrentAddress().startsWith("中国"))
            tv_location.setText(UserConfig.getCurrentAddress().substring(2));
        else
            tv_location.setText(UserConfig.getCurrentAddress());
    }

    /**
     * Uses context and tv_location, so it must run after initView.
     */
    public void queryNearParkInfo()
    {
        // Same address display as in initView, but an empty address now shows a failure message
        // instead of "定位中".
        if(UserConfig.getCurrentAddress()==null||UserConfig.getCurrentAddress().isEmpty())
            tv_location.setText("暂无网络地址获取失败");
        else if(UserConfig.getCurrentAddress().startsWith("中国"))
            tv_location.setText(UserConfig.getCurrentAddress().substring(2));
        else
            tv_location.setText(UserConfig.getCurrentAddress());

        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", Integer.toString(UserConfig.getUserID()));
        map.put("coordX", UserConfig.getLongtitude() + "");
        map.put("coordY", UserConfig.getLatitude() + "");
        map.put("cityName", UserConfig.getCurrentCity() + "");
        NetUtil.request(context,NetUrl.getLocationInfoUrl(), map, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // When the view is no longer active, this returns before anything else, including
                // the counter update below.
                if(!baseView.isActive())return;

                // Every reply reaches the view, marked with type 4, whether it succeeded or not.
                Intent intent=new Intent();
                intent.putExtra("type",4);
                intent.putExtra("result",result);
                baseView.communicate(intent);

                if(result!=null && result.isSuccess() && result.getData()!=null && result.getData().containsKey("parkCount"))
                {
                    // parkCount is read through toString and parsed, so it must be an integer
                    // string, or parseInt throws.
                    int parkNum = Integer.parseInt(result.getData().get("parkCount").toString());
                    int start = 9;
                    int length = (parkNum+"").length();

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("附近1000米内有"+parkNum+"个停车场");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(26,153,227));
                    spannableStringBuilder.setSpan(foregroundColorSpan, start, start+length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_near_parks.setText(spannableStringBuilder);

                    // Cached so that the next initView starts from this count.
                    UserConfig.setLastSearchPark(parkNum);
                }

                // Counts this request as finished. The shared total expected depends on whether
                // the user is logged in, ONLINE when logged in and OFFLINE otherwise, and refresh
                // is hidden only when the counter equals it exactly.
                V3HomeActivity.requestNum++;
                if(UserConfig.isLogin()&&V3HomeActivity.requestNum==V3HomeActivity.REQUEST_NUM_ONLINE||!UserConfig.isLogin()&&V3HomeActivity.requestNum==V3HomeActivity.REQUEST_NUM_OFFLINE)
                    baseView.hideRefresh();
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                // Any error shows the same timeout message; the message text from the server is
                // ignored.
                baseView.showMessage("连接超时，请稍后重试");

                V3HomeActivity.requestNum++;
                if(UserConfig.isLogin()&&V3HomeActivity.requestNum==V3HomeActivity.REQUEST_NUM_ONLINE||!UserConfig.isLogin()&&V3HomeActivity.requestNum==V3HomeActivity.REQUEST_NUM_OFFLINE)
                    baseView.hideRefresh();
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                V3HomeActivity.requestNum++;
                if(UserConfig.isLogin()&&V3HomeActivity.requestNum==V3HomeActivity.REQUEST_NUM_ONLINE||!UserConfig.isLogin()&&V3HomeActivity.requestNum==V3HomeActivity.REQUEST_NUM_OFFLINE)
                    baseView.hideRefresh();
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            baseView.onBaseClick(v);
        }
    };
}
