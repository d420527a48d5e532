/*
 * Reaches the running application through the Application that Utils.getApp returns, and reads its
 * package name, version name and debuggable flag from it. The getters from getApp to getAppConfig
 * all return that same object under different names. MAIN_HANDLER queues runnables on the main
 * thread from any calling thread.
 */
package com.fenberex.common.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * The running app: its context, package, version and debug flag, and posting to the main thread.
 */
public final class AppUtils {

    /**
     * Bound to the main looper when the class loads, so posted runnables run on the main thread
     * whatever thread posts them.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private AppUtils() {
    }

    public static Application getApp() {
        return Utils.getApp();
    }

    public static Application getInstance() {
        return Utils.getApp();
    }

    public static Context getContext() {
        return Utils.getApp();
    }

    public static Context getAppContext() {
        return Utils.getApp();
    }

    /** The application, whose package name and resources describe the app. */
    public static Application getAppInfo() {
        return Utils.getApp();
    }

    public static Application getAppConfig() {
        return Utils.getApp();
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    public static String getVersionName() {
        try {
            PackageInfo info = Utils.getApp().getPackageManager().getPackageInfo(getAppPackageName(), 0);
            // A version name absent from the package info gives "" rather than null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package the manager cannot find also gives the empty string.
            return "";
        }
    }

    public static String getAppVersionName() {
        return getVersionName();
    }

    public static boolean isDebug() {
        ApplicationInfo info = Utils.getApp().getApplicationInfo();
        // True only when the installed app carries the FLAG_DEBUGGABLE bit, which comes from the
        // manifest's debuggable setting.
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void postOnMainThread(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }
}
