package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 我的车辆信息
 */
public class AppNewMyCarInfo implements Serializable {
}
