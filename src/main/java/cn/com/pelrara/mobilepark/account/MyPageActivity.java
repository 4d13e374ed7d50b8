/*
 * Shows the logged-in user's profile and a list of function entries. A user who is not logged in
 * is sent to the login screen with this page's request code, and the page closes before inflating
 * anything. Otherwise the cached function list is drawn at once, then a request carrying the
 * cached version refreshes it. A reply with a new list overwrites the cache and version and
 * redraws. An entry appears only when its function ID maps to a screen in FUNC_SCREENS, and
 * tapping it opens that screen.
 */
package cn.com.pelrara.mobilepark.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppModuleFunc;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.mobilepark.config.SysConfig;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.login.LoginActivity;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.mobilepark.qrcode.CreateQRImageActivity;
import cn.com.pelrara.mobilepark.setting.HelpActivity;
import cn.com.pelrara.mobilepark.coupon.CouponActivity;
import cn.com.pelrara.mobilepark.coupon.CouponCenterActivity;
import cn.com.pelrara.mobilepark.invoice.MyInvoiceActivity;
import cn.com.pelrara.mobilepark.order.OrderListActivity;
import cn.com.pelrara.mobilepark.park.ParkFavoriteActivity;
import cn.com.pelrara.mobilepark.setting.SettingActivity;
import cn.com.pelrara.mobilepark.visitor.VisitorAddActivity;
import cn.com.pelrara.util.ImageLoader;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.sharedpref.SharedPrefTool;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心：用户信息和服务器给的功能列表（缓存在KEY_MY_FUNC_MODULE，版本为KEY_MY_FUNC_MODULE_VERSION）
 */
