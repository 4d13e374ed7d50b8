/*
 * Assigns each view field of CardTicketPayActivity from the layout by id, and clears those fields
 * again on unbind. The one-argument constructor searches from the window's decor view; the
 * two-argument constructor looks up every id with Utils.findRequiredViewAsType, or
 * Utils.findRequiredView for fields typed as plain View. The "field '...'" strings name the field
 * in the error raised when a view is missing or has the wrong type. unbind nulls every field and
 * the stored target so the views can be released.
 */
package cn.com.pelrara.mobilepark.cardticket;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.util.view.XListView;

public class CardTicketPayActivity_ViewBinding implements Unbinder {
  private CardTicketPayActivity target;

  public CardTicketPayActivity_ViewBinding(CardTicketPayActivity target) {
    // Needs setContentView to have run already, otherwise the decor view holds none of these ids.
    this(target, target.getWindow().getDecorView());
  }

  public CardTicketPayActivity_ViewBinding(CardTicketPayActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent, so the layout must contain all of these
    // views.
    target.xlvTickets = Utils.findRequiredViewAsType(source, R.id.xlv_tickets, "field 'xlvTickets'", XListView.class);
    target.cbZfb = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'cbZfb'", CheckBox.class);
    target.rlAliPay = Utils.findRequiredViewAsType(source, R.id.rl_aliPay, "field 'rlAliPay'", RelativeLayout.class);
    target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
    target.rlWx = Utils.findRequiredViewAsType(source, R.id.rl_wx, "field 'rlWx'", RelativeLayout.class);
    target.cbYzf = Utils.findRequiredViewAsType(source, R.id.cb_yzf, "field 'cbYzf'", CheckBox.class);
    target.ivYzfImage = Utils.findRequiredViewAsType(source, R.id.iv_yzf_image, "field 'ivYzfImage'", ImageView.class);
    target.rlYzf = Utils.findRequiredViewAsType(source, R.id.rl_yzf, "field 'rlYzf'", RelativeLayout.class);
    // vYizhifu and vYiwangtong are only needed as View, so no type cast is checked.
    target.vYizhifu = Utils.findRequiredView(source, R.id.v_yizhifu, "field 'vYizhifu'");
    target.cbYwt = Utils.findRequiredViewAsType(source, R.id.cb_ywt, "field 'cbYwt'", CheckBox.class);
    target.ivYwtImage = Utils.findRequiredViewAsType(source, R.id.iv_ywt_image, "field 'ivYwtImage'", ImageView.class);
    target.rlYwt = Utils.findRequiredViewAsType(source, R.id.rl_ywt, "field 'rlYwt'", RelativeLayout.class);
    target.vYiwangtong = Utils.findRequiredView(source, R.id.v_yiwangtong, "field 'vYiwangtong'");
    target.llyPayorderPayStyle = Utils.findRequiredViewAsType(source, R.id.lly_payorder_payStyle, "field 'llyPayorderPayStyle'", LinearLayout.class);
    target.tvRightButton = Utils.findRequiredViewAsType(source, R.id.tv_right_button, "field 'tvRightButton'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llPayInfo = Utils.findRequiredViewAsType(source, R.id.ll_pay_info, "field 'llPayInfo'", LinearLayout.class);
    target.tvOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_other_info, "field 'tvOtherInfo'", TextView.class);
    target.orderPayBottom = Utils.findRequiredViewAsType(source, R.id.order_pay_bottom, "field 'orderPayBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardTicketPayActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated call fail at the check above.
    this.target = null;

    target.xlvTickets = null;
    target.cbZfb = null;
    target.rlAliPay = null;
    target.cbWx = null;
    target.rlWx = null;
    target.cbYzf = null;
    target.ivYzfImage = null;
    target.rlYzf = null;
    target.vYizhifu = null;
    target.cbYwt = null;
    target.ivYwtImage = null;
    target.rlYwt = null;
    target.vYiwangtong = null;
    target.llyPayorderPayStyle = null;
    target.tvRightButton = null;
    target.tvMoney = null;
    target.llPayInfo = null;
    target.tvOtherInfo = null;
    target.orderPayBottom = null;
  }
}
