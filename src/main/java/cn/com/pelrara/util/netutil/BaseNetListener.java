/*
 * Callbacks for one server request, one method per outcome: success, failure, empty data, no data,
 * re-login, or a request error given as text.
 */
package cn.com.pelrara.util.netutil;

import cn.com.pelrara.mobilepark.bo.ResultInfo;

/**
 * 按应答结果分别回调的请求监听
 */
public interface BaseNetListener {

    void onSuccess(ResultInfo resultInfo);

    void onFail(ResultInfo resultInfo);

    void onEmptyData();

    void onNoData();

    void onReLogin();

    void onRequestError(String resultInfo);
}
