package cn.com.pelrara.mobilepark.home;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BasePresent;
import cn.com.pelrara.mobilepark.BaseView;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppUserAuth;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页车位认证部分：用户在车场的身份认证状态
 */
public class HomeAuthPresent implements BasePresent {

    private BaseView baseView;
    private Activity context;
    private View view;
    private TextView tv_auth_info;

    public HomeAuthPresent(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void initView(View view, Activity context, int type) {
        this.view = view;
        this.context = context;
        tv_auth_info = (TextView) view.findViewById(R.id.tv_auth_info);
        view.setVisibility(View.GONE);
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
                    List<AppUserAuth> auths = (List<AppUserAuth>) result.getData().get("userOwnerList");
                    int approved = 0;
                    int pending = 0;
                    for (AppUserAuth auth : auths) {
                        if (auth.getState() == 2) {
                            approved++;
                        } else if (auth.getState() == 1) {
                            pending++;
                        }
                    }
                    view.setVisibility(auths.isEmpty() ? View.GONE : View.VISIBLE);
                    tv_auth_info.setText(String.format("车场认证：已通过%d个，审核中%d个", approved, pending));
                }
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

    private void countRequest() {
        V3HomeActivity.requestNum++;
        if (UserConfig.isLogin() && V3HomeActivity.requestNum == 6) {
            baseView.hideRefresh();
        }
    }
}
