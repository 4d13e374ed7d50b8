/*
 * Settings page with entries for recommending the app, asking for help and logging out. onClick
 * dispatches the three views by id. The logout button is shown only to a logged-in user and runs
 * logout.
 */
package cn.com.pelrara.mobilepark.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.home.V3HomeActivity;

/**
 * 设置：推荐给好友、请求帮助、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        setPageTitle("设置");
        initGoBack();
        findViewById(R.id.tv_setting_recommend).setOnClickListener(this);
        findViewById(R.id.tv_setting_help).setOnClickListener(this);
        View btn_logout = findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(this);
        // Checked once at creation; the visibility is not refreshed later.
        btn_logout.setVisibility(UserConfig.isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting_recommend:
                startActivity(new Intent(this, RecommentActivity.class));
                break;
            case R.id.tv_setting_help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    /**
     * 同首页的退出登录：停止推送、清除登录状态，然后关掉原来的首页，以未登录状态重新打开首页
     */
    private void logout() {
        PelraraApplication.getInstance().stopPushService();
        UserConfig.setLogin(false);
        // Login is cleared before the in-app BROADCAST_LOGOUT is sent, so receivers already see
        // the logged-out state.
        sendBroadcast(new Intent(Constant.BROADCAST_LOGOUT).setPackage(getPackageName()));
        Intent intent = new Intent(this, V3HomeActivity.class);
        // With CLEAR_TOP, an existing home page and everything above it in the task are finished
        // and a new one is created. finish also closes this page.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
