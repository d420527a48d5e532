/*
 * Forwards every call to SystemUtils, several of them under more than one name: the four dp
 * methods are the same conversion, and the three network-availability methods are the same check.
 */
package com.fenberex.common.utils.density;

import android.content.Context;

import com.fenberex.common.util.divice.SystemUtils;

/**
 * dp to px, the screen size and the network state (as SystemUtils).
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return SystemUtils.dip2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return SystemUtils.dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return SystemUtils.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return SystemUtils.dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return SystemUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return SystemUtils.getScreenHeight(context);
    }

    public static int getDisplayHeight(Context context) {
        return SystemUtils.getDisplayHeight(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return SystemUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return SystemUtils.isNetworkAvailable(context);
    }

    public static boolean isNetConnected(Context context) {
        return SystemUtils.isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        // Same check as NetworkUtils.isWifiConnected, but it uses the caller's context instead of
        // the Application.
        return SystemUtils.isWifiConnected(context);
    }

    public static boolean isMobile(Context context) {
        // True only for type 2, which NetworkUtils documents as mobile or other, so it is false
        // with no network (0) and on wifi (1).
        return SystemUtils.getNetworkType(context) == 2;
    }
}
