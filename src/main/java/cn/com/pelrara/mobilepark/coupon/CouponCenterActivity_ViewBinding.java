/*
 * Looks up the activity's three views by ID, assigns them to its fields, and nulls them again on
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * already be set.
 */
package cn.com.pelrara.mobilepark.coupon;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.util.view.XListView;

public class CouponCenterActivity_ViewBinding implements Unbinder {
  private CouponCenterActivity target;

  public CouponCenterActivity_ViewBinding(CouponCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponCenterActivity_ViewBinding(CouponCenterActivity target, View source) {
    this.target = target;

    target.llNoPark = Utils.findRequiredViewAsType(source, R.id.ll_no_park, "field 'llNoPark'", LinearLayout.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
    target.xlvCouponCenter = Utils.findRequiredViewAsType(source, R.id.xlv_coupon_center, "field 'xlvCouponCenter'", XListView.class);
  }

  @Override
  public void unbind() {
    CouponCenterActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoPark = null;
    target.llNoNet = null;
    target.xlvCouponCenter = null;
  }
}
