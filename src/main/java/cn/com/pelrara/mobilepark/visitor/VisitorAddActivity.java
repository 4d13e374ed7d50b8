/*
 * Visitor registration screen: the user picks a park, enters a plate, a name, a remark and a visit
 * date, and submits them to the server. onCreate binds the views, then initView wires the
 * listeners, then initData either takes the park passed in the intent extras or queries the server
 * for parks. The query result decides which of three areas is visible: the form, the no-park
 * layout or the no-network layout. The park is held in parkID and parkName, and adjustViews
 * updates them from the first result or from the popup list. The date is held in mYear, mMonth and
 * mDay, set by the date dialog or reset to today. Submitting runs verify, and a successful
 * response closes the activity.
 */
package cn.com.pelrara.mobilepark.visitor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.ParkBO;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.home.MapActivity;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.util.RegularExpression;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.AllCapTransformationMethod;
import cn.com.pelrara.util.view.CustomProgressDialog;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 访客登记页面
 */
public class VisitorAddActivity extends BaseActivity implements OnClickListener {
    /**
     * Used both as the log tag and as the page name passed to MobclickAgent.
     */
    private static final String TAG = VisitorAddActivity.class.getSimpleName();

    private SelectPicPopupWindow menuWindow;

    @Bind(R.id.rlyNoFavorite)
    LinearLayout noParkLayout;
    @Bind(R.id.rlyFavoriteNoNet)
    LinearLayout noNetLayout;
    @Bind(R.id.visitor_park_name)
    TextView parkNameText;
    @Bind(R.id.visitor_park_address)
    TextView parkAddressText;
    @Bind(R.id.visitor_park_select_layout)
    RelativeLayout parkSelectlayout;
    @Bind(R.id.etVisitorPlate)
    EditText plateAutoTxt;
    @Bind(R.id.etVisitorName)
    EditText nameEdt;
    @Bind(R.id.etVisitorRemark)
    EditText remarkEdt;
    @Bind(R.id.visitorTime_right)
    TextView selectToday;
    @Bind(R.id.etVisitorTime)
    TextView chooseTimeTxt;
    @Bind(R.id.visitorTimeRlt)
    RelativeLayout visitTimeRlt;
    @Bind(R.id.visitor_contor_layout)
    ScrollView scrollView;
    @Bind(R.id.visitor_add_submit_btn)
    Button bSubmit;

    /**
     * verify refuses to submit while this is 0 or below; adjustViews sets it from the chosen park.
     */
    private int parkID = -1;// 停车场ID，-1 表示需要用户选择停车场
    private String parkName = "";
    /**
     * Filled in by verify with the upper-cased input, then sent by addVisitor and quoted in the
     * failure toasts.
     */
    private String visitPlate;// 访客车牌号
    /**
     * Only checked by verify for being non-empty; the submitted date is read again from
     * chooseTimeTxt.
     */
    private String visitDate;// 访客到达日期
    private int mYear;// 年
    /**
     * A zero-based Calendar month from 0 to 11; updateDateDisplay adds 1 when it shows the month.
     */
    private int mMonth;// 月
    private int mDay;// 日

    /**
     * Replaced by the query response; the popup's adapter and list height are built from whatever
     * list is held here.
     */
    private ArrayList<ParkBO> parks = new ArrayList<ParkBO>();
    /**
     * Registered in onCreate and unregistered in onDestroy, so both calls must stay paired.
     */
    private BroadcastReceiver receiver = null;

    /**
     * The id passed to showDialog and matched in onCreateDialog and onPrepareDialog.
     */
    private final static int DATE_DIALOG_ID = 1;// 日期对话框ID
    /**
     * The message code that dateandtimeHandler turns into showDialog.
     */
    private final static int SHOW_DATAPICK = 0;// 日期对话框显示
    /**
     * Shown before each network request and hidden in every callback of that request; it is
     * dismissed in onDestroy.
     */
    private CustomProgressDialog pd;

