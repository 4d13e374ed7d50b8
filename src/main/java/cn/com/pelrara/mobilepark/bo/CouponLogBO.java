package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 优惠券记录
 */
public class CouponLogBO implements Serializable {
}
