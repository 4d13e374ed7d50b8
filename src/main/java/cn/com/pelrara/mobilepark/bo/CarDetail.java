package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 车辆详情
 */
public class CarDetail implements Serializable {
}
