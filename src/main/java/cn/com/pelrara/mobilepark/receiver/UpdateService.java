/*
 * Asks the server whether a newer app version exists. If one does, it broadcasts
 * cn.com.pelrara.mobilepark.BROADCAST_CHECK_VERSION within this app, with the first entry of
 * AppVersionList as the "appVersion" extra. The service stops itself once the asynchronous
 * response arrives.
 */
package cn.com.pelrara.mobilepark.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.bo.AppVersion;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.SysConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 版本检查服务：有新版本时广播BROADCAST_CHECK_VERSION，extra "appVersion"为新版本
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Map<String, String> params = new HashMap<String, String>();
        // The installed versionCode is sent as text, together with platform "1".
        params.put("versionCode", PelraraApplication.getVersionCode(this) + "");
        params.put("platform", "1");
        NetUtil.request(null, NetUtil.GET, SysConfig.getServerURL() + Constant.URL_GET_CHECK_VERSION, params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // A null result, a failure, missing data, a missing list or an empty list each
                // skip the broadcast.
                if (result != null && result.isSuccess() && result.getData() != null
                        && result.getData().get("AppVersionList") != null) {
                    List<AppVersion> versions = (List<AppVersion>) result.getData().get("AppVersionList");
                    if (!versions.isEmpty()) {
                        Intent intent = new Intent("cn.com.pelrara.mobilepark.BROADCAST_CHECK_VERSION");
                        intent.setPackage(getPackageName());
                        intent.putExtra("appVersion", versions.get(0));
                        sendBroadcast(intent);
                    }
                }
                // Reached on every response, whatever its content.
                stopSelf();
            }
        }, null, null);
        return START_NOT_STICKY;
    }
}
