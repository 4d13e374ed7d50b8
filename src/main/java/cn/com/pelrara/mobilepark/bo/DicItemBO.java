/*
 * A dictionary entry holding int k and String v, with getters only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 字典项
 */
public class DicItemBO implements Serializable {
    private int k;
    private String v;

    public int getK() {
        return k;
    }

    public String getV() {
        return v;
    }
}
