/*
 * Binds the views of OrderPayActivity's layout to the activity's fields and releases them through
 * ButterKnife's Unbinder contract. The two-argument constructor finds each view by resource id
 * under a root view and writes it straight into the activity's fields. unbind() nulls the same
 * fields and the stored target. Binding must follow the layout being set, and each binding can be
 * unbound only once.
 */
package cn.com.pelrara.mobilepark.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in; nulled by unbind, which marks the binding as released.
   */
  private OrderPayActivity target;

  /**
   * Searches from the window's decor view, so every view in the activity's window can be found;
   * the content view must be set first, or the required lookups throw.
   */
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
    this.target = target;

    // Each typed lookup throws an IllegalStateException naming the quoted field if the id is
    // missing or the view has another class, and the fields after a failure stay unset.
    target.llUnpay = Utils.findRequiredViewAsType(source, R.id.ll_unpay, "field 'llUnpay'", LinearLayout.class);
    target.tvUnpayTotal = Utils.findRequiredViewAsType(source, R.id.tv_unpay_total, "field 'tvUnpayTotal'", TextView.class);
    target.rlUnpayTotal = Utils.findRequiredViewAsType(source, R.id.rl_unpay_total, "field 'rlUnpayTotal'", RelativeLayout.class);
    target.rlCurTotal = Utils.findRequiredViewAsType(source, R.id.rl_cur_total, "field 'rlCurTotal'", RelativeLayout.class);
    target.tvCurTotal = Utils.findRequiredViewAsType(source, R.id.tv_cur_total, "field 'tvCurTotal'", TextView.class);
    target.tvCurPaid = Utils.findRequiredViewAsType(source, R.id.tv_cur_paid, "field 'tvCurPaid'", TextView.class);
    target.rlCurPaid = Utils.findRequiredViewAsType(source, R.id.rl_cur_paid, "field 'rlCurPaid'", RelativeLayout.class);
    target.tv_right_button = Utils.findRequiredViewAsType(source, R.id.tv_right_button, "field 'tv_right_button'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_other_info = Utils.findRequiredViewAsType(source, R.id.tv_other_info, "field 'tv_other_info'", TextView.class);
    // Untyped lookup: any view class is accepted here and in the other fields bound with
    // findRequiredView below, and only a missing id throws.
    target.vCheckCar = Utils.findRequiredView(source, R.id.v_check_car, "field 'vCheckCar'");
    target.rlCheckCar = Utils.findRequiredViewAsType(source, R.id.rl_check_car, "field 'rlCheckCar'", RelativeLayout.class);
    target.v_fore_color = Utils.findRequiredView(source, R.id.v_fore_color, "field 'v_fore_color'");
    target.ll_park_name = Utils.findRequiredViewAsType(source, R.id.ll_park_name, "field 'll_park_name'", LinearLayout.class);
    target.rl_freemoney = Utils.findRequiredViewAsType(source, R.id.rl_freemoney, "field 'rl_freemoney'", RelativeLayout.class);
    target.rl_need_pay = Utils.findRequiredViewAsType(source, R.id.rl_need_pay, "field 'rl_need_pay'", RelativeLayout.class);
    target.tv_order_freemoney_jine = Utils.findRequiredViewAsType(source, R.id.tv_order_freemoney_jine, "field 'tv_order_freemoney_jine'", TextView.class);
    target.tv_order_needpay_jine = Utils.findRequiredViewAsType(source, R.id.tv_order_needpay_jine, "field 'tv_order_needpay_jine'", TextView.class);
    // cb_yzf and cbYwt below must be CheckBox instances in the layout, or the cast in the lookup
    // fails.
    target.cb_yzf = Utils.findRequiredViewAsType(source, R.id.cb_yzf, "field 'cb_yzf'", CheckBox.class);
    target.rl_yzf = Utils.findRequiredViewAsType(source, R.id.rl_yzf, "field 'rl_yzf'", RelativeLayout.class);
    target.v_yizhifu = Utils.findRequiredView(source, R.id.v_yizhifu, "field 'v_yizhifu'");
    target.llPayInfo = Utils.findRequiredViewAsType(source, R.id.ll_pay_info, "field 'llPayInfo'", LinearLayout.class);
    target.cbYwt = Utils.findRequiredViewAsType(source, R.id.cb_ywt, "field 'cbYwt'", CheckBox.class);
    target.rlYwt = Utils.findRequiredViewAsType(source, R.id.rl_ywt, "field 'rlYwt'", RelativeLayout.class);
    target.vYiwangtong = Utils.findRequiredView(source, R.id.v_yiwangtong, "field 'vYiwangtong'");
  }

  @Override
  public void unbind() {
    // Keeps the activity in a local so its fields can still be cleared after the member is nulled.
    OrderPayActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity holds no view
    // references afterwards; a field added to the constructor needs a matching line here.
    target.llUnpay = null;
    target.tvUnpayTotal = null;
    target.rlUnpayTotal = null;
    target.rlCurTotal = null;
    target.tvCurTotal = null;
    target.tvCurPaid = null;
    target.rlCurPaid = null;
    target.tv_right_button = null;
    target.tv_money = null;
    target.tv_other_info = null;
    target.vCheckCar = null;
    target.rlCheckCar = null;
    target.v_fore_color = null;
    target.ll_park_name = null;
    target.rl_freemoney = null;
    target.rl_need_pay = null;
    target.tv_order_freemoney_jine = null;
    target.tv_order_needpay_jine = null;
    target.cb_yzf = null;
    target.rl_yzf = null;
    target.v_yizhifu = null;
    target.llPayInfo = null;
    target.cbYwt = null;
    target.rlYwt = null;
    target.vYiwangtong = null;
  }
}
