/*
 * Wraps JSON conversion for one-off use: getString and getBean read one key with org.json, and the
 * other methods pass whole strings to a new Gson instance created on each call. Every method
 * except jsonToList catches exceptions, prints the stack trace and returns null, or for the list
 * readers the list they held when the failure happened, so callers must check the result rather
 * than catch.
 */
package cn.com.pelrara.util.netutil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * gson解析
 */
public class GsonUtil {
    /**
     * 解析一个json,获取key对应的字符串
     */
    public static String getString(String json, String key) {
        // A malformed json or a missing key throws JSONException here, so the caller gets null.
        try {
            JSONObject jsonObj = new JSONObject(json);
            return jsonObj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析一个json,获取key对应的Bean对象
     */
    public static <T> T getBean(String json, String key, Class<T> clz) {
        String json2 = null;
        // If the key is absent, json2 stays null, and Gson turns a null string into a null result,
        // so getBean also returns null.
        try {
            JSONObject jsonObj = new JSONObject(json);
            json2 = jsonObj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        try {
            return gson.fromJson(json2, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析json，json字符串获取对应的Bean对象，带有泛型
     */
    public static <T> T json2bean(String json, Type type) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析json,json字符串获取对应的Bean对象,不带有泛型
     */
    public static <T> T json2bean(String json, Class<T> clz) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(json, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将一个对象转换成json
     */
    public static String bean2json(Object clz) {
        Gson gson = new Gson();
        try {
            return gson.toJson(clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析json，json转出来一个List对象
     */
    public static <T> List<T> getLists(String jsonList, T t) {

        List<T> list = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            // The element type comes from the runtime class of t, so a sample instance stands in
            // for the erased T; a null t throws inside the try and the empty list created above is
            // returned.
            list = gson.fromJson(jsonList, TypeToken.getParameterized(List.class, t.getClass()).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * 解析json，json转出来一个List对象
     */
    public static <T> List<T> jsonToList(String jsonList, Type type) {

        Gson gson = new Gson();
        // Unlike the other readers this one does not catch, so parse errors reach the caller.
        return gson.fromJson(jsonList,type);
    }

    /**
     * 解析json，json转出来一个List对象，可以做成泛型
     */
    public static <T> List<T> getLists2(String jsonList, Class<T> clz) {

        List<T> list = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            // Builds List<clz> at runtime, for example List<String> when clz is String, with no
            // sample object needed.
            list = gson.fromJson(jsonList, TypeToken.getParameterized(List.class, clz).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
