/*
 * Read-only holder of an Alipay request string, a WxPayResult and an order code; it has getters
 * only.
 */
package cn.com.pelrara.mobilepark.cardticket;

public class OnlinePayResult {
    private String alipayRequestString;
    private WxPayResult wxpay;
    private String orderCode;

    public String getAlipayRequestString() {
        return alipayRequestString;
    }

    public WxPayResult getWxpay() {
        return wxpay;
    }
    public String getOrderCode() {
        return orderCode;
    }
}
