package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 我的车辆停车信息
 */
public class AppMyCarParkInfo implements Serializable {
}
