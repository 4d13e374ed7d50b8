/*
 * Binds the four views that the visitor history screen uses onto its target's fields by resource
 * id, and clears those same fields on unbind.
 */
package cn.com.pelrara.mobilepark.visitor;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.util.view.XListView;

public class MyVisitorListActivity$$ViewBinder<T extends MyVisitorListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so binding fails if the layout lacks any of the four ids. The quoted
   * field name labels that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xListView, "field 'xvMyVisitor'");
    target.xvMyVisitor = finder.castView(view, R.id.xListView, "field 'xvMyVisitor'");
    view = finder.findRequiredView(source, R.id.ll_no_visit, "field 'llNoVisit'");
    target.llNoVisit = finder.castView(view, R.id.ll_no_visit, "field 'llNoVisit'");
    view = finder.findRequiredView(source, R.id.ll_no_net, "field 'llVisitNoNet'");
    target.llVisitNoNet = finder.castView(view, R.id.ll_no_net, "field 'llVisitNoNet'");
    view = finder.findRequiredView(source, R.id.ll_xlv, "field 'llListView'");
    target.llListView = finder.castView(view, R.id.ll_xlv, "field 'llListView'");
  }

  /**
   * Nulls exactly the fields set in bind, so the target holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.xvMyVisitor = null;
    target.llNoVisit = null;
    target.llVisitNoNet = null;
    target.llListView = null;
  }
}
