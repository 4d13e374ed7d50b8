/*
 * Holds the prepay parameters for a WeChat Pay request: app and merchant IDs, prepay ID, nonce,
 * timestamp, package value and signature. All are kept as strings. WxPayResult extends this class
 * without adding fields, so both share this exact set.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 微信支付的预支付请求
 */
public class WeiXinPayBO implements Serializable {
    private String appID;
    private String mchID;
    private String prepayID;
    private String noncestr;
    private String timestamp;
    /**
     * Named packageValue because package is a Java keyword and cannot be used as a field name.
     */
    private String packageValue;
    private String sign;

    public String getAppID() {
        return appID;
    }

    public String getMchID() {
        return mchID;
    }

    public String getPrepayID() {
        return prepayID;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
