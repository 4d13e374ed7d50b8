/*
 * SurfaceView that can be declared in layout XML through its two-argument constructor.
 * getSurfaceHolder exposes the holder to pass to CameraInterface.doStartPreview.
 */
package cn.com.pelrara.util.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览控件
 */
public class CameraSurfaceView extends SurfaceView {

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceHolder getSurfaceHolder() {
        return getHolder();
    }
}
