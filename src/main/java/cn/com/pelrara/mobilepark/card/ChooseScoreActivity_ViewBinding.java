/*
 * Looks up ChooseScoreActivity's rule list and its two state layouts by ID, writes them into the
 * activity's fields, and sets those fields back to null on unbind.
 */
package cn.com.pelrara.mobilepark.card;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.util.view.XListView;

public class ChooseScoreActivity_ViewBinding implements Unbinder {
  private ChooseScoreActivity target;

  public ChooseScoreActivity_ViewBinding(ChooseScoreActivity target) {
    // The one-argument form searches from the window's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseScoreActivity_ViewBinding(ChooseScoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view is not of the given class, and
    // names the field in the message.
    target.xlvScoreRule = Utils.findRequiredViewAsType(source, R.id.xlv_score_rule, "field 'xlvScoreRule'", XListView.class);
    target.llHasScoreRule = Utils.findRequiredViewAsType(source, R.id.ll_has_score_rule, "field 'llHasScoreRule'", LinearLayout.class);
    target.llNoScoreRule = Utils.findRequiredViewAsType(source, R.id.ll_no_score_rule, "field 'llNoScoreRule'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChooseScoreActivity target = this.target;
    // A second unbind throws, since the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xlvScoreRule = null;
    target.llHasScoreRule = null;
    target.llNoScoreRule = null;
  }
}
