/*
 * Downloads an image from a URL into one folder on external storage and passes the saved file path
 * to a callback. The constructor only stores the callback; static startDownload builds the
 * destination with buildLocalPath, queues a high-priority request on a shared download manager,
 * and on completion reports that request's own path. All state is static, so the last constructed
 * instance's callback receives every later completion.
 */
package com.fenberex.component_data.download;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

public class DownloadPicUtils {

    /**
     * Shared by all instances and read whenever any download finishes; an instance must be
     * constructed before the first completion, or the listener calls a method on null.
     */
    private static DownloadPicCallBack callBack;
    /**
     * Holds the path from the latest startDownload call.
     */
    private static String localPath;
    /**
     * Created lazily by the first startDownload call and then reused, so all requests go through
     * one queue.
     */
    private static ThinDownloadManager downloadManager;

    public DownloadPicUtils(DownloadPicCallBack cb) {
        callBack = cb;
    }

    public static void startDownload(String imgPath) {
        if (downloadManager == null) {
            downloadManager = new ThinDownloadManager();
        }
        // Null or empty input returns without queuing anything or calling the callback, though the
        // manager has already been created above.
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        // Set before the request is built; the completion listener reads a local copy of this
        // field.
        localPath = buildLocalPath(imgPath);
        // Captured per call because a second startDownload can overwrite localPath before the
        // first download completes; the listener then still reports its own file.
        final String savedPath = localPath;
        Uri downloadUri = Uri.parse(imgPath);
        Uri destinationUri = Uri.parse(localPath);
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .addCustomHeader("Auth-Token", "Key")
                .setRetryPolicy(new DefaultRetryPolicy())
                .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        callBack.onDownloadSuccess(savedPath);
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {

                    }
                });
        downloadManager.add(downloadRequest);
    }

    private static String buildLocalPath(String imgPath) {
        // Keeps everything after the last slash: "a/b/photo.jpg" gives "photo.jpg"; with no slash,
        // lastIndexOf is -1, so the start index is 0 and the whole string is kept. Two URLs ending
        // in the same name therefore map to the same file.
        String fileName = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length());
        String rootDir = Environment.getExternalStorageDirectory() + "/sypic/";

        File fileDir = new File(rootDir);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        return rootDir + fileName;
    }

    public interface DownloadPicCallBack {

        void onDownloadSuccess(String localPath);
    }
}
