/*
 * Static pass-through to SharedPrefTool's getValue and setValue, where the file name picks which
 * preferences set is read or written.
 */
package cn.com.pelrara.mobilepark.confusion;

import cn.com.pelrara.util.sharedpref.SharedPrefTool;

/**
 * 按文件名和键读写SharedPreferences中的字符串
 */
public class PrefsHelper {

    public static String getString(String spName, String key, String defValue) {
        return SharedPrefTool.getValue(spName, key, defValue);
    }

    public static void putString(String spName, String key, String value) {
        SharedPrefTool.setValue(spName, key, value);
    }
}
