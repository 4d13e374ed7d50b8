/*
 * Binds ten views of MyParkSpaceActivity by id: a button, six linear layouts, a scroll view, an
 * image view and a SwipeRefreshLayout. unbind sets them all to null. Lookups run on the calling
 * thread and assign directly into the activity's fields. Any missing or mistyped id throws during
 * construction.
 */
package cn.com.pelrara.mobilepark.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

public class MyParkSpaceActivity_ViewBinding implements Unbinder {
  private MyParkSpaceActivity target;

  @UiThread
  public MyParkSpaceActivity_ViewBinding(MyParkSpaceActivity target) {
    // Defaults the search root to the window's decor view, so the layout must already be inflated
    // into the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyParkSpaceActivity_ViewBinding(MyParkSpaceActivity target, View source) {
    this.target = target;

    target.btnParkSpaceCertify = Utils.findRequiredViewAsType(source, R.id.btn_parkspace_certify, "field 'btnParkSpaceCertify'", Button.class);
    // Both rly-prefixed fields are checked as LinearLayout. The class passed here, not the prefix,
    // decides what the layout must contain.
    target.rlyNoParkSpace = Utils.findRequiredViewAsType(source, R.id.rlyNoParkSpace, "field 'rlyNoParkSpace'", LinearLayout.class);
    target.rlyParkSpaceNoNet = Utils.findRequiredViewAsType(source, R.id.rlyParkSpaceNoNet, "field 'rlyParkSpaceNoNet'", LinearLayout.class);
    target.llyParkSpace = Utils.findRequiredViewAsType(source, R.id.lly_parkSpace, "field 'llyParkSpace'", LinearLayout.class);
    target.scvParkSpace = Utils.findRequiredViewAsType(source, R.id.scvParkSpace, "field 'scvParkSpace'", ScrollView.class);
    target.ll_parkspace_rentInfo = Utils.findRequiredViewAsType(source, R.id.ll_parkspace_rentInfo, "field 'll_parkspace_rentInfo'", LinearLayout.class);
    target.ll_page_loading = Utils.findRequiredViewAsType(source, R.id.ll_page_loading, "field 'll_page_loading'", LinearLayout.class);
    target.iv_page_loading = Utils.findRequiredViewAsType(source, R.id.iv_page_loading, "field 'iv_page_loading'", ImageView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // The refresh layout is required like the rest. A layout without srl_parkspace fails the whole
    // binding.
    target.srl_parkspace = Utils.findRequiredViewAsType(source, R.id.srl_parkspace, "field 'srl_parkspace'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyParkSpaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.btnParkSpaceCertify = null;
    target.rlyNoParkSpace = null;
    target.rlyParkSpaceNoNet = null;
    target.llyParkSpace = null;
    target.scvParkSpace = null;
    target.ll_parkspace_rentInfo = null;
    target.ll_page_loading = null;
    target.iv_page_loading = null;
    target.ll_content = null;
    target.srl_parkspace = null;
  }
}
