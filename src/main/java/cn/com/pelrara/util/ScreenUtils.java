/*
 * Looks up the system status_bar_height dimension by name and converts it to pixels. getIdentifier
 * returns 0 when no such resource exists, and that yields 0.
 */
package cn.com.pelrara.util;

import android.content.Context;

/**
 * 屏幕相关
 */
public class ScreenUtils {

    /**
     * 状态栏高度（像素），取不到时为0
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return 0;
    }
}
