/*
 * Menu item for the coupon detail popup, pairing an ID and type with display text and an int
 * resource ID. Every field has a getter and a setter, so items are built field by field.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 优惠券详情页弹出菜单项
 */
public class AppAuthPopupBO implements Serializable {
    private int ID;
    private int type;
    private String display;
    private int resID;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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
