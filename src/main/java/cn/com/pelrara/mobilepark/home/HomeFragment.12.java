package cn.com.pelrara.mobilepark.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.com.pelrara.mobilepark.BaseFragment;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.AppCarCertificate;
import cn.com.pelrara.mobilepark.bo.AppNewAuthType;
import cn.com.pelrara.mobilepark.bo.AppParkAuthType;
import cn.com.pelrara.mobilepark.bo.CarBO;
import cn.com.pelrara.mobilepark.bo.ParkBO;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceReservationBO;
import cn.com.pelrara.mobilepark.certificate.CarCertificateActivity;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.mobilepark.person.IdentityAuthActivity;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;

import com.google.gson.reflect.TypeToken;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private Activity mActivity;
    private View view;
    Intent intent;
    @Bind(R.id.rl_certify_notice)
    RelativeLayout rlCertifyNotice ;

    @Bind(R.id.ll_car_owner_certify)
    LinearLayout llCarOwnerertify ;
    @Bind(R.id.ll_other_certify)
    LinearLayout llOtherCertify ;

    @Bind(R.id.dl_main)
    DrawerLayout dlMain;

    @Bind(R.id.rl_have_unread_msg)
    RelativeLayout rl_have_unread_msg;

    @Bind(R.id.rl_have_unpay_bill)
    RelativeLayout rl_have_unpay_bill;
    @Bind(R.id.ll_go_pay)
    LinearLayout ll_go_pay ;

    @Bind(R.id.tv_leaves_time)
    TextView tvLeavesTime;
    @Bind(R.id.tv_pay_title)
    TextView tvPayTitle;
    private CustomProgressDialog pd;

    private String clickPlate;
    private void createIdentifyView(List<AppParkAuthType> data, CarBO car) {
        if (data != null) {
            // Old rows are cleared first so repeated responses do not stack duplicate entries.
            llOtherCertify.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.identify_name, null);
                TextView tvIndentifyName = (TextView) view.findViewById(R.id.tv_certify_name);
                // Each row carries its auth type and car in tags, so one listener class can read
                // per-row data at click time.
                view.setTag(R.id.tag_first, data.get(i));
                view.setTag(R.id.tag_second, car);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppParkAuthType tempDataUse = (AppParkAuthType) v.getTag(R.id.tag_first);
                        CarBO carTemp = (CarBO) v.getTag(R.id.tag_second);
                        if (tempDataUse != null && carTemp != null) {
                            final Intent intent = new Intent(mActivity, IdentityAuthActivity.class);
                            Bundle tempBundle = new Bundle();
                            AppNewAuthType authType = new AppNewAuthType();
                            authType.setApplyKey(tempDataUse.getApplyKey());
                            authType.setAuthTypeID(tempDataUse.getAuthTypeID());
                            authType.setAuthTypeName(tempDataUse.getAuthTypeName());
                            authType.setNoNeedPlate(tempDataUse.getNoNeedPlate());

                            tempBundle.putSerializable("authtype", authType);
                            tempBundle.putInt("parkid", tempDataUse.getParkID());
                            tempBundle.putString("parkName", tempDataUse.getParkName());
                            tempBundle.putString("plate", carTemp.getPlateNo());
                            // The value 2 is read by IdentityAuthActivity together with the bundle
                            // fields set above.
                            intent.putExtra("containAuthInfo", 2);
                            intent.putExtras(tempBundle);

                            // The notice is hidden and animated out first. The auth screen opens
                            // only when the animation ends, or at once if the animation could not
                            // be loaded.
                            rlCertifyNotice.setVisibility(View.GONE);
                            final Animation disappearAnim = AnimationUtils.loadAnimation(mActivity, R.anim.footer_disappear);
                            if (disappearAnim != null) {
                                rlCertifyNotice.startAnimation(disappearAnim);
                                disappearAnim.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            rlCertifyNotice.setVisibility(View.GONE);
                            Animation disappearAnim = AnimationUtils.loadAnimation(mActivity, R.anim.footer_disappear);
                            rlCertifyNotice.startAnimation(disappearAnim);
                        }
                    }
                });
                // "认证" is appended only when the name lacks it, e.g. "业主" becomes "业主认证", so it is
                // never doubled.
                if (data.get(i).getAuthTypeName().endsWith("认证")) {
                    tvIndentifyName.setText(data.get(i).getAuthTypeName());
                } else {
                    tvIndentifyName.setText(data.get(i).getAuthTypeName() + "认证");
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, PelraraApplication.getFixPx(mActivity, 48));
                llOtherCertify.addView(view, params);
            }
        }
    }

    private void getAuthInfo(final CarBO car) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("parkID", car.getParkID() + "");
        params.put("plate", car.getPlateNo());
        // The car is kept on the owner-certify row so its click handler can tell which vehicle was
        // chosen.
        llCarOwnerertify.setTag(car);
        NetUtil.request(mActivity, 0, NetUrl.getAuthByPlateUrl(), params,
                new TypeToken<List<AppParkAuthType>>() {
                }.getType(), new NetUtil.NetListenerL() {
                    @Override
                    public <T> void onResponse(List<T> data, String resultText) {
                        if (data == null) {
                            llOtherCertify.setVisibility(View.GONE);
                        } else {
                            List<AppParkAuthType> temp = (List<AppParkAuthType>) data;
                            if (temp != null && temp.size() > 0) {
                                llOtherCertify.setVisibility(View.VISIBLE);
                                createIdentifyView(temp, car);
                            } else {
                                llOtherCertify.setVisibility(View.GONE);
                            }
                        }
                        // The notice only appears if this response still matches the plate the
                        // user last clicked, ignoring case. A slower reply for another car still
                        // rebuilds the list but does not pop the notice.
                        if (clickPlate.equalsIgnoreCase(car.getPlateNo())) {
                            rlCertifyNotice.setVisibility(View.VISIBLE);
                            rlCertifyNotice.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.footer_appear));
                        }

                    }
                }, new NetUtil.NetListenerError() {
                    @Override
                    public void onErrorResponse(String resultText) {
                        llOtherCertify.setVisibility(View.GONE);
                        // On failure the extra auth rows are hidden, but the notice is still shown
                        // for the current plate, so the owner option stays reachable.
                        if (clickPlate.equalsIgnoreCase(car.getPlateNo())) {
                            rlCertifyNotice.setVisibility(View.VISIBLE);
                            rlCertifyNotice.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.footer_appear));
                        }
                    }
                }, null);
    }
    // 查询车辆证书信息并跳转到证书页面
    private void getCertificateCar(final String plate, final int carID) {
        Map<String, String> params = new HashMap<>();
        params.put("userID", "" + UserConfig.getUserID());
        params.put("plate", plate);
        // The dialog is shown before the request, and every callback below hides it: success,
        // server error, and failed network check.
        pd.show(getResources().getString(R.string.pd_query));
        NetUtil.request(mActivity, NetUrl.getCarCertificateURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                pd.hide();
                if (result != null && result.isSuccess()) {
                    Intent intent = new Intent(mActivity, CarCertificateActivity.class);
                    // The certificate is optional. The certificate screen opens with plate and
                    // carID even when none is returned.
                    if (result.getData().containsKey("CarCertificateData")) {
                        AppCarCertificate carCertificate = (AppCarCertificate) result.getData().
                                get("CarCertificateData");
                        if (carCertificate != null) {
                            intent.putExtra("KEY_CAR_CERTIFICATE", carCertificate);
                        }
                    }
                    intent.putExtra("plate", plate);
                    intent.putExtra("carID", carID);
                    startActivity(intent);

                } else if (result != null) {
                    // A non-empty server message is shown as is. Otherwise a generic failure text
                    // is used.
                    showToast((result.getMessage() != null && !result.getMessage().isEmpty() ?
                            result.getMessage() : "操作请求失败"));
                } else {
                    showToast("操作请求失败!");
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String resultText) {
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

    private String curPlate;
    private int carState;
    private long should_out_time;
    private int paymentNoticeMinute;
    private Handler handle;
    private boolean runFlag;
    private boolean stayTimeRefrshFlag;

    public void showUnReadMsgNotice() {
        rl_have_unread_msg.setVisibility(View.VISIBLE);
        rl_have_unread_msg.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.footer_appear));
    }

    public void showUnPayNotice(AppBill data) {
        if (data != null && data.getType() == 20) {
            // Only bills of type 20 lock both drawers closed while the unpaid notice is up. The
            // bill is kept on the pay button's tag for its click.
            dlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            rl_have_unpay_bill.setVisibility(View.VISIBLE);
            rl_have_unpay_bill.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.footer_appear));
            ll_go_pay.setTag(data);
        }
    }

    public void backDrawerOpen() {
        int mode = dlMain.getDrawerLockMode(Gravity.LEFT);
        int rightMode = dlMain.getDrawerLockMode(Gravity.RIGHT);
        // Unlocks only when both drawers are locked closed, the state showUnPayNotice leaves. A
        // single side locked some other way is left alone.
        if (mode == DrawerLayout.LOCK_MODE_LOCKED_CLOSED && rightMode == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            dlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    public class StayTimeRefreshThread extends Thread {
        @Override
        public void run() {

            // The loop re-checks the flag and whether HomeActivity is still on top only once per
            // minute, so a stop takes effect only after the current sleep ends. The first refresh
            // comes a full minute after start.
            while (stayTimeRefrshFlag && PelraraApplication.isTopActivity(mActivity, HomeActivity.class.getName())) {
                try {
                    Thread.sleep(1000 * 60);
                    requestOrderForRefresh(curPlate);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    public class RefreshThread extends Thread {
        @Override
        public void run() {

            // Same exit rule as the stay-time thread, checked once a second. An interrupt also
            // ends the loop.
            while (runFlag && PelraraApplication.isTopActivity(mActivity, HomeActivity.class.getName())) {
                try {
                    // should_out_time is a count of seconds left. It drops by one before each 1 s
                    // sleep, so the first value shown is already one below the starting value.
                    should_out_time -= 1;
                    Thread.sleep(1000);
                    // handle 的 run 方法在主线程中运行，更新UI
                    handle.post(new Runnable() {
                        @Override
                        public void run() {
                            if (should_out_time > 0) {
                                // Splits seconds for display, e.g. 125 gives minute 2, second 5,
                                // shown as "2分5秒". At exactly 0 nothing is updated.
                                int minute = (int) (should_out_time / 60); // 分钟
                                int second = (int) (should_out_time - minute * 60); // 秒
                                if (tvLeavesTime != null) {
                                    tvLeavesTime.setText(String.format("%s分%s秒", minute, second));
                                }
                            } else if (should_out_time < 0 && Math.abs(should_out_time) < paymentNoticeMinute * 60) {
                                adjustRefreshView();
                            }
                        }
                    });

                    // Once more than paymentNoticeMinute*60 seconds are over, the countdown stops
                    // for good: state becomes 3, the UI is switched on the main thread, and the
                    // order is re-requested once. At exactly paymentNoticeMinute*60 neither this
                    // check nor the notice branch runs, so the loop ticks once more.
                    if (should_out_time < 0 && Math.abs(should_out_time) > paymentNoticeMinute * 60) {
                        runFlag = false;
                        handle.post(new Runnable() {
                            @Override
                            public void run() {
                                carState = 3;
                                tvPayTitle.setText("已交费 停放超时");
                                adjustPayStatusLayout(carState);
                            }
                        });
                        requestOrderForRefresh(curPlate);
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Pages reuse the given views by position, so views must hold at least as many entries as
     * data. getCount follows data only.
     */
    class LockCarAdapter extends PagerAdapter {

        private List<View> views;
        private List<CarBO> data;

        public LockCarAdapter(List<View> views, List<CarBO> data) {
            this.views = views;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View resultView = null;
            // A null item yields null and adds nothing. isViewFromObject compares identity, so
            // that page stays empty.
            if (data != null && data.get(position) != null) {
                resultView = views.get(position);

                TextView tv_locked_car = (TextView) resultView.findViewById(R.id.tv_locked_car);
                TextView tv_car_state = (TextView) resultView.findViewById(R.id.tv_car_state);

                tv_locked_car.setText(data.get(position).getPlateNo());
                // Lock codes: 0 entered and unlocked, 1 locked, 2 unlocking, 3 locking. Any other
                // value leaves the text as it was.
                if (data.get(position).getIsLock() == 2) {
                    tv_car_state.setText("车辆正在解锁中，请稍候。");
                } else if (data.get(position).getIsLock() == 1) {
                    tv_car_state.setText("车辆已锁，点击右侧图标解锁。");
                } else if (data.get(position).getIsLock() == 0) {
                    tv_car_state.setText("车辆已进场，点击右侧图标锁车。");
                } else if (data.get(position).getIsLock() == 3) {
                    tv_car_state.setText("车辆正在锁定中，请稍候。。");
                }
                // The same view instance is added again after destroyItem removed it. Nothing is
                // inflated here.
                container.addView(resultView, 0);
            }
            return resultView;
        }
    }

    class ChangePlateAdapter extends PagerAdapter {
        private List<View> views;
        private List<ParkBO> data;

        public ChangePlateAdapter(List<View> views, List<ParkBO> data) {
            this.views = views;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View resultView = null;
            if (data != null && data.get(position) != null) {
                resultView = views.get(position);
                TextView tv_change_plate_state = (TextView) resultView.findViewById(R.id.tv_change_plate_state);
                ParkBO curPark = data.get(position);
                tv_change_plate_state.setText(curPark.getParkName() + "," + "点击图标更换车辆");
                container.addView(resultView, 0);
            }
            return resultView;
        }
    }

    class RentSpaceAdapter extends PagerAdapter {
        private List<View> views;
        private List<ParkingSpaceReservationBO> data;

        public RentSpaceAdapter(List<View> views, List<ParkingSpaceReservationBO> data) {
            this.views = views;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View resultView = null;
            if (data != null && data.get(position) != null) {
                resultView = views.get(position);
                TextView tv_rent_parkspace = (TextView) resultView.findViewById(R.id.tv_rent_parkspace);
                TextView tv_parkspace_state = (TextView) resultView.findViewById(R.id.tv_parkspace_state);
                ParkingSpaceReservationBO curSpace = data.get(position);
                // useType 0 is a space the user rents out. Any other value is a space the user
                // rents.
                if (curSpace.getUseType() == 0) {
                    tv_parkspace_state.setText(curSpace.getRentRemark());
                    tv_rent_parkspace.setText("出租车位-" + curSpace.getParkingSpaceCode());
                } else {
                    tv_rent_parkspace.setText("车位租用-" + curSpace.getParkingSpaceCode());
                    //  租用
                    if (curSpace.getRentType() == 1) {
                        String temp = "";
                        if (curSpace.getType() == 1) {
                            temp += StringUtil.getLongRentTimeString(curSpace.getStartTime(), curSpace.getEndTime());
                            temp += String.format(" 可租至%s", StringUtil.formatDate(curSpace.getRentEndTime(), "yyyy-MM-dd"));

                        } else {
                            temp += String.format("可租至%s", StringUtil.formatDate(curSpace.getRentEndTime(), "yyyy-MM-dd HH:mm"));

                        }
                        tv_parkspace_state.setText(temp);
                    } else {
                        // Reserved but not yet entered: the entry deadline counts from the later
                        // of start and creation time, plus the keep time in minutes. E.g. start
                        // 10:00, created 09:50, keep 15 gives 10:15.
                        if (curSpace.getState() == 3 && curSpace.getEnterRecordID() < 1) {//预约未入场
                            long enterTime = Math.max(curSpace.getStartTime().getTime(), curSpace.getCreateTime().getTime());
                            enterTime += (long) (curSpace.getReservationKeepTime() * 60 * 1000);
                            Date enterDate = new Date(enterTime);
                            tv_parkspace_state.setText("请在" + StringUtil.getRentEnterOutTimeString(enterDate) + "之前入场");
                            // 还在停放时间段
                        } else if (curSpace.getState() == 3 && curSpace.getEnterRecordID() > 0) {
                            tv_parkspace_state.setText("请在" + StringUtil.getRentEnterOutTimeString(curSpace.getEndTime()) + "之前离场");
                        }
                    }

                }

                container.addView(resultView, 0);
            }
            return resultView;
        }
    }

    private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {

        @Override
        protected Drawable doInBackground(String... urls) {
            // Only the first URL passed to execute is loaded.
            return loadImageFromNetwork(urls[0]);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // Skips the update when the fragment has no activity or view, or the download gave no
            // image.
            if (mActivity == null || HomeFragment.this == null || view == null || result == null) {
                return;
            }
            getFrontPicture(result);
            compose();
        }
    }
}
