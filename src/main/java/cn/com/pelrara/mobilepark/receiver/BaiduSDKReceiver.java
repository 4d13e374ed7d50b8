/*
 * Shows a short toast for two actions: "permission check error" as a map authorization failure and
 * "network error" as a network problem. Any other action is ignored.
 */
package cn.com.pelrara.mobilepark.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 地图SDK的错误广播："permission check error"为授权校验失败，"network error"为网络错误
 */
public class BaiduSDKReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("permission check error".equals(intent.getAction())) {
            Toast.makeText(context, "地图授权校验失败", Toast.LENGTH_SHORT).show();
        } else if ("network error".equals(intent.getAction())) {
            Toast.makeText(context, "网络出错", Toast.LENGTH_SHORT).show();
        }
    }
}
