/*
 * Opens the package installer for an APK, either on a download-complete broadcast for the id
 * stored with setDownLoadID or directly for a file through installApk. Both paths end in install,
 * which starts an ACTION_VIEW activity with the APK MIME type.
 */
package cn.com.pelrara.mobilepark.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 新版本安装包下载完成后打开安装
 */
public class ApkDownloadComplete extends BroadcastReceiver {

    /**
     * -1 means no download is awaited. Being static, the value lasts only as long as this process.
     */
    private static long downLoadID = -1;

    public static void setDownLoadID(long id) {
        downLoadID = id;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id != -1 && id == downLoadID) {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = manager.getUriForDownloadedFile(id);
            if (uri != null) {
                install(context, uri);
            }
        }
    }

    public static void installApk(Context context, File apkFile) {
        install(context, Uri.fromFile(apkFile));
    }

    private static void install(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because a receiver's context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
