/*
 * Adds no behaviour of its own, so every page call goes to HomeVPageAdapter with the given images.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.widget.ImageView;

import cn.com.pelrara.mobilepark.adapter.HomeVPageAdapter;

/**
 * 广告栏的页面：首尾各多一页的循环图片（HomeVPageAdapter不移除首尾两页）
 */
public class BannerPagerAdapter extends HomeVPageAdapter {

    public BannerPagerAdapter(ImageView[] images) {
        super(images);
    }
}
