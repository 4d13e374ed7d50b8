package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 优惠券
 */
public class CouponBO implements Serializable {
}
