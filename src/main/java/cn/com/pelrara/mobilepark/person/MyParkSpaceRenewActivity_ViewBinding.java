/*
 * Binds thirty views of MyParkSpaceRenewActivity into its fields and releases them on unbind. The
 * constructor looks up each id under a root view, checks its class and assigns it directly to the
 * activity. unbind clears the stored activity first, then nulls the same thirty fields. Binding
 * fails outright if any one id is missing or has the wrong class. The activity's layout must
 * therefore contain all of them, including the payment rows, the year, month and day rent options
 * and the delayed-start row.
 */
package cn.com.pelrara.mobilepark.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

public class MyParkSpaceRenewActivity_ViewBinding implements Unbinder {
  private MyParkSpaceRenewActivity target;

  @UiThread
  public MyParkSpaceRenewActivity_ViewBinding(MyParkSpaceRenewActivity target) {
    // With no root given, the activity's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyParkSpaceRenewActivity_ViewBinding(MyParkSpaceRenewActivity target, View source) {
    // Assignments below run in order and stop at the first failing lookup, leaving later fields
    // null.
    this.target = target;

    // Each call passes the expected class, e.g. LinearLayout here. A view of another class with
    // the same id makes the lookup throw, naming 'llSubtract'.
    target.llSubtract = Utils.findRequiredViewAsType(source, R.id.ll_subtract, "field 'llSubtract'", LinearLayout.class);
    target.tvRenewTime = Utils.findRequiredViewAsType(source, R.id.tv_renew_time, "field 'tvRenewTime'", TextView.class);
    target.llPlus = Utils.findRequiredViewAsType(source, R.id.ll_plus, "field 'llPlus'", LinearLayout.class);
    target.tvTimeUnit = Utils.findRequiredViewAsType(source, R.id.tv_timeUnit, "field 'tvTimeUnit'", TextView.class);
    target.llChangeUnit = Utils.findRequiredViewAsType(source, R.id.ll_change_unit, "field 'llChangeUnit'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvValidTimeTo = Utils.findRequiredViewAsType(source, R.id.tv_validTimeTo, "field 'tvValidTimeTo'", TextView.class);
    // Field names do not always match ids. The cb_zfb view goes into cbZhifubao, and rl_aliPay and
    // rl_wx go into rlyAliPay and rlyWeiXinPay. Renaming an id means changing the matching line
    // here.
    target.cbZhifubao = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'cbZhifubao'", CheckBox.class);
    target.rlyAliPay = Utils.findRequiredViewAsType(source, R.id.rl_aliPay, "field 'rlyAliPay'", RelativeLayout.class);
    target.cbWeiXin = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWeiXin'", CheckBox.class);
    target.rlyWeiXinPay = Utils.findRequiredViewAsType(source, R.id.rl_wx, "field 'rlyWeiXinPay'", RelativeLayout.class);
    target.llyAllPay = Utils.findRequiredViewAsType(source, R.id.lly_allPay, "field 'llyAllPay'", LinearLayout.class);
    // The year, month and day option rows and, further down, their layout containers are bound
    // separately. All six must exist in the layout.
    target.llRentByYear = Utils.findRequiredViewAsType(source, R.id.ll_rent_by_year, "field 'llRentByYear'", LinearLayout.class);
    target.llRentByMonth = Utils.findRequiredViewAsType(source, R.id.ll_rent_by_month, "field 'llRentByMonth'", LinearLayout.class);
    target.llRentByDay = Utils.findRequiredViewAsType(source, R.id.ll_rent_by_day, "field 'llRentByDay'", LinearLayout.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    target.rlChangeRentUnit = Utils.findRequiredViewAsType(source, R.id.rl_change_rent_unit, "field 'rlChangeRentUnit'", RelativeLayout.class);
    target.imgChangeUnit = Utils.findRequiredViewAsType(source, R.id.img_change_unit, "field 'imgChangeUnit'", ImageView.class);
    target.llYearLayout = Utils.findRequiredViewAsType(source, R.id.ll_year_layout, "field 'llYearLayout'", LinearLayout.class);
    target.llMonthLayout = Utils.findRequiredViewAsType(source, R.id.ll_month_layout, "field 'llMonthLayout'", LinearLayout.class);
    target.llDayLayout = Utils.findRequiredViewAsType(source, R.id.ll_day_layout, "field 'llDayLayout'", LinearLayout.class);
    target.tv_right_button = Utils.findRequiredViewAsType(source, R.id.tv_right_button, "field 'tv_right_button'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_parkingspace_code = Utils.findRequiredViewAsType(source, R.id.tv_parkingspace_code, "field 'tv_parkingspace_code'", TextView.class);
    target.cb_yzf = Utils.findRequiredViewAsType(source, R.id.cb_yzf, "field 'cb_yzf'", CheckBox.class);
    target.rl_yzf = Utils.findRequiredViewAsType(source, R.id.rl_yzf, "field 'rl_yzf'", RelativeLayout.class);
    // These two views use findRequiredView without a class, so only their presence is checked and
    // any view type is accepted.
    target.v_yizhifu = Utils.findRequiredView(source, R.id.v_yizhifu, "field 'v_yizhifu'");
    target.v_delay_starttime = Utils.findRequiredView(source, R.id.v_delay_starttime, "field 'v_delay_starttime'");
    target.tv_validTime_from = Utils.findRequiredViewAsType(source, R.id.tv_validTime_from, "field 'tv_validTime_from'", TextView.class);
    // The field and id both use the spelling rl_delay_stattime. The id must keep exactly this name
    // for the lookup to succeed.
    target.rl_delay_stattime = Utils.findRequiredViewAsType(source, R.id.rl_delay_stattime, "field 'rl_delay_stattime'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyParkSpaceRenewActivity target = this.target;
    // Throws when unbind is called again, because the previous call left the stored target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty fields are nulled in the same order they were bound, so the activity keeps no
    // view references afterwards.
    target.llSubtract = null;
    target.tvRenewTime = null;
    target.llPlus = null;
    target.tvTimeUnit = null;
    target.llChangeUnit = null;
    target.tvTotalPrice = null;
    target.tvValidTimeTo = null;
    target.cbZhifubao = null;
    target.rlyAliPay = null;
    target.cbWeiXin = null;
    target.rlyWeiXinPay = null;
    target.llyAllPay = null;
    target.llRentByYear = null;
    target.llRentByMonth = null;
    target.llRentByDay = null;
    target.llCancel = null;
    target.rlChangeRentUnit = null;
    target.imgChangeUnit = null;
    target.llYearLayout = null;
    target.llMonthLayout = null;
    target.llDayLayout = null;
    target.tv_right_button = null;
    target.tv_money = null;
    target.tv_parkingspace_code = null;
    target.cb_yzf = null;
    target.rl_yzf = null;
    target.v_yizhifu = null;
    target.v_delay_starttime = null;
    target.tv_validTime_from = null;
    target.rl_delay_stattime = null;
  }
}
