/*
 * Lists the plate numbers of the user's cars that the server returns for one car park, which is
 * given by the parkID and parkName extras. onCreate titles the page with the park name, binds a
 * plain string adapter to plates and starts the single query. queryPlates then refills plates from
 * the response and toggles the empty-state text.
 */
package cn.com.pelrara.mobilepark.park;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppCar;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.SysConfig;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车场换车：用户在该车场（extra parkID、parkName）可以更换的车牌
 */
public class ParkPlateListActivity extends BaseActivity {

    /**
     * Plate strings only, refilled in place by queryPlates, which calls notifyDataSetChanged after
     * each refill.
     */
    private final List<String> plates = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private TextView tv_no_plate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_plate_list_activity);
        setPageTitle(getIntent().getStringExtra(Constant.KEY_PARK_NAME));
        initGoBack();
        tv_no_plate = (TextView) findViewById(R.id.tv_no_plate);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, plates);
        ((ListView) findViewById(R.id.lv_park_plate)).setAdapter(adapter);
        // A missing parkID extra becomes 0, and that value is still sent to the server.
        queryPlates(getIntent().getIntExtra(Constant.KEY_PARK_ID, 0));
    }

    private void queryPlates(int parkID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        params.put(Constant.KEY_PARK_ID, Integer.toString(parkID));
        NetUtil.request(this, SysConfig.getServerURL() + Constant.URL_GET_BIND_PLATES_BY_PARK, params, new NetUtil.NetListenerR() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(ResultInfo result) {
                if (!result.isSuccess()) {
                    showToast(result.getMessage());
                    return;
                }
                // Only each car's plate number is kept. A missing appCars entry leaves plates
                // empty, so the no-plate text is shown.
                List<AppCar> cars = (List<AppCar>) result.getData().get("appCars");
                plates.clear();
                if (cars != null) {
                    for (AppCar car : cars) {
                        plates.add(car.getPlateNo());
                    }
                }
                adapter.notifyDataSetChanged();
                tv_no_plate.setVisibility(plates.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String error) {
                showToast("网络异常");
            }
        }, null);
    }
}
