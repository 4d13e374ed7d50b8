/*
 * Binds the single ll_auth field of AuthListActivity to the view with that ID and clears it on
 * unbind. The one-argument constructor searches the activity's decor view.
 */
package cn.com.pelrara.mobilepark.home.auth;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

public class AuthListActivity_ViewBinding implements Unbinder {
  private AuthListActivity target;

  public AuthListActivity_ViewBinding(AuthListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthListActivity_ViewBinding(AuthListActivity target, View source) {
    this.target = target;

    target.ll_auth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'll_auth'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthListActivity target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_auth = null;
  }
}
