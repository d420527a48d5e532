/*
 * Shows messages as toasts built from the float_dialog layout. currentToast holds the last toast
 * from the string paths and dialogToast the reusable dialog toast. showShortToast and
 * showLongToast cancel the previous toast before showing a new one. showToast and its aliases
 * replace currentToast without cancelling it. cancelToasts cancels both, and the string paths skip
 * null or empty messages.
 */
package com.fenberex.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenberex.common.R;

public class ToastUtils {
    private static Toast currentToast;
    private static Toast dialogToast;

    /**
     * Same as createToast but moved vertically by yOffset from the centre. Inflation and the toast
     * use the application context, so the toast holds no reference to the caller's Activity.
     */
    public static Toast createToastWithYOffset(Context context, String msg, int yOffset) {
        final LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        final Toast result = new Toast(context.getApplicationContext());

        final View layout = inflater.inflate(R.layout.float_dialog, null);
        final TextView tv = (TextView) layout.findViewById(R.id.dialog_text);
        tv.setText(msg);

        result.setView(layout);
        result.setGravity(Gravity.CENTER, 0, yOffset);
        return result;
    }

    public static void cancelToasts() {
        if (dialogToast != null) {
            dialogToast.cancel();
            dialogToast = null;
        }
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
    }

    public static void showLongToast(Context context, int resId) {
        showLongToast(context, context.getString(resId));
    }

    public static void showToastWithDuration(Context context, int length, String msg) {
        try {
            if (TextUtils.isEmpty(msg)) return;
            // These toasts sit 500 pixels off centre. The previous currentToast is overwritten
            // without cancel, unlike in showShortToast.
            currentToast = createToastWithYOffset(context, msg, 500);
            currentToast.setDuration(length);
            currentToast.show();
        } catch (Exception e) {
        }
    }

    public static void showShortToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) return;

        try {
            // Cancelling the prior toast first means a burst of calls shows only the newest
            // message instead of queueing them all.
            if (currentToast != null) {
                currentToast.cancel();
                currentToast = null;
            }

            currentToast = createToast(context, msg);
            currentToast.setDuration(Toast.LENGTH_SHORT);
            currentToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShortToast(Context context, int resId) {
        showShortToast(context, context.getString(resId));
    }

    public static void showLongToast(Context context, String msg) {
        try {
            if (TextUtils.isEmpty(msg)) return;

            if (currentToast != null) {
                currentToast.cancel();
                currentToast = null;
            }
            currentToast = createToast(context, msg);
            currentToast.setDuration(Toast.LENGTH_LONG);
            currentToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDialogToast(Context context, int resId) {
        final LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());

        // The dialog toast is created once and reused. Each call gives it a newly inflated view
        // and shows it again, so repeated calls update one toast instead of stacking. After
        // cancelToasts, the next call creates a new one.
        if (dialogToast == null) {
            dialogToast = new Toast(context.getApplicationContext());
            dialogToast.setDuration(Toast.LENGTH_SHORT);
        }

        final View layout = inflater.inflate(R.layout.float_dialog, null);
        final TextView tv = (TextView) layout.findViewById(R.id.dialog_text);
        // The text comes from a resource id here, so there is no empty-message check like the
        // string paths have.
        tv.setText(resId);

        dialogToast.setView(layout);
        dialogToast.setGravity(Gravity.CENTER, 0, 0);
        dialogToast.show();
    }

    public static void showToast(Context context, String msg) {
        showToastWithDuration(context, Toast.LENGTH_SHORT, msg);
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showResToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showWithResId(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showMessageRes(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static Toast createToast(Context context, String msg) {
        final LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        final Toast result = new Toast(context.getApplicationContext());

        final View layout = inflater.inflate(R.layout.float_dialog, null);

        final TextView tv = (TextView) layout.findViewById(R.id.dialog_text);
        tv.setText(msg);

        result.setView(layout);
        result.setGravity(Gravity.CENTER, 0, 0);
        return result;
    }

    /** A request answered with an error code: a short toast that says so, with the code. */
    public static void showErrorCodeToast(Context context, int errorCode) {
        // Builds the message around the code, so 404 puts 404 inside the brackets. It goes through
        // showToast, so it appears 500 pixels off centre and never counts as empty.
        showToast(context, "请求失败（错误码 " + errorCode + "）");
    }
}
