/*
 * Reads, writes and removes string values in a named private SharedPreferences file of the
 * application context, opening the file by name on every call.
 */
package cn.com.pelrara.util.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.pelrara.mobilepark.PelraraApplication;

/**
 * 按文件名读写SharedPreferences中的字符串
 */
public class SharedPrefTool {

    private static SharedPreferences sp(String spName) {
        return PelraraApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void setValue(String spName, String key, String value) {
        // apply() writes to disk in the background, but getValue sees the new value at once.
        sp(spName).edit().putString(key, value).apply();
    }

    public static String getValue(String spName, String key, String defValue) {
        return sp(spName).getString(key, defValue);
    }

    public static void deleteValue(String spName, String key) {
        sp(spName).edit().remove(key).apply();
    }
}
