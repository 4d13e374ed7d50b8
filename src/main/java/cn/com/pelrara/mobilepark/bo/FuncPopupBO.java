/*
 * Describes a home-page popup menu item by its display text and an int resID, each with a plain
 * getter and setter.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 首页弹出菜单项
 */
public class FuncPopupBO implements Serializable {
    private String display;
    private int resID;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public int getResID() {
        return resID;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }
}
