package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 车辆进出记录
 */
public class AppRecord implements Serializable {
}
