/*
 * Builds and shows an alert dialog whose content and key handling are handed to an
 * AlertControllerFork created with the dialog's own context and window. The nested Builder gathers
 * settings into AlertParams, then create() makes the dialog, copies those params into its
 * controller and sets the cancel, dismiss and key listeners. When shown, the window width is set
 * to the screen width less a fixed margin on each side, with wrap-content height.
 */
package com.fenberex.dialog.fork;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.appcompat.R;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenberex.dialog.SizeUtil;

public class AlertDialogFork extends AppCompatDialog implements DialogInterface {

    /**
     * Created in the constructor and reached from onCreate, the key handlers, setTitle and
     * Builder.create, so it exists before any of them run.
     */
    final AlertControllerFork alertController;

    protected AlertDialogFork(@NonNull Context context, @StyleRes int themeResId) {
        // The theme is resolved before the superclass sees it, so a zero id becomes the theme's
        // alertDialogTheme.
        super(context, resolveDialogTheme(context, themeResId));
        this.alertController = new AlertControllerFork(getContext(), this, getWindow());
    }

    static int resolveDialogTheme(@NonNull Context context, @StyleRes int resId) {

        // A full resource id (with package byte) is used as is; otherwise fall back to the theme's alertDialogTheme
        if (((resId >>> 24) & 0x000000ff) >= 0x00000001) {
            // For example 0x7f0a0001 has top byte 0x7f, which passes the test, so it is returned
            // unchanged.
            return resId;
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue,
                    true);
            // For resId 0 the top byte is 0, so the id comes from the current theme's
            // alertDialogTheme attribute.
            return outValue.resourceId;
        }
    }

    public void adjustWindowSize() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the window width minus twice the value SizeUtil.dp2px gives for 47, leaving
        // an equal margin on both sides.
        params.width = SizeUtil.getWindowWidth(window) - SizeUtil.dp2px(this.getContext(), 47.0F) * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Clearing the decor padding stops the theme's inset padding from shrinking the width set
        // above.
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the controller builds its views into a dialog window that
        // has already been set up.
        alertController.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller handles the key first, and only keys it does not consume reach the
        // default dialog handling.
        if (alertController.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (alertController.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Updates both the window title and the title view managed by the controller.
        alertController.setTitle(title);
    }

    public static class Builder {
        private final AlertControllerFork.AlertParams params;
        private final int themeResId;

        public Builder(@NonNull Context context) {
            // The theme is resolved once here and again in the other constructor; the resolved id
            // has a nonzero top byte, so it passes through unchanged the second time.
            this(context, resolveDialogTheme(context, 0));
        }

        public Builder(@NonNull Context context, @StyleRes int themeResId) {
            this.params = new AlertControllerFork.AlertParams(new ContextThemeWrapper(context,
                    resolveDialogTheme(context, themeResId)));
            // The raw id is kept and resolved again when create() builds the dialog.
            this.themeResId = themeResId;
        }

        public Builder setIcon(@DrawableRes int iconId) {
            this.params.iconId = iconId;
            return this;
        }

        public Builder setTitle(
                @Nullable CharSequence title) {
            this.params.title = title;
            return this;
        }

        public Builder setTitle(
                @StringRes int titleId) {
            this.params.title = this.params.context.getText(titleId);
            return this;
        }

        public Builder setMessage(@Nullable CharSequence message) {
            // The text goes into params.header, while the resource-id overload below fills
            // params.message.
            this.params.header = message;
            return this;
        }

        public Builder setMessage(
                @StringRes int messageId) {
            this.params.message = this.params.context.getText(messageId);
            return this;
        }

        public Builder setMessageText(
                @Nullable CharSequence message) {
            this.params.message = message;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, final OnClickListener listener) {
            this.params.negativeButtonText = text;
            this.params.negativeButtonListener = listener;
            return this;
        }

        public Builder setOnClickListener(final OnClickListener listener) {
            this.params.onClickListener = listener;
            return this;
        }

        public Builder setView(View view) {
            this.params.view = view;
            // A direct view replaces any layout resource id set earlier.
            this.params.viewLayoutResId = 0;
            this.params.viewSpacingSpecified = false;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }

        public AlertDialogFork create() {
            final AlertDialogFork dialog = new AlertDialogFork(this.params.context, this.themeResId);
            // Applying params before the listeners are set means the controller already holds the
            // content when the dialog is configured.
            this.params.apply(dialog.alertController);
            dialog.setCancelable(this.params.cancelable);
            if (this.params.cancelable) {
                // Touches outside cancel the dialog only when it is cancelable; otherwise the
                // outside-touch setting is left as it was.
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(this.params.onCancelListener);
            dialog.setOnDismissListener(this.params.onDismissListener);
            // A key listener is set only when one was given.
            if (this.params.onKeyListener != null) {
                dialog.setOnKeyListener(this.params.onKeyListener);
            }
            return dialog;
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so the size and padding set here override whatever the window
        // holds once it is shown.
        adjustWindowSize();
    }
}
