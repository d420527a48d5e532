package com.fenberex.dialog.common;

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

/**
 * Dialog whose content is built by AlertControllerCommon. Each time it is shown, its width is set
 * to the screen width less 47dp on each side.
 */
public class AlertDialogCommon extends AppCompatDialog implements DialogInterface {

    final AlertControllerCommon controller;

    /**
     * The theme is resolved before super so the dialog context carries it. The controller is
     * created afterwards because it needs that themed context and the window super creates.
     */
    protected AlertDialogCommon(@NonNull Context context, @StyleRes int themeResId) {
        super(context, resolveThemeResId(context, themeResId));
        controller = new AlertControllerCommon(getContext(), this, getWindow());
    }

    static int resolveThemeResId(@NonNull Context context, @StyleRes int themeResId) {
        // The top byte of a resource ID is its package ID, so a value with a nonzero top byte is
        // taken as a real style and returned unchanged. For example, 0x7f0e0012 >>> 24 is 0x7f.
        // Zero and other small values fall through to the theme attribute.
        if (((themeResId >>> 24) & 0xff) >= 1) {
            // start of real resource IDs.
            return themeResId;
        }

        TypedValue outValue = new TypedValue();
        // Looked up in the given context's theme with references resolved, so the result is the
        // style ID the attribute points at.
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
        return outValue.resourceId;
    }

    /**
     * 对话框宽度为屏幕宽度减去两侧各47dp，高度自适应
     */
    public void adjustWindow(){
        final Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Example: with a 1080px screen and 47dp converting to 141px, the width becomes 1080 - 282
        // = 798px.
        lp.width = SizeUtil.getScreenWidth(dialogWindow)- SizeUtil.dp2px(getContext(), 47.0F) * 2;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Clears the decor view padding so the window background does not inset the content inside
        // the computed width.
        dialogWindow.getDecorView().setPadding(0,0,0,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs during the first show(), after the AppCompat setup in super.onCreate. Content is
        // therefore installed before adjustWindow resizes the window.
        controller.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller sees each key first. When it consumes one, the dialog's default handling,
        // such as back, is skipped.
        if (controller.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (controller.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Keeps the window title and the title shown by the controller in step.
        controller.setTitle(title);
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show() on every call, so any size set by the theme or by earlier
        // code is replaced with the computed width.
        adjustWindow();
    }

    /**
     * Builder class for {@link AlertDialogCommon} objects.
     */
    public static class Builder {
        private final AlertControllerCommon.AlertParams params;
        private final int themeResId;

        /**
         * Creates a builder for an alert dialog that uses the default alert
         * dialog theme.
         * <p>
         * The default alert dialog theme is defined by
         * {@link R.attr#alertDialogTheme} within the parent
         * {@code context}'s theme.
         *
         * @param context the parent context
         */
        public Builder(@NonNull Context context) {
            this(context, resolveThemeResId(context, 0));
        }

        /**
         * Creates a builder for an alert dialog that uses an explicit theme
         * resource.
         * <p>
         * The specified theme resource ({@code themeResId}) is applied on top
         * of the parent {@code context}'s theme. It may be specified as a
         * style resource containing a fully-populated theme, such as
         * {@link R.style#Theme_AppCompat_Dialog},
         * to replace all attributes in the parent
         * {@code context}'s theme including primary and accent colors.
         * <p>
         * To preserve attributes such as primary and accent colors, the
         * {@code themeResId} may instead be specified as an overlay theme such
         * as {@link R.style#ThemeOverlay_AppCompat_Dialog}.
         * This will override only the window attributes necessary to style the
         * alert window as a dialog.
         * <p>
         * Alternatively, the {@code themeResId} may be specified as {@code 0}
         * to use the parent {@code context}'s resolved value for
         * {@link R.attr#alertDialogTheme}.
         *
         * @param context    the parent context
         * @param themeResId the resource ID of the theme to apply to this alert dialog
         */
        public Builder(@NonNull Context context, @StyleRes int themeResId) {
            // Params hold a context wrapped in the resolved theme. Strings read by the resource
            // setters and views built by the controller use the dialog theme.
            params = new AlertControllerCommon.AlertParams(
                    new ContextThemeWrapper(context, resolveThemeResId(context, themeResId)));
            // The raw value is kept. create() passes it on and the dialog constructor resolves it
            // again, with 0 falling back to alertDialogTheme of the already wrapped context.
            this.themeResId = themeResId;
        }

        /**
         * Set the title using the given resource id.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setTitle3(@StringRes int titleId) {
            params.title = params.context.getText(titleId);
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param textId   The resource id of the text to display in the positive button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButton(@StringRes int textId, final OnClickListener listener) {
            params.positiveButtonText = params.context.getText(textId);
            params.positiveButtonListener = listener;
            return this;
        }

        public Builder setCustomView(View view){
            params.view = view;
            // Clearing the layout ID and spacing flag makes the given view the only custom
            // content, with no extra spacing.
            params.viewLayoutResId = 0;
            params.viewSpacingSpecified = false;
            return this;
        }

        /**
         * Set the message to display.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(@Nullable CharSequence message) {
            params.message = message;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButton(CharSequence text, final OnClickListener listener) {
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
         * Creates an {@link AlertDialogCommon} with the arguments supplied to this
         * builder.
         * <p>
         * Calling this method does not display the dialog.
         */
        public AlertDialogCommon create() {
            // Context has already been wrapped with the appropriate theme.
            final AlertDialogCommon dialog = new AlertDialogCommon(params.context, themeResId);
            // Controller params are applied before the dialog's own flags and listeners. Nothing
            // is shown yet.
            params.apply(dialog.controller);
            dialog.setCancelable(params.cancelable);
            // Touch-outside cancelling is enabled only for cancelable dialogs, because
            // Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable.
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // Set unconditionally, so a null listener clears any earlier one. The key listener
            // below is set only when present.
            dialog.setOnCancelListener(params.onCancelListener);
            dialog.setOnDismissListener(params.onDismissListener);
            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }
            return dialog;
        }

        /**
         * Set the message to display by using the given resource id.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(@StringRes int messageId) {
            params.content = params.context.getText(messageId);
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @param textId   The resource id of the text to display in the negative button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNegativeButton(@StringRes int textId, final OnClickListener listener) {
            params.negativeButtonText = params.context.getText(textId);
            params.negativeButtonListener = listener;
            return this;
        }

        /**
         * Set the title to display.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setTitle2(@Nullable CharSequence title) {
            params.title = title;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNegativeButton(CharSequence text, final OnClickListener listener) {
            params.negativeButtonText = text;
            params.negativeButtonListener = listener;
            return this;
        }

        /**
         * Set the resource id of the icon to display.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setIcon(@DrawableRes int iconId) {
            params.iconId = iconId;
            return this;
        }



        /**
         * Set the message to display.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage2(@Nullable CharSequence message) {
            params.content = message;
            return this;
        }




    }
}
