/*
 * Shows a full-screen camera preview, takes one picture and returns that picture's file path to
 * the caller as the result. onCreate injects the views and hides the editing controls. It then
 * sizes the preview view to the screen and stores the screen rate in previewRate for later use by
 * openCamera. The camera is opened from onResume when hasSurface is already set, or otherwise from
 * surfaceCreated. It is stopped in onPause and the shared CameraInterface instance is destroyed in
 * onDestroy.
 */
package cn.com.pelrara.mobilepark.certificate;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.util.Base;
import cn.com.pelrara.util.MessageBox;
import cn.com.pelrara.util.camera.CameraInterface;
import cn.com.pelrara.util.camera.CameraSurfaceView;
import cn.com.pelrara.util.camera.DisplayUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 拍照界面，拍照完成后将图片路径通过 "path" 返回。
 * 摄像头打开失败时通过 handler 切换回主线程显示提示框。
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Also passed to MobclickAgent as the page name, so the page start and end events are logged
     * under this string.
     */
    static String TAG = "[CameraActivity]";

    @ViewInject(R.id.iv_photo)
    ImageView ivPhoto;

    @ViewInject(R.id.tv_cancel)
    TextView tvCancel;//返回按钮

    @ViewInject(R.id.camera_surfaceview)
    CameraSurfaceView surfaceView;

    @ViewInject(R.id.tv_delete)
    TextView tvDelete;//关闭

    @ViewInject(R.id.btn_cut)
    ImageButton ibCut;//裁剪

    @ViewInject(R.id.rl_change_button)
    RelativeLayout rl_change_button;//底部操作区域

    @ViewInject(R.id.btn_take_pic)
    ImageButton ibTakePic;

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume reads it to choose between
     * opening the camera right away and waiting for the surface callback.
     */
    private boolean hasSurface;

    /**
     * Obtained once in onCreate from the singleton accessor; onDestroy sets it to null after
     * releasing it.
     */
    CameraInterface cameraInterface;

    String action;

    /**
     * Stays -1 until initViewParams replaces it with the screen rate; onCreate runs before
     * onResume, so openCamera never sees -1.
     */
    float previewRate = -1f;

    /*surfaceview 预览控件*/
    SurfaceHolder surfaceHolder;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * showErrorDialog runs on that thread; any message whose what is not 2 is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                showErrorDialog();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
        ViewUtils.inject(this);
        action = getIntent().getStringExtra("action");
        cameraInterface = CameraInterface.getInstance();

        // initViewParams must run before the first openCamera so that the preview is started with
        // the real screen rate.
        initUI();
        initLintener();
        initViewParams();
    }

    private void initUI() {
        ibCut.setVisibility(View.GONE);
        tvDelete.setVisibility(View.GONE);
        rl_change_button.setVisibility(View.GONE);
    }

    private void initLintener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The result of doOpenCamera arrives through cameraHasOpened. On success the preview starts on
     * the surface view's holder at previewRate; on failure a message with what 2 is sent to
     * handler.
     */
    private void openCamera() {
        ivPhoto.setVisibility(View.GONE);

        // With no camera hardware the user sees a toast and the activity finishes before any open
        // is attempted.
        if (!cameraInterface.checkCameraHardware(this)) {
            showToast("很抱歉，您的设备可能不支持摄像头功能！");
            finish();
            return;
        }

        cameraInterface.doOpenCamera(new CameraInterface.CamOpenOverCallback() {
            @Override
            public void cameraHasOpened(boolean success) {
                if (success) {
                    SurfaceHolder surfaceHolder = surfaceView.getSurfaceHolder();
                    cameraInterface.doStartPreview(surfaceHolder, previewRate);
                } else {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }
        });

        // The capture button is shown and wired outside the open callback, so this happens whether
        // or not the camera opened.
        ibTakePic.setVisibility(View.VISIBLE);
        ibTakePic.setOnClickListener(takePicListener);
    }

    private void showErrorDialog() {
        MessageBox.showMessage(this, "摄像头打开失败", "请在手机的\"设置>应用>" + Base.getResources().getString(R.string.app_name) + ">权限>拍照和录像\"，设置为\"允许\"后再试试");
    }

    private void initViewParams() {
        // Sets the surface view's layout size to the full screen metrics in pixels, for example
        // 1080 by 1920 on such a screen.
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        Point p = DisplayUtil.getScreenMetrics(this);
        params.width = p.x;
        params.height = p.y;
        previewRate = DisplayUtil.getScreenRate(this);
        Log.i(TAG, "previewRate  = " + previewRate);
        surfaceView.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        // The null check keeps a second onDestroy from calling destory on the already cleared
        // reference.
        if (cameraInterface != null) {
            cameraInterface.destory();
            cameraInterface = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        // The camera is stopped on every pause; onResume opens it again directly if the surface
        // survived, or through surfaceCreated if it did not.
        cameraInterface.doStopCamera();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        surfaceHolder = surfaceView.getHolder();
        // After a pause the surface may still exist, and then no new surfaceCreated would arrive,
        // so the camera has to be opened here.
        if (hasSurface) {
            openCamera();
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag guard stops the camera from being opened twice when a surfaceCreated call
        // follows an open that has already run.
        if (!hasSurface) {
            hasSurface = true;
            openCamera();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Disables the button before capture so that a second tap cannot start another picture while
     * the first is in progress.
     */
    View.OnClickListener takePicListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ibTakePic.setEnabled(false);
            ibTakePic.setClickable(false);
            cameraInterface.doTakePicture(new CameraInterface.PictureListener() {
                @Override
                public void onCallback(String path) {
                    // 图片文件路径
                    Intent intent = new Intent();
                    // The caller reads the picture path from the "path" extra, and the activity
                    // finishes with RESULT_OK.
                    intent.putExtra("path", path);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        }
    };

    /**
     * Left empty: a change in surface size or format triggers no action here.
     */
    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

    }

}
