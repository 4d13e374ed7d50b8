package cn.com.pelrara.mobilepark.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.com.pelrara.mobilepark.BaseFragment;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppCar;
import cn.com.pelrara.mobilepark.bo.CarBO;
import cn.com.pelrara.mobilepark.bo.ParkBO;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceReservationBO;
import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.util.BitUtils;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen that builds the masked map image, lists parked cars in a pager, and sends lock and
 * unlock requests for them.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = HomeFragment.class.getSimpleName();
    //~ UI Members ====================================================================================================

    private Activity mActivity;
    private CustomProgressDialog pd;
    private CustomProgressDialog notCancelPd;

    @Bind(R.id.iv_baidu_map)
    ImageView ivBaiduMap;


    //停车中信息
    @Bind(R.id.fl_my_car_locked)
    FrameLayout flLockedCar;
    //已免费到达时间
    @Bind(R.id.tv_has_paid_label)
    TextView tvHasPaidLabel;
    @Bind(R.id.tv_leaves_time_label)
    TextView tvLeavesTimeLabel;
    @Bind(R.id.tv_leaves_time)
    TextView tvLeavesTime;
    @Bind(R.id.iv_unlock_car)
    ImageView ivUnlockCar;
    @Bind(R.id.vp_lockcar_content)
    ViewPager vp_lockcar_content;
    @Bind(R.id.ll_lockcar_tipsBox)
    LinearLayout ll_lockcar_tipsBox;
    @Bind(R.id.rl_open_autolock)
    RelativeLayout rlOpenAutoLock;
    private View view;
    private LockCarAdapter lockCarAdapter;
    private Bitmap bgBitmap;
    private Bitmap composedBitmap;
    private Bitmap maskBitmap;
    private Bitmap picBitmap;
    private Bitmap resultBitmap;
    /**
     * resIds[1] is the mask resource. A value of -1 stops a recycled mask from being reloaded.
     */
    private int[] resIds;
    //车辆信息
    private List<CarBO> carList;
    /**
     * 停车中车辆
     */
    private List<CarBO> lockedAndUnlockedCarList;
    /**
     * Number of parked cars found by getLockedCars.
     */
    private int totalLocked;
    private List<ParkingSpaceReservationBO> spaceReservationList;
    private List<ParkBO> changePlateList;
    /**
     * True while a lock or unlock request is in flight.
     */
    private boolean isClick;
    /**
     * Plate of the car last sent to the server, used to restore the pager position.
     */
    private String clickPlate;

    private void getFrontPicture(Drawable drawable) {

        // A null mask is always decoded. A recycled mask is decoded again only when resIds[1] is
        // not -1.
        if (maskBitmap == null || (maskBitmap.isRecycled() && resIds[1] != -1))
            maskBitmap = BitmapFactory.decodeResource(mActivity.getResources(), resIds[1]);
        if (maskBitmap != null) {

            if (picBitmap == null || picBitmap.isRecycled()) {
                try {
                    picBitmap = ((BitmapDrawable) drawable).getBitmap();
                    int width = picBitmap.getWidth();
                    int height = picBitmap.getHeight();
                    // Drops the bottom 20 rows of the source picture before scaling. The bitmap
                    // must be taller than 20 rows, or createBitmap throws and is caught below.
                    picBitmap = Bitmap.createBitmap(picBitmap, 0, 0, width, height - 20);
                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage());
                }
                // Scaling to the mask's exact size keeps both pixel arrays the same length, so
                // index i refers to the same point in picture and mask.
                picBitmap = Bitmap.createScaledBitmap(picBitmap, maskBitmap.getWidth(), maskBitmap.getHeight(), false);
            }
            int w = maskBitmap.getWidth();
            int h = maskBitmap.getHeight();
            // resultBitmap is reused when present, so it keeps the size of the mask it was first
            // created for.
            if (resultBitmap == null)
                resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            if (bgBitmap == null) {
                bgBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.bg);
            }
            // Both buffers are sized from the mask, e.g. a 300x200 mask gives 60000 ints each.
            // getPixels requires picBitmap to cover at least w by h.
            int[] picPixels = new int[w * h];
            int[] maskPixels = new int[w * h];
            picBitmap.getPixels(picPixels, 0, w, 0, 0, w, h);
            maskBitmap.getPixels(maskPixels, 0, w, 0, 0, w, h);
            // 黑色蒙版处透明，其余按蒙版透明度反转后作为图片的透明度
            for (int i = 0; i < maskPixels.length; i++) {
                // Opaque black in the mask clears the picture pixel entirely. A mask pixel of 0
                // leaves the picture pixel unchanged, and every other value gets the inverted
                // alpha below.
                if (maskPixels[i] == Color.BLACK)
                    picPixels[i] = 0x00000000;
                else if (maskPixels[i] != 0) {
                    // Only the mask's alpha byte is kept and then inverted, e.g. mask alpha 0x40
                    // gives 0xFF000000 - 0x40000000 = 0xBF000000. The int arithmetic wraps in
                    // two's complement, so the sign of 0xFF000000 does not matter. A fully opaque
                    // non-black mask pixel yields alpha 0, making that picture pixel transparent.
                    maskPixels[i] &= 0xFF000000;
                    maskPixels[i] = 0xFF000000 - maskPixels[i];
                    // The picture keeps its RGB and takes its alpha only from the inverted mask,
                    // ignoring its own alpha.
                    picPixels[i] &= 0x00FFFFFF;
                    picPixels[i] = picPixels[i] | maskPixels[i];
                }
            }
            resultBitmap.setPixels(picPixels, 0, w, 0, 0, w, h);
        }


    }

    private void compose() {
        // Each failed check returns before anything is drawn, leaving the ImageView's previous
        // image in place.
        if (bgBitmap == null || bgBitmap.isRecycled()) {
            Log.e(TAG, "compose ERROR: bgBitmap is not valuable");
            return;
        }
        composedBitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (composedBitmap == null || composedBitmap.isRecycled()) {
            Log.e(TAG, "compose ERROR: composedBitmap is not valuable");
            return;
        }
        if (resultBitmap == null || resultBitmap.isRecycled()) {
            Log.e(TAG, "compose ERROR: resultBitmap is not valuable");
            return;
        }
        Canvas cv = new Canvas(composedBitmap);
        // The background is drawn first so the masked picture lands on top of it.
        cv.drawBitmap(bgBitmap, 0, 0, null);
        cv.drawBitmap(resultBitmap, 0, 0, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        ivBaiduMap.setImageBitmap(composedBitmap);

        // After drawing, bg and result are recycled and nulled, so getFrontPicture must run again
        // before the next compose. composedBitmap is not recycled because the ImageView is still
        // showing it.
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
            bgBitmap = null;
        }
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
    }

    private void adjustRefreshView() {
        // Labels are changed only once the fragment view exists.
        if (view != null) {
            tvHasPaidLabel.setText("免费时间已到");
            tvLeavesTimeLabel.setText("请尽快离场");
            tvLeavesTime.setText("否则将产生费用");
        }
    }

    /**
     * 重新加载车辆数据，并更新用户界面
     */
    private void GetPlates(final int updateType) {

        Map<String, String> params = new HashMap<>();
        params.put("userID", UserConfig.getUserID() + "");
        params.put("pwd", UserConfig.getPassword());
        NetUtil.request(mActivity, NetUrl.getMyCarsWithShareURL(), params, new NetUtil.NetListenerR() {

            @Override
            public void onResponse(ResultInfo result) {
                List<AppCar> list = null;
                if (result != null && result.isSuccess() && result.getData().containsKey("appCarsWithShare")) {
                    list = (List<AppCar>) result.getData().get("appCarsWithShare");
                    // The user's car list is cleared and rebuilt only on a successful response
                    // containing appCarsWithShare. Only the fields copied below survive.
                    UserConfig.getUser().getCars().clear();
                    UserBO data = UserConfig.getUser();
                    data.getCars().clear();
                    for (int i = 0; i < list.size(); i++) {
                        CarBO plateBO = new CarBO();
                        plateBO.setPlateNo(list.get(i).getPlateNo());
                        plateBO.setCarBrand((list.get(i).getCarBrand()));
                        plateBO.setCarModel((list.get(i).getCarModel()));
                        plateBO.setCarID((list.get(i).getCarID()));
                        plateBO.setIsLock((list.get(i).getIsLock()));
                        plateBO.setParkID((list.get(i).getParkID()));
                        plateBO.setCarState((list.get(i).getCarState()));
                        plateBO.setInRoadSidePark(list.get(i).getInRoadSidePark());
                        plateBO.setParkName(list.get(i).getParkName());
                        data.getCars().add(plateBO);
                    }
                    UserConfig.setUser(data);
                    updateUserInfo(updateType);
                    getLockedCars();

                    // The parked-car panel is shown only when at least one car is in the list.
                    // Otherwise it is hidden.
                    boolean res = true;
                    res &= (lockedAndUnlockedCarList != null);
                    res &= (lockedAndUnlockedCarList.size() > 0 ? true : false);
                    if (res) {
                        flLockedCar.setVisibility(View.VISIBLE);
                        freshCarInfo(true);
                    } else {
                        flLockedCar.setVisibility(View.GONE);
                    }

                }

            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String error) {
                showToast("网络异常");
            }


        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
            }
        });

    }


    /**
     * 请求我发布和预约的车位列表
     */
    private void requestParkSpace() {
        Map<String, String> params = new HashMap<>();
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        NetUtil.request(mActivity, NetUrl.getMySpaceUrl(), params, new NetUtil.NetListenerR() {

            @Override
            public void onResponse(ResultInfo result) {
                // The progress dialog is hidden for every response, including failures, but the
                // list is cleared only on success.
                pd.hide();
                if (result != null && result.isSuccess()) {
                    spaceReservationList.clear();
                    List<ParkingSpaceReservationBO> tempData;
                    // Published spaces get useType 0 and are added before reserved spaces, which
                    // get useType 1.
                    if (result.getData().containsKey("publishedParkingSpaceList")) {
                        tempData = (List<ParkingSpaceReservationBO>) result.getData().get("publishedParkingSpaceList");
                        if (tempData != null) {
                            for (int i = 0; i < tempData.size(); i++) {
                                tempData.get(i).setUseType(0);
                            }
                            spaceReservationList.addAll(tempData);
                        }
                    }

                    if (result.getData().containsKey("reservedParkingSpaceList")) {
                        tempData = (List<ParkingSpaceReservationBO>) result.getData().get("reservedParkingSpaceList");
                        if (tempData != null) {
                            for (int i = 0; i < tempData.size(); i++) {
                                tempData.get(i).setUseType(1);
                            }
                            spaceReservationList.addAll(tempData);
                        }
                    }
                    adjustRentSpace(0);

                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String error) {

            }


        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
            }
        });
    }

    private void getLockedCars() {

        //查询停车中的车辆
        if (lockedAndUnlockedCarList != null) lockedAndUnlockedCarList.clear();
        if (carList != null && carList.size() > 0) {
            for (int i = 0; i < carList.size(); i++) {
                CarBO tempCarBO = carList.get(i);
                // A car counts as parked here when it has a parkID above 0 and is not in a
                // roadside park.
                if (tempCarBO.getParkID() > 0 && tempCarBO.getInRoadSidePark() == 0) {
                    lockedAndUnlockedCarList.add(tempCarBO);
                }
            }
            // totalLocked is updated only when carList has entries. For an empty list it keeps its
            // previous value.
            totalLocked = lockedAndUnlockedCarList.size();
        }
    }

    private void unLockCar(View view) {
        if (view.getTag() == null) {
            return;
        }
        final CarBO bo = (CarBO) view.getTag();
        if (bo == null) {
            return;
        }
        clickPlate = bo.getPlateNo();
        isClick = true;
        final int tempData;
        // isLock 0 sends lockflag 1 (lock) and isLock 1 sends lockflag 0 (unlock). Any other
        // value, including the pending states 2 and 3 set below, ends here without a request, so
        // repeated taps are ignored until a refresh.
        if (bo.getIsLock() == 0) {
            tempData = 1;
        } else if (bo.getIsLock() == 1) {
            tempData = 0;
        } else {
            isClick = false;
            return;
        }
        for (int i = 0; i < lockedAndUnlockedCarList.size(); i++) {
            if (lockedAndUnlockedCarList.get(i).getPlateNo().equals(bo.getPlateNo())) {
                // Only the first entry with this plate is marked: 2 while unlocking, 3 while
                // locking. GetPlates(1) replaces these states once the server answers.
                if (tempData == 0) {
                    lockedAndUnlockedCarList.get(i).setIsLock(2);
                } else {
                    lockedAndUnlockedCarList.get(i).setIsLock(3);
                }
                break;
            }
        }
        if (tempData == 0) {
            notCancelPd.show("正在解锁中...");
        } else if (tempData == 1) {
            notCancelPd.show("正在锁车中...");
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", UserConfig.getUserID() + "");
        params.put("parkID", bo.getParkID() + "");
        params.put("plate", bo.getPlateNo());
        params.put("lockflag", tempData + "");
        NetUtil.requestWithNewPolicy(getActivity(), 0, NetUrl.lockCardURL(), params,
                new NetUtil.NetListenerR() {
                    @Override
                    public void onResponse(ResultInfo result) {
                        // Every callback hides the dialog and clears isClick. Otherwise the
                        // pending flag and the non-cancellable dialog would stay.
                        notCancelPd.hide();
                        isClick = false;
                        if (result != null && result.isSuccess()) {
                            if (tempData == 0) {
                                showToast((result != null && result.getMessage() != null
                                        && !"".equalsIgnoreCase(result.getMessage())) ? result.getMessage() : "解锁成功");
                            } else {
                                // The auto-lock prompt is shown only after a successful lock, when
                                // bit 1 of extraState is 0 and the no-notice period has passed.
                                if (BitUtils.getBitValue(UserConfig.getUser().getExtraState(), 1) == 0) {//如果没有关自动锁车
                                    if (UserConfig.isOverNoNoticeTime()) {
                                        rlOpenAutoLock.setVisibility(View.VISIBLE);
                                        rlOpenAutoLock.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.footer_appear));
                                    }
                                }
                                showToast((result != null && result.getMessage() != null
                                        && !"".equalsIgnoreCase(result.getMessage())) ? result.getMessage() : "锁车成功");
                            }

                        } else if (result != null && result.getData() != null
                                && result.getData().containsKey("owner")) {
                            getAuthInfo(bo);
                        } else {
                            showToast((result != null && result.getMessage() != null
                                    && !"".equalsIgnoreCase(result.getMessage())) ? result.getMessage() : "操作失败");
                        }
                        // Car data is reloaded after any server response, successful or not, so
                        // the pending 2 or 3 state is overwritten.
                        GetPlates(1);
                    }

                }, new NetUtil.NetListenerError() {
                    @Override
                    public void onErrorResponse(String error) {
                        notCancelPd.hide();
                        isClick = false;
                        showToast("网络异常。");
                    }

                }, new OnNetCheckListener() {
                    @Override
                    public void netCheckER() {
                        isClick = false;
                        notCancelPd.hide();
                    }
                });
    }


    private void getChangePlateParks() {
        Map<String, String> params = new HashMap<>();
        NetUtil.request(mActivity, 0, NetUrl.getChangePlateParksUrl(), params, new TypeToken<List<ParkBO>>() {
        }.getType(), new NetUtil.NetListenerL() {

            @Override
            public <T> void onResponse(List<T> l, String message) {
                // A null list leaves changePlateList as it was.
                if (l != null) {
                    changePlateList = (List<ParkBO>) l;
                    adjustChangePlate();
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String error) {
                showToast("网络异常。");
            }

        }, null);

    }

    private void freshCarInfo(boolean isUnlockOperate) {

        List<View> listViews = new ArrayList<View>();
        ll_lockcar_tipsBox.removeAllViews();
        // Each car gets one pager page and one indicator dot, in list order, so page index and dot
        // index match.
        for (int i = 0; i < lockedAndUnlockedCarList.size(); i++) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.lock_car_vp_layout, null);
            listViews.add(view);
            ImageView image = new ImageView(mActivity);
            image.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
            if (i == 0) {
                image.setBackgroundResource(R.drawable.hintimage_hover);
            } else {
                image.setBackgroundResource(R.drawable.hintimage_normal);
            }
            LinearLayout.LayoutParams imagViewParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imagViewParams.leftMargin = 10;
            imagViewParams.rightMargin = 10;
            ll_lockcar_tipsBox.addView(image, imagViewParams);
        }
        // With fewer than two cars the dots are hidden, since there is nothing to page between.
        if (lockedAndUnlockedCarList.size() < 2) {
            ll_lockcar_tipsBox.setVisibility(View.GONE);
        } else {
            ll_lockcar_tipsBox.setVisibility(View.VISIBLE);
        }
        //解锁按钮的初始化
        if (lockedAndUnlockedCarList.size() > 0) {
            ivUnlockCar.setVisibility(View.VISIBLE);//显示解锁按钮
            // Only isLock 0 and 1 choose an icon. Other values keep whatever image was set before.
            if (lockedAndUnlockedCarList.get(0).getIsLock() == 0) {
                ivUnlockCar.setImageResource(R.drawable.lock_open);
            } else if (lockedAndUnlockedCarList.get(0).getIsLock() == 1) {
                ivUnlockCar.setImageResource(R.drawable.lock_home);
            }
            // The tag holds the CarBO that unLockCar reads when the button is tapped.
            ivUnlockCar.setTag(lockedAndUnlockedCarList.get(0));
        } else {
            ivUnlockCar.setVisibility(View.GONE);
        }

        lockCarAdapter = new LockCarAdapter(listViews, lockedAndUnlockedCarList);

        vp_lockcar_content.setOffscreenPageLimit(3);
        vp_lockcar_content.setAdapter(lockCarAdapter);
        lockCarAdapter.notifyDataSetChanged();
        int selectPos = 0;
        // After a refresh the pager returns to the last tapped plate, matched ignoring case. It
        // falls back to page 0 if the plate is gone.
        if (clickPlate != null && !clickPlate.equalsIgnoreCase("")) {
            for (int i = 0; i < lockedAndUnlockedCarList.size(); i++) {
                if (lockedAndUnlockedCarList.get(i).getPlateNo().equalsIgnoreCase(clickPlate)) {
                    selectPos = i;
                    break;
                }
            }
        }
        vp_lockcar_content.setCurrentItem(selectPos);
        for (int i = 0; i < ll_lockcar_tipsBox.getChildCount(); i++) {
            if (i == selectPos) {
                ll_lockcar_tipsBox.getChildAt(i).setBackgroundResource(R.drawable.hintimage_hover);
            } else {
                ll_lockcar_tipsBox.getChildAt(i).setBackgroundResource(R.drawable.hintimage_normal);
            }
        }

        vp_lockcar_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                // Selecting a page moves the lock button's icon, tag and highlighted dot to that
                // page's car.
                if (lockedAndUnlockedCarList.get(position).getIsLock() == 0) {
                    ivUnlockCar.setImageResource(R.drawable.lock_open);
                } else if (lockedAndUnlockedCarList.get(position).getIsLock() == 1) {
                    ivUnlockCar.setImageResource(R.drawable.lock_home);
                }
                ivUnlockCar.setTag(lockedAndUnlockedCarList.get(position));

                for (int i = 0; i < ll_lockcar_tipsBox.getChildCount(); i++) {
                    if (i == position) {
                        ll_lockcar_tipsBox.getChildAt(i).setBackgroundResource(R.drawable.hintimage_hover);
                    } else {
                        ll_lockcar_tipsBox.getChildAt(i).setBackgroundResource(R.drawable.hintimage_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
