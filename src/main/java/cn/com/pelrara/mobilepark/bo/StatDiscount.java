package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 优惠统计
 */
public class StatDiscount implements Serializable {
}
