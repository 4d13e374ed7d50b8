/*
 * Finds the ivCar ImageView and assigns it to the activity's field, then sets the field back to
 * null on unbind. The one-argument constructor searches from the window's decor view.
 */
package cn.com.pelrara.mobilepark.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

/**
 * Binds CarViewDragActivity's @BindView field, as the ButterKnife 8 processor generates it (the
 * build runs no annotation processor).
 */
public class CarViewDragActivity_ViewBinding implements Unbinder {
  private CarViewDragActivity target;

  public CarViewDragActivity_ViewBinding(CarViewDragActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarViewDragActivity_ViewBinding(CarViewDragActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, and names the field in the message.
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.ivCar, "field 'ivCar'", ImageView.class);
  }

  @Override
  public void unbind() {
    CarViewDragActivity target = this.target;
    // A second unbind fails, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCar = null;
  }
}
