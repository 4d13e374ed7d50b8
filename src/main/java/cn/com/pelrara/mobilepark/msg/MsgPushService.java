/*
 * Started service that reads a pushed message from the "body" extra, parses it as AppMsg JSON and
 * passes it to MsgProcessor with true, then ends this start request. A null intent or missing body
 * is ignored and unparsable JSON is logged with the raw body; START_NOT_STICKY means the system
 * does not restart the service after killing it.
 */
package cn.com.pelrara.mobilepark.msg;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.com.pelrara.mobilepark.bo.AppMsg;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;

import com.google.gson.JsonParseException;

/**
 * 推送消息服务：推送送来的消息（extra "body"，AppMsg的JSON）交给MsgProcessor保存、通知和广播
 */
public class MsgPushService extends Service {

    private static final String TAG = MsgPushService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String body = intent == null ? null : intent.getStringExtra("body");
        if (body != null) {
            try {
                new MsgProcessor().process(DataAccessFacade.json2class(body, AppMsg.class), true);
            } catch (JsonParseException e) {
                Log.e(TAG, "[onStartCommand]" + body, e);
            }
        }
        // stopSelf(startId) stops the service only if no newer start has arrived, so a later
        // pending command still runs.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
