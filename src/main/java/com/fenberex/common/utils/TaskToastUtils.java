package com.fenberex.common.utils;

import android.content.Context;

import com.fenberex.common.bean.BaseMode;

/**
 * The common name of the app's task toast ({@link com.selvarix.soyoungapp.utils.TaskToastUtils}):
 * a reward toast when the response brought a mission status, else the plain message.
 */
public class TaskToastUtils extends com.selvarix.soyoungapp.utils.TaskToastUtils {

    public static void showTaskToast(Context context, BaseMode mode, String toast) {
        showToast(context, mode, toast);
    }

    public static void show(Context context, BaseMode mode, String toast) {
        showToast(context, mode, toast);
    }

    public static void showMissionToast(Context context, BaseMode mode, String toast) {
        showToast(context, mode, toast);
    }
}
