/*
 * Binds the seven weekday check boxes of RentRepeatCustomActivity to its cb1 to cb7 fields and
 * clears them again. The one-argument constructor looks the views up in the activity window's
 * decor view; the two-argument constructor looks them up under any given view. unbind sets the
 * fields to null and may be called only once per binding.
 */
package cn.com.pelrara.mobilepark.parkingspace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

public class RentRepeatCustomActivity_ViewBinding implements Unbinder {
  private RentRepeatCustomActivity target;

  @UiThread
  public RentRepeatCustomActivity_ViewBinding(RentRepeatCustomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentRepeatCustomActivity_ViewBinding(RentRepeatCustomActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or is not a
    // CheckBox.
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'cb1'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb_2, "field 'cb2'", CheckBox.class);
    target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb_3, "field 'cb3'", CheckBox.class);
    target.cb4 = Utils.findRequiredViewAsType(source, R.id.cb_4, "field 'cb4'", CheckBox.class);
    target.cb5 = Utils.findRequiredViewAsType(source, R.id.cb_5, "field 'cb5'", CheckBox.class);
    target.cb6 = Utils.findRequiredViewAsType(source, R.id.cb_6, "field 'cb6'", CheckBox.class);
    target.cb7 = Utils.findRequiredViewAsType(source, R.id.cb_7, "field 'cb7'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentRepeatCustomActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.cb4 = null;
    target.cb5 = null;
    target.cb6 = null;
    target.cb7 = null;
  }
}
