/*
 * Posts a system notification for a message item that opens the home page with a route extra
 * chosen from the message type. On Android O and later the channel is registered before building,
 * older versions use the channel-less builder, and each notification gets a fresh ID.
 */
package cn.com.pelrara.mobilepark.msg;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.ServiceItemBO;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.home.V3HomeActivity;

/**
 * 通知栏消息：点击打开首页，车辆消息由首页转到我的车辆，其他消息转到消息中心
 */
public class NotificationMsgUtils {

    private static final String CHANNEL_ID = "msg";

    /**
     * Pre-incremented in notify, so IDs start at 1 and no notification replaces an earlier one;
     * being static and in memory, the count restarts with the process.
     */
    private static int notifyID = 0;

    public static void showProjNotification(ServiceItemBO item) {
        Context context = PelraraApplication.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so registering it on every
            // call is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.msg_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // 首页initDataFromOther：1 消息中心，2 我的车辆
        int route = item.getMsgType() == ServiceItemBO.MSGTYPE_CAR_IN_OR_OUT
                || item.getMsgType() == ServiceItemBO.MSGTYPE_MY_CAR_PLATES ? 2 : 1;
        Intent intent = new Intent(context, V3HomeActivity.class);
        intent.putExtra(Constant.KEY_FROM_ROUTE_TO_MAIN, route);
        // NEW_TASK is required when starting from the application context; CLEAR_TOP brings an
        // existing home page forward and removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The route doubles as the request code, giving two distinct pending intents;
        // FLAG_UPDATE_CURRENT refreshes the extras of the one already issued for the same route.
        PendingIntent pending = PendingIntent.getActivity(context, route, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(item.getMsgTitle())
                .setContentText(item.getMsgContent())
                .setContentIntent(pending)
                .setAutoCancel(true);
        // Without a message time the builder keeps its default timestamp.
        if (item.getMsgTime() != null) {
            builder.setWhen(item.getMsgTime().getTime()).setShowWhen(true);
        }
        manager.notify(++notifyID, builder.build());
    }
}
