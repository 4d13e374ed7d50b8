/*
 * Runs HTTP requests on a four-thread pool and hands each reply to a caller's listener on the main
 * thread. Every public entry point goes through send, which checks connectivity, copies the
 * parameters and runs HttpClientUtil's GET or POST off the main thread. It then posts the body
 * back through the main-looper handler to a Parser, which turns it into the listener's form: a
 * ResultInfo, a typed list, a parsed object or the raw string. A null body, from an exception or
 * from the HTTP helper, goes to the error listener instead. Requests started from a Context are
 * tagged with its class's simple name, and cancel raises a shared per-tag counter so that replies
 * to requests sent before the cancel are dropped.
 */
package cn.com.pelrara.util.netutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.cardticket.OnlinePayResult;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.mobilepark.netaccess.HttpClientUtil;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求：在后台线程访问服务器，在主线程回调；method为0时用GET，否则用POST
 */
public class NetUtil {

    private static final String TAG = NetUtil.class.getSimpleName();

    /**
     * Only GET selects doGet in send; every other value, not just POST, is sent with doPost.
     */
    public static final int GET = 0;

    public static final int POST = 1;

    /**
     * At most four requests run at once and further ones wait in the pool's queue; the pool is
     * static and shared by all callers.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);

    /**
     * Bound to the main looper, so every parser and error callback runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 各请求标签（发起请求的界面类名）被取消的次数；请求只在其发起后该标签未被取消时回调
     */
    private static final Map<String, Integer> cancelCounts = new ConcurrentHashMap<String, Integer>();

    /**
     * 应答解析为ResultInfo；两种ResultInfo都可以作为参数类型
     */
    public interface NetListenerR {
        /**
         * Forwards to the other overload, so an implementer may override whichever ResultInfo type
         * it uses; if neither is overridden the reply is ignored.
         */
        default void onResponse(ResultInfo result) {
            onResponse((cn.com.pelrara.mobilepark.netaccess.ResultInfo) result);
        }

        default void onResponse(cn.com.pelrara.mobilepark.netaccess.ResultInfo result) {
        }
    }

    /**
     * 应答的data是数组，解析为列表；失败时列表为null
     */
    public interface NetListenerL {
        <T> void onResponse(List<T> list, String message);
    }

    /**
     * 应答解析为指定的类
     */
    public interface NetListenerT {
        <T> void onResponse(T response);
    }

    /**
     * 应答原文
     */
    public interface NetListener {
        void onResponse(String response);
    }

    public interface NetListenerError {
        void onErrorResponse(String message);
    }

    /**
     * Receives the body on the main thread, and only when the request returned a non-null body and
     * its tag was not cancelled in the meantime.
     */
    private interface Parser {
        void deliver(String body);
    }

    /**
     * Shortcut that uses POST, shows a toast when offline, and passes no error or network-check
     * listener.
     */
    public static void request(Context context, String url, Map<String, String> params, NetListenerR listener) {
        request(context, POST, url, params, listener, null, null);
    }

    public static void request(Context context, String url, Map<String, String> params, NetListenerR listener,
                               NetListenerError errorListener, OnNetCheckListener netCheckListener) {
        request(context, POST, url, params, listener, errorListener, netCheckListener);
    }

    public static void request(Context context, int method, String url, Map<String, String> params, final NetListenerR listener,
                               NetListenerError errorListener, OnNetCheckListener netCheckListener) {
        send(context, true, method, url, params, resultParser(listener), errorListener, netCheckListener);
    }

    /**
     * Same as the request above, but no toast is shown when the network is unavailable;
     * netCheckListener is still told.
     */
    public static void requestNotToast(Context context, int method, String url, Map<String, String> params, NetListenerR listener,
                                       NetListenerError errorListener, OnNetCheckListener netCheckListener) {
        send(context, false, method, url, params, resultParser(listener), errorListener, netCheckListener);
    }

    /**
     * 锁车等操作不能重复提交：只请求一次
     */
    public static void requestWithNewPolicy(Context context, int method, String url, Map<String, String> params, NetListenerR listener,
                                            NetListenerError errorListener, OnNetCheckListener netCheckListener) {
        send(context, true, method, url, params, resultParser(listener), errorListener, netCheckListener);
    }

