/*
 * Binds the thirteen view fields of the visitor registration screen to views looked up by resource
 * id, and clears them again. bind finds each view with findRequiredView and casts it with castView
 * to the field's declared type; the quoted field description is used in ButterKnife's error
 * message when a required view is absent. unbind sets every field that bind filled back to null,
 * so the target stops holding its views.
 */
package cn.com.pelrara.mobilepark.visitor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.R;

public class VisitorAddActivity$$ViewBinder<T extends cn.com.pelrara.mobilepark.visitor.VisitorAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local variable is reused for every lookup; each find and cast pair must use the same id,
   * or the cast would check a different view than the one that was found.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The LinearLayout shown when the park query returns no parks is bound to rlyNoFavorite, not
    // to a park-specific id.
    view = finder.findRequiredView(source, R.id.rlyNoFavorite, "field 'noParkLayout'");
    target.noParkLayout = finder.castView(view, R.id.rlyNoFavorite, "field 'noParkLayout'");
    view = finder.findRequiredView(source, R.id.rlyFavoriteNoNet, "field 'noNetLayout'");
    target.noNetLayout = finder.castView(view, R.id.rlyFavoriteNoNet, "field 'noNetLayout'");
    view = finder.findRequiredView(source, R.id.visitor_park_name, "field 'parkNameText'");
    target.parkNameText = finder.castView(view, R.id.visitor_park_name, "field 'parkNameText'");
    view = finder.findRequiredView(source, R.id.visitor_park_address, "field 'parkAddressText'");
    target.parkAddressText = finder.castView(view, R.id.visitor_park_address, "field 'parkAddressText'");
    view = finder.findRequiredView(source, R.id.visitor_park_select_layout, "field 'parkSelectlayout'");
    target.parkSelectlayout = finder.castView(view, R.id.visitor_park_select_layout, "field 'parkSelectlayout'");
    // The plate input field is bound to etVisitorPlate, and the activity declares it as an
    // EditText.
    view = finder.findRequiredView(source, R.id.etVisitorPlate, "field 'plateAutoTxt'");
    target.plateAutoTxt = finder.castView(view, R.id.etVisitorPlate, "field 'plateAutoTxt'");
    view = finder.findRequiredView(source, R.id.etVisitorName, "field 'nameEdt'");
    target.nameEdt = finder.castView(view, R.id.etVisitorName, "field 'nameEdt'");
    view = finder.findRequiredView(source, R.id.etVisitorRemark, "field 'remarkEdt'");
    target.remarkEdt = finder.castView(view, R.id.etVisitorRemark, "field 'remarkEdt'");
    view = finder.findRequiredView(source, R.id.visitorTime_right, "field 'selectToday'");
    target.selectToday = finder.castView(view, R.id.visitorTime_right, "field 'selectToday'");
    // chooseTimeTxt is a TextView that shows the chosen date; it is not an EditText, even though
    // its id starts with "et".
    view = finder.findRequiredView(source, R.id.etVisitorTime, "field 'chooseTimeTxt'");
    target.chooseTimeTxt = finder.castView(view, R.id.etVisitorTime, "field 'chooseTimeTxt'");
    view = finder.findRequiredView(source, R.id.visitorTimeRlt, "field 'visitTimeRlt'");
    target.visitTimeRlt = finder.castView(view, R.id.visitorTimeRlt, "field 'visitTimeRlt'");
    // The ScrollView that wraps the form is bound to visitor_contor_layout; the activity shows or
    // hides it as a whole.
    view = finder.findRequiredView(source, R.id.visitor_contor_layout, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.visitor_contor_layout, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.visitor_add_submit_btn, "field 'bSubmit'");
    target.bSubmit = finder.castView(view, R.id.visitor_add_submit_btn, "field 'bSubmit'");
  }

  /**
   * The list of fields here must match the list in bind. A field added to bind but not to unbind
   * would keep its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.noParkLayout = null;
    target.noNetLayout = null;
    target.parkNameText = null;
    target.parkAddressText = null;
    target.parkSelectlayout = null;
    target.plateAutoTxt = null;
    target.nameEdt = null;
    target.remarkEdt = null;
    target.selectToday = null;
    target.chooseTimeTxt = null;
    target.visitTimeRlt = null;
    target.scrollView = null;
    target.bSubmit = null;
  }
}
