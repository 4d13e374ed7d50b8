/*
 * Makes the banner loop by reacting only to page selection: landing on the first or last page,
 * which are copies, jumps without animation to the real page that copy stands for.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.support.v4.view.ViewPager;

import cn.com.pelrara.mobilepark.home.NewHomeFragment;

/**
 * 广告栏循环滚动：首尾两页是末页和首页的重复，翻到它们时无动画地跳到对应的真实页
 */
public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    private final NewHomeFragment fragment;

    public BannerPageChangeListener(NewHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int count = NewHomeFragment.getLoopImages(fragment).length;
        // With count 6 (pages 0 to 5), selecting 0 jumps to 4 and selecting 5 jumps to 1, with
        // smooth scrolling off.
        if (position == 0) {
            NewHomeFragment.getBannerPager(fragment).setCurrentItem(count - 2, false);
        } else if (position == count - 1) {
            NewHomeFragment.getBannerPager(fragment).setCurrentItem(1, false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
