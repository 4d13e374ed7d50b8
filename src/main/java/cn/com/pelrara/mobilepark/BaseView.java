/*
 * Callbacks a presenter makes on its screen, including click handling, messages and a liveness
 * check through isActive.
 */
package cn.com.pelrara.mobilepark;

import android.view.View;

/**
 * Presenter所在的界面
 */
public interface BaseView {

    void onBaseClick(View v);

    void showMessage(String msg);

    boolean isActive();

    void showCover(boolean isShow);

    void hideRefresh();
}
