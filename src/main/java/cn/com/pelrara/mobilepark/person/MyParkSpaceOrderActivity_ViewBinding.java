/*
 * Binds three views of MyParkSpaceOrderActivity and clears them on unbind, which may run only
 * once.
 */
package cn.com.pelrara.mobilepark.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

public class MyParkSpaceOrderActivity_ViewBinding implements Unbinder {
  private MyParkSpaceOrderActivity target;

  @UiThread
  public MyParkSpaceOrderActivity_ViewBinding(MyParkSpaceOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyParkSpaceOrderActivity_ViewBinding(MyParkSpaceOrderActivity target, View source) {
    this.target = target;

    // The checkbox and row are checked against their declared classes.
    target.cb_yzf = Utils.findRequiredViewAsType(source, R.id.cb_yzf, "field 'cb_yzf'", CheckBox.class);
    target.rl_yzf = Utils.findRequiredViewAsType(source, R.id.rl_yzf, "field 'rl_yzf'", RelativeLayout.class);
    // v_yizhifu is looked up as a plain View with no class check, so any view type with that id is
    // accepted.
    target.v_yizhifu = Utils.findRequiredView(source, R.id.v_yizhifu, "field 'v_yizhifu'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyParkSpaceOrderActivity target = this.target;
    // A repeated unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_yzf = null;
    target.rl_yzf = null;
    target.v_yizhifu = null;
  }
}
