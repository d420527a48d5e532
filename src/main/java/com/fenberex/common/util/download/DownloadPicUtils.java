/*
 * Downloads a picture from a URL into a "sypic" folder on external storage and reports the saved
 * path through a callback. One ThinDownloadManager is created lazily and shared by every call. The
 * constructor stores its callback in a static field, so the most recently constructed instance's
 * callback receives every completion, and an instance must exist before a download finishes.
 * Failures and progress are not reported.
 */
package com.fenberex.common.util.download;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

public class DownloadPicUtils {
    private static String savePath;
    private static DownloadPicCallBack callBack;
    private static ThinDownloadManager sharedDownloadManager;

    /**
     * Synchronized so that two threads making the first call still end up with a single manager.
     */
    private static synchronized ThinDownloadManager getDownloadManager() {
        if (sharedDownloadManager == null) {
            sharedDownloadManager = new ThinDownloadManager();
        }
        return sharedDownloadManager;
    }
    public DownloadPicUtils(DownloadPicCallBack callBack) {
        DownloadPicUtils.callBack = callBack;
    }

    private static String buildSavePath(String url) {
        String picName = url.substring(url.lastIndexOf("/") + 1, url.length());
        String filePath = Environment.getExternalStorageDirectory() + "/sypic/";
        File file = new File(filePath);
        // mkdir creates only the last directory level, and its result is not checked.
        if (!file.exists()) {
            file.mkdir();
        }
        return filePath + picName;
    }

    public static void downloadPic(String url) {
        final ThinDownloadManager downloadManager = getDownloadManager();

        // The shared manager already exists by this point; an empty or null URL simply starts
        // nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // savePath is static. onDownloadComplete reports the path built for this request.
        final String path = buildSavePath(url);
        savePath = path;

        Uri downloadUri = Uri.parse(url);
        Uri destinationUri = Uri.parse(savePath);
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .addCustomHeader("Auth-Token", "Key")
                .setRetryPolicy(new DefaultRetryPolicy())
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadListener(new DownloadStatusListener() {
                    @Override
                    public void onDownloadComplete(int id) {
                        callBack.onDownloadSuccess(path);
                    }

                    // The callback interface has only a success method, so a failed download
                    // leaves the caller with no notification.
                    @Override
                    public void onDownloadFailed(int id, int errorCode, String errorMessage) {

                    }

                    @Override
                    public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {

                    }
                });
        // add only queues the request, so downloadPic returns before the file exists.
        downloadManager.add(downloadRequest);
    }


    public interface DownloadPicCallBack {
        public void onDownloadSuccess(String path);
    }
}
