/*
 * Connects MsgDetailActivity's eleven view fields to their views and clears them again. bind finds
 * each ID in the given source, casts the view to the field's type and assigns it. unbind nulls the
 * same eleven fields.
 */
package cn.com.pelrara.mobilepark.parkservice;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.R;

public class MsgDetailActivity$$ViewBinder<T extends MsgDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup must find its ID, or it fails with an error naming the quoted field, and castView
   * fails the same way on a wrong view type, so a layout change shows up here when binding. The
   * activity binds right after setContentView so that all these IDs exist.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wv_content'");
    target.wv_content = finder.castView(view, R.id.wv_content, "field 'wv_content'");
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin'");
    target.ll_weixin = finder.castView(view, R.id.ll_weixin, "field 'll_weixin'");
    view = finder.findRequiredView(source, R.id.ll_pengyouquan, "field 'll_pengyouquan'");
    target.ll_pengyouquan = finder.castView(view, R.id.ll_pengyouquan, "field 'll_pengyouquan'");
    view = finder.findRequiredView(source, R.id.ll_sina, "field 'll_sina'");
    target.ll_sina = finder.castView(view, R.id.ll_sina, "field 'll_sina'");
    view = finder.findRequiredView(source, R.id.ll_qq, "field 'll_qq'");
    target.ll_qq = finder.castView(view, R.id.ll_qq, "field 'll_qq'");
    view = finder.findRequiredView(source, R.id.ll_kongjian, "field 'll_kongjian'");
    target.ll_kongjian = finder.castView(view, R.id.ll_kongjian, "field 'll_kongjian'");
    view = finder.findRequiredView(source, R.id.ll_link, "field 'll_link'");
    target.ll_link = finder.castView(view, R.id.ll_link, "field 'll_link'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view = finder.findRequiredView(source, R.id.rl_detail_share, "field 'rl_detail_share'");
    target.rl_detail_share = finder.castView(view, R.id.rl_detail_share, "field 'rl_detail_share'");
    view = finder.findRequiredView(source, R.id.ib_msg_close, "field 'ib_msg_close'");
    target.ib_msg_close = finder.castView(view, R.id.ib_msg_close, "field 'ib_msg_close'");
    view = finder.findRequiredView(source, R.id.pb_webview, "field 'pb_webview'");
    target.pb_webview = finder.castView(view, R.id.pb_webview, "field 'pb_webview'");
  }

  /**
   * Clears every field that bind set, so the activity no longer references its views. A field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.wv_content = null;
    target.ll_weixin = null;
    target.ll_pengyouquan = null;
    target.ll_sina = null;
    target.ll_qq = null;
    target.ll_kongjian = null;
    target.ll_link = null;
    target.iv_close = null;
    target.rl_detail_share = null;
    target.ib_msg_close = null;
    target.pb_webview = null;
  }
}
