/*
 * Converts dp and sp to pixels and reads the screen size from the Application's display metrics,
 * so Utils.init must have run or Utils.getApp throws IllegalStateException.
 */
package com.fenberex.common.utils;

import android.util.DisplayMetrics;

/**
 * dp/sp to px and the screen size, from the application's display metrics.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    private static DisplayMetrics metrics() {
        return Utils.getApp().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        // scaledDensity also carries the user's font-size setting, so sp values grow with it.
        return (int) (spValue * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
