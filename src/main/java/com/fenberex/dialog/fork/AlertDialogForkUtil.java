/*
 * Offers three static helpers that build an AlertDialogFork with the DialogTheme_Fork style from
 * an activity. Each returns null without building anything when the activity is null or already
 * finishing. The first two always show the dialog before returning it, while the third shows it
 * only when autoShow is true.
 */
package com.fenberex.dialog.fork;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.fenberex.dialog.R;

public class AlertDialogForkUtil {
    public static AlertDialogFork showAlertResId(Activity context, @DrawableRes int icon,
            @StringRes int title, @StringRes int message,
            DialogInterface.OnClickListener listener, final boolean isCancelable) {
        // Skipping a finishing activity avoids showing a dialog whose window token is going away.
        if (null == context || context.isFinishing()) {
            return null;
        }
        AlertDialogFork.Builder alert = new AlertDialogFork.Builder(context,
                R.style.DialogTheme_Fork);
        alert.setIcon(icon);
        alert.setTitle(title);
        // The int overload stores the text in params.message.
        alert.setMessage(message);
        alert.setOnClickListener(listener);
        alert.setCancelable(isCancelable);
        AlertDialogFork forkDialog = alert.create();
        forkDialog.show();
        return forkDialog;
    }

    public static AlertDialogFork showAlertText(Activity context, @DrawableRes int icon,
            String title, String message,
            DialogInterface.OnClickListener listener, final boolean isCancelable) {
        if (null == context || context.isFinishing()) {
            return null;
        }
        AlertDialogFork.Builder alert = new AlertDialogFork.Builder(context,
                R.style.DialogTheme_Fork);
        alert.setIcon(icon);
        alert.setTitle(title);
        // The plain string goes to params.message through setMessageText.
        alert.setMessageText(message);
        alert.setOnClickListener(listener);
        alert.setCancelable(isCancelable);
        AlertDialogFork forkDialog = alert.create();
        forkDialog.show();
        return forkDialog;
    }

    public static AlertDialogFork showAlertWithButtons(Activity context, @DrawableRes int icon,
            String title, String message, String leftBtnText, String rightBtnText,
            DialogInterface.OnClickListener clickLeft,
            DialogInterface.OnClickListener clickRight,
            final boolean isCancelable, boolean autoShow) {
        if (null == context || context.isFinishing()) {
            return null;
        }
        AlertDialogFork.Builder builder = new AlertDialogFork.Builder(context,
                R.style.DialogTheme_Fork);
        builder.setIcon(icon);
        // The title argument goes to setMessage, which stores it in params.header, and the message
        // argument goes to setTitle.
        builder.setMessage(title);
        builder.setTitle(message);
        // The left button text is stored as params.message, and the right button text becomes the
        // negative button, paired with clickLeft.
        builder.setMessageText(leftBtnText);
        builder.setNegativeButton(rightBtnText, clickLeft);
        // clickRight becomes the general click listener.
        builder.setOnClickListener(clickRight);
        builder.setCancelable(isCancelable);
        AlertDialogFork dialog = builder.create();
        // When autoShow is false the caller must call show(), which also applies the window
        // sizing.
        if (autoShow) {
            dialog.show();
        }
        return dialog;
    }
}
