/*
 * Animator end callback that updates NewHomeFragment2's part state and then starts the next-car
 * lookup.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.com.pelrara.mobilepark.home.NewHomeFragment2;

/**
 * 第二块展开后：记下展开的块，再逐辆查询用户其他车辆的未付订单（找到的车辆显示在第四块）
 */
public class RotateEndListener extends AnimatorListenerAdapter {

    private final NewHomeFragment2 fragment;

    public RotateEndListener(NewHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        NewHomeFragment2.getPartExpanded(fragment)[1] = true;
        NewHomeFragment2.setAnimating(fragment, false);
        // Set before switchToNextCarFor runs, so the flag is already true during that call.
        NewHomeFragment2.setPendingCheck(fragment, true);
        NewHomeFragment2.switchToNextCarFor(fragment);
    }
}
