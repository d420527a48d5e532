package com.fenberex.common.utils;

import android.content.Context;

/**
 * The utils-package name of the app's toasts ({@link com.fenberex.common.util.ToastUtils}), with
 * the other names callers use for them.
 */
public class ToastUtils extends com.fenberex.common.util.ToastUtils {

    public static void show(Context context, int resId) {
        showToastRes(context, resId);
    }

    public static void showTip(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showToastById(Context context, int resId) {
        showToastRes(context, resId);
    }

    public static void cancelToast() {
        cancelToasts();
    }
}
