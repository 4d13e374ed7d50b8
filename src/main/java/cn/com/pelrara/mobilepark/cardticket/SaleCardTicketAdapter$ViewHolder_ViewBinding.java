/*
 * Fills SaleCardTicketAdapter.ViewHolder's fields from one inflated row and clears them on unbind.
 * Each field is looked up by id under the row view passed in and cast to the declared type. If an
 * id is missing, ButterKnife throws and names the field.
 */
package cn.com.pelrara.mobilepark.cardticket;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

public class SaleCardTicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SaleCardTicketAdapter.ViewHolder target;

  /**
   * The source is the row view that the adapter inflated, so every id must exist in
   * sale_card_ticket_item.
   */
  public SaleCardTicketAdapter$ViewHolder_ViewBinding(SaleCardTicketAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvCouponSender = Utils.findRequiredViewAsType(source, R.id.tv_coupon_sender, "field 'tvCouponSender'", TextView.class);
    target.llyLeft = Utils.findRequiredViewAsType(source, R.id.lly_left, "field 'llyLeft'", LinearLayout.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvCouponRule = Utils.findRequiredViewAsType(source, R.id.tv_coupon_rule, "field 'tvCouponRule'", TextView.class);
    target.tvCouponValidDate = Utils.findRequiredViewAsType(source, R.id.tv_coupon_valid_date, "field 'tvCouponValidDate'", TextView.class);
    // llyRight is bound as a FrameLayout, matching its declared type in ViewHolder, not as a
    // LinearLayout.
    target.llyRight = Utils.findRequiredViewAsType(source, R.id.lly_right, "field 'llyRight'", FrameLayout.class);
    target.FrameLayout1 = Utils.findRequiredViewAsType(source, R.id.FrameLayout1, "field 'FrameLayout1'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SaleCardTicketAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran; this guard makes a repeat call throw instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the row's views.
    target.tvCouponName = null;
    target.tvCouponSender = null;
    target.llyLeft = null;
    target.cbCheck = null;
    target.tvParkName = null;
    target.tvCouponRule = null;
    target.tvCouponValidDate = null;
    target.llyRight = null;
    target.FrameLayout1 = null;
  }
}
