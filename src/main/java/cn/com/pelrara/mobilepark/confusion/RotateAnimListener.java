/*
 * Chains the entry animation into the next step: when the view animation ends it calls
 * startRotateAnim on the fragment, and start and repeat events are ignored.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.view.animation.Animation;

import cn.com.pelrara.mobilepark.home.NewHomeFragment2;

/**
 * 首页方块转入的动画结束后，展开默认的第二块
 */
public class RotateAnimListener implements Animation.AnimationListener {

    private final NewHomeFragment2 fragment;

    public RotateAnimListener(NewHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.startRotateAnim();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
