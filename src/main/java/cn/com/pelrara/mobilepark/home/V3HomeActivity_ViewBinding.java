/*
 * Assigns V3HomeActivity's view fields from a view hierarchy and clears them again, implementing
 * ButterKnife's Unbinder. The constructor resolves each field by its resource ID with a checked
 * lookup and cast. unbind nulls the same fields in the same order. The binding holds the activity
 * until unbind, which may run only once, and the activity keeps its views reachable until that
 * call.
 */
package cn.com.pelrara.mobilepark.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.util.view.OverScrollView;
import cn.com.pelrara.util.view.RoundImageView;

public class V3HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from a successful construction until the first unbind, which uses it to detect a
   * repeated call.
   */
  private V3HomeActivity target;

  /**
   * Uses the window's decor view as the search root, so every ID must exist somewhere in the
   * activity's window and the content view must already be set, or the first lookup throws.
   */
  public V3HomeActivity_ViewBinding(V3HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * An explicit source lets the lookups run against any view hierarchy, not only the activity's
   * window.
   */
  public V3HomeActivity_ViewBinding(V3HomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing under source or the view is not of the
    // given class, and the quoted text names the field in that error. The lookups run in sequence,
    // so a failure partway leaves the earlier fields already assigned.
    target.ll_home = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    target.iv_home_head_pic = Utils.findRequiredViewAsType(source, R.id.iv_home_head_pic, "field 'iv_home_head_pic'", RoundImageView.class);
    target.et_destination = Utils.findRequiredViewAsType(source, R.id.et_destination, "field 'et_destination'", EditText.class);
    target.iv_clear_destination = Utils.findRequiredViewAsType(source, R.id.iv_clear_destination, "field 'iv_clear_destination'", ImageView.class);
    target.ll_home_scan = Utils.findRequiredViewAsType(source, R.id.ll_home_scan, "field 'll_home_scan'", LinearLayout.class);
    target.ll_home_paymoney = Utils.findRequiredViewAsType(source, R.id.ll_home_paymoney, "field 'll_home_paymoney'", LinearLayout.class);
    target.ll_home_mycar = Utils.findRequiredViewAsType(source, R.id.ll_home_mycar, "field 'll_home_mycar'", LinearLayout.class);
    target.ll_home_mymsg = Utils.findRequiredViewAsType(source, R.id.ll_home_mymsg, "field 'll_home_mymsg'", LinearLayout.class);
    target.iv_msg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'iv_msg'", ImageView.class);
    target.osv_part = Utils.findRequiredViewAsType(source, R.id.osv_part, "field 'osv_part'", OverScrollView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.rl_home_top_part = Utils.findRequiredViewAsType(source, R.id.rl_home_top_part, "field 'rl_home_top_part'", RelativeLayout.class);
    target.ll_home_near_part = Utils.findRequiredViewAsType(source, R.id.ll_home_near_part, "field 'll_home_near_part'", LinearLayout.class);
    target.ll_home_car_part = Utils.findRequiredViewAsType(source, R.id.ll_home_car_part, "field 'll_home_car_part'", LinearLayout.class);
    target.ll_home_auth_part = Utils.findRequiredViewAsType(source, R.id.ll_home_auth_part, "field 'll_home_auth_part'", LinearLayout.class);
    target.ll_home_parkspace_part = Utils.findRequiredViewAsType(source, R.id.ll_home_parkspace_part, "field 'll_home_parkspace_part'", LinearLayout.class);
    target.rl_home_weather_part = Utils.findRequiredViewAsType(source, R.id.rl_home_weather_part, "field 'rl_home_weather_part'", RelativeLayout.class);
    target.iv_home_top_bg = Utils.findRequiredViewAsType(source, R.id.iv_home_top_bg, "field 'iv_home_top_bg'", ImageView.class);
    target.ll_guide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'll_guide'", LinearLayout.class);
    target.iv_guide1 = Utils.findRequiredViewAsType(source, R.id.iv_guide1, "field 'iv_guide1'", ImageView.class);
    target.fl_guide1 = Utils.findRequiredViewAsType(source, R.id.fl_guide1, "field 'fl_guide1'", FrameLayout.class);
    target.iv_guide2 = Utils.findRequiredViewAsType(source, R.id.iv_guide2, "field 'iv_guide2'", ImageView.class);
    target.fl_guide2 = Utils.findRequiredViewAsType(source, R.id.fl_guide2, "field 'fl_guide2'", FrameLayout.class);
    target.iv_guide3 = Utils.findRequiredViewAsType(source, R.id.iv_guide3, "field 'iv_guide3'", ImageView.class);
    target.fl_guide3 = Utils.findRequiredViewAsType(source, R.id.fl_guide3, "field 'fl_guide3'", FrameLayout.class);
    target.ll_guide3_0 = Utils.findRequiredViewAsType(source, R.id.ll_guide3_0, "field 'll_guide3_0'", LinearLayout.class);
    target.ll_cover = Utils.findRequiredViewAsType(source, R.id.ll_cover, "field 'll_cover'", LinearLayout.class);
    target.iv_mengcheng = Utils.findRequiredViewAsType(source, R.id.iv_mengcheng, "field 'iv_mengcheng'", ImageView.class);
    target.fl_root = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    V3HomeActivity target = this.target;
    // A second call throws here because the first unbind has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity even while clearing runs.
    this.target = null;

    // Each field assigned in the constructor is nulled, so the activity holds no views after
    // unbind.
    target.ll_home = null;
    target.iv_home_head_pic = null;
    target.et_destination = null;
    target.iv_clear_destination = null;
    target.ll_home_scan = null;
    target.ll_home_paymoney = null;
    target.ll_home_mycar = null;
    target.ll_home_mymsg = null;
    target.iv_msg = null;
    target.osv_part = null;
    target.tv_progress = null;
    target.rl_home_top_part = null;
    target.ll_home_near_part = null;
    target.ll_home_car_part = null;
    target.ll_home_auth_part = null;
    target.ll_home_parkspace_part = null;
    target.rl_home_weather_part = null;
    target.iv_home_top_bg = null;
    target.ll_guide = null;
    target.iv_guide1 = null;
    target.fl_guide1 = null;
    target.iv_guide2 = null;
    target.fl_guide2 = null;
    target.iv_guide3 = null;
    target.fl_guide3 = null;
    target.ll_guide3_0 = null;
    target.ll_cover = null;
    target.iv_mengcheng = null;
    target.fl_root = null;
  }
}
