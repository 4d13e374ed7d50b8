/*
 * Payment outcome callback, one method each for success, failure and still paying, each receiving
 * a string map.
 */
package cn.com.pelrara.mobilepark.cardticket;

import java.util.Map;

public interface OnPaidListener {
    void onSuccess(Map<String, String> data);
    void onFail(Map<String, String> data);
    void onPaying(Map<String, String> data);
}
