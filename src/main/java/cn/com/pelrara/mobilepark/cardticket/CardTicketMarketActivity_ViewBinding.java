/*
 * Looks up the views of the coupon shop layout, assigns them to the matching fields of a
 * CardTicketMarketActivity, and clears them again on unbind. Each lookup throws if its id is
 * missing under the source view or if the view has a different class.
 */
package cn.com.pelrara.mobilepark.cardticket;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.util.view.XListView;

public class CardTicketMarketActivity_ViewBinding implements Unbinder {
  private CardTicketMarketActivity target;

  public CardTicketMarketActivity_ViewBinding(CardTicketMarketActivity target) {
    // Searches the whole window decor view, so it only finds the views once the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public CardTicketMarketActivity_ViewBinding(CardTicketMarketActivity target, View source) {
    this.target = target;

    target.tvPlatformCoupon = Utils.findRequiredViewAsType(source, R.id.tv_platform_coupon, "field 'tvPlatformCoupon'", TextView.class);
    target.llPlatformCoupon = Utils.findRequiredViewAsType(source, R.id.ll_platform_coupon, "field 'llPlatformCoupon'", LinearLayout.class);
    target.tvParkCoupon = Utils.findRequiredViewAsType(source, R.id.tv_park_coupon, "field 'tvParkCoupon'", TextView.class);
    target.llParkCoupon = Utils.findRequiredViewAsType(source, R.id.ll_park_coupon, "field 'llParkCoupon'", LinearLayout.class);
    target.llNoCoupon = Utils.findRequiredViewAsType(source, R.id.ll_no_coupon, "field 'llNoCoupon'", LinearLayout.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
    // The list field expects the app's XListView, so the layout must use that class under
    // xlv_coupon.
    target.xlvCoupon = Utils.findRequiredViewAsType(source, R.id.xlv_coupon, "field 'xlvCoupon'", XListView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
  }

  @Override
  public void unbind() {
    CardTicketMarketActivity target = this.target;
    // target is nulled first, so unbind works once and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlatformCoupon = null;
    target.llPlatformCoupon = null;
    target.tvParkCoupon = null;
    target.llParkCoupon = null;
    target.llNoCoupon = null;
    target.llNoNet = null;
    target.xlvCoupon = null;
    target.btnPay = null;
  }
}
