/*
 * Single-method callback that a caller supplies to react when no network is available.
 */
package cn.com.pelrara.mobilepark.netaccess;

/**
 * 请求前检查网络，没有网络时回调
 */
public interface OnNetCheckListener {

    void netCheckER();
}
