package com.fenberex.dialog.side;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.appcompat.R;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从底部弹出的对话框
 */

public class AlertDialogSide extends AppCompatDialog implements DialogInterface {
    /**
     * The Builder writes its params into this controller inside create(), so the controller must
     * exist as soon as the dialog is constructed.
     */
    final AlertControllerSide alertController;

    protected AlertDialogSide(@NonNull Context context, @StyleRes int themeResId) {
        super(context, resolveTheme(context, themeResId));
        // getContext() carries the theme resolved by the super constructor, so the controller
        // builds its content with the dialog theme rather than the caller's raw context.
        alertController = new AlertControllerSide(getContext(), this, getWindow());
    }

    /**
     * 用来检查是否是这个dialog的主题的，如果不是，就用alertDialog的主题
     */
    static int resolveTheme(@NonNull Context context, @StyleRes int themeId) {
        // The top byte of a resource id is its package id, and any value of 0x01 or more is taken
        // as a real style. For example, 0x7f0b0012 has top byte 0x7f and is returned unchanged. A
        // value of 0, which Builder(Context) passes, falls through to the alertDialogTheme
        // attribute.
        if (((themeId >>> 24) & 0xff) >= 0x1) {
            return themeId;
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
            // If the current theme does not define alertDialogTheme, resourceId keeps its default
            // of 0.
            return outValue.resourceId;
        }
    }

    /**
     * The window is made full width and as tall as its content, and it is anchored to the bottom
     * with the side animation. The transparent background replaces the theme's frame, so only the
     * layout itself is drawn.
     */
    public void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//铺满屏幕宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.fenberex.dialog.R.style.DialogTheme_Side);//添加动画
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // create() applies the builder params before show() triggers onCreate, so the title and
        // buttons are already known when the content is installed.
        alertController.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller gets the first chance at key events, and returning true consumes the
        // event, so the default dialog handling is skipped for it.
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
        // The title is stored both as the window title and in the controller's own title view.
        alertController.setTitle(title);
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show() on every show, so the bottom placement and animation are
        // applied again each time the dialog is displayed.
        initWindow();
    }

    public static class Builder {
        private final AlertControllerSide.AlertParams params;
        private final int theme;

        public Builder(@NonNull Context context) {
            // Passing 0 makes resolveTheme fall back to the theme's alertDialogTheme.
            this(context, resolveTheme(context, 0));
        }

        public Builder(@NonNull Context context, @StyleRes int themeResId) {
            // The params context is wrapped with the resolved theme, while the theme field keeps
            // the raw id, which the dialog constructor resolves again.
            params = new AlertControllerSide.AlertParams(new ContextThemeWrapper(context, resolveTheme(context, themeResId)));
            theme = themeResId;
        }

        /**
         * Sets the callback that will be called if a button is clicked.
         *
         * @param textId   The resource id of the text to display in the button.
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButton(@StringRes int textId, OnClickListener listener) {
            // The resource text is read right away, so an invalid id throws here rather than when
            // the dialog is shown.
            params.positiveButtonText = params.context.getText(textId);
            params.positiveButtonListener = listener;
            return this;
        }

        /**
         * Sets the callback that will be called if a button is clicked.
         *
         * @param text     The text to display in the button.
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            params.positiveButtonText = text;
            params.positiveButtonListener = listener;
            return this;
        }

        /**
         * Sets whether the dialog is cancelable or not.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /**
         * Creates an {@link AlertDialogSide} with the arguments supplied to this builder. It does not
         * show the dialog.
         */
        public AlertDialogSide create() {
            // Each call builds a new dialog from the same params, so calling create twice gives
            // two dialogs that share the same listeners.
            final AlertDialogSide dialog = new AlertDialogSide(params.context, theme);
            params.apply(dialog.alertController);
            dialog.setCancelable(params.cancelable);
            // Outside-touch cancel is only switched on for cancelable dialogs. A non-cancelable
            // dialog never has it turned on here.
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // Null cancel and dismiss listeners are passed through as they are, but the key
            // listener is only set when one was given.
            dialog.setOnCancelListener(params.onCancelListener);
            dialog.setOnDismissListener(params.onDismissListener);
            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }
            return dialog;
        }

        /**
         * Sets the callback that will be called if the Negative button is clicked.
         *
         * @param textId   the resource id of the text to display in the negative button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNegativeButton(@StringRes int textId, OnClickListener listener) {
            params.negativeButtonText = params.context.getText(textId);
            params.negativeButtonListener = listener;
            return this;
        }

        /**
         * Sets the callback that will be called if the Negative button is clicked.
         *
         * @param text     The text to display in the negative button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            params.negativeButtonText = text;
            params.negativeButtonListener = listener;
            return this;
        }

        /**
         * Sets the callback that will be called if the Neutral button is clicked.
         *
         * @param textId   The resource id of the text to display in the neutral button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNeutralButton(@StringRes int textId, OnClickListener listener) {
            params.neutralButtonText = params.context.getText(textId);
            params.neutralButtonListener = listener;
            return this;
        }

        /**
         * Sets the callback that will be called if the Neutral button is clicked.
         *
         * @param text     The text to display in the neutral button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNeutralButton(CharSequence text, OnClickListener listener) {
            params.neutralButtonText = text;
            params.neutralButtonListener = listener;
            return this;
        }
    }
}
