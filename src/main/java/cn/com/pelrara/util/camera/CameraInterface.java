/*
 * Wraps one android.hardware.Camera in a lazily created instance shared by the app. Callers open
 * it with doOpenCamera and show it with doStartPreview on a SurfaceHolder. doTakePicture saves a
 * JPEG through FileUtil, and doStopCamera or destory releases it. The opened Camera is kept in one
 * field between these calls. Preview, picture and stop do nothing while that field is null.
 */
package cn.com.pelrara.util.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机：打开、预览、拍照（照片存为jpg文件）、关闭。整个应用共用一个实例
 */
public class CameraInterface {

    private static final String TAG = CameraInterface.class.getSimpleName();

    private static CameraInterface instance;

    /**
     * Set by doOpenCamera and cleared on failure or stop. Each later step checks it before use.
     */
    private Camera camera;

    public interface CamOpenOverCallback {
        void cameraHasOpened(boolean success);
    }

    public interface PictureListener {
        /**
         * 照片文件路径，保存失败时为null
         */
        void onCallback(String path);
    }

    public static synchronized CameraInterface getInstance() {
        if (instance == null) {
            instance = new CameraInterface();
        }
        return instance;
    }

    /**
     * Reports only whether the device declares a camera feature; it does not open one.
     */
    public boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * 打开后置摄像头；没有权限或摄像头被占用时打开失败
     */
    public void doOpenCamera(CamOpenOverCallback callback) {
        try {
            // Camera.open() with no index opens the first back-facing camera. It throws
            // RuntimeException when the camera is busy or access is denied, and returns null when
            // there is no back camera.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "[doOpenCamera]", e);
            camera = null;
        }
        // The callback runs on the calling thread before this method returns, with false for
        // either kind of failure.
        callback.cameraHasOpened(camera != null);
    }

    /**
     * 竖屏预览，预览尺寸取长宽比最接近previewRate（屏幕长边比短边）的一种
     */
    public void doStartPreview(SurfaceHolder holder, float previewRate) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            Camera.Size best = null;
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null) {
                // The size whose width-to-height ratio is closest to previewRate wins, and a tie
                // keeps the earlier size. For example, for 1.78, 1920x1080 (1.78) beats 640x480
                // (1.33).
                for (Camera.Size size : sizes) {
                    if (best == null || Math.abs((float) size.width / size.height - previewRate)
                            < Math.abs((float) best.width / best.height - previewRate)) {
                        best = size;
                    }
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
            // Parameters are applied before startPreview, while no preview is running.
            camera.setParameters(parameters);
            // Only the on-screen preview is rotated 90 degrees for portrait; the saved JPEG bytes
            // are not rotated.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "[doStartPreview]", e);
        }
    }

    public void doTakePicture(final PictureListener listener) {
        if (camera == null) {
            return;
        }
        // Null shutter and raw callbacks mean only the JPEG callback runs. The listener gets the
        // saved path, or null from saveJpeg. Preview stops after the shot until it is started
        // again.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                listener.onCallback(FileUtil.saveJpeg(data));
            }
        });
    }

    public void doStopCamera() {
        if (camera != null) {
            // Preview is stopped before release, and the field is cleared so later calls see no
            // camera.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void destory() {
        doStopCamera();
    }
}
