package cn.com.pelrara.mobilepark.home;

import android.app.Activity;
import android.view.View;

import cn.com.pelrara.mobilepark.BasePresent;
import cn.com.pelrara.mobilepark.BaseView;

/**
 * 首页扫码领取停车优惠券
 */
public class HomeCouponPresent implements BasePresent {

    private BaseView baseView;
    private Activity context;

    public HomeCouponPresent(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void initView(View view, Activity context, int type) {
        this.context = context;
    }

    /**
     * 处理扫描到的优惠券二维码
     */
    public void dealQRCodeInfo(String parserInfo) {
    }
}
