/*
 * Turns server responses shaped as {"success":..,"login":..,"message":..,"data":..} into
 * ResultInfo objects. Each parse method answers empty input with a failed result, parses the text
 * into a JsonObject, and lets parseCommon copy the shared status fields. It then converts the data
 * node in its own way and stores it in a map on the ResultInfo under a fixed or caller-given key.
 * Every conversion goes through the one shared gson, including the plain helpers at the end, which
 * pass exceptions on to the caller.
 */
package cn.com.pelrara.util.netutil;

import cn.com.pelrara.mobilepark.bo.AppVersion;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这里使用GSON来解析JSON
 * 可以指定Key，每个接口返回的数据大体分为{"success":true,"login":true,"data":{}}和{"success":true,"login":true,"data":[]}两种
 */
public class JsonParse {

    public static final String TAG = JsonParse.class.getSimpleName();

    /**
     * Dates are read and written with the year-month-day hours:minutes:seconds pattern, and
     * enableComplexMapKeySerialization writes maps with object keys as arrays of key-value pairs
     * instead of relying on toString keys.
     */
    public static final Gson gson = new GsonBuilder().enableComplexMapKeySerialization().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * 系统时间
     */

    public static ResultInfo parseSystemTimeInfo(String jsonStr) {

        ResultInfo resultInfo = new ResultInfo();

        // Input that StringUtil.isNull2 rejects is reported as a failure with a fixed message
        // rather than parsed.
        if (StringUtil.isNull2(jsonStr)) {
            resultInfo.setSuccess(false);
            resultInfo.setMessage("查询错误");
            return resultInfo;
        }

        // getAsJsonObject throws if the top-level value is not an object, for example a bare
        // array, and parse errors likewise propagate.
        JsonObject jo = new JsonParser().parse(jsonStr).getAsJsonObject();

        parseCommon(jo, resultInfo);

        JsonElement data = jo.get("data");
        // data is read as a primitive, so an object or array makes getAsJsonPrimitive throw, and
        // only a string value is kept; a numeric time leaves data unset.
        if (data != null && !data.isJsonNull() && data.getAsJsonPrimitive().isString()) {
            Map<String, Object> back = new HashMap<String, Object>();

            String updateTime = data.getAsString();

            back.put("sysTime", updateTime);

            resultInfo.setData(back);
        }

        return resultInfo;
    }

    /**
     * 发送验证码之后返回是否成功
     */
    public static ResultInfo parseSmsCodeResult(String jsonStr) {

        ResultInfo resultInfo = new ResultInfo();

        if (StringUtil.isNull2(jsonStr)) {
            resultInfo.setSuccess(false);
            resultInfo.setMessage("查询错误");
            return resultInfo;
        }

        JsonObject jo = new JsonParser().parse(jsonStr).getAsJsonObject();

        parseCommon(jo, resultInfo);

        JsonElement data = jo.get("data");
        if (data != null && !data.isJsonNull()) {
            Map<String, Object> back = new HashMap<String, Object>();

            // data must be an object here; errorType is stored as an int only when present, so the
            // map can be set but empty.
            JsonObject dataElement = data.getAsJsonObject();

            JsonElement errorType = dataElement.get("errorType");
            if (errorType != null && !errorType.isJsonNull()) {

                int errType = errorType.getAsInt();

                back.put("errorType", errType);

            }



            resultInfo.setData(back);
        }

        return resultInfo;
    }


    /**
     * 用户登录
     */

    public static ResultInfo parseUserLoginInfo(String jsonStr) {

        ResultInfo resultInfo = new ResultInfo();

        if (StringUtil.isNull2(jsonStr)) {
            resultInfo.setSuccess(false);
            resultInfo.setMessage("查询错误");
            return resultInfo;
        }

        JsonObject jo = new JsonParser().parse(jsonStr).getAsJsonObject();

        parseCommon(jo, resultInfo);

        JsonElement data = jo.get("data");
        if (data != null && !data.isJsonNull()) {
            Map<String, Object> back = new HashMap<String, Object>();

            // The whole data object is mapped onto UserBO with the shared gson, so any Date fields
            // follow the configured pattern.
            UserBO appUser = gson.fromJson(data, new TypeToken<UserBO>() {
            }.getType());

            back.put("appUser", appUser);

            resultInfo.setData(back);
        }

        return resultInfo;
    }

    /**
     * 提取json共有的部分
     */

    private static void parseCommon(JsonObject jo, ResultInfo resultInfo) {

        // Each field is copied only when present and of the expected primitive type; a missing or
        // mistyped field leaves whatever ResultInfo already holds.
        JsonElement success = jo.get("success");
        if (success != null && !success.isJsonNull() && success.isJsonPrimitive()
                && success.getAsJsonPrimitive().isBoolean()) {
            boolean isSuccess = success.getAsBoolean();
            resultInfo.setSuccess(isSuccess);

        }

        JsonElement login = jo.get("login");
        if (login != null && !login.isJsonNull() && login.isJsonPrimitive()
                && login.getAsJsonPrimitive().isBoolean()) {
            boolean isLogin = login.getAsBoolean();
            resultInfo.setLogin(isLogin);

        }

        JsonElement message = jo.get("message");
        if (message != null && !message.isJsonNull() && message.isJsonPrimitive()
                && message.getAsJsonPrimitive().isString()) {
            String msg = message.getAsString();
            resultInfo.setMessage(msg);

        }

    }


