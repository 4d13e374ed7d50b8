/*
 * Ties a BaseFragment.FsListener to one NewHomeActivity instance and defines no methods beyond the
 * constructor.
 */
package cn.com.pelrara.mobilepark.confusion;

import cn.com.pelrara.mobilepark.BaseFragment;
import cn.com.pelrara.mobilepark.home.NewHomeActivity;

/**
 * NewHomeActivity交给首页Fragment的监听
 */
public class HomeFsListener implements BaseFragment.FsListener {

    private final NewHomeActivity activity;

    public HomeFsListener(NewHomeActivity activity) {
        this.activity = activity;
    }
}
