/*
 * Gates android.util.Log calls behind DEBUG and adds a helper that writes one line of text to a
 * file. The e, d, w and v methods use the tag object's class simple name as the tag, while i takes
 * the tag string directly; f reports its own I/O errors through e.
 */
package cn.com.pelrara.util.netutil;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public final class LogUtil {

    /**
     * A static boolean starts false and this class never assigns it, so every log call stays
     * silent until it is set to true.
     */
    private static boolean DEBUG;

    private LogUtil() {}

    public static void e(Object tag,String msg){
        if(DEBUG) {
            Log.e(tag.getClass().getSimpleName(), msg);
        }
    }

    /**
     * 写入info信息
     */
    public static void i(String tag, String msg){
        if(DEBUG) {
            Log.i(tag, msg);
        }
    }
    public static void d(Object tag, String msg){
        if(DEBUG) {
            Log.d(tag.getClass().getSimpleName(), msg);
        }
    }

    public static void w(Object tag, String msg){
        if(DEBUG) {
            Log.w(tag.getClass().getSimpleName(), msg);
        }
    }

    public static void v(Object tag, String msg){
        if(DEBUG) {
            Log.v(tag.getClass().getSimpleName(), msg);
        }
    }


    /**
     * 将一行文本写入文件；overwrite为true时覆盖文件，否则追加到末尾
     */
    public static void f(String filePath, String text, boolean overwrite){
        BufferedWriter out = null;
        try {
            // FileWriter's second argument means append, the inverse of overwrite, so overwrite
            // true truncates the file first.
            out = new BufferedWriter(new FileWriter(filePath, !overwrite));

            if(overwrite){
                out.write(text);
            } else {
                out.append(text);
            }
            out.newLine();
        } catch (FileNotFoundException e){
            // A new LogUtil instance makes the tag "LogUtil"; the error is dropped unless DEBUG is
            // on.
            e(new LogUtil(), e.toString());
        } catch (IOException e) {
            e(new LogUtil(), e.toString());
        } finally {
            try {
                if(out != null){
                    try {
                        // close runs even if flush throws, and either failure is logged rather
                        // than rethrown.
                        out.flush();
                    } finally {
                        out.close();
                    }
                }
            } catch (Exception e) {
                e(new LogUtil(), e.toString());
            }
        }
    }
}
