/*
 * Holds one shared Qiniu UploadManager, configured once, and forwards file uploads to it. The
 * settings use 512 KB chunks for files above a 2 MB put threshold, HTTPS, a 10 s connect timeout
 * and a 60 s response timeout, and automatic zone selection. Results reach the caller only through
 * the given UpCompletionHandler.
 */
package com.fenberex.component_data.manager;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

public class QiNiuUpLoadManager {
    private static QiNiuUpLoadManager instance;

    private UploadManager uploadManager;

    private QiNiuUpLoadManager() {
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(2 * 1024 * 1024)
                .connectTimeout(10)
                .useHttps(true)
                .responseTimeout(60)
                .zone(AutoZone.autoZone)
                .build();
        uploadManager = new UploadManager(config);
    }

    public static QiNiuUpLoadManager getInstance() {
        if (instance == null) {
            synchronized (QiNiuUpLoadManager.class) {
                if (instance == null) {
                    instance = new QiNiuUpLoadManager();
                }
            }
        }
        return instance;
    }

    public void upload(String filePath, String key, String token, UpCompletionHandler listener) {
        // Passing null for the options argument means the default upload options apply.
        uploadManager.put(filePath, key, token, listener, null);
    }
}
