/*
 * Binds the three menu rows of MyInvoiceActivity by id onto its fields, searching the decor view
 * when no root is given, and nulls them on unbind. Each lookup is required, so a missing row id
 * fails at bind time.
 */
package cn.com.pelrara.mobilepark.invoice;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

public class MyInvoiceActivity_ViewBinding implements Unbinder {
  private MyInvoiceActivity target;

  public MyInvoiceActivity_ViewBinding(MyInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyInvoiceActivity_ViewBinding(MyInvoiceActivity target, View source) {
    this.target = target;

    target.rl_roadside = Utils.findRequiredViewAsType(source, R.id.rl_roadside, "field 'rl_roadside'", RelativeLayout.class);
    target.rl_tongtong_park = Utils.findRequiredViewAsType(source, R.id.rl_tongtong_park, "field 'rl_tongtong_park'", RelativeLayout.class);
    target.rl_invoice_history = Utils.findRequiredViewAsType(source, R.id.rl_invoice_history, "field 'rl_invoice_history'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyInvoiceActivity target = this.target;
    // The target is cleared on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_roadside = null;
    target.rl_tongtong_park = null;
    target.rl_invoice_history = null;
  }
}
