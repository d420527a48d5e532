/*
 * Static helpers that build, and usually show, AlertDialogCommon instances for an Activity, each
 * covering one mix of icon, title, message, custom view and one or two buttons. Every entry point
 * first turns away a null or finishing Activity by returning null. It then picks the one-button or
 * two-button style, fills an AlertDialogCommon.Builder, calls create() and, except for
 * createTwoButtonDialog, show(). Resource-id variants either pass ids to the Builder's int setters
 * or resolve them with Activity.getString and delegate to a String variant. Many later methods are
 * thin aliases that forward their arguments unchanged, so their behaviour is that of their target.
 */
package com.fenberex.dialog.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.fenberex.dialog.R;

/**
 * common对话框util
 */
public class AlertDialogCommonUtil {

    /**
     * 两个按钮的dialog
     */
    public static AlertDialogCommon showTwoButtonDialog(Activity activity, int title, int message, int positiveButton, int nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {


        // Returns before anything is built, so callers must handle a null result; no dialog is
        // created for an Activity that is already finishing.
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // resolveThemeResId keeps this style id as it is, because an app resource id such as
        // 0x7f0e0042 has a top byte of 0x7f = 127, which passes the >= 1 test. Only ids whose top
        // byte is 0, such as 0, fall back to the theme's alertDialogTheme attribute.
        AlertDialogCommon.Builder builder = new AlertDialogCommon.Builder(activity, R.style.DialogTheme_Common_2btn);
        builder.setTitle3(title);
        // The int overload of setMessage resolves the text and stores it in params.content, while
        // the CharSequence overload writes params.message instead; setMessage2 is the CharSequence
        // path into content.
        builder.setMessage(message);
        builder.setNegativeButton(positiveButton,positiveListener).setPositiveButton(nagetiveButton,nagetivelistener);
        builder.setCancelable(cancelable);

        // create() applies params to the controller and copies cancelable. When cancelable is true
        // it also enables cancel on touch outside; with false, neither the back key nor an outside
        // touch cancels the dialog.
        AlertDialogCommon dialog = builder.create();
        // show() is overridden to call adjustWindow after the window is shown, setting the width
        // to the screen width minus 47dp on each side. For a 1080px screen where 47dp is 141px,
        // that gives 1080 - 282 = 798px, with the height wrapping its content.
        dialog.show();

        return dialog;


    }


    public static AlertDialogCommon showTwoButtonDialogRes(Activity activity, int message, int positiveButton, int nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {

        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // Each id is turned into a String before delegating, so the String helper only sees plain
        // text. The null and finishing check above must run first, because getString on a null
        // activity would throw.
        return showTwoButtonDialogText(activity,activity.getString(message),activity.getString(positiveButton),activity.getString(nagetiveButton),positiveListener,nagetivelistener,cancelable);

    }

    /**
     * 一个按钮的dialog，参数为字符串资源id
     */
    public static AlertDialogCommon showOneButtonDialogRes(Activity activity, int title, int message, int positiveButton, DialogInterface.OnClickListener positiveListener, boolean cancelable) {


        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // One-button style, and only the positive button is filled, so the builder is never given
        // negative button text or a listener for it.
        AlertDialogCommon.Builder builder = new AlertDialogCommon.Builder(activity, R.style.DialogTheme_Common_1btn);
        builder.setTitle3(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButton,positiveListener);
        builder.setCancelable(cancelable);

        AlertDialogCommon dialog = builder.create();
        dialog.show();

        return dialog;


    }

    public static AlertDialogCommon showOneButtonDialogMessageRes(Activity activity, int message, int positiveButton, DialogInterface.OnClickListener positiveListener, boolean cancelable) {


        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // Same flow as showOneButtonDialogRes, but setTitle3 is never called, so the builder is
        // given no title.
        AlertDialogCommon.Builder builder = new AlertDialogCommon.Builder(activity, R.style.DialogTheme_Common_1btn);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButton,positiveListener);
        builder.setCancelable(cancelable);

        AlertDialogCommon dialog = builder.create();
        dialog.show();

        return dialog;


    }

    /**
     * 混合样式
     */
    public static AlertDialogCommon showTwoButtonDialogMixed(Activity activity, int icon, String title, String message, String positiveButton, String nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {


        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // The icon is handed over as a drawable resource id in params.iconId, while title, message
        // and button texts arrive here as Strings.
        AlertDialogCommon.Builder builder = new AlertDialogCommon.Builder(activity, R.style.DialogTheme_Common_2btn);
        builder.setIcon(icon);
        builder.setTitle2(title);
        builder.setMessage2(message);
        builder.setNegativeButton(positiveButton,positiveListener).setPositiveButton(nagetiveButton,nagetivelistener);
        builder.setCancelable(cancelable);

        AlertDialogCommon dialog = builder.create();
        dialog.show();

        return dialog;


    }

    public static AlertDialogCommon showCustomViewDialogRes(Activity activity,View customView, int positiveButton, int nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {

        // Only null is checked here; the finishing check happens in showCustomViewDialog, after
        // the button ids have already been resolved to Strings.
        if (activity == null) {
            return null;
        }

        return showCustomViewDialog(activity,customView,activity.getString(positiveButton),activity.getString(nagetiveButton),positiveListener,nagetivelistener,cancelable);

    }

    public static AlertDialogCommon showCustomViewDialog(Activity activity,View customView,String positiveButton, String nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {


        if (activity == null || activity.isFinishing()) {
            return null;
        }

        AlertDialogCommon.Builder builder = new AlertDialogCommon.Builder(activity, R.style.DialogTheme_Common_2btn);
        // setCustomView clears viewLayoutResId and viewSpacingSpecified, so the given View takes
        // the place of any layout id. No title or message is set, which leaves the view as the
        // dialog's body.
        builder.setCustomView(customView);
        builder.setNegativeButton(positiveButton,positiveListener).setPositiveButton(nagetiveButton,nagetivelistener);
        builder.setCancelable(cancelable);

        AlertDialogCommon dialog = builder.create();
        dialog.show();

        return dialog;


    }

    /**
     * 一个按钮的dialog
     */
    public static AlertDialogCommon showOneButtonDialogMessage(Activity activity, String message, String positiveButton, DialogInterface.OnClickListener positiveListener, boolean cancelable) {


        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // Message-only one-button dialog: setMessage2 puts the String into params.content, and no
        // title is set.
        AlertDialogCommon.Builder builder = new AlertDialogCommon.Builder(activity, R.style.DialogTheme_Common_1btn);
        builder.setMessage2(message);
        builder.setPositiveButton(positiveButton,positiveListener);
        builder.setCancelable(cancelable);

        AlertDialogCommon dialog = builder.create();
        dialog.show();

        return dialog;


    }

    /**
     * 两个按钮的dialog
     */
    public static AlertDialogCommon showTwoButtonDialogText(Activity activity, String message, String positiveButton, String nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {


        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // Two-button style with only a message; this is the common target of several resource and
        // alias helpers in this class.
        AlertDialogCommon.Builder builder = new AlertDialogCommon.Builder(activity, R.style.DialogTheme_Common_2btn);
        builder.setMessage2(message);

        builder.setNegativeButton(positiveButton,positiveListener).setPositiveButton(nagetiveButton,nagetivelistener);
        builder.setCancelable(cancelable);

        AlertDialogCommon dialog = builder.create();
        dialog.show();

        return dialog;


    }

    /** A one-button dialog with a message only, as {@link #showOneButtonDialogMessage}. */
    public static AlertDialogCommon showOneButtonDialogText(Activity activity, String message, String positiveButton, DialogInterface.OnClickListener positiveListener, boolean cancelable) {
        // Forwards unchanged, so the null and finishing checks are those of
        // showOneButtonDialogMessage. The overload below takes one more String for the title, and
        // Java tells the two apart by argument count.
        return showOneButtonDialogMessage(activity, message, positiveButton, positiveListener, cancelable);
    }

    /**
     * 一个按钮的dialog
     */
    public static AlertDialogCommon showOneButtonDialogText(Activity activity, String title, String message, String positiveButton, DialogInterface.OnClickListener positiveListener, boolean cancelable) {


        if (activity == null || activity.isFinishing()) {
            return null;
        }

        AlertDialogCommon.Builder builder = new AlertDialogCommon.Builder(activity, R.style.DialogTheme_Common_1btn);
        // The title goes through setTitle2, the CharSequence setter, because it is already a
        // String here rather than a resource id.
        builder.setTitle2(title);
        builder.setMessage2(message);
        builder.setPositiveButton(positiveButton,positiveListener);
        builder.setCancelable(cancelable);

        AlertDialogCommon dialog = builder.create();
        dialog.show();

        return dialog;


    }
    /**
     * 两个按钮的dialog
     */
    public static AlertDialogCommon showTwoButtonDialogTitleText(Activity activity, String title, String message, String positiveButton, String nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {


        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // Like showTwoButtonDialogText, but with a title set before the message.
        AlertDialogCommon.Builder builder = new AlertDialogCommon.Builder(activity, R.style.DialogTheme_Common_2btn);
        builder.setTitle2(title);
        builder.setMessage2(message);
        builder.setNegativeButton(positiveButton,positiveListener).setPositiveButton(nagetiveButton,nagetivelistener);
        builder.setCancelable(cancelable);

        AlertDialogCommon dialog = builder.create();
        dialog.show();

        return dialog;


    }

    /**
     * 只创建不显示，调用方可在show之前进行额外的操作
     */
    public static AlertDialogCommon createTwoButtonDialog(Activity activity, String message, String positiveButton, String nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {


        // The same guard applies even though nothing is shown, so callers of this create-only
        // helper also get null for a missing or finishing Activity.
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        AlertDialogCommon.Builder builder = new AlertDialogCommon.Builder(activity, R.style.DialogTheme_Common_2btn);
        builder.setMessage2(message);
        builder.setNegativeButton(positiveButton,positiveListener).setPositiveButton(nagetiveButton,nagetivelistener);
        builder.setCancelable(cancelable);

        // Returned without show(), so adjustWindow has not run yet. The width adjustment happens
        // only when the caller later calls show() on this dialog, because show() is overridden to
        // apply it.
        return builder.create();


    }

    /** A two-button dialog with a message, as {@link #showTwoButtonDialogText}. */
    public static AlertDialogCommon showTwoButtonDialogMessage(Activity activity, String message, String positiveButton, String nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {
        // Alias with the same parameter list as its target; checks and dialog style all come from
        // showTwoButtonDialogText.
        return showTwoButtonDialogText(activity, message, positiveButton, nagetiveButton, positiveListener, nagetivelistener, cancelable);
    }

    /** A two-button dialog with a title and a message, as {@link #showTwoButtonDialogTitleText}. */
    public static AlertDialogCommon showTitleDialog(Activity activity, String title, String message, String positiveButton, String nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {
        // Alias whose title and message handling is that of showTwoButtonDialogTitleText.
        return showTwoButtonDialogTitleText(activity, title, message, positiveButton, nagetiveButton, positiveListener, nagetivelistener, cancelable);
    }

    /** A two-button dialog from string resources, as {@link #showTwoButtonDialog(Activity, int, int, int, int, DialogInterface.OnClickListener, DialogInterface.OnClickListener, boolean)}. */
    public static AlertDialogCommon showResDialog(Activity activity, int title, int message, int positiveButton, int nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {
        // Alias for the resource-id version that also takes a title; the ids go straight to the
        // Builder's int setters there.
        return showTwoButtonDialog(activity, title, message, positiveButton, nagetiveButton, positiveListener, nagetivelistener, cancelable);
    }

    /** A one-button dialog with a message, as {@link #showOneButtonDialogMessage}. */
    public static AlertDialogCommon showOneButtonDialog(Activity activity, String message, String positiveButton, DialogInterface.OnClickListener positiveListener, boolean cancelable) {
        // Overload chosen for String arguments; the int-id overload below has the same arity and
        // is told apart by argument types.
        return showOneButtonDialogMessage(activity, message, positiveButton, positiveListener, cancelable);
    }

    /** A one-button dialog with a message from string resources, as {@link #showOneButtonDialogMessageRes}. */
    public static AlertDialogCommon showOneButtonDialog(Activity activity, int message, int positiveButton, DialogInterface.OnClickListener positiveListener, boolean cancelable) {
        // Ids are resolved inside showOneButtonDialogMessageRes through the Builder's int setters,
        // not through getString.
        return showOneButtonDialogMessageRes(activity, message, positiveButton, positiveListener, cancelable);
    }

    /** A two-button dialog with a message only, as {@link #showTwoButtonDialogText}. */
    public static AlertDialogCommon showTwoButtonDialog(Activity activity, String message, String positiveButton, String nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {
        // String overload; the overload below takes resource ids for the same three texts.
        return showTwoButtonDialogText(activity, message, positiveButton, nagetiveButton, positiveListener, nagetivelistener, cancelable);
    }

    /** A two-button dialog with a message only, from string resources. */
    public static AlertDialogCommon showTwoButtonDialog(Activity activity, int message, int positiveButton, int nagetiveButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener nagetivelistener, boolean cancelable) {
        // Checked here because getString below needs a live activity; showTwoButtonDialogText
        // repeats the same check on the resolved call.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return showTwoButtonDialogText(activity, activity.getString(message), activity.getString(positiveButton), activity.getString(nagetiveButton), positiveListener, nagetivelistener, cancelable);
    }
}
