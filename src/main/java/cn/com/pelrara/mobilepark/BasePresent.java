/*
 * Single-method contract: a presenter sets up controls inside a given view for an activity and an
 * int type.
 */
package cn.com.pelrara.mobilepark;

import android.app.Activity;
import android.view.View;

/**
 * 首页各部分的Presenter：在界面的一部分上初始化控件
 */
public interface BasePresent {

    void initView(View view, Activity context, int type);
}
