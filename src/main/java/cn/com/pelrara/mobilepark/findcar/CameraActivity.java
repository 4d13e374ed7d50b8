/*
 * Lets the user photograph where the car is parked with the system camera, and shows the stored
 * photo. On creation it shows any photo saved for the current user; if there is none, it opens the
 * camera at once. The camera's result is written as a JPEG under the app root. Its path is then
 * stored through FindCarUtil.savePhotoPath and broadcast within the app so other screens can show
 * it.
 */
package cn.com.pelrara.mobilepark.findcar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照寻车：用相机（系统提供）拍下停车位置，照片保存后广播BROADCAST_FIND_CAR_PIC_PATH，首页寻车卡片显示它
 */
public class CameraActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognise the camera's reply.
     */
    private static final int REQUEST_CAMERA = 1;

    private ImageView iv_findcar_photo;
    private TextView tv_findcar_photo_note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findcar_camera);
        setPageTitle("拍照寻车");
        initGoBack();
        iv_findcar_photo = (ImageView) findViewById(R.id.iv_findcar_photo);
        tv_findcar_photo_note = (TextView) findViewById(R.id.tv_findcar_photo_note);
        findViewById(R.id.btn_findcar_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        // The savedInstanceState check keeps the camera from reopening when the activity is
        // recreated, for example after rotation.
        if (!showPhoto() && savedInstanceState == null) {
            takePhoto();
        }
    }

    /**
     * 显示保存的停车照片，没有时返回false
     */
    private boolean showPhoto() {
        String path = FindCarUtil.getPhotoPath(UserConfig.getUserID());
        // A stored path whose file no longer exists counts as no photo.
        if (path == null || !new File(path).exists()) {
            tv_findcar_photo_note.setText("拍下停车位置，取车时查看");
            return false;
        }
        iv_findcar_photo.setImageBitmap(BitmapFactory.decodeFile(path));
        tv_findcar_photo_note.setText("已拍照记录停车位置");
        return true;
    }

    private void takePhoto() {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            showToast("没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No output file is handed to the camera, so the only image is the Bitmap in the "data"
        // extra; a cancelled or empty result leaves the saved photo unchanged.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null
                || !(data.getExtras().get("data") instanceof Bitmap)) {
            return;
        }
        // There is one file per user, so a new photo overwrites the previous one at the same path.
        File file = new File(PelraraApplication.getRootPath() + "findcar/" + UserConfig.getUserID() + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            showToast("照片保存失败");
            return;
        }
        FindCarUtil.savePhotoPath(UserConfig.getUserID(), file.getAbsolutePath());
        // setPackage restricts delivery to this app's own receivers.
        sendBroadcast(new Intent(Constant.BROADCAST_FIND_CAR_PIC_PATH).setPackage(getPackageName())
                .putExtra(Constant.KEY_FINDCAR_PHOTO_PATH, file.getAbsolutePath()));
        // Re-reading from the saved path refreshes both the image and the note text.
        showPhoto();
    }
}
