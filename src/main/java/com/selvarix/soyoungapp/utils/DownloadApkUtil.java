/*
 * Runs the app-update APK flow. checkApkIsDownload looks for the APK for a version under the
 * external "/apk/" folder and posts a DownloadApkEvent through EventBus: last argument 1 when the
 * file is absent, 0 when it parses as a package. downLoad queues the file on a shared
 * ThinDownloadManager. When a notification is requested, a one-second Handler loop copies the
 * listener's progress into it. installApk and the dialog helpers start installation, and a
 * SharedPreferences counter limits how often the install prompt is shown. The static fields (path,
 * manager, progress, notification builder) are shared by every caller, so showDownloadNotification
 * must run before the Handler loop calls setProgress.
 */
package com.selvarix.soyoungapp.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.fenberex.common.dialog.AlertDialogQueueUtil;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.DownloadApkEvent;
import com.selvarix.soyoungapp.service.DownloadService;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DownloadApkUtil {

    private static String filePath;
    private static ThinDownloadManager downloadmanager;

    /**
     * A present file first checks the prompt counter and stops once it reaches 3. A file that
     * parses as a package posts event 0 with the force flag. One that does not parse is
     * re-downloaded silently to the same path. A missing file resets the counter and posts event
     * 1. getFilePath also creates the folder as a side effect.
     */
    public static void checkApkIsDownload(Context context, String content, String url, String version, boolean forceUpdate) {
        File file = new File(getFilePath(version));
        if (file.exists()) {
            int alertCount = getAlertCount(context);
            if (alertCount >= 3) return;
            if (getApkInfo(context, getFilePath(version))) {
                DownloadApkEvent event = new DownloadApkEvent(url, version, content, 0);
                event.force = forceUpdate;
                EventBus.getDefault().post(event);
            } else {
                // The file exists but getPackageArchiveInfo could not read it, so it is fetched
                // again without a notification.
                downLoad(context, url, version, false);
            }
        } else {
            // Zeroing here gives the next version that appears on disk a fresh set of three
            // install prompts.
            setAlertCount(context, 0);
            DownloadApkEvent event = new DownloadApkEvent(url, version, content, 1);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Deletes each entry listed directly under the external "/apk" folder; list() is null when the
     * folder is missing, so nothing happens then.
     */
    public static void delOldApk() {
        String path = Environment.getExternalStorageDirectory() + "/apk";
        File file = new File(path);
        String[] list = file.list();
        if (list != null) {
            for (String item : list) {
                File f = new File(path + "/" + item);
                f.delete();
            }
        }
    }

    public static void downLoad(final Context context, final String url, final String version, boolean isShowNotify) {
        boolean isShow = isShowNotify;
        if (isShow) {
            // Resets progress before the loop starts; a leftover 100 from an earlier download
            // would make the first tick cancel the new notification at once.
            mProgress = 1;
            showDownloadNotification(context);
        }

        // One lazily created manager is reused by every call, including the retry made from
        // onDownloadFailed.
        if (downloadmanager == null) {
            downloadmanager = new ThinDownloadManager();
        }
        // With an empty URL nothing is queued and the static filePath keeps its previous value.
        if (TextUtils.isEmpty(url)) return;
        // Stored statically because getIntent builds its install URI from the most recent
        // download's path.
        filePath = getFilePath(version);
        Uri downloadUri = Uri.parse(url);
        Uri destinationUri = Uri.parse(filePath);
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .addCustomHeader("Auth-Token", "Key")
                .setRetryPolicy(new DefaultRetryPolicy())
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadListener(new DownloadStatusListener() {
                    @Override
                    public void onDownloadComplete(int id) {
                        DownloadApkEvent event = new DownloadApkEvent(url, version, "", 0);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                        if (isShow) downLoad(context, url, version, false);//带通知的下载失败，静默再下载一次；静默下载失败不再重试
                    }

                    @Override
                    public void onProgress(int id, long totalBytes, long downlaodedBytes, int progress) {
                        // Written from the download listener and read by mHandler on its next
                        // tick; the two share no lock.
                        mProgress = progress;
                    }
                });
        int id = downloadmanager.add(downloadRequest);
        // Only the notifying path starts the polling loop, so silent downloads never touch the
        // notification fields.
        if(isShow){
            updateProgress();
        }
    }

    /**
     * Shared progress, 0–100, read by the Handler loop; it starts at 1 so a fresh loop keeps
     * ticking.
     */
    private static int mProgress = 1;
    private static final int NOTIFY_ID = 1001;
    private static NotificationManager notificationManager;
    private static NotificationCompat.Builder builder;
    /**
     * The no-argument Handler uses the Looper of the thread that initializes this class, so
     * messages run on that thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Below 100 it redraws the notification and schedules itself again 1000 ms later, for
            // example 37 → "37%" then the next tick. At 100 it draws a final update, cancels the
            // notification and drops pending messages with code 200.
            if (mProgress < 100) {
                setProgress(mProgress);//更新进度
                updateProgress();
            } else {
                setProgress(mProgress);//更新进度
                notificationManager.cancel(NOTIFY_ID);//清除通知栏
                mHandler.removeMessages(200);//移除handler消息
            }
        }
    };

    /**
     * Code 200 is the value that handleMessage removes when the loop ends.
     */
    private static void updateProgress() {
        mHandler.sendEmptyMessageDelayed(200, 1000);
    }

    /**
     * 获取apk信息
     */
    public static boolean getApkInfo(Context context, String apkFilePath) {
        // True only when the package manager can parse the file as an archive; a null result or
        // any exception gives false.
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static PendingIntent getDefalutIntent(Context context) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
        return pendingIntent;
    }

    /**
     * Builds "<external storage>/apk/fenberex_<version>.apk", for example version "5.2.0" →
     * ".../apk/fenberex_5.2.0.apk". mkdir creates just that one folder level.
     */
    private static String getFilePath(String version) {

        String fileName = "fenberex_" + version + ".apk";
        String path = Environment.getExternalStorageDirectory() + "/apk/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return path + fileName;
    }

    /**
     * Uses the static filePath, so it points at the file from the latest downLoad call in this
     * process.
     */
    public static Intent getIntent() {
        Intent intent = new Intent("android.intent.action.VIEW");
        // 执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 执行的数据类型
        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        return intent;
    }

    public static void installApk(Context context, String filePath, String url, String version) {
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = null;
        // From Android N on, the file is shared through a FileProvider content URI with authority
        // "<package>.provider" plus a read grant; earlier versions get a raw file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(filePath));
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.parse("file://" + filePath);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * True only when an active network exists, mobile data is not connected and Wi-Fi is
     * connected; an exception while checking is logged and yields false.
     */
    public static boolean isWiFi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        //判断是否为移动网络
        NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        //判断是否为WIFI
        NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (cm.getActiveNetworkInfo() != null) {
            try {
                if (mobNetInfo != null && mobNetInfo.isConnected()) {
                    return false;
                } else if (wifiNetInfo.isConnected()) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Clears the prompt counter and deletes the downloaded APKs together, so the next check starts
     * from scratch.
     */
    public static void resetAlertCount(Context context) {
        setAlertCount(context, 0);
        delOldApk();
    }

    public static void setAlertCount(Context context, int count) {
        SharedPreferences pref = context.getSharedPreferences("alert", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("alertCount", count);
        editor.apply();
    }

    /**
     * Needs showDownloadNotification to have set builder and notificationManager first.
     */
    private static void setProgress(int progress) {
        builder.setContentText(progress + "%");//设置显示多少
        builder.setProgress(100, progress, false);// 设置下载进度
        notificationManager.notify(NOTIFY_ID, builder.build());// 更新下载通知
    }

    private static void showDownloadNotification(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);
        builder.setWhen(System.currentTimeMillis())
                .setContentIntent(getDefalutIntent(context))
                .setOngoing(false)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle("下载中")
                .setContentText("进度:")
                .setTicker("开始下载");
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    public static void showInstallAlert(final Context context, final String url, final String version) {
        // Each display raises the counter that checkApkIsDownload caps at 3; the context must be
        // an Activity because of the cast.
        setAlertCount(context, getAlertCount(context) + 1);
        AlertDialogCommonUtil.showTwoButtonDialogRes((Activity) context, R.string.update_title, R.string.cancle, R.string.update_confirm_btn, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String filePath = getFilePath(version);
                installApk(context, filePath, url, version);
            }
        }, false);
    }


    /**
     * 开始下载并配合AlertDialogQueue 解决下载弹窗与其他弹窗的队列问题
     */
    public static void showUpdateAlert(final Context context, final String content, final String url, final String version, boolean forceUpdate) {
        AlertDialogQueueUtil.showUpdateDialog((Activity) context, content, version, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the queued update dialog before starting the service, so the queue can
                // show the next dialog.
                AlertDialogQueueUtil.dismissCurrent();
                startDownload(context, content, url, version);
            }
        }, forceUpdate);
    }



    /**
     * Hands the work to DownloadService, passing content, url and version as extras under those
     * key names.
     */
    public static void startDownload(Context context, String content, String url, String version) {
        Intent mIntent = new Intent(context, DownloadService.class);
        mIntent.putExtra("content", content);
        mIntent.putExtra("url", url);
        mIntent.putExtra("version", version);
        context.startService(mIntent);
    }
    public static int getAlertCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences("alert", Context.MODE_PRIVATE);
        // Returns 0 when no count has been stored yet.
        return pref.getInt("alertCount", 0);
    }

}
