/*
 * Binds the views of CarCertificateActivity's layout into its fields and sends clicks on 12 of
 * those views to target.onViewClicked through debouncing listeners. The constructor looks up each
 * view by id and, for the clickable ones, keeps the uncast view in a private field so that unbind
 * can later remove its listener. unbind reverses everything: it clears the 41 target fields, then
 * detaches and drops the 12 listeners. It can run only once per instance.
 */
package cn.com.pelrara.mobilepark.certificate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.pelrara.mobilepark.R;

public class CarCertificateActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value means the bindings have already been cleared.
   */
  private CarCertificateActivity target;

  /**
   * One field for each view that has a listener. Each is set at the same time as the matching
   * target field, and unbind uses it to call setOnClickListener(null).
   */
  private View btnOKClickView;
  private View llIdentify1ClickView;
  private View llIdentify2ClickView;
  private View llVehicleLicenceClickView;
  private View llDriveClickView;
  private View flVehicleLicenceClickView;
  private View flIdentify1ClickView;
  private View flIdentify2ClickView;
  private View flDriveClickView;
  private View ivClearCarBrandClickView;
  private View ivClearCarModelClickView;
  private View ivClearEngineNumClickView;

  /**
   * Uses the window's decor view as the search root, so the lookup covers the whole content. The
   * activity's layout must therefore be set before this runs, or the required lookups find
   * nothing.
   */
  public CarCertificateActivity_ViewBinding(CarCertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so that the anonymous listeners below can capture it. Every lookup uses the
   * source view as its root.
   */
  public CarCertificateActivity_ViewBinding(final CarCertificateActivity target, View source) {
    this.target = target;

    // Reused temporary for each clickable view: it is found uncast first so that the same object
    // can be stored for unbind and given the listener.
    View view;
    // findRequiredViewAsType finds the view and casts it to the given class. The description
    // string names the field in the error it raises when the view is missing or has the wrong
    // type.
    target.etCarBrand = Utils.findRequiredViewAsType(source, R.id.et_car_brand, "field 'etCarBrand'", EditText.class);
    target.etCarModel = Utils.findRequiredViewAsType(source, R.id.et_car_model, "field 'etCarModel'", EditText.class);
    target.etEngineNum = Utils.findRequiredViewAsType(source, R.id.et_engine_num, "field 'etEngineNum'", EditText.class);
    target.ivVehicleTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_take_photo, "field 'ivVehicleTakePhoto'", ImageView.class);
    target.ivIdentify1TakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_identify1_take_photo, "field 'ivIdentify1TakePhoto'", ImageView.class);
    target.ivIdentify2TakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_identify2_take_photo, "field 'ivIdentify2TakePhoto'", ImageView.class);
    // For clickable views the description names both the field and onViewClicked, so a missing
    // view reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOK' and method 'onViewClicked'");
    target.btnOK = Utils.castView(view, R.id.btn_ok, "field 'btnOK'", Button.class);
    btnOKClickView = view;
    // DebouncingOnClickListener ignores further clicks until its reset has run on the main thread,
    // so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All 12 clickable views share this one handler, so the activity must tell them apart by
        // the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.ivVehicleLicence = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_licence, "field 'ivVehicleLicence'", ImageView.class);
    target.ivIdentify1 = Utils.findRequiredViewAsType(source, R.id.iv_identify1, "field 'ivIdentify1'", ImageView.class);
    target.ivIdentify2 = Utils.findRequiredViewAsType(source, R.id.iv_identify2, "field 'ivIdentify2'", ImageView.class);
    target.ivDrive = Utils.findRequiredViewAsType(source, R.id.iv_drive, "field 'ivDrive'", ImageView.class);
    target.tvVehicleTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_take_photo, "field 'tvVehicleTakePhoto'", TextView.class);
    target.tvIdentify1TakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_identify1_take_photo, "field 'tvIdentify1TakePhoto'", TextView.class);
    target.tvIdentify2TakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_identify2_take_photo, "field 'tvIdentify2TakePhoto'", TextView.class);
    target.tvDriveTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_drive_take_photo, "field 'tvDriveTakePhoto'", TextView.class);
    // Same pattern for the first identify row: lookup, cast to LinearLayout, store for unbind,
    // attach the debouncing listener.
    view = Utils.findRequiredView(source, R.id.ll_identify1, "field 'llIdentify1' and method 'onViewClicked'");
    target.llIdentify1 = Utils.castView(view, R.id.ll_identify1, "field 'llIdentify1'", LinearLayout.class);
    llIdentify1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Second identify row, bound the same way as the first.
    view = Utils.findRequiredView(source, R.id.ll_identify2, "field 'llIdentify2' and method 'onViewClicked'");
    target.llIdentify2 = Utils.castView(view, R.id.ll_identify2, "field 'llIdentify2'", LinearLayout.class);
    llIdentify2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Vehicle licence row; it goes to the same onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.ll_vehicle_licence, "field 'llVehicleLicence' and method 'onViewClicked'");
    target.llVehicleLicence = Utils.castView(view, R.id.ll_vehicle_licence, "field 'llVehicleLicence'", LinearLayout.class);
    llVehicleLicenceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Drive row; it goes to the same onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.ll_drive, "field 'llDrive' and method 'onViewClicked'");
    target.llDrive = Utils.castView(view, R.id.ll_drive, "field 'llDrive'", LinearLayout.class);
    llDriveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The reason and state views are bound without listeners, so clicks on them reach no handler
    // from this class.
    target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    // The four FrameLayouts for vehicle licence, identify1, identify2 and drive are clickable in
    // addition to their LinearLayout rows, giving two click targets for each photo.
    view = Utils.findRequiredView(source, R.id.fl_vehicle_licence, "field 'flVehicleLicence' and method 'onViewClicked'");
    target.flVehicleLicence = Utils.castView(view, R.id.fl_vehicle_licence, "field 'flVehicleLicence'", FrameLayout.class);
    flVehicleLicenceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_identify1, "field 'flIdentify1' and method 'onViewClicked'");
    target.flIdentify1 = Utils.castView(view, R.id.fl_identify1, "field 'flIdentify1'", FrameLayout.class);
    flIdentify1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_identify2, "field 'flIdentify2' and method 'onViewClicked'");
    target.flIdentify2 = Utils.castView(view, R.id.fl_identify2, "field 'flIdentify2'", FrameLayout.class);
    flIdentify2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_drive, "field 'flDrive' and method 'onViewClicked'");
    target.flDrive = Utils.castView(view, R.id.fl_drive, "field 'flDrive'", FrameLayout.class);
    flDriveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three clear icons for brand, model and engine number also go to onViewClicked, which is
    // expected to empty the matching EditText bound above.
    view = Utils.findRequiredView(source, R.id.iv_clear_car_brand, "field 'ivClearCarBrand' and method 'onViewClicked'");
    target.ivClearCarBrand = Utils.castView(view, R.id.iv_clear_car_brand, "field 'ivClearCarBrand'", ImageView.class);
    ivClearCarBrandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_car_model, "field 'ivClearCarModel' and method 'onViewClicked'");
    target.ivClearCarModel = Utils.castView(view, R.id.iv_clear_car_model, "field 'ivClearCarModel'", ImageView.class);
    ivClearCarModelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_engine_num, "field 'ivClearEngineNum' and method 'onViewClicked'");
    target.ivClearEngineNum = Utils.castView(view, R.id.iv_clear_engine_num, "field 'ivClearEngineNum'", ImageView.class);
    ivClearEngineNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These control layouts and the drive take-photo icon are bound without listeners.
    target.llIdentify1Control = Utils.findRequiredViewAsType(source, R.id.ll_identify1_control, "field 'llIdentify1Control'", LinearLayout.class);
    target.llIdentify2Control = Utils.findRequiredViewAsType(source, R.id.ll_identify2_control, "field 'llIdentify2Control'", LinearLayout.class);
    target.llDriveControl = Utils.findRequiredViewAsType(source, R.id.ll_drive_control, "field 'llDriveControl'", LinearLayout.class);
    target.ivDriveTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_drive_take_photo, "field 'ivDriveTakePhoto'", ImageView.class);
    target.ll_car_brand = Utils.findRequiredViewAsType(source, R.id.ll_car_brand, "field 'll_car_brand'", LinearLayout.class);
    // The v_ fields are bound as plain View with no cast, so any view type with that id is
    // accepted.
    target.v_car_brand = Utils.findRequiredView(source, R.id.v_car_brand, "field 'v_car_brand'");
    target.ll_car_seri = Utils.findRequiredViewAsType(source, R.id.ll_car_seri, "field 'll_car_seri'", LinearLayout.class);
    target.v_car_seri = Utils.findRequiredView(source, R.id.v_car_seri, "field 'v_car_seri'");
    target.ll_car_fdjh = Utils.findRequiredViewAsType(source, R.id.ll_car_fdjh, "field 'll_car_fdjh'", LinearLayout.class);
    target.v_car_fdjh = Utils.findRequiredView(source, R.id.v_car_fdjh, "field 'v_car_fdjh'");
    // After this line every required view has been found; any missing id would already have
    // thrown, leaving the target only partly bound.
    target.ll_car_info = Utils.findRequiredViewAsType(source, R.id.ll_car_info, "field 'll_car_info'", LinearLayout.class);
  }

  /**
   * Clears target before touching the fields, so a second call throws at the check above instead
   * of working on an activity that is already unbound.
   */
  @Override
  public void unbind() {
    CarCertificateActivity target = this.target;
    // Unbinding twice is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the activity drop its references to the view tree.
    target.etCarBrand = null;
    target.etCarModel = null;
    target.etEngineNum = null;
    target.ivVehicleTakePhoto = null;
    target.ivIdentify1TakePhoto = null;
    target.ivIdentify2TakePhoto = null;
    target.btnOK = null;
    target.llState = null;
    target.tvState = null;
    target.ivVehicleLicence = null;
    target.ivIdentify1 = null;
    target.ivIdentify2 = null;
    target.ivDrive = null;
    target.tvVehicleTakePhoto = null;
    target.tvIdentify1TakePhoto = null;
    target.tvIdentify2TakePhoto = null;
    target.tvDriveTakePhoto = null;
    target.llIdentify1 = null;
    target.llIdentify2 = null;
    target.llVehicleLicence = null;
    target.llDrive = null;
    target.llReason = null;
    target.tvReason = null;
    target.flVehicleLicence = null;
    target.flIdentify1 = null;
    target.flIdentify2 = null;
    target.flDrive = null;
    target.ivClearCarBrand = null;
    target.ivClearCarModel = null;
    target.ivClearEngineNum = null;
    target.llIdentify1Control = null;
    target.llIdentify2Control = null;
    target.llDriveControl = null;
    target.ivDriveTakePhoto = null;
    target.ll_car_brand = null;
    target.v_car_brand = null;
    target.ll_car_seri = null;
    target.v_car_seri = null;
    target.ll_car_fdjh = null;
    target.v_car_fdjh = null;
    target.ll_car_info = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captured target. The stored view is then dropped as well.
    btnOKClickView.setOnClickListener(null);
    btnOKClickView = null;
    llIdentify1ClickView.setOnClickListener(null);
    llIdentify1ClickView = null;
    llIdentify2ClickView.setOnClickListener(null);
    llIdentify2ClickView = null;
    llVehicleLicenceClickView.setOnClickListener(null);
    llVehicleLicenceClickView = null;
    llDriveClickView.setOnClickListener(null);
    llDriveClickView = null;
    flVehicleLicenceClickView.setOnClickListener(null);
    flVehicleLicenceClickView = null;
    flIdentify1ClickView.setOnClickListener(null);
    flIdentify1ClickView = null;
    flIdentify2ClickView.setOnClickListener(null);
    flIdentify2ClickView = null;
    flDriveClickView.setOnClickListener(null);
    flDriveClickView = null;
    ivClearCarBrandClickView.setOnClickListener(null);
    ivClearCarBrandClickView = null;
    ivClearCarModelClickView.setOnClickListener(null);
    ivClearCarModelClickView = null;
    ivClearEngineNumClickView.setOnClickListener(null);
    // Last of the 12 listeners removed; after this the binding holds no views.
    ivClearEngineNumClickView = null;
  }
}
