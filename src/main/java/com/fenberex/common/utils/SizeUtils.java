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
        return (int) (spValue * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Another name for {@link #dp2px(float)} used by some callers. */
    public static int dpToPx(float dpValue) {
        return dp2px(dpValue);
    }

    /** Another name for {@link #getScreenWidth()} used by some callers. */
    public static int getScreenWidthPixels() {
        return getScreenWidth();
    }

    /** Another name for {@link #sp2px(float)} used by some callers. */
    public static int spToPx(float spValue) {
        return sp2px(spValue);
    }
}
