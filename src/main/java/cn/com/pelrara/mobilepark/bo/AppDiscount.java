package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 优惠
 */
public class AppDiscount implements Serializable {
}
