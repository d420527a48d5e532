package com.fenberex.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;

/**
 * Sizes for the dialogs: dp to px, and the width of the screen a dialog window is on.
 */
public final class SizeUtil {

    private SizeUtil() {
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The width of the screen the window is shown on. */
    public static int getWindowWidth(Window window) {
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenWidth(Window window) {
        return getWindowWidth(window);
    }
}
