/*
 * Fades four weather views of NewHomeFragment2 together each frame, passing the animator's float
 * value to CenterAnimUpdateListener.fade as their shared alpha.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.animation.ValueAnimator;

import cn.com.pelrara.mobilepark.home.NewHomeFragment2;

/**
 * 第三块展开（值0到1）或收起（值1到0）时，气温、天气和位置日期随之淡入淡出
 */
public class WeatherAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final NewHomeFragment2 fragment;

    public WeatherAnimUpdateListener(NewHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // All four get the same alpha, for example 0.25 a quarter of the way through expanding.
        CenterAnimUpdateListener.fade((Float) animation.getAnimatedValue(), NewHomeFragment2.getTemperatureLayout(fragment),
                NewHomeFragment2.getCurTemperatureText(fragment), NewHomeFragment2.getClimateLayout(fragment),
                NewHomeFragment2.getRelatedInfoLayout(fragment));
    }
}