    public static void request(Context context, int method, String url, Map<String, String> params, final Type type,
                               final NetListenerL listener, NetListenerError errorListener, OnNetCheckListener netCheckListener) {
        send(context, true, method, url, params, new Parser() {
            @Override
            public void deliver(String body) {
                JsonObject obj;
                try {
                    obj = new JsonParser().parse(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    Log.e(TAG, "[request]" + url, e);
                    // A body that is not a JSON object still reaches the listener, as a null list
                    // and an empty message.
                    listener.onResponse(null, "");
                    return;
                }
                JsonElement message = obj.get("message");
                JsonElement data = obj.get("data");
                // Success counts only when the key exists and holds true; a missing key means
                // failure. Example: {"success":true,"data":[...],"message":"ok"} gives the parsed
                // list and "ok", while {"success":false,"message":"x"} gives null and "x".
                boolean success = obj.has("success") && obj.get("success").getAsBoolean();
                // type must describe a List of the element type; data that is absent or not an
                // array yields null even on success.
                List<Object> list = success && data != null && data.isJsonArray()
                        ? DataAccessFacade.gson.<List<Object>>fromJson(data, type) : null;
                listener.onResponse(list, message == null || message.isJsonNull() ? "" : message.getAsString());
            }
        }, errorListener, netCheckListener);
    }

    public static void request(Context context, int method, String url, Map<String, String> params, final Class<?> clazz,
                               final NetListenerT listener, NetListenerError errorListener, OnNetCheckListener netCheckListener) {
        send(context, true, method, url, params, new Parser() {
            @Override
            public void deliver(String body) {
                Object response;
                try {
                    // Classes assignable to the netaccess ResultInfo go through the facade's
                    // ResultInfo conversion; any other class is read by Gson directly.
                    response = cn.com.pelrara.mobilepark.netaccess.ResultInfo.class.isAssignableFrom(clazz)
                            ? DataAccessFacade.getInstance().jsonString2ResultInfo(body) : DataAccessFacade.gson.fromJson(body, clazz);
                } catch (RuntimeException e) {
                    Log.e(TAG, "[request]" + url, e);
                    return;
                }
                listener.onResponse(response);
            }
        }, errorListener, netCheckListener);
    }

    public static void request(int method, String url, Map<String, String> params, final NetListener listener,
                               NetListenerError errorListener) {
        // With no Context there is no toast, the application context is used for the network
        // check, and with no tag the reply cannot be cancelled.
        send(null, false, method, url, params, new Parser() {
            @Override
            public void deliver(String body) {
                listener.onResponse(body);
            }
        }, errorListener, null);
    }

    /**
     * 购买卡券：应答的getOnlinePayResult解析为OnlinePayResult，按结果回调listener
     */
    public static void ticketPay(Map<String, String> params, final BaseNetListener listener) {
        // A null context means cancel cannot reach this request; the offline toast still shows,
        // through the application context.
        send(null, true, POST, NetUrl.ticketPayURL(), params, new Parser() {
            @Override
            public void deliver(String body) {
                // An empty or all-blank body is reported as onEmptyData before any parsing.
                if (body.trim().isEmpty()) {
                    listener.onEmptyData();
                    return;
                }
                ResultInfo result = DataAccessFacade.getInstance().jsonString2ResultInfo(body);
                Object payResult = result.getData().get("getOnlinePayResult");
                if (payResult instanceof String) {
                    // A pay result that arrives as a JSON string is replaced in the data by the
                    // parsed OnlinePayResult, so onSuccess sees the object; other values are left
                    // as they are.
                    result.setData("getOnlinePayResult", DataAccessFacade.json2class((String) payResult, OnlinePayResult.class));
                }
                // The order matters: a failure whose login flag is false is treated as a login
                // problem before it can count as a general failure, and only a successful result
                // with empty data gives onNoData.
                if (!result.isSuccess() && !result.isLogin()) {
                    listener.onReLogin();
                } else if (!result.isSuccess()) {
                    listener.onFail(result);
                } else if (result.getData().isEmpty()) {
                    listener.onNoData();
                } else {
                    listener.onSuccess(result);
                }
            }
        }, new NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                // A failure where no body came back is routed to the listener's own request-error
                // callback.
                listener.onRequestError(message);
            }
        }, null);
    }

    /**
     * 取消标签（界面类名）下还未回调的请求
     */
    public static void cancel(String tag) {
        // Adds one to the tag's counter, creating it at 1. Example: a request sent while the
        // counter is absent records null; after cancel the counter is 1, so that reply is dropped,
        // while requests sent afterwards record 1 and are delivered.
        cancelCounts.merge(tag, 1, Integer::sum);
    }

    private static Parser resultParser(final NetListenerR listener) {
        return new Parser() {
            @Override
            public void deliver(String body) {
                // A null listener still lets the request run; the reply is then discarded.
                if (listener != null) {
                    listener.onResponse(DataAccessFacade.getInstance().jsonString2ResultInfo(body));
                }
            }
        };
    }

    private static void send(final Context context, boolean toast, final int method, final String url, Map<String, String> params,
                             final Parser parser, final NetListenerError errorListener, OnNetCheckListener netCheckListener) {
        // The fallback context serves only the network check and the toast; the tag below still
        // comes from the caller's own context.
        Context ctx = context == null ? PelraraApplication.getContext() : context;
        if (!PelraraApplication.isNetworkAvailable(ctx)) {
            if (toast) {
                Toast.makeText(ctx, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
            if (netCheckListener != null) {
                netCheckListener.netCheckER();
            }
            // When offline, only netCheckListener hears about it; errorListener is not called.
            return;
        }
        // The tag is the simple class name, so all instances of one screen class share a counter,
        // and a cancel from one drops the pending replies of the others.
        final String tag = context == null ? null : context.getClass().getSimpleName();
        final Integer cancelCount = tag == null ? null : cancelCounts.get(tag);
        // The parameters are copied on the calling thread, so changes made to the map after this
        // call do not affect the request.
        final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    body = method == GET ? HttpClientUtil.doGet(url, pairs) : HttpClientUtil.doPost(url, pairs);
                } catch (Exception e) {
                    Log.e(TAG, "[request]" + url, e);
                }
                final String reply = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread after the response arrives: any cancel of
                        // this tag since send changed the count, so both the success and the error
                        // callbacks are skipped.
                        if (tag != null && !Objects.equals(cancelCount, cancelCounts.get(tag))) {
                            return;
                        }
                        if (reply == null) {
                            if (errorListener != null) {
                                errorListener.onErrorResponse("网络连接错误");
                            }
                            return;
                        }
                        parser.deliver(reply);
                    }
                });
            }
        });
    }
}
