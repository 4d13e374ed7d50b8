/*
 * Shows and submits a park identity-authentication application. onCreate reads the auth type from
 * the launching intent in one of two shapes. It then decides whether a plate is needed and whether
 * it is fixed or picked from the user's cars. It switches to a no-car or no-network panel when the
 * form cannot be used. submit() posts the user, park and auth type IDs, plus the plate when
 * needed, from the fields onCreate set. On success it broadcasts, sets RESULT_OK and closes.
 */
package cn.com.pelrara.mobilepark.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppNewAuthType;
import cn.com.pelrara.mobilepark.bo.AppParkAuthType;
import cn.com.pelrara.mobilepark.bo.CarBO;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车场身份认证（业主、车位等）申请。containAuthInfo为2时带认证类型"authtype"(AppNewAuthType)、"parkid"、
 * "parkName"和车牌"plate"；为3时带车场的认证类型"authinfo"(AppParkAuthType)和"parkName"，需要车牌的认证由用户选择车牌。
 * 提交成功后通知首页，返回RESULT_OK。
 */
public class IdentityAuthActivity extends BaseActivity {

    @BindView(R.id.spn_parks)
    Spinner spnParks;
    @BindView(R.id.lly_parks)
    LinearLayout llyParks;
    @BindView(R.id.spn_plates)
    Spinner spnPlates;
    @BindView(R.id.lly_bindplates)
    LinearLayout llyBindplates;
    @BindView(R.id.lly_authInfo)
    LinearLayout llyAuthInfo;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.tv_identify_park)
    TextView tvIdentifyPark;
    @BindView(R.id.tv_identify_plate)
    TextView tvIdentifyPlate;
    @BindView(R.id.ll_no_identify)
    LinearLayout llNoIdentify;
    @BindView(R.id.ll_identify_no_net)
    LinearLayout llIdentifyNoNet;
    @BindView(R.id.sv_content)
    ScrollView svContent;

    /**
     * Taken from the "parkid" extra when containAuthInfo is 2, otherwise from the auth type
     * object.
     */
    private int parkID;
    private int authTypeID;
    /**
     * 认证需要车牌时的车牌；由用户选择时为null
     */
    private String plate;
    /**
     * True when the auth type's noNeedPlate flag is 0; any other value means no plate is sent.
     */
    private boolean needPlate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identity_auth_activity);
        ButterKnife.bind(this);
        initGoBack();
        // Created before any early return, so onDestroy always has a dialog to dismiss.
        pd = new CustomProgressDialog(this);
        String authTypeName;
        // Any other value, including a missing extra (default 0), takes the "authinfo" branch, so
        // that extra must then hold an AppParkAuthType.
        if (getIntent().getIntExtra("containAuthInfo", 0) == 2) {
            AppNewAuthType authType = (AppNewAuthType) getIntent().getSerializableExtra("authtype");
            parkID = getIntent().getIntExtra("parkid", 0);
            authTypeID = authType.getAuthTypeID();
            authTypeName = authType.getAuthTypeName();
            needPlate = authType.getNoNeedPlate() == 0;
            plate = getIntent().getStringExtra("plate");
        } else {
            AppParkAuthType authType = (AppParkAuthType) getIntent().getSerializableExtra("authinfo");
            parkID = authType.getParkID();
            authTypeID = authType.getAuthTypeID();
            authTypeName = authType.getAuthTypeName();
            needPlate = authType.getNoNeedPlate() == 0;
        }
        // Ensures the title ends with 认证 exactly once: "业主" becomes "业主认证", and "业主认证" stays as it
        // is.
        if (!authTypeName.endsWith("认证")) {
            authTypeName += "认证";
        }
        setPageTitle(authTypeName);
        tvIdentifyPark.setText(getIntent().getStringExtra("parkName") + "  " + authTypeName);
        // The plate is cleared when the type does not need one, even if the intent carried it.
        if (!needPlate) {
            plate = null;
        } else if (plate != null) {
            tvIdentifyPlate.setVisibility(View.VISIBLE);
            tvIdentifyPlate.setText("车牌：" + plate);
        } else {
            // 从用户的车辆中选择车牌
            List<String> plates = new ArrayList<String>();
            if (UserConfig.getUser().getCars() != null) {
                for (CarBO car : UserConfig.getUser().getCars()) {
                    plates.add(car.getPlateNo());
                }
            }
            // With no cars there is nothing to choose. onCreate returns before the submit button
            // gets its listener.
            if (plates.isEmpty()) {
                svContent.setVisibility(View.GONE);
                llNoIdentify.setVisibility(View.VISIBLE);
                return;
            }
            llyBindplates.setVisibility(View.VISIBLE);
            spnPlates.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, plates));
        }
        // Without network the form is hidden, but onCreate goes on, so the submit listener is
        // still attached.
        if (!PelraraApplication.isNetworkAvailable(this)) {
            svContent.setVisibility(View.GONE);
            llIdentifyNoNet.setVisibility(View.VISIBLE);
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        pd.dismiss();
        super.onDestroy();
    }

    private void submit() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        params.put(Constant.KEY_PARK_ID, parkID + "");
        params.put(Constant.KEY_AUTH_TYPE_ID, authTypeID + "");
        // A fixed plate wins; otherwise the spinner's current item is sent. The spinner is filled
        // whenever the code reaches here with no fixed plate.
        if (needPlate) {
            params.put(Constant.KEY_PLATE, plate != null ? plate : (String) spnPlates.getSelectedItem());
        }
        pd.show("正在提交...");
        NetUtil.request(this, NetUrl.identifyRequestURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                pd.hide();
                // The server message is shown for both success and failure.
                showToast(result.getMessage());
                if (result.isSuccess()) {
                    // The broadcast and setResult come before finish(), so the caller receives
                    // RESULT_OK when this screen closes.
                    sendBroadcast(new Intent(Constant.BROADCAST_APPLY_CERTIFY_SUCCESS));
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                pd.hide();
                showToast("网络异常");
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                // A failed network check only hides the dialog; no toast is shown.
                pd.hide();
            }
        });
    }
}
