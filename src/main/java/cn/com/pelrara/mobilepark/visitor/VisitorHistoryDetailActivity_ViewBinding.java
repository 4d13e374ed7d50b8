/*
 * Assigns each view field of VisitorHistoryDetailActivity by looking up its id in a source view
 * tree, and sets them back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as the source, so it has to run after setContentView, as ButterKnife.bind
 * does in onCreate. Each lookup throws if an id is missing or holds the wrong widget type, and the
 * quoted field name appears in the message.
 */
package cn.com.pelrara.mobilepark.visitor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

public class VisitorHistoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private VisitorHistoryDetailActivity target;

  public VisitorHistoryDetailActivity_ViewBinding(VisitorHistoryDetailActivity target) {
    // The decor view contains the whole content layout, so every id set by setContentView can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public VisitorHistoryDetailActivity_ViewBinding(VisitorHistoryDetailActivity target,
      View source) {
    this.target = target;

    target.ivVisitor = Utils.findRequiredViewAsType(source, R.id.iv_visitor, "field 'ivVisitor'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvVisitor = Utils.findRequiredViewAsType(source, R.id.tv_visitor, "field 'tvVisitor'", TextView.class);
    target.tvParkname = Utils.findRequiredViewAsType(source, R.id.tv_parkname, "field 'tvParkname'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvVisitorName = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'tvVisitorName'", TextView.class);
    target.rlVisitorName = Utils.findRequiredViewAsType(source, R.id.rl_visitor_name, "field 'rlVisitorName'", RelativeLayout.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.rlTel = Utils.findRequiredViewAsType(source, R.id.rl_tel, "field 'rlTel'", RelativeLayout.class);
    // Plain View fields such as the dividers use the untyped lookup, because no cast is needed.
    target.v_lock = Utils.findRequiredView(source, R.id.v_lock, "field 'v_lock'");
    target.tv_lock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tv_lock'", TextView.class);
    target.rl_lock = Utils.findRequiredViewAsType(source, R.id.rl_lock, "field 'rl_lock'", RelativeLayout.class);
    target.tvVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'tvVisitTime'", TextView.class);
    target.rlVisitorTime = Utils.findRequiredViewAsType(source, R.id.rl_visit_time, "field 'rlVisitorTime'", RelativeLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    target.rlEndtime = Utils.findRequiredViewAsType(source, R.id.rl_endtime, "field 'rlEndtime'", RelativeLayout.class);
    target.tvVisitState = Utils.findRequiredViewAsType(source, R.id.tv_visit_state, "field 'tvVisitState'", TextView.class);
    target.vEndtime = Utils.findRequiredView(source, R.id.v_endtime, "field 'vEndtime'");
    target.tvVsitorNameLabel = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name_label, "field 'tvVsitorNameLabel'", TextView.class);
    target.vVisitTime = Utils.findRequiredView(source, R.id.v_visit_time, "field 'vVisitTime'");
    target.vStartTime = Utils.findRequiredView(source, R.id.v_start_time, "field 'vStartTime'");
    target.rlStartTime = Utils.findRequiredViewAsType(source, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    target.btnOK = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOK'", Button.class);
  }

  @Override
  public void unbind() {
    VisitorHistoryDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the activity once unbind
    // returns.
    this.target = null;

    // Dropping each reference lets the views be collected, and any later use of a field sees null.
    target.ivVisitor = null;
    target.tvState = null;
    target.tvVisitor = null;
    target.tvParkname = null;
    target.tvCreateTime = null;
    target.tvVisitorName = null;
    target.rlVisitorName = null;
    target.tvTel = null;
    target.rlTel = null;
    target.v_lock = null;
    target.tv_lock = null;
    target.rl_lock = null;
    target.tvVisitTime = null;
    target.rlVisitorTime = null;
    target.tvStartTime = null;
    target.tvEndtime = null;
    target.rlEndtime = null;
    target.tvVisitState = null;
    target.vEndtime = null;
    target.tvVsitorNameLabel = null;
    target.vVisitTime = null;
    target.vStartTime = null;
    target.rlStartTime = null;
    target.btnOK = null;
  }
}
