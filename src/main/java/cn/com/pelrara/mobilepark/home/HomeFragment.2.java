package cn.com.pelrara.mobilepark.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.com.pelrara.mobilepark.BaseFragment;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.CarBO;
import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.util.RegularExpression;
import cn.com.pelrara.util.view.HomePlateTextView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /***第二部分 layout 2 start *****/
    /**
     * part2部分
     */
    @Bind(R.id.fl_part_2)
    FrameLayout flPart2;
    @Bind(R.id.ll_baidu_map)
    LinearLayout llBaiduMap;//地图布局
    @Bind(R.id.iv_park_info)
    ImageView ivParkInfo;
    @Bind(R.id.tv_near_park_num)
    TextView tvNearParkNum;
    /***第二部分 layout 2 end *****/

    /***第三部分 layout 3 start *****/
    /**
     * part3部分
     */
    @Bind(R.id.msg_icon_new_id)
    ImageView ivNewMsg;
    @Bind(R.id.tv_cur_date)
    TextView tvCurDate;
    @Bind(R.id.tv_cur_location)
    TextView tvCurLocation;
    @Bind(R.id.tv_climate)
    TextView tvClimate;
    @Bind(R.id.tv_high_low_temperature)
    TextView tvHighLowTemperature;
    @Bind(R.id.iv_weather)
    ImageView ivWeather;
    @Bind(R.id.tv_temperature)
    TextView tvTemperature;
    @Bind(R.id.tv_wash_car_guide)
    TextView tvWashCarGuide;
    @Bind(R.id.tv_limit_num)
    TextView tvLimitNum;
    /***第三部分 layout3 end *****/
    /***第四部分 layout 4 start *****/
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    /**
     * 车牌列表界面头部用户名和电话
     */
    @Bind(R.id.tv_l_head_username)
    TextView tvLHeadUsername;
    @Bind(R.id.tv_l_head_tel)
    TextView tvLHeadTel;
    /*****无车牌信息******/
    @Bind(R.id.ll_has_no_plate)
    LinearLayout llHasNoPlate;
    /*****有车牌信息******/
    @Bind(R.id.ll_has_plate)
    AbsoluteLayout llHasPlate;//有车牌信息
    @Bind(R.id.tv_plate_info)
    HomePlateTextView tvPlateInfo;
    @Bind(R.id.tv_change_plate)
    TextView tvChangePlate;

    //未支付订单相关控件
    @Bind(R.id.ll_in_time)
    LinearLayout llInTime;//入场时间
    @Bind(R.id.ll_stay_time)
    LinearLayout llStayTime;//停留时间
    @Bind(R.id.ll_should_pay)
    LinearLayout llShouldPay;//待支付信息
    //已经支付时的布局
    @Bind(R.id.ll_already_pay)
    LinearLayout llAlreadyPay;//已支付信息
    /***第四部分 layout 4 end *****/

    private Activity mActivity;
    /**
     * 四个部分的布局列表
     */
    private List<FrameLayout> flyList;
    private AnimatorSet initPark1;//百度地图从缩小到放大过程的属性动画集合
    private View view;
    private int screenWidth = 0;//屏幕宽度
    /**
     * part2部分动画
     */
    private int smallPartSize = 204;
    private int bigPartSize = 428;
    private int part4BigSize = 316;
    private int[] center = new int[2];
    private int part2SmallParkimgX;
    private int part2SmallParkimgY;
    private int part2SmallParkNumX;
    private int part2SmallParkNumY;
    private int part2BigParkimgX;
    private int part2BigParkimgY;
    private int part2BigParkNumX;
    private int part2BigParkNumY;

    private int[][] point;//四个位置的坐标 0、对应 A 坐标，1、对应 B 坐标，2、对应 C 坐标，3、对应 D 坐标。
    /**
     * part3部分动画
     */
    private int part3SmallImgX;
    private int part3SmallImgY;
    private int part3BigImgX;
    private int part3BigImgY;
    private int part3SmallLimitNumLayoutX;
    private int part3SmallLimitNumLayoutY;
    private int part3BigLimitNumLayoutX;
    private int part3BigLimitNumLayoutY;

    /**
     * part4 应付金额、停留时间、未进过的动画
     */
    private int part4SmallPayNumX;
    private int part4SmallPayNumY;
    private int part4SmallStayTimeX;
    private int part4SmallStayTimeY;
    private int part4SmallNoRecordX;
    private int part4SmallNoRecordY;

    private int part4BigPayNumX;
    private int part4BigPayNumY;
    private int part4BigStayTimeX;
    private int part4BigStayTimeY;
    private int part4BigNoRecordX;
    private int part4BigNoRecordY;

    private AnimatorSet allAnimSet;//所有动画集合
    private boolean mIsInit = false; //是否已初始化
    private boolean bIsGetWeather = false; //是否已经获取到天气
    private int curBig;//当前放大的部分索引
    private boolean bIsMoving = false;//是否正在平移中
    private ObjectAnimator startAnimator;//进入播放动画
    private boolean bIsGetMap = false;
    private UserBO user;
    private List<CarBO> carList;

    private int searchIndex;
    private String curPlate;
    private int curIndex;
    private boolean isFirstIn;
    private boolean startAnimFinish;//进入动画是否播放完毕
    private int maxPlateNum;
    private Handler handle;
    private boolean stayTimeRefrshFlag;//停留时间/待付金额刷新标志
    private boolean hasQueryForPaid;

    /**
     * 更新获取用户信息，车牌信息等
     */
    private void updateUserInfo(int updateType) {
        user = UserConfig.getUser();
        // With no stored user, none of the views are touched.
        if (user != null) {
            // 昵称
            tvLHeadUsername.setText(user.getUserName());
            tvLHeadUsername.setClickable(true);

            boolean isTelNo = RegularExpression.isTeleNo(user.getTelNo());

            // A number that fails the phone check is replaced by a clickable prompt to bind one.
            if (!isTelNo) {
                tvLHeadTel.setText("请绑定手机号");
                tvLHeadTel.setClickable(true);
            } else {

                tvLHeadTel.setText(user.getTelNo());
                tvLHeadTel.setClickable(false);
            }

            // When the phone number is also the user name, the name line is hidden and the number
            // shown larger. Nothing in this method reverses that.
            if (user.getTelNo() != null && user.getTelNo().equalsIgnoreCase(user.getUserName())) {
                tvLHeadUsername.setVisibility(View.GONE);
                tvLHeadTel.setTextSize(22);
            }

            //车牌信息
            carList = user.getCars();
            if (carList != null && carList.size() > 0) {
                llHasNoPlate.setVisibility(View.GONE);
                llHasPlate.setVisibility(View.VISIBLE);
                // Type 0 hides all four order panels. Other types leave them as they were.
                if (updateType == 0) {
                    llInTime.setVisibility(View.GONE);
                    llAlreadyPay.setVisibility(View.GONE);
                    llStayTime.setVisibility(View.GONE);
                    llShouldPay.setVisibility(View.GONE);
                }
                CarBO carInfo = carList.get(0);//默认设置第一个车牌信息
                // The chosen plate survives refreshes. The first car is selected only on first
                // entry or when no plate is chosen yet, and only then are curIndex and searchIndex
                // reset to 0.
                if (isFirstIn || curPlate == null || curPlate.isEmpty()) {
                    curPlate = carInfo.getPlateNo();
                    curIndex = 0;
                    searchIndex = curIndex;
                }
                maxPlateNum = carList.size();

                tvPlateInfo.setText(curPlate, TextView.BufferType.NORMAL);
                // With more than one car the button switches cars; with one car it refreshes.
                if (carList.size() > 1) {
                    tvChangePlate.setText("切换车辆");
                } else {
                    tvChangePlate.setText("刷新");
                }
            } else {
                // With no cars, curIndex becomes -1, while searchIndex is cleared only on first
                // entry.
                curPlate = "";
                curIndex = -1;
                if (isFirstIn) {
                    searchIndex = -1;
                }
                llHasNoPlate.setVisibility(View.VISIBLE);
                llHasPlate.setVisibility(View.GONE);
                // Once the plates are gone, part 3 is not left enlarged: the view switches to
                // flPart2.
                if (curBig == 3) {
                    changeClick(flPart2);
                }
            }
        }
    }

    /**
     * 获取最大平移量和其他标量
     */
    private void getMovePoint() {
        //计算四个位置的坐标
        smallPartSize = (int) mActivity.getResources().getDimension(R.dimen.smallPartSize);
        bigPartSize = (int) mActivity.getResources().getDimension(R.dimen.bigPartSize);
        part4BigSize = (int) mActivity.getResources().getDimension(R.dimen.part4BigSize);

        screenWidth = PelraraApplication.getScreenWidth(mActivity);
        // The centre is square, and both values are half the screen width. Example: a width of
        // 1080 gives (540, 540).
        center[0] = screenWidth / 2;
        center[1] = center[0];

        //A
        point[0][0] = screenWidth - smallPartSize - PelraraApplication.dip2px(18);
        point[0][1] = part4BigSize + PelraraApplication.dip2px(27);
        //B
        point[1][0] = PelraraApplication.dip2px(18) + smallPartSize;
        point[1][1] = bigPartSize + PelraraApplication.dip2px(27);
        //C
        point[2][0] = screenWidth - (PelraraApplication.dip2px(18) + smallPartSize);
        point[2][1] = smallPartSize + PelraraApplication.dip2px(27);
        //D
        point[3][0] = screenWidth - (PelraraApplication.dip2px(18) + part4BigSize);
        point[3][1] = smallPartSize + PelraraApplication.dip2px(27);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // isFirstIn makes updateUserInfo select the first plate again.
        isFirstIn = true;
        bIsGetMap = false;
        bIsGetWeather = false;
        startAnimFinish = false;
        stayTimeRefrshFlag = false;
        user = UserConfig.getUser();
        initPart3DataInfo();
        // getMovePoint comes before updateUserInfo because the latter may call changeClick, which
        // animates between these positions.
        getMovePoint();
        initPart2PositionInfo();
        initPart3PositionInfo();
        initPart4AbsolutePoint();
        // The new-message badge is shown only for a positive count.
        if (PelraraApplication.getInstance().getMsgCount() > 0) {
            ivNewMsg.setVisibility(View.VISIBLE);
        } else {
            ivNewMsg.setVisibility(View.GONE);
        }
        updateUserInfo(0);
        // The entry animation starts last, after all positions and data are ready.
        if (startAnimator != null) {
            startAnimator.start();
        }
    }

    /**
     * 初始化请求数据
     */
    private void initRequest() {
        queryPark();//获取所有停车场
        //获取附近停车场信息
        if (mIsInit) {
            queryNearParkInfo();
        }
        //获取车牌列表
        GetPlates(0);
        //请求车位信息
        requestParkSpace();
        //获取换车牌的停车场
        getChangePlateParks();


    }

    /**
     * 设置部分3 的基础信息的数据
     */
    private void initPart3DataInfo() {
        //日期
        SimpleDateFormat sdf = new SimpleDateFormat("E MM月dd日", Locale.getDefault());
        String strdate = sdf.format(new Date());
        tvCurDate.setText(strdate);
        // These are placeholders that stay visible until location and weather results arrive.
        tvCurLocation.setText("定位失败");
        tvClimate.setText("未知");
        tvTemperature.setVisibility(View.GONE);
        tvHighLowTemperature.setText("未知");
        tvWashCarGuide.setText("洗车指数: 未知");
        ivWeather.setImageResource(R.drawable.weather_unknown);
        tvLimitNum.setText("暂无限行");

    }

    //初始化布局2坐标
    private void initPart2PositionInfo() {
        part2SmallParkimgX = (int) mActivity.getResources().getDimension(R.dimen.part2_small_parkimg_x);
        part2SmallParkimgY = (int) mActivity.getResources().getDimension(R.dimen.part2_small_parkimg_y);
        part2BigParkimgX = (int) mActivity.getResources().getDimension(R.dimen.part2_big_parkimg_x);
        part2BigParkimgY = (int) mActivity.getResources().getDimension(R.dimen.part2_big_parkimg_y);
        part2SmallParkNumX = (int) mActivity.getResources().getDimension(R.dimen.part2_small_parknum_x);
        part2SmallParkNumY = (int) mActivity.getResources().getDimension(R.dimen.part2_small_parknum_y);

        part2BigParkNumX = (int) mActivity.getResources().getDimension(R.dimen.part2_big_parknum_x);
        part2BigParkNumY = (int) mActivity.getResources().getDimension(R.dimen.part2_big_parknum_y);


    }

    //初始化布局三的坐标
    private void initPart3PositionInfo() {
        part3SmallImgX = (int) mActivity.getResources().getDimension(R.dimen.part3_small_img_x);
        part3SmallImgY = (int) mActivity.getResources().getDimension(R.dimen.part3_small_img_y);
        part3BigImgX = (int) mActivity.getResources().getDimension(R.dimen.part3_big_img_x);
        part3BigImgY = (int) mActivity.getResources().getDimension(R.dimen.part3_big_img_y);
        part3SmallLimitNumLayoutX = (int) mActivity.getResources().getDimension(R.dimen.part3_small_limitNum_layout_x);
        part3SmallLimitNumLayoutY = (int) mActivity.getResources().getDimension(R.dimen.part3_small_limitNum_layout_y);
        part3BigLimitNumLayoutX = (int) mActivity.getResources().getDimension(R.dimen.part3_big_limitNum_layout_x);
        part3BigLimitNumLayoutY = (int) mActivity.getResources().getDimension(R.dimen.part3_big_limitNum_layout_y);

    }

    /**
     * 第4部分应付金额、停留时间、未进过停车场时
     */
    private void initPart4AbsolutePoint() {
        part4SmallPayNumX = (int) mActivity.getResources().getDimension(R.dimen.part4_shouldPay_layout_x);
        part4SmallPayNumY = (int) mActivity.getResources().getDimension(R.dimen.part4_shouldPay_layout_y);
        part4BigPayNumX = (int) mActivity.getResources().getDimension(R.dimen.part4_big_should_layout_x);
        part4BigPayNumY = (int) mActivity.getResources().getDimension(R.dimen.part4_big_should_layout_y);
        part4SmallStayTimeX = (int) mActivity.getResources().getDimension(R.dimen.part4_stayTime_layout_x);
        part4SmallStayTimeY = (int) mActivity.getResources().getDimension(R.dimen.part4_stayTime_layout_y);
        part4BigStayTimeX = (int) mActivity.getResources().getDimension(R.dimen.part4_big_stayTime_layout_x);
        part4BigStayTimeY = (int) mActivity.getResources().getDimension(R.dimen.part4_big_stayTime_layout_y);
        part4SmallNoRecordX = (int) mActivity.getResources().getDimension(R.dimen.part4_small_norecordX);
        part4SmallNoRecordY = (int) mActivity.getResources().getDimension(R.dimen.part4_small_norecordY);
        part4BigNoRecordX = (int) mActivity.getResources().getDimension(R.dimen.part4_big_norecordX);
        part4BigNoRecordY = (int) mActivity.getResources().getDimension(R.dimen.part4_big_norecordY);

    }

    /**
     * 切换停车场状态
     *
     * @param view 要放大的部分布局
     */
    private void changeClick(View view) {
        int pos = -1;
        // Only the first four entries of flyList are searched, so the list needs at least four.
        // pos stays -1 when the id matches none of them.
        for (int i = 0; i < 4; i++) {
            if (view.getId() == flyList.get(i).getId()) {
                pos = i;
                break;
            }
        }
        // Clicking the part that is already enlarged starts no animation. hasQueryForPaid is still
        // reset.
        if (curBig != pos) {
            translateAnimRun(curBig, pos);
        }
        hasQueryForPaid = false;
    }

    /**
     * 第一次打开页面，停车场缩小至大
     */
    public void startRotateAnim() {

        // The starting width is read once, before the animation starts. The part is kept square by
        // giving its height the same value.
        final int toBigStart = flyList.get(1).getWidth();

        // Animates only the growth, from 1 to bigPartSize - smallPartSize, which is added to the
        // starting width. With the defaults 204 and 428 this runs 1..224, so a part starting at
        // 204 ends at 428. If the starting width is not smallPartSize, the end size misses
        // bigPartSize, and the end listener corrects that.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, bigPartSize - smallPartSize);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int currentValue = (Integer) animator.getAnimatedValue();
                flyList.get(1).getLayoutParams().width = toBigStart + currentValue;
                flyList.get(1).getLayoutParams().height = toBigStart + currentValue;
                flyList.get(1).requestLayout();
            }

        });

        // The offset moves llMain from the screen centre to corner B.
        final int xMove = point[1][0] - center[0];
        final int yMove = point[1][1] - center[1];
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(llMain, "X", llMain.getX(), llMain.getX() + xMove);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(llMain, "Y", llMain.getY(), llMain.getY() + yMove);

        initPark1 = new AnimatorSet();
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "znbc", 0.0f, 1f).setDuration(2000);

        // The pivot is the top centre, so the map grows out from its top edge rather than from its
        // middle.
        llBaiduMap.setPivotX(llBaiduMap.getWidth() / 2.0f);
        llBaiduMap.setPivotY(0);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                llBaiduMap.setAlpha(cVal);
                llBaiduMap.setScaleX(cVal);
                llBaiduMap.setScaleY(cVal);


                // At cVal = 1 the image scales to 0.75 wide and 0.762 high. These are the same
                // values that the end listener and the show branch of getPart2Anim set.
                ivParkInfo.setScaleX((float) ((cVal) * 0.75));
                ivParkInfo.setScaleY((float) ((cVal) * 0.762));

            }
        });

        // The image moves from where it is now to the enlarged-layout position.
        PropertyValuesHolder pvImageX = PropertyValuesHolder.ofFloat("X", ivParkInfo.getX(), part2BigParkimgX);
        PropertyValuesHolder pvImageY = PropertyValuesHolder.ofFloat("Y", ivParkInfo.getY(), part2BigParkimgY);
        ObjectAnimator animImage = ObjectAnimator.ofPropertyValuesHolder(ivParkInfo, pvImageX, pvImageY);

        PropertyValuesHolder pvParkNumX = PropertyValuesHolder.ofFloat("X", tvNearParkNum.getX(), part2BigParkNumX);
        PropertyValuesHolder pvParkNumY = PropertyValuesHolder.ofFloat("Y", tvNearParkNum.getY(), part2BigParkNumY);
        ObjectAnimator animParkNum = ObjectAnimator.ofPropertyValuesHolder(tvNearParkNum, pvParkNumX, pvParkNumY);


        initPark1.play(anim1).with(anim2).with(valueAnimator).with(anim).with(animImage).with(animParkNum);
        // A duration set on the AnimatorSet applies to every child, so the 2000 ms on anim also
        // becomes 1000 ms here.
        initPark1.setDuration(1000);
        initPark1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // curBig is set at the start as well as the end, so clicks made during the
                // animation already see part 1 as the enlarged one.
                curBig = 1;
                llBaiduMap.setVisibility(View.VISIBLE);
                bIsMoving = true;

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                bIsMoving = false;
                startAnimFinish = true;//播放动画完成
                curBig = 1;

                Log.e("Home", "centerX:" + llMain.getX());

                handle.post(new Runnable() {
                    @Override
                    public void run() {
                        // This puts the part at its exact final size and scales, in case the
                        // animation stopped short of bigPartSize. queryFirstParkOrder runs whether
                        // or not that correction was needed. handle must be non-null.
                        if (flyList.get(1).getLayoutParams().width != bigPartSize) {
                            llMain.setPivotX(llMain.getX() + xMove);
                            llMain.setPivotY(llMain.getY() + yMove);
                            llMain.requestLayout();
                            flyList.get(1).getLayoutParams().width = bigPartSize;
                            flyList.get(1).getLayoutParams().height = bigPartSize;
                            flyList.get(1).requestLayout();

                            llBaiduMap.setPivotX(llBaiduMap.getWidth() / 2.0f);
                            llBaiduMap.setPivotY(0);
                            llBaiduMap.setAlpha(1);
                            llBaiduMap.setScaleX(1);
                            llBaiduMap.setScaleY(1);

                            ivParkInfo.setScaleX((float) (1 * 0.75));
                            ivParkInfo.setScaleY((float) (1 * 0.762));

                        }
                        queryFirstParkOrder();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Only the moving flag is reset here. An AnimatorSet that is cancelled still calls
                // onAnimationEnd afterwards, so startAnimFinish and the order query follow from
                // there.
                bIsMoving = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        initPark1.start();
    }

    /**
     * 从大之小或让小到大地图的显示和隐藏动画
     *
     * @param showFlag 地图动画标志
     */
    private void getPart2Anim(int showFlag, ObjectAnimator anim1) {
        // With no anim1 nothing is queued. A showFlag other than 0 or 1 leaves anim null, so
        // neither anim1 nor the others are added to allAnimSet.
        if (anim1 == null)
            return;
        ObjectAnimator anim = null;
        if (showFlag == 0) {
            anim = ObjectAnimator.ofFloat(view, "znbc", 0.0f, 1f).setDuration(2000);
        } else if (showFlag == 1) {
            anim = ObjectAnimator.ofFloat(view, "znbc", 1f, 0f).setDuration(2000);
        }
        llBaiduMap.setPivotX(llBaiduMap.getWidth() / 2.0f);
        llBaiduMap.setPivotY(0);
        if (anim != null) {
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (Float) animation.getAnimatedValue();
                    llBaiduMap.setAlpha(cVal);
                    llBaiduMap.setScaleX(cVal);
                    llBaiduMap.setScaleY(cVal);
                    // showFlag 0 grows the image to the 0.75/0.762 scale. In the hide branch cVal
                    // runs from 1 to 0, so 1 - cVal takes the image's scale from 0 back up to full
                    // size while the map fades out.
                    if (showFlag == 0) {
                        ivParkInfo.setScaleX((float) ((cVal) * 0.75));
                        ivParkInfo.setScaleY((float) ((cVal) * 0.762));
                    } else {

                        ivParkInfo.setScaleX(1 - cVal);
                        ivParkInfo.setScaleY(1 - cVal);
                    }

                }
            });
            ObjectAnimator animImage;
            if (showFlag == 0) {
                PropertyValuesHolder pvImageX = PropertyValuesHolder.ofFloat("X", ivParkInfo.getX(), part2BigParkimgX);
                PropertyValuesHolder pvImageY = PropertyValuesHolder.ofFloat("Y", ivParkInfo.getY(), part2BigParkimgY);
                animImage = ObjectAnimator.ofPropertyValuesHolder(ivParkInfo, pvImageX, pvImageY);
            } else {
                PropertyValuesHolder pvImageX = PropertyValuesHolder.ofFloat("X", ivParkInfo.getX(), part2SmallParkimgX);
                PropertyValuesHolder pvImageY = PropertyValuesHolder.ofFloat("Y", ivParkInfo.getY(), part2SmallParkimgY);
                animImage = ObjectAnimator.ofPropertyValuesHolder(ivParkInfo, pvImageX, pvImageY);
            }
            ObjectAnimator animParkNum;
            if (showFlag == 0) {
                PropertyValuesHolder pvParkNumX = PropertyValuesHolder.ofFloat("X", tvNearParkNum.getX(), part2BigParkNumX);
                PropertyValuesHolder pvParkNumY = PropertyValuesHolder.ofFloat("Y", tvNearParkNum.getY(), part2BigParkNumY);
                animParkNum = ObjectAnimator.ofPropertyValuesHolder(tvNearParkNum, pvParkNumX, pvParkNumY);
            } else {
                PropertyValuesHolder pvParkNumX = PropertyValuesHolder.ofFloat("X", tvNearParkNum.getX(), part2SmallParkNumX);
                PropertyValuesHolder pvParkNumY = PropertyValuesHolder.ofFloat("Y", tvNearParkNum.getY(), part2SmallParkNumY);
                animParkNum = ObjectAnimator.ofPropertyValuesHolder(tvNearParkNum, pvParkNumX, pvParkNumY);
            }
            // Everything is added to allAnimSet to run together, and allAnimSet must already
            // exist. This method does not start the set.
            allAnimSet.play(anim1).with(anim).with(animImage).with(animParkNum);
        }

    }

}
