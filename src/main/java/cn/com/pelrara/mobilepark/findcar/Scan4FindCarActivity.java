/*
 * Opens the camera through CaptureActivity, decodes a QR code from the photo, and broadcasts the
 * code with the plate and park ID from its intent, then closes. A failed decode keeps the screen
 * open for another try.
 */
package cn.com.pelrara.mobilepark.findcar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.qrcode.CaptureActivity;
import cn.com.pelrara.util.TypeConvert;

/**
 * 扫码寻车：用相机（系统提供）拍下停车位附近柱子上的二维码，识别后广播BROADCAST_FIND_CAR_SCAN
 * （2dcode、plate、parkID，未传来时为当前寻车的车场），由首页记下车辆位置
 */
public class Scan4FindCarActivity extends BaseActivity {

    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan4findcar);
        setPageTitle("扫码寻车");
        initGoBack();
        findViewById(R.id.btn_findcar_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
        // Scans only on first creation, so recreation after rotation does not start a second
        // capture.
        if (savedInstanceState == null) {
            scan();
        }
    }

    private void scan() {
        try {
            startActivityForResult(CaptureActivity.cameraIntent(this), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            showToast("没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture does nothing, and the screen stays open with its button.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK) {
            return;
        }
        String code = CaptureActivity.decodePhoto(this);
        if (code == null) {
            showToast("未识别到二维码，请重新扫描");
            return;
        }
        Intent intent = new Intent(Constant.BROADCAST_FIND_CAR_SCAN);
        intent.putExtra(Constant.KEY_2D_CODE, code);
        intent.putExtra("plate", getIntent().getStringExtra("plate"));
        // The int extra wins; without it, the current find-car park ID string is parsed, with 0 as
        // the fallback.
        intent.putExtra("parkID", getIntent().getIntExtra("parkID", TypeConvert.parseInt(FindCarUtil.getParkID(), 0)));
        // setPackage limits the broadcast to this app's own receivers.
        sendBroadcast(intent.setPackage(getPackageName()));
        finish();
    }
}
