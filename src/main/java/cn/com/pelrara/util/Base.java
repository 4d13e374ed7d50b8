/*
 * Gives app-wide Resources through the application context, for code that holds no Context of its
 * own.
 */
package cn.com.pelrara.util;

import android.content.res.Resources;

import cn.com.pelrara.mobilepark.PelraraApplication;

/**
 * 应用级资源
 */
public class Base {

    public static Resources getResources() {
        return PelraraApplication.getContext().getResources();
    }
}
