/*
 * Shows one password-free payment agreement passed in through the intent and lets the user either
 * make it the default password-free method or cancel it. onCreate builds the view, then initData
 * fills it from the extra for types 1, 2 and 12 and attaches the switch listener. Turning the
 * switch off reveals a confirmation panel whose buttons either lead to freeUnSign or restore the
 * switch. Both network calls share the progress dialog pd and finish the activity on success. The
 * isNeedNetRequest flag is shared between the switch listener and every place that flips the
 * switch in code, so those flips skip the panel.
 */
package cn.com.pelrara.mobilepark.freepassword;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppFreePasswordInfo;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;
import cn.com.pelrara.util.view.SwitchButton;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FreePasswordDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Page name passed to the analytics page start and end calls.
     */
    private static final String TAG = FreePasswordDetailActivity.class.getSimpleName();
    /**
     * The views from here to btn_ok are filled by the generated binding when ButterKnife.bind runs
     * in onCreate, and are null before that.
     */
    ImageView iv_free_type;

    TextView tv_free_type;

    LinearLayout ll_free_type_info;

    SwitchButton sb_open_free_password;

    RelativeLayout rl_open_free_password;

    TextView tv_close_tip;

    LinearLayout ll_unsign_ok;

    LinearLayout ll_unsign_cancel;

    RelativeLayout rl_close_freepassword;

    Button btn_ok;

    /**
     * Agreement read from the "appFreePassword" extra; it is null when the extra is missing, and
     * then the screen keeps the generic title and a disabled button.
     */
    private AppFreePasswordInfo freePasswordInfo;

    /**
     * Non-cancelable progress dialog shown during each request and hidden in every callback.
     */
    private CustomProgressDialog pd;

    /**
     * True means the next switch change came from the user; code that flips the switch sets it to
     * false first, and the listener resets it to true after ignoring that one change.
     */
    private boolean isNeedNetRequest = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        this.setContentView(R.layout.free_password_detail);
        // Binding has to follow setContentView because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
        // initView runs first so the generic title it sets is replaced by the type-specific title
        // in initData.
        initView();
        initData();
    }

    private void initData(){
        freePasswordInfo = (AppFreePasswordInfo)getIntent().getSerializableExtra("appFreePassword");
        if(freePasswordInfo != null){
            // Types other than 1, 2 and 12 leave the labels, icon and tip as defined in the
            // layout.
            if(freePasswordInfo.getFreePasswordType() == 1){
                this.setPageTitle("支付宝免密支付");
                ll_free_type_info.setBackgroundResource(R.drawable.zfb_free_password_back);
                iv_free_type.setImageResource(R.drawable.alipay_detail_free_type);
                tv_free_type.setText("支付宝支付");
                tv_close_tip.setText(String.format(getResources().getString(R.string.close_freepassword_tip), "支付宝免密支付"));
            } else if(freePasswordInfo.getFreePasswordType() == 2){
                this.setPageTitle("微信免密支付");
                ll_free_type_info.setBackgroundResource(R.drawable.wx_free_password_back);
                iv_free_type.setImageResource(R.drawable.weixin_detail_free_type);
                tv_free_type.setText("微信支付");
                tv_close_tip.setText(String.format(getResources().getString(R.string.close_freepassword_tip), "微信免密支付"));
            } else if(freePasswordInfo.getFreePasswordType() == 12){
                this.setPageTitle("工商银行免密支付");
                ll_free_type_info.setBackgroundResource(R.drawable.gongshangbank_free_password_back);
                iv_free_type.setImageResource(R.drawable.gongshangbank_free_type);
                tv_free_type.setText("工行支付");
                tv_close_tip.setText(String.format(getResources().getString(R.string.close_freepassword_tip), "工商银行免密支付"));
            }

            // The button is enabled only when this agreement is not already the stored default, so
            // the current default cannot be chosen again.
            if(freePasswordInfo.getFreePasswordType() == UserConfig.getFreePasswordType()){
                btn_ok.setEnabled(false);
                btn_ok.setClickable(false);
            } else{
                btn_ok.setEnabled(true);
                btn_ok.setClickable(true);
            }

            // A getInvalid() value of 1 shows the switch as on; any other value shows it off.
            if(freePasswordInfo.getInvalid() == 1){
                sb_open_free_password.setChecked(true);
            } else{
                sb_open_free_password.setChecked(false);
            }


        }
        // The listener is attached after the initial setChecked above, so loading the state never
        // opens the confirmation panel.
        sb_open_free_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isNeedNetRequest){
                    // Only a user turning the switch off reveals the panel; turning it on does
                    // nothing here.
                    if(!isChecked){
                        rl_close_freepassword.setVisibility(View.VISIBLE);
                        rl_close_freepassword.startAnimation(AnimationUtils.loadAnimation(FreePasswordDetailActivity.this, R.anim.footer_appear));
                    }
                } else{
                    // Consumes the flag set before a programmatic flip, so the user's next change
                    // is handled normally again.
                    isNeedNetRequest = true;
                }
            }
        });
    }

    /**
     * Wires the click handlers and creates the dialog; the button starts disabled until initData
     * decides otherwise.
     */
    private void initView(){
        initGoBack();
        ll_unsign_ok.setOnClickListener(this);
        ll_unsign_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        this.setPageTitle("小额免密支付");
        pd = new CustomProgressDialog(this);
        pd.setCancelable(false);

        btn_ok.setEnabled(false);
        btn_ok.setClickable(false);

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity; nulling drops the
        // reference.
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Paired with onPageStart in onResume so each visit is recorded as one page session.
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

    /**
     * 解约操作
     */
    private void freeUnSign(AppFreePasswordInfo data){
        // With no agreement nothing is sent, no dialog appears and the switch keeps its off state.
        if(data == null){
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", UserConfig.getUserID()+ "");
        // The server identifies the agreement by its info ID together with the current user ID.
        map.put("freePasswordInfoID", data.getFreepasswordinfoid() + "");
        pd.show("请求中...");
        NetUtil.request(this, NetUtil.GET, NetUrl.freeUnSignStateUrl(), map,
                new NetUtil.NetListenerR() {
                    @Override
                    public void onResponse(ResultInfo info) {
                        pd.hide();
                        // Success finishes the activity right after the toast; a type outside 1, 2
                        // and 12 shows no toast but still finishes.
                        if (info != null && info.isSuccess()) {
                            if(data.getFreePasswordType() == 1){
                                showToast("支付宝免密解约成功");
                            } else if(data.getFreePasswordType() == 2){
                                showToast("微信支付免密解约成功");
                            } else if(data.getFreePasswordType() == 12){
                                showToast("工商聚合支付免密解约成功");
                            }
                            FreePasswordDetailActivity.this.finish();

                        } else {
                            // Falls back to a fixed failure text when the server sends no message
                            // or an empty one.
                            showToast(info == null || info.getMessage() == null
                                    || "".equalsIgnoreCase(info.getMessage()) ? "签约协议状态改变失败" : info.getMessage());

                            // On failure the switch is put back on; the flag stops that flip from
                            // reopening the panel.
                            isNeedNetRequest = false;
                            boolean isChecked = sb_open_free_password.isChecked();
                            sb_open_free_password.setChecked(!isChecked);

                        }
                    }
                },new NetUtil.NetListenerError() {
                    @Override
                    public void onErrorResponse(String tag) {
                        pd.hide();
                        // Same switch restore as a failed response, but without a toast.
                        isNeedNetRequest = false;
                        boolean isChecked = sb_open_free_password.isChecked();
                        sb_open_free_password.setChecked(!isChecked);
                    }
                }, new OnNetCheckListener() {
                    @Override
                    public void netCheckER() {
                        // Called when the network check fails; the switch is restored in the same
                        // way.
                        pd.hide();
                        isNeedNetRequest = false;
                        boolean isChecked = sb_open_free_password.isChecked();
                        sb_open_free_password.setChecked(!isChecked);
                    }
                });
    }

    /**
     * 选择默认免密支付方式
     */
    private void updateFreeType(final int payType){
        // Only the user ID and the chosen type are sent.
        Map<String, String> map = new HashMap<>();
        map.put("userID", UserConfig.getUserID() + "");
        map.put("freePasswordType", payType + "");
        pd.show("请求中...");

        //防止重复点击
        btn_ok.setEnabled(false);
        btn_ok.setClickable(false);

        NetUtil.request(this, NetUtil.GET, NetUrl.updateFreePayType(), map,
                new NetUtil.NetListenerR() {
                    @Override
                    public void onResponse(ResultInfo info) {
                        pd.hide();
                        if (info != null && info.isSuccess()) {
                            showToast(info.getMessage() == null
                                    || "".equalsIgnoreCase(info.getMessage()) ? "更新默认免密支付类型成功" : info.getMessage());
                            // The stored default is updated only after the server confirms, so the
                            // local value follows the server state.
                            UserConfig.setFreePasswordType(payType);
                            FreePasswordDetailActivity.this.finish();
                        } else {
                            showToast(info == null || info.getMessage() == null
                                    || "".equalsIgnoreCase(info.getMessage()) ? "更新默认免密支付类型失败" : info.getMessage());
                            // Re-enabled on failure so the user can retry; the two callbacks below
                            // do the same.
                            btn_ok.setEnabled(true);
                            btn_ok.setClickable(true);

                        }

                    }
                }, new NetUtil.NetListenerError() {
                    @Override
                    public void onErrorResponse(String tag) {
                        pd.hide();
                        // The error text is fixed here whatever tag is received.
                        showToast("连接超时，请稍后重试");

                        btn_ok.setEnabled(true);
                        btn_ok.setClickable(true);
                    }
                },new OnNetCheckListener() {
                    @Override
                    public void netCheckER() {
                        pd.hide();

                        btn_ok.setEnabled(true);
                        btn_ok.setClickable(true);
                    }
                });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Reachable only when freePasswordInfo was loaded, because initData is the only
                // place that first enables the button.
                updateFreeType(freePasswordInfo.getFreePasswordType());
                break;
            case R.id.ll_unsign_ok:
                rl_close_freepassword.setVisibility(View.GONE);
                // The request waits for the hide animation to end so the panel slides away before
                // the dialog appears; when no animation loads, the request starts at once.
                Animation anim = AnimationUtils.loadAnimation(FreePasswordDetailActivity.this, R.anim.footer_disappear);
                if(anim != null){
                    rl_close_freepassword.startAnimation(anim);

                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            freeUnSign(freePasswordInfo);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else{
                    freeUnSign(freePasswordInfo);
                }
                break;
            case R.id.ll_unsign_cancel:
                // Cancelling flips the switch back on with the flag set, so the listener does not
                // reopen the panel that is being closed.
                isNeedNetRequest = false;
                boolean isChecked = sb_open_free_password.isChecked();
                sb_open_free_password.setChecked(!isChecked);
                rl_close_freepassword.setVisibility(View.GONE);
                rl_close_freepassword.startAnimation(AnimationUtils.loadAnimation(FreePasswordDetailActivity.this, R.anim.footer_disappear));

                break;
        }
    }
}
