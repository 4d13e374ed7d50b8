/*
 * Fades the change-plate and entry-time views of NewHomeFragment2 together, passing the animator's
 * current float value to CenterAnimUpdateListener.fade as alpha.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.animation.ValueAnimator;

import cn.com.pelrara.mobilepark.home.NewHomeFragment2;

/**
 * 第四块展开（值0到1）或收起（值1到0）时，换车按钮和入场时间随之淡入淡出
 */
public class OrderAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final NewHomeFragment2 fragment;

    public OrderAnimUpdateListener(NewHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Both views get the same alpha each frame, for example 0.5 halfway through expanding.
        CenterAnimUpdateListener.fade((Float) animation.getAnimatedValue(), NewHomeFragment2.getChangePlateLayout(fragment),
                NewHomeFragment2.getInTimeLayout(fragment));
    }
}
