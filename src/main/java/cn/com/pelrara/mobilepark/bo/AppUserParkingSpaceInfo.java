package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 用户车位信息
 */
public class AppUserParkingSpaceInfo implements Serializable {
}
