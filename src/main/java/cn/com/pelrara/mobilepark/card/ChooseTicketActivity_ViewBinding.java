/*
 * Fills ChooseTicketActivity's rule list and its two state-layout fields by view ID and nulls them
 * again when unbound.
 */
package cn.com.pelrara.mobilepark.card;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.util.view.XListView;

public class ChooseTicketActivity_ViewBinding implements Unbinder {
  private ChooseTicketActivity target;

  public ChooseTicketActivity_ViewBinding(ChooseTicketActivity target) {
    // Searches from the window's decor view, which only holds these views after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseTicketActivity_ViewBinding(ChooseTicketActivity target, View source) {
    this.target = target;

    // Throws when the ID is missing or the found view is not the stated class, and names the field
    // in the error.
    target.xlvTicketRule = Utils.findRequiredViewAsType(source, R.id.xlv_ticket_rule, "field 'xlvTicketRule'", XListView.class);
    target.llHasTicketRule = Utils.findRequiredViewAsType(source, R.id.ll_has_ticket_rule, "field 'llHasTicketRule'", LinearLayout.class);
    target.llNoTicketRule = Utils.findRequiredViewAsType(source, R.id.ll_no_ticket_rule, "field 'llNoTicketRule'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChooseTicketActivity target = this.target;
    // Only one unbind is allowed; after the first call the target is null and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xlvTicketRule = null;
    target.llHasTicketRule = null;
    target.llNoTicketRule = null;
  }
}
