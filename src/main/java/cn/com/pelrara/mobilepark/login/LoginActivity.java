/*
 * Logs in with phone and password through the application object, then opens the feature the
 * caller requested with the KEY_LOGIN_FOR_FUNC extra and closes itself. The progress dialog is
 * shown before the request and dismissed in both the response and the error callback. gotoFunc
 * maps home request codes to activities; the scan case replays the home page's scan click, and any
 * other code, including the default 0 when the extra is absent, opens the home page only if it has
 * not been created yet.
 */
package cn.com.pelrara.mobilepark.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.account.MyPageActivity;
import cn.com.pelrara.mobilepark.account.PlateAddActivity;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.home.V3HomeActivity;
import cn.com.pelrara.mobilepark.parkservice.ServiceActivity;
import cn.com.pelrara.mobilepark.mycar.MyCarListActivity;
import cn.com.pelrara.mobilepark.order.PayForOtherActivity;
import cn.com.pelrara.mobilepark.park.ParkFavoriteActivity;
import cn.com.pelrara.mobilepark.person.MyParkSpaceActivity;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;

/**
 * 登录：手机号和密码登录，成功后打开loginForFunc要求的功能
 */
public class LoginActivity extends BaseActivity {

    private EditText et_phone;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        setPageTitle("登录");
        initGoBack();
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        // pd is an inherited field; it has to exist before login() shows it.
        pd = new CustomProgressDialog(this);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String phone = et_phone.getText().toString().trim();
        // The password is not trimmed while the phone is, so surrounding spaces are sent as part
        // of the password.
        String password = et_password.getText().toString();
        if (StringUtil.isNull(phone)) {
            showToast("请输入手机号");
            return;
        }
        // Only a zero-length password is rejected here; a password of spaces passes this check.
        if (password.isEmpty()) {
            showToast("请输入密码");
            return;
        }
        pd.show("正在登录...");
        PelraraApplication.getInstance().login(phone, password, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // Dismissed before branching so the dialog closes on both success and failure.
                pd.dismiss();
                if (result.isSuccess()) {
                    // Without the extra the code is 0, which goes to the default branch unless one
                    // of the request-code constants equals 0.
                    gotoFunc(getIntent().getIntExtra(Constant.KEY_LOGIN_FOR_FUNC, 0));
                    // Finishing after starting the target keeps the login page out of the back
                    // stack.
                    finish();
                } else {
                    showToast(result.getMessage());
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                pd.dismiss();
                showToast(message);
            }
        });
    }

    /**
     * 打开登录前要使用的功能（同首页已登录时的点击）；被迫下线时首页已关闭，回到首页
     */
    private void gotoFunc(int func) {
        // Read once for the scan case; it can be null, so the click is only replayed when the home
        // page exists.
        Activity home = PelraraApplication.getInstance().homeActivity;
        switch (func) {
            case Constant.HOME_REQUESTCODE_SCAN:
                // 扫一扫的结果由首页接收，由首页打开
                if (home != null) {
                    // performClick runs the home view's own click listener; if home is null
                    // nothing is opened and the login page just closes.
                    home.findViewById(R.id.ll_home_scan).performClick();
                }
                break;
            case Constant.HOME_REQUESTCODE_PAY_FEE:
                startActivity(new Intent(this, PayForOtherActivity.class).putExtra("showType", 1));
                break;
            case Constant.HOME_REQUESTCODE_CAR:
                startActivity(new Intent(this, MyCarListActivity.class));
                break;
            case Constant.HOME_REQUESTCODE_MY_MSG:
                startActivity(new Intent(this, ServiceActivity.class));
                // The unread message count is reset to zero once the message page is opened.
                PelraraApplication.getInstance().setMsgCount(0);
                break;
            case Constant.HOME_REQUESTCODE_MY_SPACE:
                startActivity(new Intent(this, MyParkSpaceActivity.class));
                break;
            case Constant.HOME_REQUESTCODE_FAVORITE:
                startActivity(new Intent(this, ParkFavoriteActivity.class));
                break;
            case Constant.HOME_REQUESTCODE_BINDPLATE:
                startActivity(new Intent(this, PlateAddActivity.class));
                break;
            case Constant.HOME_REQUESTCODE_MY_PAGE:
                startActivity(new Intent(this, MyPageActivity.class));
                break;
            default:
                // Skipping the start when the home page already exists avoids a second copy; the
                // login simply closes back to it.
                if (!PelraraApplication.getInstance().isHomeActivityCreated()) {
                    startActivity(new Intent(this, V3HomeActivity.class));
                }
                break;
        }
    }
}