    // 日期监听事件
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Stores the picked date and refreshes the text. onPrepareDialog feeds these values back
        // into the dialog the next time it opens.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDateDisplay();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView must run before ButterKnife.bind, because bind looks the views up in this
        // layout.
        setContentView(R.layout.visitor_add);
        ButterKnife.bind(this);
        // initView must come before initData: it creates pd, and initData may call queryPark,
        // which shows pd.
        initView();
        initData();
        this.registerReceivers();
    }

    /**
     * 初始界面
     */
    private void initView() {
        // 标题
        this.setPageTitle(this.getResources().getString(R.string.title_VisitorAdd));

        // 标题返回、历史记录

        this.initGoBack();
        // The right title button opens the visitor history list.
        OnClickListener rihgtListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tempIntent = new Intent(VisitorAddActivity.this, MyVisitorListActivity.class);
                startActivity(tempIntent);
            }
        };
        this.setBtnRight(R.drawable.visitor_history, rihgtListener);

        // 选择停车场布局
        parkSelectlayout.setOnClickListener(this);

        // 输入车牌布局
        plateAutoTxt.setTransformationMethod(new AllCapTransformationMethod());// 全部大写
        // Prefills the plate with UserConfig.getPlateFirst(). When that value is non-empty, the
        // cursor goes after the first character so the user types the rest.
        plateAutoTxt.setText(UserConfig.getPlateFirst());
        if (!"".equalsIgnoreCase(UserConfig.getPlateFirst())) {
            plateAutoTxt.setSelection(1);
        }

        // 提交按钮
        bSubmit.setOnClickListener(this);

        // 设置日期按钮
        visitTimeRlt.setOnClickListener(this);
        selectToday.setOnClickListener(this);
        // 网络获取失败
        noNetLayout.setOnClickListener(this);

        // The map button has no bound field, so it is looked up directly.
        findViewById(R.id.btn_go_map).setOnClickListener(this);

        pd = new CustomProgressDialog(this);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // The parkID extra defaults to -1, which takes the query branch below.
        this.parkID = getIntent().getIntExtra("parkID", -1);

        // With a park passed in, the park selector is disabled and no query is made, so the park
        // cannot be changed.
        if (parkID > -1)// 已知停车场信息
        {
            parkName = getIntent().getStringExtra("parkName");
            parkNameText.setText(parkName);
            String address = getIntent().getStringExtra("address");
            parkAddressText.setText(address);
            parkSelectlayout.setEnabled(false);
            scrollView.setVisibility(View.VISIBLE);
            bSubmit.setVisibility(View.VISIBLE);
            noParkLayout.setVisibility(View.GONE);
        } else {
            // The form and the submit button stay hidden until the query response decides which
            // area to show.
            queryPark();// 查询可选停车场列表

            scrollView.setVisibility(View.GONE);
            noParkLayout.setVisibility(View.GONE);
            bSubmit.setVisibility(View.GONE);
            parkNameText.setText("请选择停车场");
            parkSelectlayout.setEnabled(true);
            parkSelectlayout.setOnClickListener(this);
        }

        // In both branches the date starts as today.
        setDateTime();
    }

    /**
     * 停车场信息
     */
    private void adjustViews(ParkBO data) {
        // A null item leaves the park that was shown before unchanged.
        if (data != null) {
            parkNameText.setText(data.getParkName());
            parkAddressText.setText(data.getAddress());
            parkID = data.getParkID();
            parkName = data.getParkName();
        }
    }

    /**
     * 默认日期设为当前日期
     */
    private void setDateTime() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        updateDateDisplay();
    }

    /**
     * 更新时间显示
     */
    private void updateDateDisplay() {
        // Month and day are zero-padded to two digits. For example, mMonth 2 and mDay 5 show as
        // the year followed by "-03-05".
        chooseTimeTxt.setText(new StringBuilder()
                // Month is 0 based so add 1
                .append(mYear).append("-").append(((mMonth + 1) < 10) ? ("0" + (mMonth + 1)) : (mMonth + 1))
                .append("-").append((mDay < 10) ? ("0" + mDay) : (mDay)));

        Calendar c = Calendar.getInstance();
        // Shows "今天" when the chosen date is the current day. Otherwise it shows "返回今天", and a
        // click on it calls setDateTime.
        if (c.get(Calendar.YEAR) == mYear && c.get(Calendar.MONTH) == mMonth && c.get(Calendar.DAY_OF_MONTH) == mDay) {
            selectToday.setText("今天");
        } else {
            selectToday.setText("返回今天");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_map:
                Intent goMap = new Intent(this, MapActivity.class);
                startActivity(goMap);
                break;
            case R.id.rlyFavoriteNoNet:
                queryPark();
                break;

            case R.id.visitor_park_select_layout:
                // The popup opens only when at least one park is loaded; with no parks the click
                // does nothing.
                if (parks != null && parks.size() >= 1) { // 有停车场
                    showParkSelectWindows();
                }
                break;

            case R.id.visitorTimeRlt:
                // The date dialog is opened through a message to dateandtimeHandler rather than by
                // calling showDialog here.
                Message msg = new Message();
                msg.what = SHOW_DATAPICK;
                dateandtimeHandler.sendMessage(msg);
                break;

            case R.id.visitorTime_right:
                setDateTime();
            break;
            case R.id.visitor_add_submit_btn:
                addVisitor(v);
                break;
            default:
                break;
        }
    }

    /**
     * Created while the activity is being constructed, so it handles messages on the main thread's
     * looper.
     */
    Handler dateandtimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DATAPICK:
                    showDialog(DATE_DIALOG_ID);
                    break;
            }
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG_ID:
                // Activity-managed dialogs are created once per id and reused. Because of that, a
                // date picked later is applied in onPrepareDialog, not here.
                dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                break;
        }
    }

    /**
     * 添加访客车辆
     */
    private void addVisitor(View v) {
        // verify must run first: it fills visitPlate, and nothing is sent when it returns false.
        if (verify()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userID", "" + UserConfig.getUserID());
            params.put("parkID", "" + parkID);
            params.put("parkName", parkName);
            params.put("visitorPlate", visitPlate);
            // Sends the displayed text, which has the year-month-day form built by
            // updateDateDisplay.
            params.put("visitorTime", chooseTimeTxt.getText().toString());
            params.put("visitorName", nameEdt.getText().toString());
            params.put("remark", remarkEdt.getText().toString());
            pd.show(getResources().getString(R.string.pd_sumbit));
            NetUtil.request(this, NetUrl.addVisitorURL(), params, new NetUtil.NetListenerR() {
                @Override
                public void onResponse(ResultInfo result) {
                    pd.hide();
                    // Success closes the screen. A failure result toasts the plate together with
                    // the server message, and a null result toasts the plate alone.
                    if (result != null && result.isSuccess()) {
                        // 请求成功
                        VisitorAddActivity.this.finish();
                    } else if (result != null) {
                        //请求失败
                        showToast("添加访客车辆" + visitPlate + "失败：" + result.getMessage());
                        Log.i(TAG, result.getMessage());
                    } else {
                        //请求失败
                        showToast("添加访客车辆" + visitPlate + "失败！");

                    }
                }
            }, new NetUtil.NetListenerError() {
                @Override
                public void onErrorResponse(String error) {
                    pd.hide();
                    showToast("网络异常");
                }
            }, new OnNetCheckListener() {
                @Override
                public void netCheckER() {
                    // A failed network check only hides the progress dialog and shows no message.
                    pd.hide();
                }
            });
        }
    }

    /**
     * 验证数据
     */
    private boolean verify() {
        // The checks run in order, and only the first one that fails shows a toast; flag becomes
        // true only when all of them pass.
        boolean flag = false;
        // The text is upper-cased before it is validated and sent, so the value does not depend on
        // the case the user typed.
        visitPlate = plateAutoTxt.getText().toString().toUpperCase();
        visitDate = chooseTimeTxt.getText().toString();

        if (parkID <= 0) {
            showToast("请选择停车场");
        } else if (visitPlate == null || visitPlate.length() == 0) {
            showToast("请填写车牌！");
        } else if (visitPlate != null && visitPlate.length() != 0 && !RegularExpression.isPlate(visitPlate)) {
            showToast(String.format("车牌号:%s 格式错误，请重新填写。", visitPlate));
        } else if (visitDate == null || visitDate.length() == 0) {
            showToast("请预约来访时间！");
        } else
            flag = true;

        return flag;
    }

    /**
     * 注册广播接收者
     */
    private void registerReceivers() {
        // The filter gets no actions added, and onReceive only logs the action.
        IntentFilter filterReportService = new IntentFilter();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "onReceive" + intent.getAction());
            }
        };

        registerReceiver(receiver, filterReportService);
    }

    /**
     * 解除注册广播接收者
     */
    private void unregisterReceivers() {
        // This relies on registerReceivers having run in onCreate; receiver is the instance
        // created there.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page and session tracking that onResume started.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onDestroy() {
        // Dismissing pd before super.onDestroy keeps the progress dialog from outliving the
        // activity's window.
        if (pd != null) {
            pd.dismiss();
        }
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void goBack(View view) {
        // The back action simply finishes the screen, with no confirmation.
        finish();
    }

    /**
     * 查询可选停车场列表
     */
    private void queryPark() {
        Map<String, String> params = new HashMap<String, String>();
        // This request uses the key "USER_ID", while addVisitor sends "userID".
        params.put("USER_ID", "" + UserConfig.getUserID());

        pd.show(this.getResources().getString(R.string.pd_query));
        NetUtil.request(this, NetUrl.getVisitorParkList(), params, new NetUtil.NetListenerR() {

            @Override
            public void onResponse(ResultInfo result) {
                pd.hide();

                // Success needs a non-null result, a success flag and a "parks" key; anything else
                // takes the no-network branch.
                if (result != null && result.isSuccess() && result.getData().containsKey("parks")) {
                    // 请求成功
                    parks = (ArrayList<ParkBO>) result.getData().get("parks");

                    if (parks.isEmpty()) {//无停车场
                        scrollView.setVisibility(View.GONE);
                        bSubmit.setVisibility(View.GONE);
                        noParkLayout.setVisibility(View.VISIBLE);
                        noNetLayout.setVisibility(View.GONE);
                    } else {
                        scrollView.setVisibility(View.VISIBLE);
                        bSubmit.setVisibility(View.VISIBLE);
                        noParkLayout.setVisibility(View.GONE);
                        noNetLayout.setVisibility(View.GONE);

                        // The first park is preselected, so the form can be submitted without
                        // opening the popup.
                        adjustViews(parks.get(0));
                    }
                } else {
                    // 请求失败
                    noNetLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    bSubmit.setVisibility(View.GONE);
                    noParkLayout.setVisibility(View.GONE);
                }
            }
        }, new NetUtil.NetListenerError() {

            @Override
            public void onErrorResponse(String error) {
                // A network error only toasts and hides the dialog; the visible layouts keep their
                // previous state.
                pd.hide();
                showToast("网络异常");
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                pd.hide();
            }
        });
    }

    /**
     * 选择停车场
     */
    private void showParkSelectWindows() {
        //实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(VisitorAddActivity.this);
        //显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.visitor_add_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * 停车场选择
     */
    public class SelectPicPopupWindow extends PopupWindow {
        private View mMenuView;
        private ListView list;
        private ParkSelectAdapter adapter;

        /**
         * Inflates the list layout and builds its adapter from the current parks. It sizes the
         * list to the number of parks and installs item-click and outside-touch handlers that
         * close the popup.
         */
        public SelectPicPopupWindow(Activity context) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.park_select_populayout, null);
            list = (ListView) mMenuView.findViewById(R.id.listView);

            adapter = new ParkSelectAdapter(VisitorAddActivity.this, parks);

            //设置SelectPicPopupWindow的View
            this.setContentView(mMenuView);
            //设置SelectPicPopupWindow弹出窗体的宽
            this.setWidth(LayoutParams.MATCH_PARENT);
            //设置SelectPicPopupWindow弹出窗体的高
            this.setHeight(LayoutParams.WRAP_CONTENT);
            //设置SelectPicPopupWindow弹出窗体可点击
            this.setFocusable(true);

            // Semi-transparent black: alpha 0xb0 out of 0xff over a black colour.
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            //实例化一个ColorDrawable颜色为半透明
            //设置SelectPicPopupWindow弹出窗体的背景
            this.setBackgroundDrawable(dw);

            // 列表高度：最多显示 5 项
            int height = 0;
            // The list height is 90 units per park, capped at 540. For example, 3 parks give 270,
            // 5 give 450, and 6 or more give 540; getFixPx converts the value to pixels.
            if (parks.size() > 5)
                height = PelraraApplication.getFixPx(VisitorAddActivity.this, 540);
            else height = PelraraApplication.getFixPx(VisitorAddActivity.this, parks.size() * 90);
            // With no dividers, each row takes exactly its 90-unit share of the height.
            list.setDividerHeight(0);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            p.setMargins(0, 0, 0, 0);
            list.setLayoutParams(p);

            list.setAdapter(adapter);
            list.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The park is read from the row view's tag under the key R.string.secondparm,
                    // not from the position. A null tag leaves the selection unchanged because
                    // adjustViews ignores null.
                    ParkBO item = (ParkBO) view.getTag(R.string.secondparm);

                    adjustViews(item);
                    dismiss();
                }
            });

            //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
            mMenuView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // When the finger lifts above the top of park_select_top, the popup closes.
                    // The handler returns true, so it consumes every touch on this view.
                    int height = mMenuView.findViewById(R.id.park_select_top).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            //触发销毁
                            dismiss();
                        }
                    }

                    return true;
                }
            });

        }

    }

}
