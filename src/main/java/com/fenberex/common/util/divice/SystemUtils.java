/*
 * Static helpers over display metrics, ConnectivityManager and ActivityManager. Each dp alias ends
 * in dip2px, which reads the density through metrics(), and each screen-size alias ends in
 * getDisplayWidth or getDisplayHeight. The network checks all start from activeNetwork and differ
 * only in whether they also require wifi. The context-state methods check an Activity's finishing
 * and destroyed flags so callers can test it before touching its views.
 */
package com.fenberex.common.util.divice;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Screen sizes, dp/px conversion and network state.
 */
public class SystemUtils {

    // ---------------------------------------------------------------- dp / px

    public static int dip2px(Context context, float dpValue) {
        final float scale = density(context);
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 10 dp
        // at density 2.75 is 27.5, plus 0.5 gives 28, where a plain cast would give 27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dipToPixel(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int toPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dp2pxInt(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPxInt(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    // ---------------------------------------------------------------- screen

    public static int getDisplayWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return getDisplayHeight(context);
    }

    public static int getWindowWidth(Context context) {
        return getDisplayWidth(context);
    }

    /**
     * Height of a feed cover image: as tall as the screen is wide.
     */
    public static int getCoverHeight(Activity activity) {
        return getDisplayWidth(activity);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the framework's own status_bar_height dimension by name; getIdentifier returns
        // 0 when no such resource exists.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        }
        // Used only when the framework resource is missing: 25 dp converted at the current
        // density.
        return dip2px(context, 25);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    // ---------------------------------------------------------------- network

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        // The manager is fetched from the application context rather than the passed one, so it is
        // not tied to an Activity.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means no active network; every caller treats that as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean checkNetwork(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean checkNetWork(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Wifi needs an active network that is both connected and of TYPE_WIFI; mobile or any
        // other type gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    /**
     * 0: no network, 1: wifi, 2: mobile or other.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any other connected type, not only mobile, falls into 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * Tabs that are not shown load their data ahead only on wifi.
     */
    public static boolean isPreloadEnabled(Context context) {
        return isWifiConnected(context);
    }

    public static boolean shouldPreload(Context context) {
        return isPreloadEnabled(context);
    }

    // ---------------------------------------------------------------- app / context state

    public static boolean isAppOnForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // getRunningAppProcesses can return null, which is read as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process whose name equals the package name counts, so processes with other
            // names are not considered; it must also be IMPORTANCE_FOREGROUND, and lower
            // importance levels return false.
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * False only for an Activity that is finishing or destroyed; other contexts, and none, pass.
     */
    public static boolean isAvailable(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1); on older systems only the
            // finishing check applies, and a non-finishing activity passes.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
        }
        // Null and non-Activity contexts pass here; isContextValid is the variant that also
        // rejects null.
        return true;
    }

    public static boolean isContextValid(Context context) {
        return context != null && isAvailable(context);
    }

    /**
     * True when there is no live activity to bind to (none, finishing or destroyed).
     */
    public static boolean isActivityRecreated(Activity activity) {
        return activity == null || !isAvailable(activity);
    }

    // ----------------------------------------------------------------

    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            // Without a context the system-wide metrics from Resources.getSystem() are used, which
            // do not reflect the app's own resource configuration.
            return Resources.getSystem().getDisplayMetrics();
        }
        return context.getResources().getDisplayMetrics();
    }

    private static float density(Context context) {
        return metrics(context).density;
    }
}
