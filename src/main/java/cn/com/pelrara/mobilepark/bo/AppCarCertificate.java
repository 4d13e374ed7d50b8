package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 车辆认证资料
 */
public class AppCarCertificate implements Serializable {
}
