/*
 * Binds the coupon detail screen's views to fields of NewCouponDetailActivity when constructed,
 * and clears them again in unbind. Each lookup goes through Utils.findRequiredViewAsType, which
 * names the field in its error if a view is absent or has the wrong type.
 */
package cn.com.pelrara.mobilepark.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

public class NewCouponDetailActivity_ViewBinding implements Unbinder {
  private NewCouponDetailActivity target;

  /**
   * Binds against the activity's window decor view, so the activity's content view must already be
   * set before this is called.
   */
  public NewCouponDetailActivity_ViewBinding(NewCouponDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewCouponDetailActivity_ViewBinding(NewCouponDetailActivity target, View source) {
    this.target = target;

    // Every id must exist in the given view tree with the stated class; the string is the field
    // description used in the failure message.
    target.tvCouponCode = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'tvCouponCode'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvAvailableTime = Utils.findRequiredViewAsType(source, R.id.tv_available_time, "field 'tvAvailableTime'", TextView.class);
    target.tvPlateName = Utils.findRequiredViewAsType(source, R.id.tv_plate_name, "field 'tvPlateName'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvSender = Utils.findRequiredViewAsType(source, R.id.tv_sender, "field 'tvSender'", TextView.class);
    target.tvUseCondition = Utils.findRequiredViewAsType(source, R.id.tv_use_condition, "field 'tvUseCondition'", TextView.class);
    target.imgCoupon = Utils.findRequiredViewAsType(source, R.id.img_coupon, "field 'imgCoupon'", ImageView.class);
    target.tvUseStatus = Utils.findRequiredViewAsType(source, R.id.tv_useStatus, "field 'tvUseStatus'", TextView.class);
    target.tvCouponStatus = Utils.findRequiredViewAsType(source, R.id.tv_coupon_status, "field 'tvCouponStatus'", TextView.class);
    target.lvCouponOperate = Utils.findRequiredViewAsType(source, R.id.lv_coupon_operate, "field 'lvCouponOperate'", ListView.class);
    target.rlCouponOperate = Utils.findRequiredViewAsType(source, R.id.rl_coupon_operate, "field 'rlCouponOperate'", RelativeLayout.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewCouponDetailActivity target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes that check work, and it drops this object's
    // reference to the activity.
    this.target = null;

    // Nulling every bound field lets the views be released with the activity and keeps later code
    // from touching stale views.
    target.tvCouponCode = null;
    target.tvCouponName = null;
    target.tvAvailableTime = null;
    target.tvPlateName = null;
    target.tvParkName = null;
    target.tvSender = null;
    target.tvUseCondition = null;
    target.imgCoupon = null;
    target.tvUseStatus = null;
    target.tvCouponStatus = null;
    target.lvCouponOperate = null;
    target.rlCouponOperate = null;
    target.llCancel = null;
  }
}
