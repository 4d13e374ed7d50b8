/*
 * Holds a read-only limit that PlateAddActivity reads from an unsuccessful add reply to show
 * maxNum.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 车牌添加限制
 */
public class AppPlateAddLimit implements Serializable {
    /**
     * 最多可添加的车辆数
     */
    private int maxNum;

    public int getMaxNum() {
        return maxNum;
    }
}
