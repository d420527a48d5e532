package com.selvarix.soyoungapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selvarix.soyoungapp.utils.DownloadApkUtil;

/**
 * Downloads the new version's APK named by the "url" and "version" extras, showing the progress in
 * a notification; the service keeps the app's process alive while the download runs.
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String url = intent.getStringExtra("url");
            String version = intent.getStringExtra("version");
            DownloadApkUtil.downLoad(this, url, version, true);
        }
        return START_NOT_STICKY;
    }
}
