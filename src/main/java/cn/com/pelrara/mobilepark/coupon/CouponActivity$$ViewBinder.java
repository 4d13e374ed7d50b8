/*
 * Connects CouponActivity's eight @Bind fields to views in a layout. bind looks each id up in
 * source through the Finder and assigns the cast view to the matching field, and unbind sets the
 * same fields back to null. The string passed with each id names the field, and ButterKnife uses
 * it in its error when a required view is missing or has the wrong type.
 */
package cn.com.pelrara.mobilepark.coupon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.util.view.XListView;

/**
 * ButterKnife.bind(this) in CouponActivity.onCreate finds this class by its name. T is limited to
 * CouponActivity or a subclass so the package-visible fields can be assigned directly.
 */
public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_coupon_no_use, "field 'tvCouponNoUse'");
    target.tvCouponNoUse = finder.castView(view, R.id.tv_coupon_no_use, "field 'tvCouponNoUse'");
    view = finder.findRequiredView(source, R.id.ll_coupon_no_use, "field 'llCouponNoUse'");
    target.llCouponNoUse = finder.castView(view, R.id.ll_coupon_no_use, "field 'llCouponNoUse'");
    view = finder.findRequiredView(source, R.id.tv_coupon_used, "field 'tvCouponUsed'");
    target.tvCouponUsed = finder.castView(view, R.id.tv_coupon_used, "field 'tvCouponUsed'");
    view = finder.findRequiredView(source, R.id.ll_coupon_used, "field 'llCouponUsed'");
    target.llCouponUsed = finder.castView(view, R.id.ll_coupon_used, "field 'llCouponUsed'");
    view = finder.findRequiredView(source, R.id.ll_no_coupon, "field 'llNoCoupon'");
    target.llNoCoupon = finder.castView(view, R.id.ll_no_coupon, "field 'llNoCoupon'");
    view = finder.findRequiredView(source, R.id.ll_no_net, "field 'llNoNet'");
    target.llNoNet = finder.castView(view, R.id.ll_no_net, "field 'llNoNet'");
    view = finder.findRequiredView(source, R.id.xlv_coupon_no_use, "field 'xlvCouponNoUse'");
    target.xlvCouponNoUse = finder.castView(view, R.id.xlv_coupon_no_use, "field 'xlvCouponNoUse'");
    view = finder.findRequiredView(source, R.id.xlv_coupon_used, "field 'xlvCouponUsed'");
    target.xlvCouponUsed = finder.castView(view, R.id.xlv_coupon_used, "field 'xlvCouponUsed'");
  }

  /**
   * Clears each reference set in bind, so the target no longer holds any of these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvCouponNoUse = null;
    target.llCouponNoUse = null;
    target.tvCouponUsed = null;
    target.llCouponUsed = null;
    target.llNoCoupon = null;
    target.llNoNet = null;
    target.xlvCouponNoUse = null;
    target.xlvCouponUsed = null;
  }
}
