/*
 * Binds eleven views of IdentityAuthActivity into its fields: two spinners, five linear layouts, a
 * button, two text views and a scroll view. unbind clears all eleven. The one-argument constructor
 * searches the activity's decor view, and the two-argument one searches any given root. Both
 * expect every id to be present in that hierarchy.
 */
package cn.com.pelrara.mobilepark.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

public class IdentityAuthActivity_ViewBinding implements Unbinder {
  private IdentityAuthActivity target;

  @UiThread
  public IdentityAuthActivity_ViewBinding(IdentityAuthActivity target) {
    // The decor view is the window's top view, so the activity's content must have been set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityAuthActivity_ViewBinding(IdentityAuthActivity target, View source) {
    this.target = target;

    // The class argument is checked against the found view. For example, if spn_parks were not a
    // Spinner, the lookup would throw and name 'spnParks'.
    target.spnParks = Utils.findRequiredViewAsType(source, R.id.spn_parks, "field 'spnParks'", Spinner.class);
    target.llyParks = Utils.findRequiredViewAsType(source, R.id.lly_parks, "field 'llyParks'", LinearLayout.class);
    target.spnPlates = Utils.findRequiredViewAsType(source, R.id.spn_plates, "field 'spnPlates'", Spinner.class);
    target.llyBindplates = Utils.findRequiredViewAsType(source, R.id.lly_bindplates, "field 'llyBindplates'", LinearLayout.class);
    target.llyAuthInfo = Utils.findRequiredViewAsType(source, R.id.lly_authInfo, "field 'llyAuthInfo'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.tvIdentifyPark = Utils.findRequiredViewAsType(source, R.id.tv_identify_park, "field 'tvIdentifyPark'", TextView.class);
    target.tvIdentifyPlate = Utils.findRequiredViewAsType(source, R.id.tv_identify_plate, "field 'tvIdentifyPlate'", TextView.class);
    target.llNoIdentify = Utils.findRequiredViewAsType(source, R.id.ll_no_identify, "field 'llNoIdentify'", LinearLayout.class);
    target.llIdentifyNoNet = Utils.findRequiredViewAsType(source, R.id.ll_identify_no_net, "field 'llIdentifyNoNet'", LinearLayout.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityAuthActivity target = this.target;
    // Guards against double unbinding. The stored reference is nulled first, so a repeated call
    // hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity keeps no view
    // references after unbind.
    target.spnParks = null;
    target.llyParks = null;
    target.spnPlates = null;
    target.llyBindplates = null;
    target.llyAuthInfo = null;
    target.btnSubmit = null;
    target.tvIdentifyPark = null;
    target.tvIdentifyPlate = null;
    target.llNoIdentify = null;
    target.llIdentifyNoNet = null;
    target.svContent = null;
  }
}
