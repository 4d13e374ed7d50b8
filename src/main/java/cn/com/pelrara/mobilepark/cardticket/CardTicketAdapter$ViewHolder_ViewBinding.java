/*
 * Copies each view of one coupon list row into the matching field of a
 * CardTicketAdapter.ViewHolder, and can later null them all again. The constructor looks up every
 * id under the row view it is given. It throws when a view is absent or is not of the expected
 * class, so the row layout must contain all eleven ids. unbind releases the holder and all of its
 * view fields in one pass.
 */
package cn.com.pelrara.mobilepark.cardticket;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

public class CardTicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardTicketAdapter.ViewHolder target;

  /**
   * source is the inflated row, and each lookup searches only beneath it; the quoted text names
   * the field in the exception message when a lookup fails.
   */
  public CardTicketAdapter$ViewHolder_ViewBinding(CardTicketAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvCouponSender = Utils.findRequiredViewAsType(source, R.id.tv_coupon_sender, "field 'tvCouponSender'", TextView.class);
    target.llyLeft = Utils.findRequiredViewAsType(source, R.id.lly_left, "field 'llyLeft'", LinearLayout.class);
    target.imgCouponUse = Utils.findRequiredViewAsType(source, R.id.img_coupon_use, "field 'imgCouponUse'", ImageView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvCouponRule = Utils.findRequiredViewAsType(source, R.id.tv_coupon_rule, "field 'tvCouponRule'", TextView.class);
    target.tvCouponValidDate = Utils.findRequiredViewAsType(source, R.id.tv_coupon_valid_date, "field 'tvCouponValidDate'", TextView.class);
    target.tvIssueStatus = Utils.findRequiredViewAsType(source, R.id.tv_issue_status, "field 'tvIssueStatus'", TextView.class);
    target.tvUseStatus = Utils.findRequiredViewAsType(source, R.id.tv_use_status, "field 'tvUseStatus'", TextView.class);
    target.llyRight = Utils.findRequiredViewAsType(source, R.id.lly_right, "field 'llyRight'", FrameLayout.class);
    target.FrameLayout1 = Utils.findRequiredViewAsType(source, R.id.FrameLayout1, "field 'FrameLayout1'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CardTicketAdapter.ViewHolder target = this.target;
    // The holder reference is dropped before the fields are cleared, so a second unbind call finds
    // null here and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponName = null;
    target.tvCouponSender = null;
    target.llyLeft = null;
    target.imgCouponUse = null;
    target.tvParkName = null;
    target.tvCouponRule = null;
    target.tvCouponValidDate = null;
    target.tvIssueStatus = null;
    target.tvUseStatus = null;
    target.llyRight = null;
    target.FrameLayout1 = null;
  }
}
