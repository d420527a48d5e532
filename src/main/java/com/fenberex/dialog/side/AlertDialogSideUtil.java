/*
 * Static helpers that build an AlertDialogSide through its Builder, show it at once and return it,
 * so the caller can dismiss it later. Two variants set all three buttons, one from string
 * resources and one from strings, and the third sets only the negative and positive buttons. Each
 * returns null and builds nothing when the activity is null or already finishing, because the
 * dialog needs that activity's window.
 */
package com.fenberex.dialog.side;

import android.app.Activity;
import android.content.DialogInterface;

public class AlertDialogSideUtil {
    public static AlertDialogSide showDialogRes(Activity activity,
                                                int neutralBtnTextId, DialogInterface.OnClickListener neutralListener,
                                                int negativeBtnTextId, DialogInterface.OnClickListener negativeListener,
                                                int positiveBtnTextId, DialogInterface.OnClickListener positiveListener,
                                                boolean cancelable) {
        // The null check comes first, so isFinishing() is never called on a null reference.
        if (activity == null || activity.isFinishing()) return null;

        AlertDialogSide.Builder builder = new AlertDialogSide.Builder(activity);
        // The builder turns each id into text with getText on its themed context, so every id must
        // name an existing string resource.
        builder.setNeutralButton(neutralBtnTextId, neutralListener);
        builder.setNegativeButton(negativeBtnTextId, negativeListener);
        builder.setPositiveButton(positiveBtnTextId, positiveListener);
        builder.setCancelable(cancelable);
        // create() copies the builder's parameters into the dialog, and show() then pins it to the
        // bottom of the screen, so create must come before show.
        AlertDialogSide dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static AlertDialogSide showThreeButtonDialog(Activity activity,
                                                        String neutralBtnText, DialogInterface.OnClickListener neutralListener,
                                                        String negativeBtnText, DialogInterface.OnClickListener negativeListener,
                                                        String positiveBtnText, DialogInterface.OnClickListener positiveListener,
                                                        boolean cancelable) {
        if (activity == null || activity.isFinishing()) return null;

        AlertDialogSide.Builder builder = new AlertDialogSide.Builder(activity);
        builder.setNeutralButton(neutralBtnText, neutralListener);
        builder.setNegativeButton(negativeBtnText, negativeListener);
        builder.setPositiveButton(positiveBtnText, positiveListener);
        builder.setCancelable(cancelable);
        AlertDialogSide dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * 显示一个带有按钮的dialog
     */
    public static AlertDialogSide showTwoButtonDialog(Activity activity,
                                                      String negativeBtnText, DialogInterface.OnClickListener negativeListener,
                                                      String positiveBtnText, DialogInterface.OnClickListener positiveListener,
                                                      boolean cancelable) {
        if (activity == null || activity.isFinishing()) return null;
        AlertDialogSide.Builder builder = new AlertDialogSide.Builder(activity);
        builder.setNegativeButton(negativeBtnText, negativeListener);
        builder.setPositiveButton(positiveBtnText, positiveListener);
        // When cancelable is true, create() also lets a touch outside the dialog cancel it.
        builder.setCancelable(cancelable);
        AlertDialogSide dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
