/*
 * Download button handler: dismisses the dialog, queues the version's URL with the system
 * DownloadManager into the public Downloads directory, and hands the returned id to
 * ApkDownloadComplete so it can recognise the finished download. Any exception is logged and
 * reported through the activity's no-SD-card dialog.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import cn.com.pelrara.mobilepark.bo.AppVersion;
import cn.com.pelrara.mobilepark.home.NewHomeActivity;
import cn.com.pelrara.mobilepark.receiver.ApkDownloadComplete;

/**
 * 更新对话框的"下载"：用DownloadManager把新版本下载到下载目录，下载完成后由ApkDownloadComplete安装；
 * 没有可用的存储时提示未发现sd卡
 */
public class UpdateDownloadListener implements DialogInterface.OnClickListener {

    private final NewHomeActivity activity;

    private final AppVersion version;

    public UpdateDownloadListener(NewHomeActivity activity, AppVersion version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            Uri uri = Uri.parse(version.getDownloadUrl());
            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The saved file name is the URL's last path segment, for example app.apk for a URL
            // ending in /app.apk.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
            ApkDownloadComplete.setDownLoadID(downloadManager.enqueue(request));
        } catch (Exception e) {
            Log.e(NewHomeActivity.getTag(), "[download]", e);
            NewHomeActivity.showNoSdCardDialog(activity);
        }
    }
}
