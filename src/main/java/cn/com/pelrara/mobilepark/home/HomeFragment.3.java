package cn.com.pelrara.mobilepark.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.com.pelrara.mobilepark.BaseFragment;
import cn.com.pelrara.mobilepark.R;
import java.util.List;

/**
 * Home screen made of blocks in flyList with one enlarged at a time (curBig). translateAnimRun
 * swaps which block is enlarged by resizing two blocks and shifting llMain.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.ll_baidu_map)
    LinearLayout llBaiduMap;

    @Bind(R.id.iv_weather)
    ImageView ivWeather;
    @Bind(R.id.tv_temperature)
    TextView tvTemperature;
    @Bind(R.id.ll_temerature)
    LinearLayout llTemperature;
    @Bind(R.id.ll_climate)
    LinearLayout llClimate;
    @Bind(R.id.ll_related_info)
    LinearLayout llRelatedInfo;
    @Bind(R.id.ll_limit_num)
    LinearLayout llLimitNum;

    @Bind(R.id.ll_in_time)
    LinearLayout llInTime;
    @Bind(R.id.ll_change_plate)
    LinearLayout llChangePlate;
    @Bind(R.id.ll_stay_time)
    LinearLayout llStayTime;
    @Bind(R.id.ll_should_pay)
    LinearLayout llShouldPay;
    @Bind(R.id.ll_no_park_order)
    LinearLayout llNoParkOrder;

    private Activity mActivity;
    private View view;

    private int part3BigImgX, part3BigImgY;
    private int part3BigLimitNumLayoutX, part3BigLimitNumLayoutY;
    private int part3SmallImgX, part3SmallImgY;
    private int part3SmallLimitNumLayoutX, part3SmallLimitNumLayoutY;
    private int part4BigStayTimeX, part4BigStayTimeY;
    private int part4BigPayNumX, part4BigPayNumY;
    private int part4BigNoRecordX, part4BigNoRecordY;
    private int part4SmallStayTimeX, part4SmallStayTimeY;
    private int part4SmallPayNumX, part4SmallPayNumY;
    private int part4SmallNoRecordX, part4SmallNoRecordY;
    /**
     * Compared with getWidth() and written into LayoutParams, so these are pixels. Block 3 is
     * enlarged to part4BigSize instead of bigPartSize.
     */
    private int smallPartSize = 204;
    private int bigPartSize = 428;
    private int part4BigSize = 316;
    /**
     * Rows are indexed by flyList position: [0] is x and [1] is y.
     */
    private int[][] point;

    private AnimatorSet allAnimSet;

    private List<FrameLayout> flyList;
    private int curBig;
    /**
     * True while a swap runs. It is cleared on every early return, on end and on cancel.
     */
    private boolean bIsMoving;
    private String curPlate;

    private boolean isFirstIn;
    /**
     * 0 moves the no-record layout; 1 and 3 move stay time and pay.
     */
    private int carState;

    /**
     * When true at the end of a move, it is cleared and requestOrder(curPlate) runs.
     */
    private boolean bCarInMsg;

    // showFlag为0时移到放大后的位置，为1时移到缩小后的位置
    private void getSwitchPlateAnim(int showFlag) {
        // This replaces allAnimSet with a set holding only the plate-layout moves, and drops
        // anything built in it before.
        allAnimSet = new AnimatorSet();
        ObjectAnimator animStayTime = null;
        ObjectAnimator animPayNum = null;
        ObjectAnimator animNoRecord = null;
        if (showFlag == 0) {//放大
            if (carState == 1 || carState == 3) {
                PropertyValuesHolder pvStayTimeX = PropertyValuesHolder.ofFloat("X", llStayTime.getX(), part4BigStayTimeX);
                PropertyValuesHolder pvStayTimeY = PropertyValuesHolder.ofFloat("Y", llStayTime.getY(), part4BigStayTimeY);
                animStayTime = ObjectAnimator.ofPropertyValuesHolder(llStayTime, pvStayTimeX, pvStayTimeY);
                PropertyValuesHolder pvPayNumX = PropertyValuesHolder.ofFloat("X", llShouldPay.getX(), part4BigPayNumX);
                PropertyValuesHolder pvPayNumY = PropertyValuesHolder.ofFloat("Y", llShouldPay.getY(), part4BigPayNumY);
                animPayNum = ObjectAnimator.ofPropertyValuesHolder(llShouldPay, pvPayNumX, pvPayNumY);
            } else if (carState == 0) {
                PropertyValuesHolder pvNoRecordX = PropertyValuesHolder.ofFloat("X", llNoParkOrder.getX(), part4BigNoRecordX);
                PropertyValuesHolder pvNoRecordY = PropertyValuesHolder.ofFloat("Y", llNoParkOrder.getY(), part4BigNoRecordY);
                animNoRecord = ObjectAnimator.ofPropertyValuesHolder(llNoParkOrder, pvNoRecordX, pvNoRecordY);
            }

        } else if (showFlag == 1) {//缩小
            if (carState == 1 || carState == 3) {
                PropertyValuesHolder pvStayTimeX = PropertyValuesHolder.ofFloat("X", llStayTime.getX(), part4SmallStayTimeX);
                PropertyValuesHolder pvStayTimeY = PropertyValuesHolder.ofFloat("Y", llStayTime.getY(), part4SmallStayTimeY);
                animStayTime = ObjectAnimator.ofPropertyValuesHolder(llStayTime, pvStayTimeX, pvStayTimeY);
                PropertyValuesHolder pvPayNumX = PropertyValuesHolder.ofFloat("X", llShouldPay.getX(), part4SmallPayNumX);
                PropertyValuesHolder pvPayNumY = PropertyValuesHolder.ofFloat("Y", llShouldPay.getY(), part4SmallPayNumY);
                animPayNum = ObjectAnimator.ofPropertyValuesHolder(llShouldPay, pvPayNumX, pvPayNumY);
            } else if (carState == 0) {
                PropertyValuesHolder pvNoRecordX = PropertyValuesHolder.ofFloat("X", llNoParkOrder.getX(), part4SmallNoRecordX);
                PropertyValuesHolder pvNoRecordY = PropertyValuesHolder.ofFloat("Y", llNoParkOrder.getY(), part4SmallNoRecordY);
                animNoRecord = ObjectAnimator.ofPropertyValuesHolder(llNoParkOrder, pvNoRecordX, pvNoRecordY);
            }
        }
        // With a carState other than 0, 1 or 3, the set stays empty.
        if (carState == 1 || carState == 3) {
            if (animStayTime != null) {
                allAnimSet.play(animStayTime);
            }
            if (animPayNum != null) {
                // play(animStayTime) reuses the node from the play call above, so pay and stay
                // time start together.
                allAnimSet.play(animStayTime).with(animPayNum);
            }
        } else if (carState == 0) {
            if (animNoRecord != null) {
                allAnimSet.play(animNoRecord);
            }
        }
    }

    // showFlag为0时移到放大后的位置，为1时移到缩小后的位置
    private void getParkInfoAnim(int showFlag, ObjectAnimator anim1) {
        // Without the anchor animation nothing is added. A showFlag other than 0 or 1 also returns
        // before anything is added.
        if (anim1 == null) return;
        ObjectAnimator anim = null;
        if (showFlag == 0) {
            // The "znbc" target only produces values from 0 to 1. The listener below applies them
            // as alpha and scale.
            anim = ObjectAnimator.ofFloat(view, "znbc", 0, 1).setDuration(500);
        } else if (showFlag == 1) {
            anim = ObjectAnimator.ofFloat(view, "znbc", 1, 0).setDuration(500);
        }
        if (anim == null) return;
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (float) animation.getAnimatedValue();
                // Frames arriving after mActivity or view has been cleared are skipped.
                if (mActivity == null || view == null || HomeFragment.this == null) return;
                llChangePlate.setAlpha(cVal);
                llChangePlate.setScaleX(cVal);
                llChangePlate.setScaleY(cVal);
                llInTime.setAlpha(cVal);
                llInTime.setScaleX(cVal);
                llInTime.setScaleY(cVal);
            }
        });
        // carState 1 or 3 moves stay time and pay; 0 moves the no-record layout; any other state
        // moves neither.
        ObjectAnimator animStayTime = null;
        ObjectAnimator animPayNum = null;
        ObjectAnimator animNoRecord = null;
        if (showFlag == 0) {//放大
            if (carState == 1 || carState == 3) {
                PropertyValuesHolder pvStayTimeX = PropertyValuesHolder.ofFloat("X", llStayTime.getX(), part4BigStayTimeX);
                PropertyValuesHolder pvStayTimeY = PropertyValuesHolder.ofFloat("Y", llStayTime.getY(), part4BigStayTimeY);
                animStayTime = ObjectAnimator.ofPropertyValuesHolder(llStayTime, pvStayTimeX, pvStayTimeY);
                PropertyValuesHolder pvPayNumX = PropertyValuesHolder.ofFloat("X", llShouldPay.getX(), part4BigPayNumX);
                PropertyValuesHolder pvPayNumY = PropertyValuesHolder.ofFloat("Y", llShouldPay.getY(), part4BigPayNumY);
                animPayNum = ObjectAnimator.ofPropertyValuesHolder(llShouldPay, pvPayNumX, pvPayNumY);
            } else if (carState == 0) {
                PropertyValuesHolder pvNoRecordX = PropertyValuesHolder.ofFloat("X", llNoParkOrder.getX(), part4BigNoRecordX);
                PropertyValuesHolder pvNoRecordY = PropertyValuesHolder.ofFloat("Y", llNoParkOrder.getY(), part4BigNoRecordY);
                animNoRecord = ObjectAnimator.ofPropertyValuesHolder(llNoParkOrder, pvNoRecordX, pvNoRecordY);
            }
        } else if (showFlag == 1) {//缩小
            if (carState == 1 || carState == 3) {
                PropertyValuesHolder pvStayTimeX = PropertyValuesHolder.ofFloat("X", llStayTime.getX(), part4SmallStayTimeX);
                PropertyValuesHolder pvStayTimeY = PropertyValuesHolder.ofFloat("Y", llStayTime.getY(), part4SmallStayTimeY);
                animStayTime = ObjectAnimator.ofPropertyValuesHolder(llStayTime, pvStayTimeX, pvStayTimeY);
                PropertyValuesHolder pvPayNumX = PropertyValuesHolder.ofFloat("X", llShouldPay.getX(), part4SmallPayNumX);
                PropertyValuesHolder pvPayNumY = PropertyValuesHolder.ofFloat("Y", llShouldPay.getY(), part4SmallPayNumY);
                animPayNum = ObjectAnimator.ofPropertyValuesHolder(llShouldPay, pvPayNumX, pvPayNumY);
            } else if (carState == 0) {
                PropertyValuesHolder pvNoRecordX = PropertyValuesHolder.ofFloat("X", llNoParkOrder.getX(), part4SmallNoRecordX);
                PropertyValuesHolder pvNoRecordY = PropertyValuesHolder.ofFloat("Y", llNoParkOrder.getY(), part4SmallNoRecordY);
                animNoRecord = ObjectAnimator.ofPropertyValuesHolder(llNoParkOrder, pvNoRecordX, pvNoRecordY);
            }
        }
        // Everything here is keyed to anim1, the llMain X move, so it starts together with that
        // move inside the set built by translateAnimRun.
        allAnimSet.play(anim1).with(anim);
        if (animStayTime != null) {
            allAnimSet.play(anim1).with(animStayTime);
        }
        if (animPayNum != null) {
            allAnimSet.play(anim1).with(animPayNum);
        }
        if (animNoRecord != null) {
            allAnimSet.play(anim1).with(animNoRecord);
        }

    }

    private void getWeatherAnim(int showFlag, ObjectAnimator anim1) {
        if (anim1 == null) return;

        ObjectAnimator anim = null;
        if (showFlag == 0) {
            anim = ObjectAnimator.ofFloat(view, "znbc", 0, 1).setDuration(500);
        } else if (showFlag == 1) {
            anim = ObjectAnimator.ofFloat(view, "znbc", 1, 0).setDuration(500);
        }

        if (anim != null) {
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (float) animation.getAnimatedValue();
                    if (mActivity == null || view == null || HomeFragment.this == null) return;
                    llClimate.setAlpha(cVal);
                    llClimate.setScaleX(cVal);
                    llClimate.setScaleY(cVal);

                    tvTemperature.setAlpha(cVal);
                    llTemperature.setScaleX(cVal);
                    llTemperature.setScaleY(cVal);

                    llRelatedInfo.setAlpha(cVal);
                    llRelatedInfo.setScaleX(cVal);
                    llRelatedInfo.setScaleY(cVal);

                    // These run after the earlier scale calls on llTemperature, so it ends at 1 -
                    // cVal: it fades out while the other weather views fade in.
                    llTemperature.setAlpha(1f - cVal);
                    llTemperature.setScaleX(1f - cVal);
                    llTemperature.setScaleY(1f - cVal);
                }
            });
        }

        ObjectAnimator animWeatherImage;
        if (showFlag == 0) {//放大
            // The weather icon grows to 1.6x. Any showFlag other than 0 takes the shrinking branch
            // here, unlike the == 1 checks elsewhere.
            PropertyValuesHolder pvWeatherImageScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.6f);
            PropertyValuesHolder pvWeatherImageScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.6f);
            PropertyValuesHolder pvWeatherImageX = PropertyValuesHolder.ofFloat("X", ivWeather.getX(), part3BigImgX);
            PropertyValuesHolder pvWeatherImageY = PropertyValuesHolder.ofFloat("Y", ivWeather.getY(), part3BigImgY);
            animWeatherImage = ObjectAnimator.ofPropertyValuesHolder(ivWeather, pvWeatherImageScaleX, pvWeatherImageScaleY, pvWeatherImageX, pvWeatherImageY);
        } else {//缩小
            PropertyValuesHolder pvWeatherImageScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.6f, 1.0f);
            PropertyValuesHolder pvWeatherImageScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.6f, 1.0f);
            PropertyValuesHolder pvWeatherImageX = PropertyValuesHolder.ofFloat("X", ivWeather.getX(), part3SmallImgX);
            PropertyValuesHolder pvWeatherImageY = PropertyValuesHolder.ofFloat("Y", ivWeather.getY(), part3SmallImgY);
            animWeatherImage = ObjectAnimator.ofPropertyValuesHolder(ivWeather, pvWeatherImageScaleX, pvWeatherImageScaleY, pvWeatherImageX, pvWeatherImageY);
        }

        ObjectAnimator animLimitNum;
        if (showFlag == 0) {//放大
            PropertyValuesHolder pvLimitNumX = PropertyValuesHolder.ofFloat("X", llLimitNum.getX(), part3BigLimitNumLayoutX);
            PropertyValuesHolder pvLimitNumY = PropertyValuesHolder.ofFloat("Y", llLimitNum.getY(), part3BigLimitNumLayoutY);
            animLimitNum = ObjectAnimator.ofPropertyValuesHolder(llLimitNum, pvLimitNumX, pvLimitNumY);
        } else {//缩小
            PropertyValuesHolder pvLimitNumX = PropertyValuesHolder.ofFloat("X", llLimitNum.getX(), part3SmallLimitNumLayoutX);
            PropertyValuesHolder pvLimitNumY = PropertyValuesHolder.ofFloat("Y", llLimitNum.getY(), part3SmallLimitNumLayoutY);
            animLimitNum = ObjectAnimator.ofPropertyValuesHolder(llLimitNum, pvLimitNumX, pvLimitNumY);
        }
        // Tied to anim1 so the icon, the limit-number layout and the fades move in step with
        // llMain.
        allAnimSet.play(anim1).with(anim).with(animWeatherImage).with(animLimitNum);
    }

    /**
     * @param toSmallPos 从第toSmallPos块块收缩
     * @param toBigPos   向第toBigPos块块放大
     */
    public void translateAnimRun(final int toSmallPos, final int toBigPos) {
        // 原先的两个正方形的长宽
        final int toSmallStart = flyList.get(toSmallPos).getWidth();
        final int toBigStart = flyList.get(toBigPos).getWidth();
        // On the first call the swap only proceeds if the block to shrink is already at
        // bigPartSize. Otherwise the run is dropped and bIsMoving is cleared so later swaps are
        // not blocked.
        if (isFirstIn) {
            isFirstIn = false;
            if (toSmallStart != bigPartSize) {
                bIsMoving = false;
                return;
            }
        }
        // The block to shrink must currently be larger than the block to grow. Equal or smaller
        // sizes mean there is nothing to swap, so return without animating.
        if (toSmallStart <= toBigStart) {
            bIsMoving = false;
            return;
        }

        // 将要产生的长宽的最大值
        int max = bigPartSize - smallPartSize;
        if (toBigPos == 3) {
            max = part4BigSize - smallPartSize;
        }
        final int useMax = max;
        // The end value makes the last frame land on toBigStart + max. If a frame is missed,
        // onAnimationEnd corrects the size.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, max);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                //获取改变后的值
                int currentValue = (int) animator.getAnimatedValue();
                flyList.get(toBigPos).getLayoutParams().width = toBigStart + currentValue;
                flyList.get(toBigPos).getLayoutParams().height = toBigStart + currentValue;
                flyList.get(toBigPos).requestLayout();
            }
        });
        // Same rule for the shrinking block: it loses 224, or 112 when it is block 3 (316 to 204).
        int max2 = bigPartSize - smallPartSize;
        if (toSmallPos == 3) {
            max2 = part4BigSize - smallPartSize;
        }
        final int useMax2 = max2;
        ValueAnimator valueAnimatorSmall = ValueAnimator.ofInt(1, max2);
        valueAnimatorSmall.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int currentValue = (int) animator.getAnimatedValue();
                flyList.get(toSmallPos).getLayoutParams().width = toSmallStart - currentValue;
                flyList.get(toSmallPos).getLayoutParams().height = toSmallStart - currentValue;
                flyList.get(toSmallPos).requestLayout();
            }
        });

        // x方向，y方向移动的距离
        int xMove = point[toBigPos][0] - point[toSmallPos][0];
        int yMove = point[toBigPos][1] - point[toSmallPos][1];
        float toX = llMain.getX() + xMove;
        float toY = llMain.getY() + yMove;
        // x移动动画
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(llMain, "X", llMain.getX(), toX);
        // y移动动画
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(llMain, "Y", llMain.getY(), toY);

        // A fresh set for this run. The get*Anim helpers below add to it, so it must exist before
        // they are called, and getSwitchPlateAnim would replace it.
        allAnimSet = new AnimatorSet();
        // Position 2 pairs with the weather animations and position 3 with the park info
        // animations. The growing block gets showFlag 0 and the shrinking one gets showFlag 1.
        if (toBigPos == 1) {//第一部分发生变化
            if (toSmallPos == 2) {
                allAnimSet.play(anim1).with(anim2).with(valueAnimator).with(valueAnimatorSmall);
                getWeatherAnim(1, anim1);
                getPart2Anim(0, anim1);
            } else if (toSmallPos == 3) {
                allAnimSet.play(anim1).with(anim2).with(valueAnimator).with(valueAnimatorSmall);
                getParkInfoAnim(1, anim1);
                getPart2Anim(0, anim1);
            } else {
                allAnimSet.play(anim1).with(anim2).with(valueAnimator).with(valueAnimatorSmall);
            }
        } else if (toBigPos == 2) { //改变第二部分
            if (toSmallPos == 1) {
                allAnimSet.play(anim1).with(anim2).with(valueAnimator).with(valueAnimatorSmall);
                getWeatherAnim(0, anim1);
                getPart2Anim(1, anim1);
            } else if (toSmallPos == 3) {
                allAnimSet.play(anim1).with(anim2).with(valueAnimator).with(valueAnimatorSmall);
                getParkInfoAnim(1, anim1);
                getWeatherAnim(0, anim1);
            } else {
                allAnimSet.play(anim1).with(anim2).with(valueAnimator).with(valueAnimatorSmall);
                getWeatherAnim(0, anim1);
            }
        } else if (toBigPos == 3) {
            if (toSmallPos == 1) {
                allAnimSet.play(anim1).with(anim2).with(valueAnimator)
                        .with(valueAnimatorSmall);
                getPart2Anim(1, anim1);
                getParkInfoAnim(0, anim1);
            } else if (toSmallPos == 2) {
                allAnimSet.play(anim1).with(anim2).with(valueAnimator)
                        .with(valueAnimatorSmall);
                getParkInfoAnim(0, anim1);
                getWeatherAnim(1, anim1);
            } else {
                allAnimSet.play(anim1).with(anim2)
                        .with(valueAnimator).with(valueAnimatorSmall);
                getParkInfoAnim(0, anim1);
            }
        }

        // An AnimatorSet duration applies to every child, so the 500 ms animations added by the
        // helpers also run for 1000 ms.
        allAnimSet.setDuration(1000);
        allAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                bIsMoving = true;
                switch (toSmallPos) {
                    case 2:part3Init(1);break;
                    case 3:part4Init(1);break;
                }
                if (toBigPos == 1) {
                    llBaiduMap.setVisibility(View.VISIBLE);
                } else if (toBigPos == 2) {
                    part3Init(0);
                } else if (toBigPos == 3) {
                    part4Init(0);
                }
                // curBig changes when the move starts, not when it ends, so code reading it
                // mid-animation already sees the new block.
                curBig = toBigPos;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bIsMoving = false;
                // 防止误差
                if (flyList.get(toSmallPos).getLayoutParams().width != toSmallStart - useMax2) {
                    flyList.get(toSmallPos).getLayoutParams().width = toSmallStart - useMax2;
                    flyList.get(toSmallPos).getLayoutParams().height = toSmallStart - useMax2;
                    flyList.get(toSmallPos).requestLayout();
                    flyList.get(toBigPos).getLayoutParams().width = toBigStart + useMax;
                    flyList.get(toBigPos).getLayoutParams().height = toBigStart + useMax;
                    flyList.get(toBigPos).requestLayout();
                }
                // A pending car-in request is held until the move ends, so the order is requested
                // after the blocks have settled.
                if (bCarInMsg) {
                    bCarInMsg = false;
                    requestOrder(curPlate);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // cancel() also reaches onAnimationEnd, which snaps the sizes and sends any
                // pending order request.
                bIsMoving = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        allAnimSet.start();
    }
}
