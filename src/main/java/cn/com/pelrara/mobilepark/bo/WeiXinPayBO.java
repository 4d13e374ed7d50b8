package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 微信支付参数
 */
public class WeiXinPayBO implements Serializable {
}
