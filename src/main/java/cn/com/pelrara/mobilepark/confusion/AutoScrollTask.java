/*
 * Drives banner auto-scroll: each run moves the pager one page forward and posts itself again, so
 * a single post keeps the loop going.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.support.v4.view.ViewPager;

import cn.com.pelrara.mobilepark.home.NewHomeFragment;

/**
 * 广告栏的定时任务：每5秒翻到下一页
 */
public class AutoScrollTask implements Runnable {

    private final NewHomeFragment fragment;

    public AutoScrollTask(NewHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Ends the loop, because once the fragment is detached nothing posts this task again.
        if (!fragment.isAdded()) {
            return;
        }
        ViewPager pager = NewHomeFragment.getBannerPager(fragment);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        fragment.handler.postDelayed(this, 5000L);
    }
}
