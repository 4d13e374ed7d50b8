/*
 * Size update for the part being shrunk during a swap, working like TranslateFromListener but with
 * subtraction.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.animation.ValueAnimator;
import android.view.View;

import cn.com.pelrara.mobilepark.home.NewHomeFragment2;

/**
 * 交换时收起的一块：边长从原来的宽度减去动画的值
 */
public class TranslateToListener implements ValueAnimator.AnimatorUpdateListener {

    private final NewHomeFragment2 fragment;

    private final View partLayout;

    private final int partWidth;

    public TranslateToListener(NewHomeFragment2 fragment, View partLayout, int partWidth) {
        this.fragment = fragment;
        this.partLayout = partLayout;
        this.partWidth = partWidth;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // With partWidth 280 and value 80 the part becomes 200 by 200.
        PartAnimUpdateListener.setSize(partLayout, partWidth - (Integer) animation.getAnimatedValue());
    }
}
