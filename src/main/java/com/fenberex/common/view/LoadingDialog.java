/*
 * A dialog that shows a bare progress spinner on a transparent window and is built through its
 * nested Builder. dismiss does nothing when its context is an Activity that is finishing;
 * otherwise it dismisses normally.
 */
package com.fenberex.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        // When the host Activity is finishing, super.dismiss is never called, so this call does
        // not close the dialog or fire its dismiss listener.
        if (getContext() instanceof Activity) {
            if (!((Activity) getContext()).isFinishing()) {
                super.dismiss();
            }
        } else {
            super.dismiss();
        }
    }

    public static class Builder {
        private Context context;
        /**
         * Defaults for each dialog: cancelable false, canceledOnTouchOutside true.
         */
        private boolean cancelable = false;

        private boolean canceledOnTouchOutside = true;

        /**
         * No-op listeners, so create always installs non-null show and dismiss listeners.
         */
        private OnShowListener onShowListener = new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        };
        private OnDismissListener onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        };

        public Builder(Context context) {
            this.context = context;
        }

        /** A dialog holding a spinner on a clear window, with the builder's settings. */
        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            // A window feature has to be requested before content is set; the platform throws if
            // setContentView comes first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(context));
            if (dialog.getWindow() != null) {
                // A transparent window background leaves only the spinner visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnShowListener(onShowListener);
            dialog.setOnDismissListener(onDismissListener);
            return dialog;
        }

        /**
         * Same as create; every call builds a new dialog.
         */
        public LoadingDialog build() {
            return create();
        }
    }
}
