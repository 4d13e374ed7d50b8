/*
 * Single-method callback that receives an Alipay request string with its order code.
 */
package cn.com.pelrara.mobilepark.cardticket;

public interface OnAlipayListener {
    void alipay(String requestString, String orderCode);
}
