/*
 * Lets the user add a plate to their account: the typed text is normalised and checked, then
 * posted with the user ID. The reply either updates the cached user's cars and closes the screen
 * with an OK result, or shows why the add failed. The inherited progress dialog pd is created in
 * onCreate, shown before the request, hidden by each of the three network callbacks and dismissed
 * in onDestroy.
 */
package cn.com.pelrara.mobilepark.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppPlateAddLimit;
import cn.com.pelrara.mobilepark.bo.AppPlateResult;
import cn.com.pelrara.mobilepark.bo.CarBO;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.util.RegularExpression;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加车辆：添加成功后通知首页，并把车牌号（"plate"）返回给打开本界面的界面
 */
public class PlateAddActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_plate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plate_add_activity);
        setPageTitle("添加车辆");
        initGoBack();
        // pd must exist before the button can be tapped, because onClick shows it straight away.
        pd = new CustomProgressDialog(this);
        et_plate = (EditText) findViewById(R.id.et_plate);
        // Only the OK button is wired to this listener, so onClick does not check which view was
        // clicked.
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming and upper-casing come before both checks, so " ab12345 " is validated and sent
        // as "AB12345".
        final String plate = et_plate.getText().toString().trim().toUpperCase();
        // Empty input is caught before the format check, so it gets its own message.
        if (plate.isEmpty()) {
            showToast("请输入车牌号");
            return;
        }
        if (!RegularExpression.isPlate(plate)) {
            showToast("车牌号格式不正确");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        params.put(Constant.KEY_PLATE, plate);
        pd.show("正在添加...");
        NetUtil.request(this, NetUrl.addPlateURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                pd.hide();
                if (result.isSuccess()) {
                    // 新车辆加入缓存的用户车辆
                    UserBO user = UserConfig.getUser();
                    List<AppPlateResult> plates = (List<AppPlateResult>) result.getData().get(Constant.KEY_PLATE_LIST);
                    // Cars are appended and the user saved back only when both the cached car list
                    // and the returned list are non-null; otherwise the cache is left unchanged.
                    if (user.getCars() != null && plates != null) {
                        for (AppPlateResult added : plates) {
                            CarBO car = new CarBO();
                            car.setPlateNo(added.getPlateNo());
                            car.setCarID(added.getCarID());
                            user.getCars().add(car);
                        }
                        UserConfig.setUser(user);
                    }
                    // The broadcast carries no extras, so receivers only learn that an add
                    // succeeded.
                    sendBroadcast(new Intent(Constant.BROADCAST_ADD_PLATE_SUCCESS));
                    showToast(result.getMessage());
                    // The result extra is the locally normalised plate, not one taken from the
                    // reply.
                    setResult(RESULT_OK, new Intent().putExtra("plate", plate));
                    finish();
                } else if (result.getData() != null && result.getData().get(Constant.KEY_PLATE_ADDLIMIT) != null) {
                    AppPlateAddLimit limit = (AppPlateAddLimit) result.getData().get(Constant.KEY_PLATE_ADDLIMIT);
                    showToast(String.format("最多只能添加%d辆车", limit.getMaxNum()));
                } else {
                    showToast(result.getMessage());
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                pd.hide();
                showToast(message);
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                pd.hide();
            }
        });
    }

    @Override
    protected void onDestroy() {
        pd.dismiss();
        super.onDestroy();
    }
}
