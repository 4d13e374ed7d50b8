/*
 * Lets the user enter brand, model and engine number for one car, attach four photos, upload
 * everything and see the review state. onCreate reads the plate, car ID and any existing
 * certificate from the intent, then restores photos cached for that plate. Each photo is taken in
 * CameraActivity, and the returned path is cached through CarCertificateUtil and then displayed.
 * submit validates every field and photo and sends the photos base64-encoded. On success it clears
 * the cache and calls getCertificate, whose result goes back through showCertificate. The editable
 * flag set in showCertificate gates every click.
 */
package cn.com.pelrara.mobilepark.certificate;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppCarCertificate;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.bo.volley.AppCarCertificateBO;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.util.ImageLoader;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 车辆认证（车主认证）：填写车辆信息，拍摄行驶证、身份证正反面和驾驶证后提交，显示认证状态。
 * 审核中和已认证时只能查看；未通过时可以修改后再次提交。
 */
public class CarCertificateActivity extends BaseActivity {

    @BindView(R.id.et_car_brand)
    EditText etCarBrand;
    @BindView(R.id.et_car_model)
    EditText etCarModel;
    @BindView(R.id.et_engine_num)
    EditText etEngineNum;
    @BindView(R.id.iv_vehicle_take_photo)
    ImageView ivVehicleTakePhoto;
    @BindView(R.id.iv_identify1_take_photo)
    ImageView ivIdentify1TakePhoto;
    @BindView(R.id.iv_identify2_take_photo)
    ImageView ivIdentify2TakePhoto;
    @BindView(R.id.btn_ok)
    Button btnOK;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_vehicle_licence)
    ImageView ivVehicleLicence;
    @BindView(R.id.iv_identify1)
    ImageView ivIdentify1;
    @BindView(R.id.iv_identify2)
    ImageView ivIdentify2;
    @BindView(R.id.iv_drive)
    ImageView ivDrive;
    @BindView(R.id.tv_vehicle_take_photo)
    TextView tvVehicleTakePhoto;
    @BindView(R.id.tv_identify1_take_photo)
    TextView tvIdentify1TakePhoto;
    @BindView(R.id.tv_identify2_take_photo)
    TextView tvIdentify2TakePhoto;
    @BindView(R.id.tv_drive_take_photo)
    TextView tvDriveTakePhoto;
    @BindView(R.id.ll_identify1)
    LinearLayout llIdentify1;
    @BindView(R.id.ll_identify2)
    LinearLayout llIdentify2;
    @BindView(R.id.ll_vehicle_licence)
    LinearLayout llVehicleLicence;
    @BindView(R.id.ll_drive)
    LinearLayout llDrive;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.fl_vehicle_licence)
    FrameLayout flVehicleLicence;
    @BindView(R.id.fl_identify1)
    FrameLayout flIdentify1;
    @BindView(R.id.fl_identify2)
    FrameLayout flIdentify2;
    @BindView(R.id.fl_drive)
    FrameLayout flDrive;
    @BindView(R.id.iv_clear_car_brand)
    ImageView ivClearCarBrand;
    @BindView(R.id.iv_clear_car_model)
    ImageView ivClearCarModel;
    @BindView(R.id.iv_clear_engine_num)
    ImageView ivClearEngineNum;
    @BindView(R.id.ll_identify1_control)
    LinearLayout llIdentify1Control;
    @BindView(R.id.ll_identify2_control)
    LinearLayout llIdentify2Control;
    @BindView(R.id.ll_drive_control)
    LinearLayout llDriveControl;
    @BindView(R.id.iv_drive_take_photo)
    ImageView ivDriveTakePhoto;
    @BindView(R.id.ll_car_brand)
    LinearLayout ll_car_brand;
    @BindView(R.id.v_car_brand)
    View v_car_brand;
    @BindView(R.id.ll_car_seri)
    LinearLayout ll_car_seri;
    @BindView(R.id.v_car_seri)
    View v_car_seri;
    @BindView(R.id.ll_car_fdjh)
    LinearLayout ll_car_fdjh;
    @BindView(R.id.v_car_fdjh)
    View v_car_fdjh;
    @BindView(R.id.ll_car_info)
    LinearLayout ll_car_info;

    /**
     * 四张照片：行驶证、身份证正面、身份证反面、驾驶证；拍照的请求码是照片的序号
     */
    private static final String[] PHOTO_NAMES = {"行驶证", "身份证正面", "身份证反面", "驾驶证"};
    /**
     * Parallel to PHOTO_NAMES and PHOTO_PARAMS, and indexed 0 to 3 in the same order as
     * photoViews, takePhotoTexts and the takePhoto calls. Each entry is a cache-key prefix that
     * photoId completes with the plate.
     */
    private static final String[] PHOTO_IDS = {Constant.KEY_CAR_CERTIFICATE_VEHICLE_PATH, "KEY_CAR_CERTIFICATE_IDENTIFY1_PATH",
            "KEY_CAR_CERTIFICATE_IDENTIFY2_PATH", Constant.KEY_CAR_CERTIFICATE_DRIVING_PATH};
    /**
     * Request parameter names that carry each photo's base64 content in submit.
     */
    private static final String[] PHOTO_PARAMS = {"vehicleImg", "identify1Img", "identify2Img", "driveImg"};

    /**
     * Filled in onCreate after binding, in PHOTO_IDS order, so showPhoto(i) updates the view
     * matching photo i.
     */
    private ImageView[] photoViews;
    private TextView[] takePhotoTexts;

    /**
     * Comes from the intent and is used in the title, the request parameters and every photo cache
     * key.
     */
    private String plate;
    /**
     * Defaults to 0 when the intent has no carID extra.
     */
    private int carID;

    /**
     * 审核中和已认证时不能修改
     */
    private boolean editable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_certificate_activity);
        ButterKnife.bind(this);
        // If the intent has no plate, plate is null, and string concatenation turns it into "null"
        // in the title and the cache keys.
        plate = getIntent().getStringExtra("plate");
        carID = getIntent().getIntExtra("carID", 0);
        setPageTitle("车辆认证 " + plate);
        initGoBack();
        pd = new CustomProgressDialog(this);
        // Built only after ButterKnife.bind, because the bound fields are still null before it.
        // The order must match PHOTO_IDS.
        photoViews = new ImageView[]{ivVehicleLicence, ivIdentify1, ivIdentify2, ivDrive};
        takePhotoTexts = new TextView[]{tvVehicleTakePhoto, tvIdentify1TakePhoto, tvIdentify2TakePhoto, tvDriveTakePhoto};
        // Without a certificate the state and reason rows stay as laid out and the form stays
        // editable.
        AppCarCertificate certificate = (AppCarCertificate) getIntent().getSerializableExtra(Constant.KEY_CAR_CERTIFICATE);
        if (certificate != null) {
            showCertificate(certificate);
        }
        // Shows any photo cached on an earlier visit for this plate, so a half-finished form
        // survives leaving the screen.
        for (int i = 0; i < PHOTO_IDS.length; i++) {
            showPhoto(i);
        }
    }

    @Override
    protected void onDestroy() {
        pd.dismiss();
        super.onDestroy();
    }

    @OnClick({R.id.btn_ok, R.id.ll_identify1, R.id.ll_identify2, R.id.ll_vehicle_licence, R.id.ll_drive, R.id.fl_vehicle_licence,
            R.id.fl_identify1, R.id.fl_identify2, R.id.fl_drive, R.id.iv_clear_car_brand, R.id.iv_clear_car_model,
            R.id.iv_clear_engine_num})
    void onViewClicked(View view) {
        // Ignores every click, including submit and the clear buttons, while the certificate is
        // under review or approved.
        if (!editable) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_ok:
                submit();
                break;
            case R.id.ll_vehicle_licence:
            case R.id.fl_vehicle_licence:
                takePhoto(0);
                break;
            case R.id.ll_identify1:
            case R.id.fl_identify1:
                takePhoto(1);
                break;
            case R.id.ll_identify2:
            case R.id.fl_identify2:
                takePhoto(2);
                break;
            case R.id.ll_drive:
            case R.id.fl_drive:
                takePhoto(3);
                break;
            case R.id.iv_clear_car_brand:
                etCarBrand.setText("");
                break;
            case R.id.iv_clear_car_model:
                etCarModel.setText("");
                break;
            case R.id.iv_clear_engine_num:
                etEngineNum.setText("");
                break;
        }
    }

    /**
     * Uses the photo index as the request code, so onActivityResult knows which slot the returned
     * picture belongs to.
     */
    private void takePhoto(int index) {
        startActivityForResult(new Intent(this, CameraActivity.class), index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or missing data changes nothing. The range check keeps any other
        // request code from indexing past the four photo arrays.
        if (resultCode == RESULT_OK && data != null && requestCode >= 0 && requestCode < PHOTO_IDS.length) {
            // Caches the path before calling showPhoto, because showPhoto reads the path back from
            // the cache rather than taking it as an argument.
            CarCertificateUtil.savePhoto(photoId(requestCode), data.getStringExtra("path"));
            showPhoto(requestCode);
        }
    }

    /**
     * 照片按车牌缓存，离开界面后再进入时还在
     */
    private String photoId(int index) {
        // For index 3 and plate "P1", the key is Constant.KEY_CAR_CERTIFICATE_DRIVING_PATH
        // followed by "P1", so each car keeps its own four photos.
        return PHOTO_IDS[index] + plate;
    }

    private String photoPath(int index) {
        String path = CarCertificateUtil.getPhoto(photoId(index));
        // Returns null when no path is cached or the file no longer exists. submit treats a
        // deleted file as a photo not yet taken.
        return path != null && new File(path).isFile() ? path : null;
    }

    private void showPhoto(int index) {
        String path = photoPath(index);
        if (path != null) {
            // Passes 320 and 160 dp, converted to pixels, as the size arguments for loading the
            // local file.
            photoViews[index].setImageBitmap(ImageLoader.getInstance().getLoacalBitmap(path,
                    PelraraApplication.dip2px(320), PelraraApplication.dip2px(160)));
            // Once a photo exists, its label changes to the retake text.
            takePhotoTexts[index].setText("重拍");
        }
    }

    private void showCertificate(AppCarCertificate certificate) {
        int state = certificate.getCertificateState();
        llState.setVisibility(View.VISIBLE);
        // State 1 shows as under review and state 2 as approved. Any other value, including 3,
        // shows as not passed.
        tvState.setText("认证状态：" + (state == 1 ? "审核中" : state == 2 ? "已认证" : "未通过"));
        // The reason row appears only for state 3 with non-empty reason text. Other non-passing
        // states show no reason.
        if (state == 3 && certificate.getReason() != null && !certificate.getReason().isEmpty()) {
            llReason.setVisibility(View.VISIBLE);
            tvReason.setText("原因：" + certificate.getReason());
        }
        etCarBrand.setText(certificate.getCarBrand());
        etCarModel.setText(certificate.getCarModel());
        etEngineNum.setText(certificate.getEngineNum());
        // The form is editable for every state except 1 and 2.
        editable = state != 1 && state != 2;
        int controls = editable ? View.VISIBLE : View.GONE;
        // Hides the clear icons, the photo controls and the submit button when the form is
        // read-only, and shows them otherwise.
        for (View view : new View[]{ivClearCarBrand, ivClearCarModel, ivClearEngineNum, ivVehicleTakePhoto, tvVehicleTakePhoto,
                llIdentify1Control, llIdentify2Control, llDriveControl, btnOK}) {
            view.setVisibility(controls);
        }
        // Disabling the text fields as well stops typing, which the click guard in onViewClicked
        // does not cover.
        for (EditText editText : new EditText[]{etCarBrand, etCarModel, etEngineNum}) {
            editText.setEnabled(editable);
        }
    }

    private void submit() {
        // Trims the inputs first, so a value of only spaces counts as empty. The first empty field
        // stops submission with its own toast.
        String brand = etCarBrand.getText().toString().trim();
        String model = etCarModel.getText().toString().trim();
        String engineNum = etEngineNum.getText().toString().trim();
        if (brand.isEmpty()) {
            showToast("请输入车辆品牌");
            return;
        }
        if (model.isEmpty()) {
            showToast("请输入车型");
            return;
        }
        if (engineNum.isEmpty()) {
            showToast("请输入发动机号");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Checks photos in PHOTO_IDS order, and the first one missing or unreadable stops
        // submission. Each file is read whole into memory and encoded with NO_WRAP, so the value
        // has no line breaks.
        for (int i = 0; i < PHOTO_IDS.length; i++) {
            String path = photoPath(i);
            if (path == null) {
                showToast("请拍摄" + PHOTO_NAMES[i] + "照片");
                return;
            }
            try {
                params.put(PHOTO_PARAMS[i], Base64.encodeToString(readFile(path), Base64.NO_WRAP));
            } catch (IOException e) {
                showToast("读取" + PHOTO_NAMES[i] + "照片失败，请重拍");
                return;
            }
        }
        // UserConfig.getUserID returns 0 when no user ID has been saved.
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        params.put(Constant.KEY_PLATE, plate);
        params.put(Constant.KEY_CARID, carID + "");
        params.put(Constant.KEY_CAR_BRAND, brand);
        params.put(Constant.KEY_CAR_MODEL, model);
        params.put("engineNum", engineNum);
        pd.show("正在提交...");
        NetUtil.request(this, NetUrl.carCertificateURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // The dialog is hidden in all three callbacks (response, error and network check),
                // so it never stays on screen after the request ends.
                pd.hide();
                showToast(result.getMessage());
                // On success the cached photos are removed, so the next visit starts with empty
                // slots. A broadcast announces the application, and getCertificate reloads the
                // state, which locks the form if the server reports state 1 or 2.
                if (result.isSuccess()) {
                    for (int i = 0; i < PHOTO_IDS.length; i++) {
                        CarCertificateUtil.delPhoto(photoId(i));
                    }
                    sendBroadcast(new Intent(Constant.BROADCAST_APPLY_CAR_CERTIFY_SUCCESS));
                    getCertificate();
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                pd.hide();
                showToast("网络异常");
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                pd.hide();
            }
        });
    }

    /**
     * 提交后查询认证状态
     */
    private void getCertificate() {
        // Sends only the user ID and plate, and replaces the shown state only when the response
        // holds certificate data.
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        params.put(Constant.KEY_PLATE, plate);
        NetUtil.request(this, NetUtil.POST, NetUrl.getCarCertificateURL(), params, AppCarCertificateBO.class, new NetUtil.NetListenerT() {
            @Override
            public <T> void onResponse(T response) {
                AppCarCertificateBO bo = (AppCarCertificateBO) response;
                if (bo.data != null && bo.data.CarCertificateData != null) {
                    showCertificate(bo.data.CarCertificateData);
                }
            }
        }, null, null);
    }

    /**
     * Reads the whole file in 8192-byte chunks until read returns -1 at end of file. A 20000-byte
     * file takes reads of 8192, 8192 and 3616 bytes. The finally block closes the stream even when
     * a read throws.
     */
    private static byte[] readFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
