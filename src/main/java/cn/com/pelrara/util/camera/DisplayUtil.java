/*
 * Gives the screen size in pixels and its long-to-short side ratio, the kind of value
 * doStartPreview takes as previewRate. The ratio is the same in either orientation; 1080x1920
 * gives about 1.78.
 */
package cn.com.pelrara.util.camera;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class DisplayUtil {

    /**
     * 屏幕宽高（像素）
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 屏幕长边与短边之比
     */
    public static float getScreenRate(Context context) {
        Point p = getScreenMetrics(context);
        return (float) Math.max(p.x, p.y) / Math.min(p.x, p.y);
    }
}