public class MyPageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 功能编号（Constant.HOME_REQUESTCODE_*）打开的界面；没有界面的功能不显示
     */
    private static final Map<Integer, Class<? extends Activity>> FUNC_SCREENS = new HashMap<Integer, Class<? extends Activity>>();

    /**
     * 服务器功能列表中Constant没有编号的功能：访客、停车券、会员卡、卡券
     */
    public static final int FUNC_VISITOR = 21;
    public static final int FUNC_COUPON = 22;
    public static final int FUNC_MEMBER_CARD = 23;
    public static final int FUNC_CARD_TICKET = 24;

    static {
        // All IDs share one HashMap, so each of 21 to 24 must differ from every Constant code used
        // here; otherwise the later put replaces the earlier screen.
        FUNC_SCREENS.put(Constant.HOME_REQUESTCODE_SETTING, SettingActivity.class);
        FUNC_SCREENS.put(Constant.HOME_REQUESTCODE_REQUEST_HELP, HelpActivity.class);
        FUNC_SCREENS.put(Constant.HOME_REQUESTCODE_MY_WALLET, MyWalletActivity.class);
        FUNC_SCREENS.put(Constant.HOME_REQUESTCODE_FREE_PASSWORD, cn.com.pelrara.mobilepark.freepassword.FreePasswordListActivity.class);
        FUNC_SCREENS.put(FUNC_VISITOR, VisitorAddActivity.class);
        FUNC_SCREENS.put(Constant.HOME_REQUESTCODE_FAVORITE, ParkFavoriteActivity.class);
        FUNC_SCREENS.put(Constant.HOME_REQUESTCODE_INVOICE, MyInvoiceActivity.class);
        FUNC_SCREENS.put(FUNC_COUPON, CouponActivity.class);
        FUNC_SCREENS.put(Constant.HOME_REQUESTCODE_MY_BILL, OrderListActivity.class);
        FUNC_SCREENS.put(FUNC_MEMBER_CARD, CouponCenterActivity.class);
        FUNC_SCREENS.put(FUNC_CARD_TICKET, cn.com.pelrara.mobilepark.cardticket.MyCardTicketActivity.class);
    }

    private ImageView iv_my_head_pic;
    private TextView tv_my_name;
    private TextView tv_my_tel;
    private LinearLayout ll_my_func_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView and followed by return, so none of the view setup below
        // runs for a guest.
        if (!UserConfig.isLogin()) {
            Intent intentLogin = new Intent(this, LoginActivity.class);
            intentLogin.putExtra(Constant.KEY_LOGIN_FOR_FUNC, Constant.HOME_REQUESTCODE_MY_PAGE);
            startActivity(intentLogin);
            finish();
            return;
        }
        setContentView(R.layout.my_page_activity);
        setPageTitle("个人中心");
        initGoBack();
        iv_my_head_pic = (ImageView) findViewById(R.id.iv_my_head_pic);
        tv_my_name = (TextView) findViewById(R.id.tv_my_name);
        tv_my_tel = (TextView) findViewById(R.id.tv_my_tel);
        ll_my_func_list = (LinearLayout) findViewById(R.id.ll_my_func_list);
        findViewById(R.id.iv_my_qrcode).setOnClickListener(this);
        showUser();

        // An empty default means nothing is cached yet. The JSON is read back with the same list
        // type that getFuncList writes it with.
        String cache = SharedPrefTool.getValue(Constant.SP_USER_INFO, Constant.KEY_MY_FUNC_MODULE, "");
        if (!cache.isEmpty()) {
            List<AppModuleFunc> funcList = DataAccessFacade.gson.fromJson(cache, new TypeToken<List<AppModuleFunc>>() {
            }.getType());
            showFuncList(funcList);
        }
        // Runs even after the cache was shown, so the server can replace the list in place.
        getFuncList();
    }

    /**
     * 用户名、手机号和头像（同首页的头像加载）
     */
    private void showUser() {
        UserBO user = UserConfig.getUser();
        tv_my_name.setText(user.getUserName());
        tv_my_tel.setText(user.getTelNo());
        if (user.getHeadImagePath() != null && !user.getHeadImagePath().isEmpty()) {
            String head_request;
            // Absolute http or https paths are used as they are; any other path is appended to the
            // server URL, so /img/a.png becomes getServerURL() followed by /img/a.png.
            if (user.getHeadImagePath().startsWith("http://") || user.getHeadImagePath().startsWith("https://")) {
                head_request = user.getHeadImagePath();
            } else {
                head_request = SysConfig.getServerURL() + user.getHeadImagePath();
            }
            // Loads at 100 by 100 dip into the per-user file from getHeadPicPath, with
            // home_head_pic as the placeholder.
            ImageLoader.getInstance().load(iv_my_head_pic, R.drawable.home_head_pic, head_request,
                    PelraraApplication.getInstance().getHeadPicPath(UserConfig.getUserID()),
                    PelraraApplication.dip2px(100), PelraraApplication.dip2px(100), true);
        } else {
            iv_my_head_pic.setImageResource(R.drawable.home_head_pic);
        }
    }

    /**
     * 缓存的版本比服务器的旧时，服务器给出新的功能列表和版本
     */
    private void getFuncList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        // With no cached version, "0" is sent, so the reply is expected to include the full list.
        params.put(Constant.KEY_VERSION, SharedPrefTool.getValue(Constant.SP_USER_INFO, Constant.KEY_MY_FUNC_MODULE_VERSION, "0"));
        NetUtil.request(this, NetUtil.GET, NetUrl.getMyFuncModuleURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // A reply without the function list leaves the cached list and version as they
                // were.
                if (result.isSuccess() && result.getData().containsKey(Constant.KEY_APP_FUNC_MODULE)) {
                    List<AppModuleFunc> funcList = (List<AppModuleFunc>) result.getData().get(Constant.KEY_APP_FUNC_MODULE);
                    // Saves the list and its version together, so the next visit sends the version
                    // that matches the cached list.
                    SharedPrefTool.setValue(Constant.SP_USER_INFO, Constant.KEY_MY_FUNC_MODULE, DataAccessFacade.gson.toJson(funcList));
                    SharedPrefTool.setValue(Constant.SP_USER_INFO, Constant.KEY_MY_FUNC_MODULE_VERSION,
                            (String) result.getData().get(Constant.KEY_VERSION));
                    showFuncList(funcList);
                }
            }
        }, null, null);
    }

    private void showFuncList(List<AppModuleFunc> funcList) {
        // Clears first because this runs twice on a typical open, once from the cache and once
        // from the server.
        ll_my_func_list.removeAllViews();
        for (final AppModuleFunc func : funcList) {
            final Class<? extends Activity> screen = FUNC_SCREENS.get(func.getFuncID());
            // Functions with no mapped screen are skipped, so the shown list can be shorter than
            // the server's.
            if (screen == null) {
                continue;
            }
            // Inflated with the parent for its layout params but not attached; addView below
            // attaches it.
            TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.my_page_func_item, ll_my_func_list, false);
            item.setText(func.getFuncName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // screen is captured per entry, so each item opens its own screen.
                    startActivity(new Intent(MyPageActivity.this, screen));
                }
            });
            ll_my_func_list.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_my_qrcode) {
            // The QR screen reads which code to show from the type extra in the bundle.
            Intent intent = new Intent(this, CreateQRImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "userQRCode");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
