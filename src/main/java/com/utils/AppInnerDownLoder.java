package com.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.base.BaseActivity;

/**
 * Downloads a new version of the app through the platform's DownloadManager. The notification
 * stays when the download is done; tapping it opens the package installer.
 */
public class AppInnerDownLoder {

    public static void downLoadApk(Context context, String url, String appName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(BaseActivity.netUrlAllPath(url)));
        request.setTitle(appName);
        request.setDescription("正在下载新版本");
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        ToastUtil.showShort(context, "正在后台下载，完成后点击通知安装");
    }
}
