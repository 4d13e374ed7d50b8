/*
 * Callback contract for the nearby-parking card.
 */
package cn.com.pelrara.mobilepark.home;

import android.content.Intent;

import cn.com.pelrara.mobilepark.BaseView;

public interface HomeNearPartview extends BaseView {

    /**
     * Receives server results from the presenter as an Intent.
     */
    public void communicate(Intent intent);
}
