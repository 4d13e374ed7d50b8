/*
 * Shows one coupon passed in the intent extra "coupon" and offers the operations allowed on it:
 * give away, lend or return, and change plate. initData fills the views, picks an image from the
 * discount type and builds the operation list from bits of the coupon's give flag. Picking an
 * operation in dealFunction sets curType (and curChangePlate for a plate change), then
 * sendCarStateRequest asks the server whether the car is parked; if it is, the user must confirm
 * first. Types 1 and 2 open CouponGiveActivity for a result, types 3 and 4 call
 * changePlateRequest, and both paths close this screen when they succeed.
 */
package cn.com.pelrara.mobilepark.coupon;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.account.PlateAddActivity;
import cn.com.pelrara.mobilepark.bo.AppAuthPopupBO;
import cn.com.pelrara.mobilepark.bo.AppParkeleDiscont;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.util.BitUtils;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 优惠券详情
 */
public class NewCouponDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page name reported to the analytics calls in onResume and onPause.
     */
    private static final String TAG = NewCouponDetailActivity.class.getSimpleName();
    @BindView(R.id.tv_coupon_code)
    TextView tvCouponCode;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.tv_available_time)
    TextView tvAvailableTime;
    @BindView(R.id.tv_plate_name)
    TextView tvPlateName;
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_sender)
    TextView tvSender;
    @BindView(R.id.tv_use_condition)
    TextView tvUseCondition;
    @BindView(R.id.img_coupon)
    ImageView imgCoupon;
    @BindView(R.id.tv_useStatus)
    TextView tvUseStatus;
    @BindView(R.id.tv_coupon_status)
    TextView tvCouponStatus;
    @BindView(R.id.lv_coupon_operate)
    ListView lvCouponOperate;
    @BindView(R.id.rl_coupon_operate)
    RelativeLayout rlCouponOperate;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    /**
     * Adapter over appAuthPopupBOList, the rows of the sliding operation panel.
     */
    private CouponOperateAdapter couponOperateAdapter;
    /**
     * Scratch reference reused for each operation entry built in initData.
     */
    private AppAuthPopupBO popupItem;
    /**
     * pd can be cancelled and covers the car-state query; notCancelPd cannot and covers the plate
     * change submit, so that request cannot be dismissed from the screen.
     */
    private CustomProgressDialog pd, notCancelPd;
    /**
     * Read when the car-state response arrives, to decide which operation to run, and again in
     * changePlateRequest to pick the success message.
     */
    private int curType = 4;    //赠送类型，1表示转赠，2表示转借，3表示归还，4表示换车
    /**
     * New plate sent with a change request; set from the plate chooser or from PlateAddActivity's
     * result, and for a return (type 3) it is sent as whatever it already holds, empty unless a
     * plate was picked earlier.
     */
    private String curChangePlate = "";
    private ArrayList<AppAuthPopupBO> appAuthPopupBOList = new ArrayList<>();
    /**
     * Set only in initData; null if the intent carried no coupon.
     */
    private AppParkeleDiscont coupon;
    /**
     * Indexed directly by coupon status 0 to 5, so status 1 shows the second label.
     */
    private static final String[] couponStatus = new String[]{"已提交申请", "领取成功", "领取失败", "已提交删除", "删除成功", "删除失败"};
    /**
     * Indexed by the hasused value, 0 or 1.
     */
    private static final String[] useStatus = new String[]{"未使用", "已使用"};
    /**
     * Formats the coupon's valid-until time in initData.
     */
    private SimpleDateFormat format = new SimpleDateFormat(Format.DATA_FORMAT_YMDHMS_EN.toString());
    private BroadcastReceiver receiver = null;
    /**
     * Negative IDs given to the panel entries and matched in dealFunction's switch.
     */
    public static final int POPU_FUNC_BORROW = -1;    //借用/归还 功能ID
    public static final int POPU_FUNC_GIVE = -2;      //转赠 功能ID
    public static final int POPU_FUNC_REPLACE = -3;   //更换车牌 功能ID
    /**
     * Request code for CouponGiveActivity; an OK result closes this screen.
     */
    private static final int CHANGE_COUPON = 4;
    /**
     * Request code for PlateAddActivity; an OK result with a plate resumes the plate change.
     */
    private static final int GET_BIND_PLATE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_coupon_detail_a);
        // Views must be bound before initView and initData use them.
        ButterKnife.bind(this);
        // initView creates the adapter over appAuthPopupBOList, which initData then fills, so it
        // must run first.
        initView();
        initData();
        registerReceivers();
    }

    private void initView() {
        setPageTitle(getResources().getString(R.string.title_CouponDetail));
        initGoBack();
        // The right title button opens the operation panel with a slide-in animation; initData
        // hides the button unless the coupon can still be used.
        setBtnRight(R.drawable.park_detail_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlCouponOperate.setVisibility(View.VISIBLE);
                rlCouponOperate.startAnimation(AnimationUtils.loadAnimation(NewCouponDetailActivity.this, R.anim.footer_appear));
            }
        });
        couponOperateAdapter = new CouponOperateAdapter(this,appAuthPopupBOList);
        lvCouponOperate.setAdapter(couponOperateAdapter);
        lvCouponOperate.setOnItemClickListener(itemListener);
        llCancel.setOnClickListener(this);
        pd = new CustomProgressDialog(this);
        notCancelPd = new CustomProgressDialog(this);
        // Blocks back-button dismissal of the submit progress while a plate change is in flight.
        notCancelPd.setCancelable(false);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without a coupon, only the right button is hidden and the panel list stays empty.
        if (bundle != null && bundle.getSerializable("coupon") != null) {
                coupon = (AppParkeleDiscont) bundle.getSerializable("coupon");
                if (coupon == null) return;
                // Maps any non-negative discount type onto 1 to 7; for example 9 % 7 + 1 = 3 picks
                // coupon_img3. A negative type gives a value of 0 or less (for example -3 % 7 + 1
                // = -2), which falls to the default image. Cases 6 and 7 share an image.
                switch (coupon.getDiscountType() % 7 + 1) {
                    case 1:
                        imgCoupon.setImageResource(R.drawable.coupon_img1);
                        break;
                    case 2:
                        imgCoupon.setImageResource(R.drawable.coupon_img2);
                        break;
                    case 3:
                        imgCoupon.setImageResource(R.drawable.coupon_img3);
                        break;
                    case 4:
                        imgCoupon.setImageResource(R.drawable.coupon_img4);
                        break;
                    case 5:
                        imgCoupon.setImageResource(R.drawable.coupon_img5);
                        break;
                    case 6:
                        imgCoupon.setImageResource(R.drawable.coupon_img6);
                        break;
                    case 7:
                        imgCoupon.setImageResource(R.drawable.coupon_img6);
                        break;
                    default:
                        imgCoupon.setImageResource(R.drawable.coupon_img1);
                        break;
                }
                String sendOperatorName;
                // Prefers the business name and falls back to the park operator name; "暂无" is
                // shown when StringUtil.isNull reports the chosen name.
                if (coupon.getBusinessName() != null && !coupon.getBusinessName().isEmpty())
                    sendOperatorName = coupon.getBusinessName();
                else
                    sendOperatorName = coupon.getParkOperatorName();

                tvSender.setText(StringUtil.isNull(sendOperatorName) ? "暂无" : sendOperatorName);
                tvUseCondition.setText(StringUtil.isNull(coupon.getUseDesc()) ? "暂无" : coupon.getUseDesc());
                tvCouponCode.setText(coupon.getDiscountCode());
                tvCouponName.setText(coupon.getDiscountName());
                // A missing valid time shows "待确认" instead of a date.
                if (coupon.getValidTime() != null)
                    tvAvailableTime.setText(format.format(coupon.getValidTime()));
                else
                    tvAvailableTime.setText("待确认");
                tvPlateName.setText(StringUtil.isNull(coupon.getPlate()) ? "暂无" : coupon.getPlate());
                tvParkName.setText(coupon.getParkName());
                // Values outside 0 to 5 would overrun the status array, so they get the
                // unknown-status label.
                if (coupon.getStatus() >= 0 && coupon.getStatus() <= 5)
                    tvCouponStatus.setText(couponStatus[coupon.getStatus()]);
                else
                    tvCouponStatus.setText("状态未知");
                if (coupon.getHasused() >= 0 && coupon.getHasused() <= 1)
                    tvUseStatus.setText(useStatus[coupon.getHasused()]);
                else
                    tvUseStatus.setText("状态未知");
                // The operations button shows only when the coupon has a positive ID, is unused,
                // has a valid time and that time is still in the future; any other case hides it.
                if (coupon.getEleDiscountID() > 0 && coupon.getHasused() == 0 && coupon.getValidTime() != null
                        && new Date().getTime() < coupon.getValidTime().getTime()) {
                    setBtnRightVisible(View.VISIBLE);
                } else {
                    setBtnRightVisible(View.GONE);
                }


                // Adds the give-away entry when getBitValue reports 1 at position 1 of the give
                // flag.
                if (BitUtils.getBitValue(coupon.getGiveFlag(),1)==1){  //转赠更换功能
                    popupItem = new AppAuthPopupBO();
                    popupItem.setDisplay("转赠");
                    popupItem.setResID(R.drawable.give);
                    popupItem.setID(POPU_FUNC_GIVE);
                    popupItem.setType(2);
                    appAuthPopupBOList.add(popupItem);
                }
                // One shared entry covers lend and return: it is labelled lend when position 2 is
                // set, otherwise return (position 3), so with both set it shows as lend.
                if (BitUtils.getBitValue(coupon.getGiveFlag(),2)==1||BitUtils.getBitValue(coupon.getGiveFlag(),3)==1){ //转借归还更换功能
                    popupItem = new AppAuthPopupBO();
                    popupItem.setResID(R.drawable.borrow);
                    popupItem.setID(POPU_FUNC_BORROW);
                    popupItem.setType(2);
                    if (BitUtils.getBitValue(coupon.getGiveFlag(),2)==1)
                        popupItem.setDisplay("转借");
                    else
                        popupItem.setDisplay("归还");
                    appAuthPopupBOList.add(popupItem);
                }
                // The change-plate entry is added for every coupon that reaches this point,
                // whatever the give flag.
                popupItem = new AppAuthPopupBO();
                popupItem.setDisplay("更换车牌");
                popupItem.setResID(R.drawable.replacement);
                popupItem.setID(POPU_FUNC_REPLACE);
                popupItem.setType(2);
                appAuthPopupBOList.add(popupItem);
        } else {
            setBtnRightVisible(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the panel's cancel row is handled here; it hides the panel with the slide-out
        // animation.
        switch (v.getId()) {
            case R.id.ll_cancel:
                rlCouponOperate.setVisibility(View.GONE);
                rlCouponOperate.startAnimation(AnimationUtils.loadAnimation(NewCouponDetailActivity.this, R.anim.footer_disappear));
                break;
        }
    }

    private void registerReceivers() {
        // The filter has no actions and onReceive does nothing; registration is kept paired with
        // the unregister call in onDestroy.
        IntentFilter filter = new IntentFilter();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        registerReceiver(receiver, filter);
    }

    /**
     * Called from onDestroy; registerReceivers in onCreate must have run first, since Android
     * throws IllegalArgumentException for a receiver that was never registered.
     */
    private void unregisterReceivers() {
        unregisterReceiver(receiver);
    }


    @Override
    protected void onPause() {
        // Ends the analytics page before the session pause, the reverse of the order in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Closes both progress dialogs before the activity goes away, in case a request is still
        // pending.
        if (pd != null) {
            pd.dismiss();
        }
        if (notCancelPd != null) {
            notCancelPd.dismiss();
        }
        unregisterReceivers();
        super.onDestroy();
    }

    /**
     * Queries whether the coupon's car is in the park, then runs the operation chosen by curType.
     * Both callers pass the coupon's own issue ID and plate, and the confirm message also uses the
     * coupon's plate.
     */
    private void sendCarStateRequest(final int issueID, final String plateNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("issueID", issueID + "");
        params.put("oldPlate", plateNo);
        pd.show(getResources().getString(R.string.pd_query));
        NetUtil.request(this, NetUrl.getCouponCarStateURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo rlt) {
                pd.hide();
                // Any missing result, failure or response without IsInPark ends here with a toast,
                // and no operation runs.
                if (rlt != null && rlt.isSuccess() && rlt.getData().containsKey("IsInPark")) {
                        // Expects IsInPark to be an Integer; a value above 0 means the car is
                        // parked and the user must confirm before continuing.
                        if ((Integer) rlt.getData().get("IsInPark") > 0) {
                            new AlertDialog.Builder(NewCouponDetailActivity.this, R.style.AlertDialog).setTitle("继续操作")
                                    .setMessage("车牌" + coupon.getPlate() + "在停车场中，是否继续操作")
                                    .setPositiveButton(R.string.button_positive,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Same branching as the no-confirm path below: type
                                                    // 1 opens the give screen with showType 0, type 2
                                                    // with showType 1, and types 3 and 4 go to the
                                                    // change request.
                                                    if (curType == 1) {//转赠
                                                        Intent intent = new Intent(NewCouponDetailActivity.this, CouponGiveActivity.class);
                                                        intent.putExtra("coupon", coupon);
                                                        intent.putExtra("showType", 0);
                                                        startActivityForResult(intent, CHANGE_COUPON);
                                                    } else if (curType == 2) {//转借
                                                        Intent intent = new Intent(NewCouponDetailActivity.this, CouponGiveActivity.class);
                                                        intent.putExtra("coupon", coupon);
                                                        intent.putExtra("showType", 1);
                                                        startActivityForResult(intent, CHANGE_COUPON);
                                                    } else {//归还和换车同一个接口
                                                        changePlateRequest(curType, coupon.getIssueID(), coupon.getPlate(), curChangePlate);
                                                    }
                                                    // Declining leaves curType and curChangePlate as
                                                    // they are; nothing is sent.
                                                    dialog.dismiss();
                                                }
                                            }).setNegativeButton(R.string.button_negative, null).create().show();
                        } else {
                            // Car not parked: run the chosen operation at once.
                            if (curType == 1) {//转赠
                                Intent intent = new Intent(NewCouponDetailActivity.this, CouponGiveActivity.class);
                                intent.putExtra("coupon", coupon);
                                intent.putExtra("showType", 0);
                                startActivityForResult(intent, CHANGE_COUPON);
                            } else if (curType == 2) {//转借
                                Intent intent = new Intent(NewCouponDetailActivity.this, CouponGiveActivity.class);
                                intent.putExtra("coupon", coupon);
                                intent.putExtra("showType", 1);
                                startActivityForResult(intent, CHANGE_COUPON);
                            } else {//归还和换车同一个接口
                                changePlateRequest(curType, coupon.getIssueID(), coupon.getPlate(), curChangePlate);
                            }
                        }
                } else {
                    // A server result with an empty message gets a generic failure text; a null
                    // result means the request itself failed.
                    if (rlt != null) {
                        showToast((rlt.getMessage() != null && !rlt.getMessage().isEmpty()) ? rlt.getMessage()
                                : "查询车辆状态失败");
                    } else {
                        showToast("网络请求异常,请重试");
                    }
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String rlt) {
                // A transport error and a failed network check both only hide the progress; the
                // network check shows no toast here.
                pd.hide();
                showToast("连接超时，请稍后重试");
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                pd.hide();
            }
        });
    }

    /**
     * Sends return (type 3) or plate change (type 4) to the coupon change service. newPlate is
     * whatever curChangePlate held when the call was made.
     */
    private void changePlateRequest(int type, int issueID, String oldPlateNo, String newPlateNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("issueID", issueID + "");
        params.put("oldPlate", oldPlateNo);
        params.put("newPlate", newPlateNo);
        params.put("type", type + "");
        notCancelPd.show(getResources().getString(R.string.pd_sumbit));
        NetUtil.request(this, NetUrl.changeCouponURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo rlt) {
                notCancelPd.hide();
                if (rlt != null && rlt.isSuccess()) {
                    // Picks the message from curType, which matches the type sent because every
                    // caller passes curType.
                    if (curType == 3) {//归还
                        showToast("归还成功");
                    } else {
                        showToast("更换车牌成功");
                    }
                    // The coupon changed, so the detail screen closes rather than show stale data.
                    NewCouponDetailActivity.this.finish();
                } else {
                    if (rlt != null) {
                        showToast((rlt.getMessage() != null && !rlt.getMessage().isEmpty()) ? rlt.getMessage()
                                : "请求失败");
                        // A server refusal also closes the screen; only a null result leaves it
                        // open.
                        NewCouponDetailActivity.this.finish();
                    } else {
                        showToast("网络请求异常,请重试");
                    }
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String rlt) {
                notCancelPd.hide();
                showToast("连接超时，请稍后重试");
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                notCancelPd.hide();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After binding a plate in PlateAddActivity, the returned plate becomes the change target
        // and the car-state check reruns with curType still 4.
        if (requestCode == GET_BIND_PLATE && resultCode == RESULT_OK) {
            if (data != null && data.getStringExtra("plate") != null) {
                curChangePlate = data.getStringExtra("plate");
                sendCarStateRequest(coupon.getIssueID(), coupon.getPlate());
            }
        } else if (requestCode == CHANGE_COUPON && resultCode==RESULT_OK){
            finish();
        }
    }

    /**
     * Runs the operation behind a panel entry's ID; the other IDs show an upgrade hint.
     */
    private void dealFunction(int functionID) {
        switch (functionID) {

            case POPU_FUNC_BORROW: {//归还借用
                // The label rule from initData is reused: position 2 set means lend (type 2),
                // otherwise return (type 3).
                sendCarStateRequest(coupon.getIssueID(), coupon.getPlate());
                if (BitUtils.getBitValue(coupon.getGiveFlag(),2)==1)
                    curType = 2;
                else
                    curType = 3;
                break;
            }
            case POPU_FUNC_GIVE: {//转赠
                // curType must be set before the query, because the response handler reads it.
                curType = 1;
                sendCarStateRequest(coupon.getIssueID(), coupon.getPlate());
                break;
            }
            case POPU_FUNC_REPLACE: {//更换车牌
                curType = 4;
                // Fewer than two bound cars means there is no other plate to switch to, so the
                // user is sent to bind one first. A null car list does nothing at all.
                if (UserConfig.getUser().getCars() != null && UserConfig.getUser().getCars().size() < 2) {
                    new AlertDialog.Builder(this, R.style.AlertDialog)
                            .setTitle("请先绑定其他车牌")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(NewCouponDetailActivity.this, PlateAddActivity.class);
                                    startActivityForResult(intent, GET_BIND_PLATE);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", null).show();
                } else if (UserConfig.getUser().getCars() != null && UserConfig.getUser().getCars().size() >= 2) {
                    // Two passes: count the bound plates that differ from the coupon's plate
                    // (ignoring case), then fill an array of that size. For example cars A, B, C
                    // with coupon plate "b" give [A, C]. If every car has the coupon's plate, the
                    // array and the choice list are empty.
                    int length = 0;
                    for (int i = 0; i < UserConfig.getUser().getCars().size(); i++) {
                        if (!UserConfig.getUser().getCars().get(i).getPlateNo().equalsIgnoreCase(coupon.getPlate())) {
                            length++;
                        }
                    }
                    final String[] bindPlates = new String[length];
                    length = 0;
                    for (int i = 0; i < UserConfig.getUser().getCars().size(); i++) {
                        if (!UserConfig.getUser().getCars().get(i).getPlateNo().equalsIgnoreCase(coupon.getPlate())) {
                            bindPlates[length] = UserConfig.getUser().getCars().get(i).getPlateNo();
                            length++;
                        }
                    }
                    new AlertDialog.Builder(this, R.style.AlertDialog)
                            .setTitle("请选择需要更换的车牌")
                            .setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(
                            bindPlates, 0, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int choice) {
                                    // Tapping a plate both selects it and starts the car-state
                                    // check; there is no separate confirm button.
                                    curChangePlate = bindPlates[choice];
                                    dialog.dismiss();
                                    sendCarStateRequest(coupon.getIssueID(), coupon.getPlate());
                                }
                            }).setNegativeButton("取消", null).show();
                }
                break;
            }
            default: {
                showToast("不支持此功能，请检查是否有新版本");
                break;
            }
        }
    }

    /**
     * Panel row clicks hand the row's AppAuthPopupBO to dealFunction.
     */
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row view must carry its AppAuthPopupBO under the secondparm tag; a row without
            // one is ignored and the panel stays open.
            AppAuthPopupBO bo = (AppAuthPopupBO) view.getTag(R.string.secondparm);
            if (bo == null) {
                return;
            }

            // Only type 2 entries run an operation, and every entry built in initData is type 2.
            // The panel closes whichever type was tapped.
            if (bo.getType() == 2) {
                dealFunction(bo.getID());
            }
            rlCouponOperate.setVisibility(View.GONE);
            rlCouponOperate.startAnimation(AnimationUtils.loadAnimation(NewCouponDetailActivity.this, R.anim.footer_disappear));
        }
    };
}
