/*
 * Binds the views of InvoiceTempBillWebActivity by resource id onto its package-visible fields and
 * clears them again. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches any given root view. Each lookup is required and typed, so a missing
 * id or a view of another class fails when binding rather than later in use.
 */
package cn.com.pelrara.mobilepark.invoice;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

import com.github.barteksc.pdfviewer.PDFView;

public class InvoiceTempBillWebActivity_ViewBinding implements Unbinder {
  private InvoiceTempBillWebActivity target;

  public InvoiceTempBillWebActivity_ViewBinding(InvoiceTempBillWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceTempBillWebActivity_ViewBinding(InvoiceTempBillWebActivity target, View source) {
    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, R.id.webview, "field 'web'", WebView.class);
    target.rl_invoice_detail = Utils.findRequiredViewAsType(source, R.id.rl_invoice_detail, "field 'rl_invoice_detail'", RelativeLayout.class);
    target.ll_detaill_operate = Utils.findRequiredViewAsType(source, R.id.ll_detaill_operate, "field 'll_detaill_operate'", LinearLayout.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.pdfV_invoice = Utils.findRequiredViewAsType(source, R.id.pdfV_invoice, "field 'pdfV_invoice'", PDFView.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
  }

  @Override
  public void unbind() {
    InvoiceTempBillWebActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field of the activity is null, so any later use of them by the
    // activity fails.
    target.web = null;
    target.rl_invoice_detail = null;
    target.ll_detaill_operate = null;
    target.iv_download = null;
    target.iv_close = null;
    target.pdfV_invoice = null;
    target.iv_loading = null;
  }
}
