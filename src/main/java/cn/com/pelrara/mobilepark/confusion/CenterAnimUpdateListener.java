/*
 * Fades the nearby-parking map of NewHomeFragment2 in step with a float ValueAnimator, and holds
 * the shared fade helper that the order and weather listeners also call.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.animation.ValueAnimator;
import android.view.View;

import cn.com.pelrara.mobilepark.home.NewHomeFragment2;

/**
 * 第二块展开（partState 0，值0到1）或收起（1，值1到0）时，附近停车场的地图随之淡入淡出
 */
public class CenterAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final NewHomeFragment2 fragment;

    private final int partState;

    public CenterAnimUpdateListener(NewHomeFragment2 fragment, int partState) {
        this.fragment = fragment;
        this.partState = partState;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value becomes the alpha directly, so the animator must produce Float values
        // from 0 to 1, or this cast fails.
        fade((Float) animation.getAnimatedValue(), NewHomeFragment2.getBaiduMapLayout(fragment));
    }

    /**
     * 把各个View的透明度设为alpha（0为全透明）
     */
    static void fade(float alpha, View... views) {
        for (View view : views) {
            view.setAlpha(alpha);
        }
    }
}
