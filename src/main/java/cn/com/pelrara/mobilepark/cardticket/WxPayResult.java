package cn.com.pelrara.mobilepark.cardticket;

import cn.com.pelrara.mobilepark.bo.WeiXinPayBO;

/**
 * 服务器给的微信支付参数：与bo.WeiXinPayBO是同一组参数
 */
public class WxPayResult extends WeiXinPayBO {
}
