package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 车位出租信息
 */
public class ParkSpaceRentInfoBO implements Serializable {
}
