/*
 * Watches the device's image media store and, when a new image whose path looks like a screenshot
 * appears, opens a share screen for it. onCreate starts a dedicated HandlerThread and registers
 * one MediaContentObserver each for the internal and external image URIs. Each change notification
 * waits 1500 ms through Global.postMainDelayed and then queries the newest image row.
 * onScreenshotTaken receives the path and capture time and keeps only images taken within the last
 * ten seconds whose lowercased path contains a screenshot keyword, skipping paths already in
 * recentPaths. releaseObservers undoes the onCreate setup and runs both when setup fails and in
 * onDestroy.
 */
package com.selvarix.soyoungapp.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.MediaStore;

import com.fenberex.arouter.Router;
import com.fenberex.common.util.Global;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.entity.PlatformModel;
import com.fenberex.component_data.entity.ShareNewModel;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class ScreenCropService extends Service {
    /**
     * Both observers are built with observerHandler, so their onChange callbacks are delivered on
     * observerThread.
     */
    private ContentObserver internalObserver;
    private ContentObserver externalObserver;

    private HandlerThread observerThread;
    private Handler observerHandler;
    /**
     * Holds paths already sent to the share screen; isAlreadyShared caps it at 20 entries, and it
     * lasts only as long as this service instance.
     */
    private List<String> recentPaths = new ArrayList<>();

    /**
     * Tears down in reverse of onCreate: it unregisters both observers so no new changes arrive,
     * drops queued handler messages, quits the looper thread and asks Global to drop its
     * callbacks. Any exception is reported to Bugly instead of being thrown, because this runs
     * from onDestroy and from the failure path in onCreate.
     */
    private void releaseObservers() {
        try {
            if (internalObserver != null) {
                getContentResolver().unregisterContentObserver(internalObserver);
            }
            if (externalObserver != null) {
                getContentResolver().unregisterContentObserver(externalObserver);
            }
            if (observerHandler != null) {
                observerHandler.removeCallbacksAndMessages(null);
                observerHandler = null;

            }
            if (observerThread != null) {
                observerThread.quit();
                observerThread = null;
            }
            Global.removeAllCallbacks();
        } catch (Exception exception) {
            CrashReport.postCatchedException(exception);
        }
    }


    //开启服务的时候首先会调取这个方法
    @Override
    public void onCreate() {
        super.onCreate();
        final Notification notification = new Notification();
        startForeground(0x1, notification);
        // The null check keeps one observer thread per service instance. If any setup or
        // registration step throws, the partial setup is released and the service stops itself.
        if (observerThread == null) {
            try {
                observerThread = new HandlerThread("Screenshot_Observer");
                observerThread.start();
                observerHandler = new Handler(observerThread.getLooper());
                internalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, observerHandler);
                externalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, observerHandler);
                //注册内容观察者
                getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, internalObserver);
                // notifyForDescendants is false, so each observer is notified only for changes
                // reported on its exact collection URI, not on URIs beneath it.
                getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalObserver);
            } catch (Exception exception) {
                CrashReport.postCatchedException(exception);
                releaseObservers();
                stopSelf();
            }

        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only ever started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        releaseObservers();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 媒体库观察者
     */
    private class MediaContentObserver extends ContentObserver {
        /**
         * The image collection this observer re-queries; it is fixed for the life of the instance.
         */
        private Uri contentUri;

        public MediaContentObserver(Uri contentUri, Handler handler) {
            super(handler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            //延时处理
            Global.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 1500 ms after the change. A burst of notifications schedules one query
                    // per notification, and isAlreadyShared later filters out repeats of the same
                    // newest image.
                    queryLatestScreenshot(contentUri);
                }
            }, 1500);
        }
    }

    /**
     * Fetches only the newest row by ordering on DATE_ADDED descending and appending "limit 1" to
     * the sort text. It reads the file path from DATA and the capture time from DATE_TAKEN
     * (milliseconds since epoch) and passes both on. An empty result returns early, exceptions are
     * printed and swallowed, and the cursor is closed in finally on every path.
     */
    private void queryLatestScreenshot(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, mediaColumns, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc limit 1");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }

            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

            int dateIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);

            String path = cursor.getString(dataIndex);
            long dateTaken = cursor.getLong(dateIndex);
            onScreenshotTaken(path, dateTaken);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null && !cursor.isClosed()) {

                cursor.close();

            }
        }
    }

    /**
     * For a qualifying path, the same local path fills both image fields, and hidePlatform
     * receives four platforms. FLAG_ACTIVITY_NEW_TASK is set because the navigation starts from a
     * Service context rather than an Activity.
     */
    private void onScreenshotTaken(String path, long dateTaken) {
        boolean recentScreenshot = isRecentScreenshot(path, dateTaken);
        if (recentScreenshot) {
            if (isAlreadyShared(path)) {
                return;
            }
            ShareNewModel shareModel = new ShareNewModel();
            shareModel.post_imgUrl = path;
            shareModel.imgurl = path;
            shareModel.title = "截屏成功，立刻分享";
            shareModel.titleUrl = "";
            shareModel.content = "";
            shareModel.wxStr = "分享截屏";
            shareModel.shareTitle = "分享截屏";
            shareModel.shareType = 10;
            shareModel.share_contenttype = "13";
            List<PlatformModel.Platform> platformList = new ArrayList<>();
            platformList.add(PlatformModel.Platform.FENBEREX_MAGA);
            platformList.add(PlatformModel.Platform.QZone);
            platformList.add(PlatformModel.Platform.Copy);
            platformList.add(PlatformModel.Platform.FacebookMessenger);
            shareModel.hidePlatform = platformList;
            new Router("/app/share_info")
                    .build()
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withSerializable("sharemodel", shareModel)
                    .navigation(this);
        } else {
            LogUtils.e("ScreenCropService.service", "Not screenshot");
        }

    }

    /**
     * Returns true if the path was seen before; otherwise it records the path and returns false.
     * When the list already holds 20 paths, the five oldest (front) entries are removed first,
     * e.g. 20 → 15 → 16 after adding, so the list never exceeds 20.
     */
    private boolean isAlreadyShared(String imgPath) {

        if (recentPaths.contains(imgPath)) {
            return true;

        } else {
            if (recentPaths.size() >= 20) {

                for (int i = 0; i < 5; i++) {
                    recentPaths.remove(0);
                }
            }
            recentPaths.add(imgPath);
            return false;
        }
    }

    /**
     * These are matched as substrings against the lowercased path, so the Latin entries must stay
     * lower case.
     */
    private static final String[] screenshotKeywords = {
            "screenshot", "screen_shot",
            "screen-shot", "screen shot",
            "screencapture", "screen_capture",
            "screen-capture", "screen capture",
            "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏", "截屏_"
    };


    /**
     * Both tests must pass. Current wall-clock time minus DATE_TAKEN must be at most 10000 ms. An
     * image taken 12000 ms ago is rejected, while one taken 3000 ms ago goes on to the keyword
     * check. A DATE_TAKEN in the future gives a negative difference and passes the time test.
     */
    private boolean isRecentScreenshot(String path, long dateTaken) {
        // 如果是10秒之前，则认为不是截屏
        if (System.currentTimeMillis() - dateTaken > 10 * 1000) {
            return false;
        }
        String loweredPath = path.toLowerCase();
        for (String keyword : screenshotKeywords) {
            if (loweredPath.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Projection for queryLatestScreenshot; column order does not matter because columns are
     * looked up by name.
     */
    private static final String[] mediaColumns = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN};
}
