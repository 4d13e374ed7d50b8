/*
 * Binds the activity's seven LinearLayout fields to views found under a root view and clears them
 * again in unbind. The one-argument constructor takes the window's decor view as the root. Each
 * lookup uses Utils.findRequiredViewAsType, which fails with the quoted field name in its message
 * if the id is missing or the view has another type.
 */
package cn.com.pelrara.mobilepark.setting;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

public class RecommentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings are already cleared.
   */
  private RecommentActivity target;

  public RecommentActivity_ViewBinding(RecommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecommentActivity_ViewBinding(RecommentActivity target, View source) {
    this.target = target;

    target.ll_weixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
    target.ll_pengyouquan = Utils.findRequiredViewAsType(source, R.id.ll_pengyouquan, "field 'll_pengyouquan'", LinearLayout.class);
    target.ll_sina = Utils.findRequiredViewAsType(source, R.id.ll_sina, "field 'll_sina'", LinearLayout.class);
    target.ll_qq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
    target.ll_kongjian = Utils.findRequiredViewAsType(source, R.id.ll_kongjian, "field 'll_kongjian'", LinearLayout.class);
    target.ll_link = Utils.findRequiredViewAsType(source, R.id.ll_link, "field 'll_link'", LinearLayout.class);
    target.ll_recommand_tool = Utils.findRequiredViewAsType(source, R.id.ll_recommand_tool, "field 'll_recommand_tool'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecommentActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so any later use through
    // these fields fails rather than reaching stale views.
    target.ll_weixin = null;
    target.ll_pengyouquan = null;
    target.ll_sina = null;
    target.ll_qq = null;
    target.ll_kongjian = null;
    target.ll_link = null;
    target.ll_recommand_tool = null;
  }
}
