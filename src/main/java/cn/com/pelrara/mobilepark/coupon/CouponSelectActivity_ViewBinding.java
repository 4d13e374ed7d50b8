/*
 * Looks up eleven views of a CouponSelectActivity by resource ID and stores each in a field of
 * that activity, failing if a view is absent or of the wrong type. unbind later sets those same
 * fields back to null. Each binding serves one target and can be unbound only once.
 */
package cn.com.pelrara.mobilepark.coupon;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

public class CouponSelectActivity_ViewBinding implements Unbinder {
  private CouponSelectActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every lookup fails.
   */
  public CouponSelectActivity_ViewBinding(CouponSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponSelectActivity_ViewBinding(CouponSelectActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from the source hierarchy; the quoted string names
    // the field in that error message.
    target.lvCoupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'lvCoupon'", ListView.class);
    target.llListviewLayout = Utils.findRequiredViewAsType(source, R.id.ll_listview_layout, "field 'llListviewLayout'", LinearLayout.class);
    target.btnCouponOK = Utils.findRequiredViewAsType(source, R.id.btn_coupon_ok, "field 'btnCouponOK'", Button.class);
    target.llBusinessDiscount = Utils.findRequiredViewAsType(source, R.id.ll_business_discount, "field 'llBusinessDiscount'", LinearLayout.class);
    target.llParkDiscount = Utils.findRequiredViewAsType(source, R.id.ll_park_discount, "field 'llParkDiscount'", LinearLayout.class);
    target.llHasCoupon = Utils.findRequiredViewAsType(source, R.id.ll_has_coupon, "field 'llHasCoupon'", LinearLayout.class);
    target.llNoCoupon = Utils.findRequiredViewAsType(source, R.id.ll_no_coupon, "field 'llNoCoupon'", LinearLayout.class);
    target.srlCouponInfo = Utils.findRequiredViewAsType(source, R.id.srl_coupon_info, "field 'srlCouponInfo'", SwipeRefreshLayout.class);
    // Bound as a plain View, so no type cast is checked for this field.
    target.v_usecoupon_desc = Utils.findRequiredView(source, R.id.v_usecoupon_desc, "field 'v_usecoupon_desc'");
    target.tv_coupon_use_desc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use_desc, "field 'tv_coupon_use_desc'", TextView.class);
    target.ll_usecoupon_desc = Utils.findRequiredViewAsType(source, R.id.ll_usecoupon_desc, "field 'll_usecoupon_desc'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CouponSelectActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCoupon = null;
    target.llListviewLayout = null;
    target.btnCouponOK = null;
    target.llBusinessDiscount = null;
    target.llParkDiscount = null;
    target.llHasCoupon = null;
    target.llNoCoupon = null;
    target.srlCouponInfo = null;
    target.v_usecoupon_desc = null;
    target.tv_coupon_use_desc = null;
    target.ll_usecoupon_desc = null;
  }
}
