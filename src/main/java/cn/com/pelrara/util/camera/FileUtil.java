/*
 * Places picture files for the app. saveJpeg writes camera bytes to a new file under the root
 * photo folder and returns the absolute path, or null on failure. initPath_pic returns the cache
 * picture folder with a trailing slash, ready to append a file name.
 */
package cn.com.pelrara.util.camera;

import android.util.Log;

import cn.com.pelrara.mobilepark.PelraraApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 照片文件
 */
public class FileUtil {

    private static final String TAG = FileUtil.class.getSimpleName();

    /**
     * jpg照片保存到应用根目录的photo文件夹，以拍照时间命名；返回文件路径，保存失败时返回null
     */
    public static String saveJpeg(byte[] data) {
        // getRootPath() is joined with no separator added, so it is expected to end with one.
        File dir = new File(PelraraApplication.getRootPath() + "photo");
        // The mkdirs result is ignored; an existing folder returns false anyway. A real failure
        // shows up as the IOException below.
        dir.mkdirs();
        // The file is named by the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "[saveJpeg]", e);
            return null;
        }
    }

    /**
     * 图片缓存目录（不存在时创建），以"/"结尾
     */
    public static String initPath_pic() {
        File dir = new File(PelraraApplication.getContext().getCacheDir(), "pic");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
