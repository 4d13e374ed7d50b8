// Shell so that the G1 home compiles in its branch; the real class is written in another branch.
package cn.com.pelrara.mobilepark.msg;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送消息服务
 */
public class MsgPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
