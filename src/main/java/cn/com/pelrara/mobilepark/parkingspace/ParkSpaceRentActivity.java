/*
 * Edits and publishes the rental offer for one of the user's parking spaces, which is passed in
 * the parkingspace extra. onCreate wires the form and calls getRentInfo, which fills the state
 * label, hourly fee, repeat-or-once choice, weekdays and start and end times from the server. The
 * weekdays come back from RentRepeatCustomActivity through onActivityResult and are kept in
 * timePeriod. publish and stopRent both go through submit, which shows a progress dialog,
 * broadcasts the change on success and reloads the offer with getRentInfo.
 */
package cn.com.pelrara.mobilepark.parkingspace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppParkingSpace;
import cn.com.pelrara.mobilepark.bo.ParkSpaceRentInfoBO;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.TypeConvert;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 车位出租：每小时价格，每周重复（选择星期，每天的开始、结束时间）或单次（开始、结束时间），发布或停止出租
 */
public class ParkSpaceRentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the weekday picker's result.
     */
    private static final int REQUEST_REPEAT = 1;

    /**
     * Index 0 is empty so that weekday numbers 1 to 7 index the array directly, with 1 being 周一.
     */
    private static final String[] DAYS = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private AppParkingSpace space;
    private TextView tv_rent_state;
    private EditText et_unit_fee;
    private RadioGroup rg_rent_type;
    private TextView tv_rent_days;
    private EditText et_rent_start;
    private EditText et_rent_end;
    private View btn_rent_stop;
    private CustomProgressDialog pd;

    /**
     * 重复的星期，如"1,3,5"
     */
    private String timePeriod = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parkspace_rent);
        setPageTitle("车位出租");
        initGoBack();
        pd = new CustomProgressDialog(this);
        space = (AppParkingSpace) getIntent().getSerializableExtra(Constant.KEY_PARKINGSPACE);
        ((TextView) findViewById(R.id.tv_rent_space)).setText(space.getParkName() + " " + space.getParkingSpaceCode());
        tv_rent_state = (TextView) findViewById(R.id.tv_rent_state);
        et_unit_fee = (EditText) findViewById(R.id.et_unit_fee);
        rg_rent_type = (RadioGroup) findViewById(R.id.rg_rent_type);
        tv_rent_days = (TextView) findViewById(R.id.tv_rent_days);
        et_rent_start = (EditText) findViewById(R.id.et_rent_start);
        et_rent_end = (EditText) findViewById(R.id.et_rent_end);
        btn_rent_stop = findViewById(R.id.btn_rent_stop);
        rg_rent_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The weekday row is visible only for repeat rentals; for a once rental it is
                // hidden, and publish sends an empty timePeriod.
                findViewById(R.id.ll_rent_days).setVisibility(checkedId == R.id.rb_rent_repeat ? View.VISIBLE : View.GONE);
            }
        });
        // Repeat is the default until getRentInfo reports the stored type.
        rg_rent_type.check(R.id.rb_rent_repeat);
        findViewById(R.id.ll_rent_days).setOnClickListener(this);
        findViewById(R.id.btn_rent_publish).setOnClickListener(this);
        btn_rent_stop.setOnClickListener(this);
        getRentInfo();
    }

    /**
     * Identifies the space by user, park and space ID. publish adds its own fields to this map,
     * while stopRent and getRentInfo send it unchanged.
     */
    private Map<String, String> spaceParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        params.put("parkID", space.getParkID() + "");
        params.put("parkingSpaceID", space.getParkingSpaceID() + "");
        return params;
    }

    private void getRentInfo() {
        NetUtil.request(this, NetUtil.GET, NetUrl.getRentInfoURL(), spaceParams(), new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // A response without rent info is handled like a failure: only the message is
                // shown, and the form keeps its defaults.
                if (!result.isSuccess() || !result.getData().containsKey(Constant.KEY_RENTINFO)) {
                    showToast(result.getMessage());
                    return;
                }
                ParkSpaceRentInfoBO info = (ParkSpaceRentInfoBO) result.getData().get(Constant.KEY_RENTINFO);
                // State 1 means the space is rented out; any other state shows 未出租 and hides the
                // stop button.
                boolean renting = info.getState() == 1;
                tv_rent_state.setText(renting ? "出租中" : "未出租");
                btn_rent_stop.setVisibility(renting ? View.VISIBLE : View.GONE);
                // A fee of zero or less leaves the field empty. Locale.US keeps a dot as the
                // decimal separator, so 5 is shown as 5.00.
                if (info.getUnitFee() > 0) {
                    et_unit_fee.setText(String.format(Locale.US, "%.2f", info.getUnitFee()));
                }
                // Type 2 selects a single rental and any other value selects repeat; publish sends
                // these same codes.
                rg_rent_type.check(info.getType() == 2 ? R.id.rb_rent_once : R.id.rb_rent_repeat);
                setTimePeriod(info.getTimePeriod());
                et_rent_start.setText(StringUtil.formatDate(info.getStartTime(), Format.DATA_FORMAT_YMDHM_EN.toString()));
                et_rent_end.setText(StringUtil.formatDate(info.getEndTime(), Format.DATA_FORMAT_YMDHM_EN.toString()));
            }
        }, null, null);
    }

    private void setTimePeriod(String days) {
        // A null value from the server or the picker is stored as empty, which shows the 请选择
        // prompt.
        timePeriod = days == null ? "" : days;
        tv_rent_days.setText(timePeriod.isEmpty() ? "请选择" : daysText(timePeriod));
    }

    /**
     * "1,3,5"写成"周一、周三、周五"
     */
    public static String daysText(String timePeriod) {
        // Splits on commas and keeps only numbers from 1 to 7, joined with 、. For example, "1,3,9"
        // gives 周一、周三 because 9 is out of range.
        StringBuilder sb = new StringBuilder();
        for (String day : TypeConvert.split(timePeriod, ",")) {
            int d = TypeConvert.parseInt(day, 0);
            if (d >= 1 && d <= 7) {
                sb.append(sb.length() > 0 ? "、" : "").append(DAYS[d]);
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rent_days:
                Intent intent = new Intent(this, RentRepeatCustomActivity.class);
                // Passes the current selection to the picker; the picker returns its choice under
                // repeatCustom.
                intent.putExtra(Constant.KEY_RENT_PERIOD_REPEAT, "自定义");
                intent.putExtra(Constant.KEY_RENT_PERIOD_REPEAT_STR, timePeriod);
                startActivityForResult(intent, REQUEST_REPEAT);
                break;
            case R.id.btn_rent_publish:
                publish();
                break;
            case R.id.btn_rent_stop:
                stopRent();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing result data keeps the current weekdays.
        if (requestCode == REQUEST_REPEAT && resultCode == RESULT_OK && data != null) {
            setTimePeriod(data.getStringExtra("repeatCustom"));
        }
    }

    /**
     * 发布出租：价格保留两位小数，时间按"yyyy-MM-dd HH:mm:ss"；价格、时间和星期由服务器检查
     */
    private void publish() {
        // Both times must be typed as year-month-day hour:minute. If either field fails to parse,
        // publishing stops with a format hint.
        Date start = parse(et_rent_start.getText().toString());
        Date end = parse(et_rent_end.getText().toString());
        if (start == null || end == null) {
            showToast("请按2024-01-01 08:00的格式填写开始和结束时间");
            return;
        }
        boolean repeat = rg_rent_type.getCheckedRadioButtonId() == R.id.rb_rent_repeat;
        Map<String, String> params = spaceParams();
        // An empty or non-numeric fee becomes 0 and is sent as 0.00.
        double fee;
        try {
            fee = Double.parseDouble(et_unit_fee.getText().toString());
        } catch (NumberFormatException e) {
            fee = 0;
        }
        params.put("unitFee", String.format(Locale.US, "%.2f", fee));
        params.put("chooseMode", "1");
        // These are the same type codes that getRentInfo reads: 1 for repeat, 2 for once.
        params.put("type", repeat ? "1" : "2");
        // The minute-precision input is sent in the longer format that includes seconds.
        params.put("startTime", StringUtil.formatDate(start, Format.DATA_FORMAT_YMDHMS_EN.toString()));
        params.put("endTime", StringUtil.formatDate(end, Format.DATA_FORMAT_YMDHMS_EN.toString()));
        // Weekdays are sent only for a repeat rental; a once rental sends an empty string.
        params.put("timePeriod", repeat ? timePeriod : "");
        submit(NetUrl.setRentInfoURL(), params, "已成功发布出租信息");
    }

    private void stopRent() {
        submit(NetUrl.stopRentURL(), spaceParams(), "已停止出租");
    }

    /**
     * Shared by publish and stopRent; done is the toast text shown on success.
     */
    private void submit(String url, Map<String, String> params, final String done) {
        pd.show(getString(R.string.space_loading));
        NetUtil.request(this, url, params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                pd.hide();
                if (result.isSuccess()) {
                    showToast(done);
                    // setPackage limits the broadcast to receivers in this app's own package.
                    sendBroadcast(new Intent(Constant.BROADCAST_PARKINGSPACE_RENT_PUBLISH_CHANGE).setPackage(getPackageName()));
                    // Reloading makes the state label and stop button follow what the server now
                    // holds.
                    getRentInfo();
                } else {
                    showToast(result.getMessage());
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                // The dialog is hidden on both the response and the error path, so a network error
                // does not leave it showing.
                pd.hide();
                showToast(message);
            }
        }, null);
    }

    private static Date parse(String text) {
        try {
            // Builds a new formatter on each call and trims surrounding spaces. A ParseException
            // returns null, which publish treats as bad input.
            return new SimpleDateFormat(Format.DATA_FORMAT_YMDHM_EN.toString()).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
