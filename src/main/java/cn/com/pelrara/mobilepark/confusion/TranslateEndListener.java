/*
 * Finishes a swap between two parts of NewHomeFragment2. The expanded flag moves from
 * activePartIndex to targetPartIndex, the order and weather views are rearranged for whichever of
 * parts 3 and 2 changed, the animating flag is cleared, and a deferred order query may follow.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.com.pelrara.mobilepark.home.NewHomeFragment2;

/**
 * 两块交换展开后：记下展开的块，按展开或收起排列第四块的订单信息和第三块的天气；
 * 车辆消息切换了车牌时（第四块展开），查询该车的订单
 */
public class TranslateEndListener extends AnimatorListenerAdapter {

    private final NewHomeFragment2 fragment;

    private final int activePartIndex;

    private final int targetPartIndex;

    public TranslateEndListener(NewHomeFragment2 fragment, int activePartIndex, int targetPartIndex) {
        this.fragment = fragment;
        this.activePartIndex = activePartIndex;
        this.targetPartIndex = targetPartIndex;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        boolean[] partExpanded = NewHomeFragment2.getPartExpanded(fragment);
        partExpanded[activePartIndex] = false;
        partExpanded[targetPartIndex] = true;
        // Expanding part 3 passes 0 and collapsing it passes 1; if neither index is 3, the order
        // layout is left as it is.
        if (targetPartIndex == 3) {
            NewHomeFragment2.applyOrderVisibilityFor(fragment, 0);
        } else if (activePartIndex == 3) {
            NewHomeFragment2.applyOrderVisibilityFor(fragment, 1);
        }
        // Part 2 uses the opposite codes: 1 when it expands, 0 when it collapses.
        if (targetPartIndex == 2) {
            NewHomeFragment2.showWeatherPanelsFor(fragment, 1);
        } else if (activePartIndex == 2) {
            NewHomeFragment2.showWeatherPanelsFor(fragment, 0);
        }
        NewHomeFragment2.setAnimating(fragment, false);
        // The pending car message is cleared before the request, so a later swap onto part 3 does
        // not query again.
        if (targetPartIndex == 3 && NewHomeFragment2.isCarMsgPending(fragment)) {
            NewHomeFragment2.setCarMsgPending(fragment, false);
            NewHomeFragment2.requestOrderFor(fragment, NewHomeFragment2.getCurrentPlate(fragment));
        }
    }
}
