/*
 * Connects the thirteen TextView fields of ChangeDetailActivity to views in the layout and later
 * disconnects them. The constructor looks up each id under a root view and assigns the result
 * straight into the activity's fields, so those fields cannot be private. unbind sets every field
 * back to null and drops the activity reference. A binding can therefore be cleared only once.
 */
package cn.com.pelrara.mobilepark.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

public class ChangeDetailActivity_ViewBinding implements Unbinder {
  private ChangeDetailActivity target;

  @UiThread
  public ChangeDetailActivity_ViewBinding(ChangeDetailActivity target) {
    // With no explicit root, the window's decor view is searched. The content view must already be
    // set, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDetailActivity_ViewBinding(ChangeDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, and the quoted field
    // name appears in the message. A failure stops binding partway, leaving later fields unset.
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvPark = Utils.findRequiredViewAsType(source, R.id.tv_park, "field 'tvPark'", TextView.class);
    target.tvSpaceCode = Utils.findRequiredViewAsType(source, R.id.tv_space_code, "field 'tvSpaceCode'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.sftvRentTime = Utils.findRequiredViewAsType(source, R.id.sftv_rent_time, "field 'sftvRentTime'", TextView.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'tvPlate'", TextView.class);
    target.tvBookTime = Utils.findRequiredViewAsType(source, R.id.tv_book_time, "field 'tvBookTime'", TextView.class);
    target.tvInTime = Utils.findRequiredViewAsType(source, R.id.tv_in_time, "field 'tvInTime'", TextView.class);
    target.tvOutTime = Utils.findRequiredViewAsType(source, R.id.tv_out_time, "field 'tvOutTime'", TextView.class);
    target.tvStayTime = Utils.findRequiredViewAsType(source, R.id.tv_stay_time, "field 'tvStayTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is cleared before the fields so that a second unbind sees null and throws
    // rather than repeating silently.
    ChangeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderId = null;
    target.tvOrderTime = null;
    target.tvAmount = null;
    target.tvOrderStatus = null;
    target.tvPark = null;
    target.tvSpaceCode = null;
    target.tvPrice = null;
    target.sftvRentTime = null;
    target.tvPlate = null;
    target.tvBookTime = null;
    target.tvInTime = null;
    target.tvOutTime = null;
    target.tvStayTime = null;
  }
}