    /**
     * 解析一般Json数据,将data节点按clazzType解析后以key存入结果
     * 仅限于每个key只有一组，即allAppeal={[]}或allAppeal={}，若allAppeal出现多组则此方法解析错误
     */
    public static ResultInfo parseJson(String jsonStr, String key, Type clazzType) {

        ResultInfo resultInfo = new ResultInfo();
        //如果字符串为空则直接返回失败的resultInfo
        if (StringUtil.isNull2(jsonStr)) {
            resultInfo.setSuccess(false);
            resultInfo.setMessage("查询错误");
            return resultInfo;
        }

        JsonObject jo = new JsonParser().parse(jsonStr).getAsJsonObject();

        parseCommon(jo, resultInfo);
        //查询返回的数据是否存在
        JsonElement data = jo.get("data");
        // data.toString() of an empty JSON array is "[]", so an empty list leaves data unset
        // rather than storing an empty collection, while an empty object {} is still parsed.
        if (data != null && !data.isJsonNull() && !"[]".equals(data.toString())) {
            // A fresh map replaces any previous data before the parsed value is stored under key.
            resultInfo.setData(new HashMap<String, Object>());
            resultInfo.setData(key, gson.fromJson(data, clazzType));
        }

        return resultInfo;
    }


    /**
     * 获取类型
     */
    public static ParameterizedType type(final Class<?> raw, final Type... args) {
        // Builds a parameterized type at runtime for Gson; for example, type(List.class,
        // AppVersion.class) describes List<AppVersion> and can be passed as clazzType to
        // parseJson. The args array is returned as given and the owner type is null, so it fits
        // top-level classes.
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }


    /**
     * 解析一般Json数据,取data节点下dataKey对应的内容,按clazzType解析后以key存入结果
     */
    public static ResultInfo parseOneKeyValueList(String jsonStr, String dataKey, String key, Type clazzType) {

        ResultInfo resultInfo = new ResultInfo();
        //如果字符串为空则直接返回失败的resultInfo
        if (StringUtil.isNull2(jsonStr)) {
            resultInfo.setSuccess(false);
            resultInfo.setMessage("查询错误");
            return resultInfo;
        }

        JsonObject jo = new JsonParser().parse(jsonStr).getAsJsonObject();

        parseCommon(jo, resultInfo);
        //查询返回的数据是否存在
        JsonElement data = jo.get("data");
        if (data != null && !data.isJsonNull()) {
            resultInfo.setData(new HashMap<String, Object>());

            // data must be an object here; the map is set even when dataKey is missing, so callers
            // find an empty map rather than null data.
            JsonObject dataObject = data.getAsJsonObject();

            JsonElement dataJson = dataObject.get(dataKey);

            if (dataJson != null && !dataJson.isJsonNull()) {
                resultInfo.setData(key, gson.fromJson(dataJson, clazzType));
            }

        }

        return resultInfo;
    }


    /**
     * app升级信息
     */

    public static ResultInfo parseAppVersionInfo(String jsonStr) {

        ResultInfo resultInfo = new ResultInfo();

        if (StringUtil.isNull2(jsonStr)) {
            resultInfo.setSuccess(false);
            resultInfo.setMessage("查询错误");
            return resultInfo;
        }

        JsonObject jo = new JsonParser().parse(jsonStr).getAsJsonObject();

        parseCommon(jo, resultInfo);

        JsonElement data = jo.get("data");
        if (data != null && !data.isJsonNull()) {
            resultInfo.setData(new HashMap<String, Object>());

            // data is expected to be an array of AppVersion objects; an empty array leaves the map
            // set but without the AppVersionList entry.
            List<AppVersion> content = gson.fromJson(data, new TypeToken<List<AppVersion>>() {
            }.getType());

            if (content.size() > 0) {
                resultInfo.setData("AppVersionList", content);
            }
        }

        return resultInfo;
    }


    /**
     * 解析json数据成对象
     */
    public static <T> T json2class(String jsonStr, Class<T> clazz) {

        // Unlike GsonUtil, these helpers do not catch, so malformed JSON raises Gson's exception
        // in the caller.
        return gson.fromJson(jsonStr, clazz);
    }


    /**
     * 解析jsonArray数据成List
     */
    public static <T> List<T> json2list(String jsonStr, Type clazz) {
        return gson.fromJson(jsonStr, clazz);
    }


    /**
     * 根据对象转换json
     */
    public static String class2json(Object object) {
        return gson.toJson(object);
    }

}
