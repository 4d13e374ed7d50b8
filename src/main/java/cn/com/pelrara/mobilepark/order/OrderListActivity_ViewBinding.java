/*
 * Binds the views of OrderListActivity's layout to the activity's fields and releases them again
 * through ButterKnife's Unbinder contract. The two-argument constructor looks up each view by
 * resource id under a root view and writes it straight into the activity's fields. unbind() clears
 * the same fields and the stored target. Binding must happen after the layout is in place, and
 * each binding can be unbound only once.
 */
package cn.com.pelrara.mobilepark.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.util.view.XListView;

public class OrderListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private OrderListActivity target;

  /**
   * Searches from the window's decor view, so any view in the activity's window can be found; the
   * content view must already be set, or the required lookups fail.
   */
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent from
    // the layout or the view is not of the given class, so binding stops at the first bad view and
    // the fields after it stay unset.
    target.tvOrderNotFinish = Utils.findRequiredViewAsType(source, R.id.tv_order_not_finish, "field 'tvOrderNotFinish'", TextView.class);
    target.llOrderNotFinish = Utils.findRequiredViewAsType(source, R.id.ll_order_not_finish, "field 'llOrderNotFinish'", LinearLayout.class);
    target.tvOrderFinished = Utils.findRequiredViewAsType(source, R.id.tv_order_finished, "field 'tvOrderFinished'", TextView.class);
    target.llOrderFinished = Utils.findRequiredViewAsType(source, R.id.ll_order_finished, "field 'llOrderFinished'", LinearLayout.class);
    target.tvOrderCanceled = Utils.findRequiredViewAsType(source, R.id.tv_order_canceled, "field 'tvOrderCanceled'", TextView.class);
    target.llOrderCanceled = Utils.findRequiredViewAsType(source, R.id.ll_order_canceled, "field 'llOrderCanceled'", LinearLayout.class);
    target.llOrderState = Utils.findRequiredViewAsType(source, R.id.ll_order_state, "field 'llOrderState'", LinearLayout.class);
    target.rlyNoOrder = Utils.findRequiredViewAsType(source, R.id.rlyNoOrder, "field 'rlyNoOrder'", LinearLayout.class);
    target.rlyOrderNoNet = Utils.findRequiredViewAsType(source, R.id.rlyOrderNoNet, "field 'rlyOrderNoNet'", LinearLayout.class);
    // This and xlv_unpay below are cast to XListView, so their layout entries must be that class
    // or a subclass of it.
    target.xListView = Utils.findRequiredViewAsType(source, R.id.xListView, "field 'xListView'", XListView.class);
    target.tvOrderUnpay = Utils.findRequiredViewAsType(source, R.id.tv_order_unpay, "field 'tvOrderUnpay'", TextView.class);
    target.llOrderUnpay = Utils.findRequiredViewAsType(source, R.id.ll_order_unpay, "field 'llOrderUnpay'", LinearLayout.class);
    target.xlv_unpay = Utils.findRequiredViewAsType(source, R.id.xlv_unpay, "field 'xlv_unpay'", XListView.class);
    target.ll_xlist = Utils.findRequiredViewAsType(source, R.id.ll_xlist, "field 'll_xlist'", LinearLayout.class);
    target.ll_unpay_xlist = Utils.findRequiredViewAsType(source, R.id.ll_unpay_xlist, "field 'll_unpay_xlist'", LinearLayout.class);
    target.ll_select_pay = Utils.findRequiredViewAsType(source, R.id.ll_select_pay, "field 'll_select_pay'", LinearLayout.class);
    target.tv_right_button = Utils.findRequiredViewAsType(source, R.id.tv_right_button, "field 'tv_right_button'", TextView.class);
    target.cb_select = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cb_select'", CheckBox.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.ll_page_loading = Utils.findRequiredViewAsType(source, R.id.ll_page_loading, "field 'll_page_loading'", LinearLayout.class);
    target.iv_page_loading = Utils.findRequiredViewAsType(source, R.id.iv_page_loading, "field 'iv_page_loading'", ImageView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Keeps the activity in a local, so the fields below can still be cleared after the member has
    // been nulled.
    OrderListActivity target = this.target;
    // A second call fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, in the same order, so the activity keeps no view
    // references after unbinding; a field added to the constructor needs a matching line here.
    target.tvOrderNotFinish = null;
    target.llOrderNotFinish = null;
    target.tvOrderFinished = null;
    target.llOrderFinished = null;
    target.tvOrderCanceled = null;
    target.llOrderCanceled = null;
    target.llOrderState = null;
    target.rlyNoOrder = null;
    target.rlyOrderNoNet = null;
    target.xListView = null;
    target.tvOrderUnpay = null;
    target.llOrderUnpay = null;
    target.xlv_unpay = null;
    target.ll_xlist = null;
    target.ll_unpay_xlist = null;
    target.ll_select_pay = null;
    target.tv_right_button = null;
    target.cb_select = null;
    target.tv_money = null;
    target.tv_desc = null;
    target.ll_page_loading = null;
    target.iv_page_loading = null;
    target.ll_content = null;
  }
}
