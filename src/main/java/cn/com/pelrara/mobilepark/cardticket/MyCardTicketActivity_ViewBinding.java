/*
 * Connects MyCardTicketActivity's @BindView fields to their views and releases them afterwards.
 * The constructor looks up each view id under a root view and casts it to the field's type. unbind
 * then clears the fields and can run only once.
 */
package cn.com.pelrara.mobilepark.cardticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.util.view.XListView;

public class MyCardTicketActivity_ViewBinding implements Unbinder {
  private MyCardTicketActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs.
   */
  public MyCardTicketActivity_ViewBinding(MyCardTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCardTicketActivity_ViewBinding(MyCardTicketActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an exception if the id is missing; the
    // quoted field name goes into that error message.
    target.tvPlatformCoupon = Utils.findRequiredViewAsType(source, R.id.tv_platform_coupon, "field 'tvPlatformCoupon'", TextView.class);
    target.llPlatformCoupon = Utils.findRequiredViewAsType(source, R.id.ll_platform_coupon, "field 'llPlatformCoupon'", LinearLayout.class);
    target.tvParkCoupon = Utils.findRequiredViewAsType(source, R.id.tv_park_coupon, "field 'tvParkCoupon'", TextView.class);
    target.llParkCoupon = Utils.findRequiredViewAsType(source, R.id.ll_park_coupon, "field 'llParkCoupon'", LinearLayout.class);
    target.xlvCoupon = Utils.findRequiredViewAsType(source, R.id.xlv_coupon, "field 'xlvCoupon'", XListView.class);
    target.llNoCoupon = Utils.findRequiredViewAsType(source, R.id.ll_no_coupon, "field 'llNoCoupon'", LinearLayout.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCardTicketActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.tvPlatformCoupon = null;
    target.llPlatformCoupon = null;
    target.tvParkCoupon = null;
    target.llParkCoupon = null;
    target.xlvCoupon = null;
    target.llNoCoupon = null;
    target.llNoNet = null;
  }
}
