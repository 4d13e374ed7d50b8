/*
 * Binds the activity's view fields to views from its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the root, so it must be created after
 * setContentView. Each lookup fails during construction if a view ID is missing or the view has
 * the wrong type. unbind nulls every field the constructor set and can run only once.
 */
package cn.com.pelrara.mobilepark.freepassword;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.util.view.SwitchButton;

public class FreePasswordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private FreePasswordDetailActivity target;

  public FreePasswordDetailActivity_ViewBinding(FreePasswordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FreePasswordDetailActivity_ViewBinding(FreePasswordDetailActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the view is missing or
    // is of another class.
    target.iv_free_type = Utils.findRequiredViewAsType(source, R.id.iv_free_type, "field 'iv_free_type'", ImageView.class);
    target.tv_free_type = Utils.findRequiredViewAsType(source, R.id.tv_free_type, "field 'tv_free_type'", TextView.class);
    target.ll_free_type_info = Utils.findRequiredViewAsType(source, R.id.ll_free_type_info, "field 'll_free_type_info'", LinearLayout.class);
    target.sb_open_free_password = Utils.findRequiredViewAsType(source, R.id.sb_open_free_password, "field 'sb_open_free_password'", SwitchButton.class);
    target.rl_open_free_password = Utils.findRequiredViewAsType(source, R.id.rl_open_free_password, "field 'rl_open_free_password'", RelativeLayout.class);
    target.tv_close_tip = Utils.findRequiredViewAsType(source, R.id.tv_close_tip, "field 'tv_close_tip'", TextView.class);
    target.ll_unsign_ok = Utils.findRequiredViewAsType(source, R.id.ll_unsign_ok, "field 'll_unsign_ok'", LinearLayout.class);
    target.ll_unsign_cancel = Utils.findRequiredViewAsType(source, R.id.ll_unsign_cancel, "field 'll_unsign_cancel'", LinearLayout.class);
    target.rl_close_freepassword = Utils.findRequiredViewAsType(source, R.id.rl_close_freepassword, "field 'rl_close_freepassword'", RelativeLayout.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
  }

  @Override
  public void unbind() {
    FreePasswordDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above catches any repeated call.
    this.target = null;

    target.iv_free_type = null;
    target.tv_free_type = null;
    target.ll_free_type_info = null;
    target.sb_open_free_password = null;
    target.rl_open_free_password = null;
    target.tv_close_tip = null;
    target.ll_unsign_ok = null;
    target.ll_unsign_cancel = null;
    target.rl_close_freepassword = null;
    target.btn_ok = null;
  }
}
