/*
 * Connects ServiceActivity's sixteen view fields to their layout views and clears them again. bind
 * looks up each ID in the given source, casts the view to the field's declared type and stores it.
 * unbind nulls the same sixteen fields so the activity stops holding them. Field names and ID
 * names do not always match, so a field is found through the ID on its own pair of lines, not
 * through its name.
 */
package cn.com.pelrara.mobilepark.parkservice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.util.view.XListView;

public class ServiceActivity$$ViewBinder<T extends ServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an error naming the quoted field if the ID is absent from the
   * source, and castView fails likewise on a wrong view type. The first such problem stops the
   * binding, so later fields stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The ID rl_unlock_tip fills the field unlockTip; the quoted text follows the field name so
    // errors point at the field.
    view = finder.findRequiredView(source, R.id.rl_unlock_tip, "field 'unlockTip'");
    target.unlockTip = finder.castView(view, R.id.rl_unlock_tip, "field 'unlockTip'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.ll_ok, "field 'llOK'");
    target.llOK = finder.castView(view, R.id.ll_ok, "field 'llOK'");
    view = finder.findRequiredView(source, R.id.ll_cancel, "field 'llCancel'");
    target.llCancel = finder.castView(view, R.id.ll_cancel, "field 'llCancel'");
    // The ID rl_delete_button feeds the field ll_delete_button, so renaming either side must keep
    // this pairing.
    view = finder.findRequiredView(source, R.id.rl_delete_button, "field 'll_delete_button'");
    target.ll_delete_button = finder.castView(view, R.id.rl_delete_button, "field 'll_delete_button'");
    view = finder.findRequiredView(source, R.id.ll_no_msg, "field 'll_no_msg'");
    target.ll_no_msg = finder.castView(view, R.id.ll_no_msg, "field 'll_no_msg'");
    // The list is found by the generic ID xListView and stored as msgListView.
    view = finder.findRequiredView(source, R.id.xListView, "field 'msgListView'");
    target.msgListView = finder.castView(view, R.id.xListView, "field 'msgListView'");
    view = finder.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll'");
    target.tvSelectAll = finder.castView(view, R.id.tv_select_all, "field 'tvSelectAll'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.rl_open_autolock, "field 'rlOpenAutoLock'");
    target.rlOpenAutoLock = finder.castView(view, R.id.rl_open_autolock, "field 'rlOpenAutoLock'");
    view = finder.findRequiredView(source, R.id.ll_autolock_ok, "field 'llAutoLockOk'");
    target.llAutoLockOk = finder.castView(view, R.id.ll_autolock_ok, "field 'llAutoLockOk'");
    view = finder.findRequiredView(source, R.id.ll_autolock_cancel, "field 'llAutoLockCancel'");
    target.llAutoLockCancel = finder.castView(view, R.id.ll_autolock_cancel, "field 'llAutoLockCancel'");
    view = finder.findRequiredView(source, R.id.rl_certify_notice, "field 'rlCertifyNotice'");
    target.rlCertifyNotice = finder.castView(view, R.id.rl_certify_notice, "field 'rlCertifyNotice'");
    // The quoted name repeats the field's exact spelling, llCarOwnerertify, which must match the
    // field declared in ServiceActivity.
    view = finder.findRequiredView(source, R.id.ll_car_owner_certify, "field 'llCarOwnerertify'");
    target.llCarOwnerertify = finder.castView(view, R.id.ll_car_owner_certify, "field 'llCarOwnerertify'");
    view = finder.findRequiredView(source, R.id.ll_notice_cancel, "field 'llNoticeCancel'");
    target.llNoticeCancel = finder.castView(view, R.id.ll_notice_cancel, "field 'llNoticeCancel'");
    view = finder.findRequiredView(source, R.id.ll_other_certify, "field 'llOtherCertify'");
    target.llOtherCertify = finder.castView(view, R.id.ll_other_certify, "field 'llOtherCertify'");
  }

  /**
   * Nulls exactly the fields bind set, in the same order. A new binding needs a line in both
   * methods.
   */
  @Override public void unbind(T target) {
    target.unlockTip = null;
    target.tvTip = null;
    target.llOK = null;
    target.llCancel = null;
    target.ll_delete_button = null;
    target.ll_no_msg = null;
    target.msgListView = null;
    target.tvSelectAll = null;
    target.tvDelete = null;
    target.rlOpenAutoLock = null;
    target.llAutoLockOk = null;
    target.llAutoLockCancel = null;
    target.rlCertifyNotice = null;
    target.llCarOwnerertify = null;
    target.llNoticeCancel = null;
    target.llOtherCertify = null;
  }
}
