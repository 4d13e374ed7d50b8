/*
 * Grows one square part of NewHomeFragment2 on each frame by the animator's integer offset, and
 * holds the setSize helper that the swap listeners reuse.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelrara.mobilepark.home.NewHomeFragment2;

/**
 * 展开默认的一块：边长从原来的宽度增加动画的值
 */
public class PartAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final NewHomeFragment2 fragment;

    private final View partLayout;

    private final int partWidth;

    public PartAnimUpdateListener(NewHomeFragment2 fragment, View partLayout, int partWidth) {
        this.fragment = fragment;
        this.partLayout = partLayout;
        this.partWidth = partWidth;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is an offset, not a size: with partWidth 200 and value 50 the part
        // becomes 250 by 250.
        setSize(partLayout, partWidth + (Integer) animation.getAnimatedValue());
    }

    /**
     * 方块的宽和高都设为size
     */
    static void setSize(View partLayout, int size) {
        ViewGroup.LayoutParams params = partLayout.getLayoutParams();
        params.width = size;
        params.height = size;
        // Setting the params back makes the view request a new layout; changing width and height
        // alone would not.
        partLayout.setLayoutParams(params);
    }
}
