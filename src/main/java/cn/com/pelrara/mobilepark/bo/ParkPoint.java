/*
 * A nearby park point whose coordinates are kept as Strings, not numbers, plus an int dataType;
 * they need parsing before any arithmetic.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 附近停车场的位置
 */
public class ParkPoint implements Serializable {
    private String coordX;
    private String coordY;
    private int dataType;

    public String getCoordX() {
        return coordX;
    }

    public String getCoordY() {
        return coordY;
    }

    public int getDataType() {
        return dataType;
    }
}
