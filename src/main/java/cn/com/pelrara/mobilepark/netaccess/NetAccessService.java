/*
 * Carries out one network call per start Intent on a background thread and broadcasts the parsed
 * reply. onStartCommand ignores intents of any other type. simpleRequest turns every extra outside
 * CONTROL_KEYS into a string parameter, then calls the DataAccessFacade GET or POST method from a
 * new thread. The resulting ResultInfo is sent once as a package-scoped broadcast and once through
 * LocalBroadcastManager.
 */
package cn.com.pelrara.mobilepark.netaccess;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import cn.com.pelrara.mobilepark.constance.Constant;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 网络服务：SERVICE_TYPE为TYPE_SIMPLE_REQUEST的请求在后台访问url（method为"get"时用GET，否则POST），
 * 其余extra作为请求参数；应答以broadcastCode为action广播，extra "result"为解析后的ResultInfo
 */
public class NetAccessService extends Service {

    /**
     * 不作为请求参数的extra
     */
    private static final List<String> CONTROL_KEYS = Arrays.asList(Constant.TYPE, Constant.METHOD, Constant.URL, Constant.BROADCAST_CODE);

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && Constant.TYPE_SIMPLE_REQUEST.equals(intent.getStringExtra(Constant.TYPE))) {
            simpleRequest(intent.getExtras());
        }
        // After the process is killed, the system does not restart the service with a null intent.
        return START_NOT_STICKY;
    }

    private void simpleRequest(final Bundle extras) {
        // Parameters are gathered on the thread that delivered the intent, before the worker
        // starts. Values go through String.valueOf, so an int extra 5 becomes "5".
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (String key : extras.keySet()) {
            if (!CONTROL_KEYS.contains(key) && extras.get(key) != null) {
                params.add(new BasicNameValuePair(key, String.valueOf(extras.get(key))));
            }
        }
        // Each request gets its own thread, so replies to concurrent requests can arrive in any
        // order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = extras.getString(Constant.URL);
                // Any method value other than Constant.GET, including a missing one, selects POST.
                ResultInfo result = Constant.GET.equals(extras.getString(Constant.METHOD))
                        ? DataAccessFacade.getInstance().getData(url, params)
                        : DataAccessFacade.getInstance().postData(url, params);
                Intent reply = new Intent(extras.getString(Constant.BROADCAST_CODE));
                // setPackage limits the global broadcast to receivers inside this app.
                reply.setPackage(getPackageName());
                reply.putExtra(Constant.RESULT, result);
                sendBroadcast(reply);
                // The same Intent also goes to receivers registered with LocalBroadcastManager.
                LocalBroadcastManager.getInstance(NetAccessService.this).sendBroadcast(reply);
            }
        }).start();
    }
}
