package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 停车场服务项
 */
public class ParkServiceItem implements Serializable {
}
