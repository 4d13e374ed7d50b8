/*
 * Serializable holder for one server reply, so it can travel in Intent extras. The flags start as
 * not successful, not logged in and authorized, and data starts as an empty map.
 */
package cn.com.pelrara.mobilepark.netaccess;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务器应答：是否成功、是否登录、提示信息和按键名保存的数据
 */
public class ResultInfo implements Serializable {

    private boolean success = false;

    private boolean login = false;

    /**
     * Defaults to true, unlike the other two flags, so a reply that never sets it counts as
     * authorized.
     */
    private boolean authorized = true;

    private String message;

    /**
     * Keyed payload. Every value must itself be serializable for the object to pass through an
     * Intent.
     */
    private Map<String, Object> data = new HashMap<String, Object>();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * Accepts null. getData then returns null until setData(key, value) creates a new empty map.
     */
    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setData(String key, Object value) {
        if (data == null) {
            data = new HashMap<String, Object>();
        }
        data.put(key, value);
    }

    /**
     * Same as setData(key, value), so a repeated key replaces the earlier value.
     */
    public void addData(String key, Object value) {
        setData(key, value);
    }
}
