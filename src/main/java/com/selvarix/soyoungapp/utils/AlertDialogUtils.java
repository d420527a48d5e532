/*
 * Builds and shows the app's modal dialogs: confirm/cancel prompts, single-button notices, image
 * and HTML popups, a phone-call confirmation, and feature popups such as level-up, coupon,
 * insurance, address-entry and live co-hosting panels. Most builders inflate a layout and wrap it
 * in a MyDialog with the dialog_tran style. They register slide animations on a root layout, show
 * the dialog, then fill in texts and wire click listeners. The newest MyDialog is kept in the
 * single static mDialog, and dissDialog() dismisses whatever that field holds, so every default
 * button handler closes the most recently built dialog. Because they create and show views, all
 * calls belong on the Android main thread.
 */
package com.selvarix.soyoungapp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.utils.image.ImageSizeUtils;
import com.fenberex.common.utils.log.LogUtils;
import com.fenberex.common.view.SyButton;
import com.fenberex.common.view.SyTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.WebView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.main.AddressConfirmListener;
import com.selvarix.soyoungapp.main.mine.chat.activity.ChatResActivity;
import com.selvarix.soyoungapp.main.mine.chat.model.CouponList;
import com.fenberex.common.widget.HasCleanEditText;
import com.selvarix.soyoungapp.widget.MyDialog;

import io.reactivex.functions.Consumer;

/**
 * All members are static, so there is one current dialog per process, shared by every screen that
 * uses these helpers.
 */
public class AlertDialogUtils {

    /**
     * Holds the most recently built MyDialog. Only showOneBtnDialogImg, showOneBtnDialogImgSpan,
     * showOneImg and showDoctorSay2BtnDialog dismiss the previous dialog before replacing this
     * field; the other builders just overwrite it, so an older dialog can stay on screen while
     * this points at the new one. Being static, it keeps the dialog, and with it the dialog's
     * Context, referenced until dissDialog clears it.
     */
    private static MyDialog mDialog = null;

    /**
     * Dismisses and forgets the current dialog. It is the fallback click handler for nearly every
     * builder, and callers' own listeners usually call it too to close the dialog they were given.
     */
    public static void dissDialog() {
        try {
            // Both checks matter: calling dismiss on a null field would throw. A dialog that
            // exists but is not showing is left in the field untouched, so mDialog can still point
            // at a hidden dialog after this returns.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                // Cleared only after dismiss returns; if dismiss throws, control jumps to the
                // catch and the field keeps the old dialog.
                mDialog = null;
            }
        } catch (Exception e) {
            // Any exception from dismiss is logged and swallowed, so callers never see a failure
            // from here.
            LogUtils.e("AlertDialogUtils", "dissDialog: Exception222");
            e.printStackTrace();
        }

    }

    /**
     * 取消 确认两个btn 显示Dialog
     */
    public static MyDialog showDialog(Context context, int content, OnClickListener onconfirmClick) {
        // The cancel handler reads the static mDialog when clicked, not the dialog returned here.
        // If another builder has run since, that newer dialog is the one dismissed and cleared.
        mDialog = show2BtnDialog(context, "", context.getString(content), "确定", "取消", onconfirmClick, null);
        return mDialog;
    }

    /**
     * 取消 确认两个btn 显示Dialog
     */
    public static MyDialog showDialog(Context context, String content, OnClickListener onconfirmClick) {
        // The confirm listener goes to the button with id confirm, labelled 确定. A null cancel
        // listener is passed, so the 取消 button falls back to dissDialog.
        mDialog = show2BtnDialog(context, "", content, "确定", "取消", onconfirmClick, null);
        return mDialog;
    }

    /**
     * 取消 确认两个btn 显示Dialog
     */
    public static MyDialog showDialog(Context context, String content, int cancel, OnClickListener onconfirmClick) {
        // Delegates to the three-argument show2BtnImg. That overload keeps the layout's own button
        // labels, binds onconfirmClick to btn2 and gives btn1 the default dismiss handler.
        mDialog = show2BtnImg(context, content, onconfirmClick);

        return mDialog;
    }

    /**
     * 取消 确认两个btn 显示Dialog
     */
    public static MyDialog showDialog(Context context, int content, OnClickListener onConfirmClick, OnClickListener onCancelClick) {
        // Does not assign mDialog itself, but show2BtnDialog stores the new dialog there anyway,
        // so dissDialog still reaches it. A null onCancelClick gets the default dismiss handler.
        return show2BtnDialog(context, "", context.getString(content), "确定", "取消", onConfirmClick, onCancelClick);
    }

    /**
     * Creates an AlertDialog around a caller-built view but does not show it; the caller must call
     * show(). contentView must contain views with ids ok and cancle, or findViewById returns null
     * and setting the listener throws. The dialog is never stored in mDialog, so dissDialog cannot
     * close it and the passed listeners must dismiss it themselves. The zero spacing in setView
     * lets the view sit without the frame's default padding.
     */
    public static AlertDialog showCustomDialog(Context context, View contentView, OnClickListener onConfirmClick, OnClickListener onCancelClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        SyButton confirmBtn = (SyButton) contentView.findViewById(R.id.ok);
        SyButton cancelBtn = (SyButton) contentView.findViewById(R.id.cancle);
        final AlertDialog dialog = builder.create();
        dialog.setView(contentView, 0, 0, 0, 0);
        confirmBtn.setOnClickListener(onConfirmClick);
        cancelBtn.setOnClickListener(onCancelClick);
        return dialog;
    }

    /**
     * A null context returns null before anything is inflated. The empty label passed on makes the
     * four-argument overload keep the layout's own button text.
     */
    public static MyDialog showOneBtnDialogImg(Context context, String message, OnClickListener confirm) {
        if (context == null) {
            return null;
        }
        return showOneBtnDialogImg(context, message, "", confirm);
    }

    /**
     * The first button closes the dialog. The second opens ChatResActivity with fixed extras and then
     * closes it. Because this calls context.startActivity, context should be an Activity.
     */
    public static void showBanDialog(final Context context, String message) {

        OnClickListener confirm = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes whatever mDialog currently holds. That is the dialog built at the end of
                // this method, unless another builder ran in between.
                dissDialog();

            }
        };

        OnClickListener cancel = new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The extra keys must match the names ChatResActivity reads.
                Intent intent = new Intent(context, ChatResActivity.class);
                intent.putExtra("fid", "63ef910a924668e44f3463362b25a23e");
                intent.putExtra("sendUid", "654");
                intent.putExtra("userName", context.getString(R.string.app_name));
                context.startActivity(intent);
                // startActivity runs first, so if it throws the dialog stays open.
                dissDialog();
            }
        };

        // i_know labels btn1, which carries confirm, and show_detail labels btn2, which carries
        // the chat action. The returned dialog is discarded, but mDialog still holds it.
        show2BtnImg(context, message, context.getString(R.string.i_know), context.getString(R.string.show_detail), confirm, cancel);
    }

    /**
     * Single-button notice whose button only closes the dialog and is labelled with the i_know
     * string.
     */
    public static void showDisLoginDailog(Context context, String msg) {
        showDisLoginDailog(context, msg, new OnClickListener() {
            @Override
            public void onClick(View view) {
                dissDialog();
            }
        });

    }

    /**
     * There is no null-context check here, unlike the two-argument showOneBtnDialogImg; a null
     * context throws at getString.
     */
    public static void showDisLoginDailog(Context context, String msg, OnClickListener confirm) {
        showOneBtnDialogImg(context, msg, context.getString(R.string.i_know), confirm);
    }

    /**
     * Dismisses any showing mDialog before building, so notices made this way replace one another
     * instead of stacking. Back presses and outside taps are disabled, so the button is the only
     * control wired here that closes it.
     */
    public static MyDialog showOneBtnDialogImg(Context context, String message, String confimText, OnClickListener confirm) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_single_btn, null);
        dissDialog();
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.addContentView(contentView, params);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.rlMain);
        SyTextView button2 = (SyTextView) contentView.findViewById(R.id.btn2);
        SyTextView msg = (SyTextView) contentView.findViewById(R.id.msg);
        // A null or empty label keeps whatever text the layout defines for btn2.
        if (!TextUtils.isEmpty(confimText)) {
            button2.setText(confimText);
        }
        mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
        mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
        mDialog.show();
        msg.setText(message);
        if (confirm == null) {
            button2.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        } else {
            // A supplied listener replaces the default entirely. It must call dissDialog, or
            // dismiss the dialog some other way, if the notice should close on tap.
            button2.setOnClickListener(confirm);
        }

        return mDialog;
    }


    /**
     * Shows a bitmap in a dialog that closes on back, on an outside tap or through the close view,
     * unlike the notices above. The dismiss listener is attached after show(), which is fine
     * because it only fires on dismissal; with a null listener none is set.
     */
    public static MyDialog showOneImg(Context context, Bitmap bitmap, OnDismissListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_single_img, null);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.zxing_img);

        // Bound before the dialog exists. The handler reaches this dialog through mDialog only
        // while no newer dialog has replaced it.
        contentView.findViewById(R.id.close).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                dissDialog();
            }
        });

        imageView.setImageBitmap(bitmap);
        // The previous dialog is dismissed only now, after the new content view has been inflated
        // and bound.
        dissDialog();
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.addContentView(contentView, params);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.show();
        if (listener != null) {
            mDialog.setOnDismissListener(listener);
        }

        return mDialog;
    }

    /**
     * Passes an empty label, so the button keeps the layout's own text.
     */
    public static MyDialog showOneBtnDialogImgSpan(Context context, SpannableString msg, OnClickListener confirm) {
        return showOneBtnDialogImgSpan(context, msg, "", confirm);
    }

    /**
     * Same flow as showOneBtnDialogImg, but the message is a SpannableString, so styled ranges
     * survive setText. The null-context guard sits in this full overload, so both entry points are
     * covered.
     */
    public static MyDialog showOneBtnDialogImgSpan(Context context, SpannableString msg, String confimText, OnClickListener confirm) {
        if (context == null) {
            return null;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_single_btn, null);
        dissDialog();
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.addContentView(contentView, params);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.rlMain);
        SyTextView button2 = (SyTextView) contentView.findViewById(R.id.btn2);
        SyTextView msgView = (SyTextView) contentView.findViewById(R.id.msg);
        if (!TextUtils.isEmpty(confimText)) {
            button2.setText(confimText);
        }
        mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
        mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
        mDialog.show();
        msgView.setText(msg);
        if (confirm == null) {
            button2.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        } else {
            button2.setOnClickListener(confirm);
        }

        return mDialog;
    }

    /**
     * 取消 确认两个btn 显示Dialog
     */
    public static MyDialog show2BtnImg(Context context, String message, OnClickListener confirm) {

        // Passes null for both labels and for the confirm slot. btn1 therefore keeps its layout
        // text and the default dismiss handler, while the caller's listener lands on btn2 through
        // the cancelClick parameter.
        return show2BtnImg(context, message, null, null, null, confirm);

    }

    /**
     * 取消 确认两个btn 显示Dialog
     */
    public static MyDialog show2BtnImg(Context context, String message, String confirmText, String cancelText, OnClickListener confirm) {

        // Same mapping with custom labels: confirmText labels btn1, cancelText labels btn2, and
        // the caller's listener is bound to btn2. showTelDialog relies on this by passing 否 then
        // 是, so the call action sits on the 是 button.
        return show2BtnImg(context, message, confirmText, cancelText, null, confirm);

    }

    /**
     * 取消 确认两个btn 显示Dialog
     */
    public static MyDialog show2BtnImg(Context context, String message, String confirmText, String cancelText, OnClickListener confirm, OnClickListener cancelClick) {
        // Replaces mDialog without dismissing an earlier dialog. Only outside taps are disabled
        // here; setCancelable is not called, so back-press handling follows MyDialog's default.
        if (context == null) {
            return null;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_2btn_img, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.addContentView(contentView, params);
        mDialog.setCanceledOnTouchOutside(false);
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.rlMain);
        SyTextView button1 = (SyTextView) contentView.findViewById(R.id.btn1);
        SyTextView button2 = (SyTextView) contentView.findViewById(R.id.btn2);
        SyTextView msg = (SyTextView) contentView.findViewById(R.id.msg);
        mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
        mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
        mDialog.show();
        msg.setText(message);

        // Labels are applied only when non-empty; null or empty keeps the layout's text for that
        // button.
        if (!TextUtils.isEmpty(confirmText)) {
            button1.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            button2.setText(cancelText);
        }

        // Each null listener becomes a dismiss handler. A non-null one replaces it and is
        // responsible for closing the dialog.
        if (confirm == null) {
            button1.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        } else {
            button1.setOnClickListener(confirm);
        }
        if (cancelClick == null) {
            button2.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        } else {
            button2.setOnClickListener(cancelClick);
        }

        return mDialog;
    }

    /**
     * 取消 确认两个btn 显示Dialog  可带标题 title
     */
    public static MyDialog show2BtnImg(Context context, String title, String message, String confirmText, String cancelText, OnClickListener confirm, OnClickListener cancelClick) {

        // Mirrors the six-argument show2BtnImg, using a layout that adds a title view.
        if (context == null) {
            return null;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_2btn_img_with_title, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.addContentView(contentView, params);
        mDialog.setCanceledOnTouchOutside(false);
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.rlMain);
        SyTextView titleView = (SyTextView) contentView.findViewById(R.id.title);
        // A null or empty title sets the view to GONE so it takes no space. Otherwise the view is
        // made visible explicitly and filled.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        SyTextView button1 = (SyTextView) contentView.findViewById(R.id.btn1);
        SyTextView button2 = (SyTextView) contentView.findViewById(R.id.btn2);
        SyTextView msg = (SyTextView) contentView.findViewById(R.id.msg);
        mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
        mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
        mDialog.show();
        msg.setText(message);

        if (!TextUtils.isEmpty(confirmText)) {
            button1.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            button2.setText(cancelText);
        }

        if (confirm == null) {
            button1.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        } else {
            button1.setOnClickListener(confirm);
        }
        if (cancelClick == null) {
            button2.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        } else {
            button2.setOnClickListener(cancelClick);
        }

        return mDialog;
    }

    /**
     * 取消 确认两个btn 显示Dialog
     */
    public static MyDialog show2BtnDialogCashBack(Context context, String title, String message, String confirmText, String cancelText, OnClickListener confirm, OnClickListener cancelClick) {
        // Behaves like show2BtnDialog apart from the alignment rule below. button1 is the view
        // with id cancle and gets cancelText and cancelClick; button2 has id confirm. Both labels
        // are set unconditionally, so null or empty replaces the layout text.
        if (context == null) {
            return null;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_2btn, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.addContentView(contentView, params);
        mDialog.setCanceledOnTouchOutside(false);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.llMain);
        SyTextView button1 = (SyTextView) contentView.findViewById(R.id.cancle);
        SyTextView button2 = (SyTextView) contentView.findViewById(R.id.confirm);
        SyTextView titleText = (SyTextView) contentView.findViewById(R.id.title);
        SyTextView msg = (SyTextView) contentView.findViewById(R.id.message);
        mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
        mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
        mDialog.show();
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
        // Messages over 20 chars are left-aligned instead of keeping the layout's gravity. A
        // 21-character message is left-aligned and a 20-character one is not; length counts UTF-16
        // units, so each common Chinese character counts once. message must be non-null because
        // length() is called on it.
        if(message.length()>20){
            msg.setGravity(Gravity.LEFT);
        }
        msg.setText(message);
        button2.setText(confirmText);
        button1.setText(cancelText);
        if (cancelClick == null) {
            button1.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();

                }
            });
        } else {
            button1.setOnClickListener(cancelClick);
        }
        if (confirm == null) {
            button2.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        } else {
            button2.setOnClickListener(confirm);
        }

        return mDialog;
    }

    /**
     * 取消 确认两个btn 显示Dialog
     */
    public static MyDialog show2BtnDialog(Context context, String title, String message, String confirmText, String cancelText, OnClickListener confirm, OnClickListener cancelClick) {
        // Core two-button prompt behind the showDialog overloads, which always pass 确定 and 取消.
        // Direct callers should pass both labels: setText here is unconditional, unlike
        // show2BtnImg, so a null label leaves that button blank.
        if (context == null) {
            return null;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_2btn, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.addContentView(contentView, params);
        mDialog.setCanceledOnTouchOutside(false);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.llMain);
        SyTextView button1 = (SyTextView) contentView.findViewById(R.id.cancle);
        SyTextView button2 = (SyTextView) contentView.findViewById(R.id.confirm);
        SyTextView titleText = (SyTextView) contentView.findViewById(R.id.title);
        SyTextView msg = (SyTextView) contentView.findViewById(R.id.message);
        mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
        mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
        mDialog.show();
        // An empty title hides the view. A non-empty one is only filled, not made visible, so it
        // relies on the layout's default visibility.
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
        msg.setText(message);
        button2.setText(confirmText);
        button1.setText(cancelText);
        if (cancelClick == null) {
            button1.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();

                }
            });
        } else {
            button1.setOnClickListener(cancelClick);
        }
        if (confirm == null) {
            button2.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        } else {
            button2.setOnClickListener(confirm);
        }

        return mDialog;
    }

    /**
     * Same button mapping as show2BtnDialog. Back presses and outside taps are both disabled. Only
     * the exit animation is registered; no showAnim call is made.
     */
    public static MyDialog showInstallAlert(Context context, String title, String message, String confirmText, String cancelText, OnClickListener confirm, OnClickListener cancel){
        if (context == null) {
            return null;
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_2btn, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.addContentView(contentView, params);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.llMain);
        SyTextView button1 = (SyTextView) contentView.findViewById(R.id.cancle);
        SyTextView button2 = (SyTextView) contentView.findViewById(R.id.confirm);
        SyTextView titleText = (SyTextView) contentView.findViewById(R.id.title);
        SyTextView msg = (SyTextView) contentView.findViewById(R.id.message);
        mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
        mDialog.show();
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
        msg.setText(message);
        button2.setText(confirmText);
        button1.setText(cancelText);
        if (cancel == null) {
            button1.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        } else {
            button1.setOnClickListener(cancel);
        }
        if (confirm == null) {
            button2.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        } else {
            button2.setOnClickListener(confirm);
        }

        return mDialog;
    }


    /**
     * 一个btn 显示Dialog
     */
    public static MyDialog showOneBtnDialog(Context context, String message, String cancelText, OnClickListener cancel) {
        // Single-button notice with the title always hidden. The lone button has id cancle and
        // carries cancelText and the listener. Back and outside taps are disabled, so a non-null
        // listener must close the dialog itself.
        if (context == null) {
            return null;
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_1btn, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.addContentView(contentView, params);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.llMain);
        SyTextView button1 = (SyTextView) contentView.findViewById(R.id.cancle);
        SyTextView titleText = (SyTextView) contentView.findViewById(R.id.title);
        titleText.setVisibility(View.GONE);
        SyTextView msg = (SyTextView) contentView.findViewById(R.id.message);
        mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
        mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
        mDialog.show();
        msg.setText(message);
        button1.setText(cancelText);

        if (cancel == null) {
            button1.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        } else {
            button1.setOnClickListener(cancel);
        }
        return mDialog;
    }

    /**
     * Dialog 带有tile
     */
    public static MyDialog showOneBtnDialogTitle(Context context, String title, String message, String cancelText, OnClickListener cancel) {
        // There is no null-context guard; inflating with a null context throws. Outside taps are
        // ignored, but setCancelable is not called here.
        View contentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_1btn, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.addContentView(contentView, params);
        mDialog.setCanceledOnTouchOutside(false);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.llMain);
        SyTextView button1 = (SyTextView) contentView.findViewById(R.id.cancle);
        SyTextView msg = (SyTextView) contentView.findViewById(R.id.message);
        SyTextView tv_title = (SyTextView) contentView.findViewById(R.id.title);
        mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
        mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
        mDialog.show();
        // The title is forced visible even when title is empty or null.
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        msg.setText(message);
        button1.setText(cancelText);

        if (cancel == null) {
            button1.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        } else {
            button1.setOnClickListener(cancel);
        }
        return mDialog;
    }

    /**
     * Dialog 带有tile 可取消
     */
    public static MyDialog showOneBtnDialogTitleCancel(Context context, String title, String message, String cancelText, OnClickListener confirm) {
        // Neither outside-tap nor back handling is configured here, so both follow MyDialog's
        // defaults.
        View contentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_1btn, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.addContentView(contentView, params);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.llMain);
        SyTextView button1 = (SyTextView) contentView.findViewById(R.id.cancle);
        SyTextView msg = (SyTextView) contentView.findViewById(R.id.message);
        SyTextView tv_title = (SyTextView) contentView.findViewById(R.id.title);
        mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
        mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
        mDialog.show();
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        msg.setText(message);
        button1.setText(cancelText);

        // With a null confirm, a tap on llMain or on the button dismisses. With a listener, only
        // the button is wired, and llMain gets no click handler from this code.
        if (confirm == null) {
            layout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
            button1.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        } else {
            button1.setOnClickListener(confirm);
        }

        return mDialog;
    }

    /**
     * This shows the bundled warning.html in a WebView. msg fills the title rather than the body.
     * Back and outside taps are ignored, and null button listeners fall back to dissDialog().
     * Only the entrance animation is registered.
     */
    public static MyDialog showOneBtnDialogTitleHtml(Context context, String msg, OnClickListener onFirst, OnClickListener onSecond) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_1btn_html, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.addContentView(contentView, params);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.llMain);
        SyTextView btn1 = (SyTextView) contentView.findViewById(R.id.btn1);
        SyTextView btn2 = (SyTextView) contentView.findViewById(R.id.btn2);

        mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
        mDialog.show();
        if (onFirst != null) {
            btn1.setOnClickListener(onFirst);
        } else {
            btn1.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        }

        if (onSecond != null) {
            btn2.setOnClickListener(onSecond);
        } else {
            btn2.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        }

        WebView msgtext = (WebView) contentView.findViewById(R.id.message);
        SyTextView title = (SyTextView) contentView.findViewById(R.id.title);
        title.setText(msg);
        title.setVisibility(View.VISIBLE);
        msgtext.getSettings().setDefaultTextEncodingName("utf-8");

        msgtext.loadUrl("file:///android_asset/warning.html");

        return mDialog;
    }

    /**
     * Like the asset variant, but it loads the given url unchanged and also registers the exit
     * animation. Both button labels are set before show and without checks, so a null label shows
     * a blank button.
     */
    public static MyDialog showOneBtnDialogTitleHtml(Context context, String msg, String url, String firstText, String second, OnClickListener onFirst, OnClickListener onSecond) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_1btn_html, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.addContentView(contentView, params);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.llMain);
        SyTextView btn1 = (SyTextView) contentView.findViewById(R.id.btn1);
        SyTextView btn2 = (SyTextView) contentView.findViewById(R.id.btn2);
        btn1.setText(firstText);
        btn2.setText(second);
        mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
        mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
        mDialog.show();
        if (onFirst != null) {
            btn1.setOnClickListener(onFirst);
        } else {
            btn1.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        }

        if (onSecond != null) {
            btn2.setOnClickListener(onSecond);
        } else {
            btn2.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        }

        WebView msgtext = (WebView) contentView.findViewById(R.id.message);
        SyTextView title = (SyTextView) contentView.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(msg);

        msgtext.getSettings().setDefaultTextEncodingName("utf-8");

        msgtext.loadUrl(url);

        return mDialog;
    }

    /**
     * 打电话
     */
    @SuppressLint("CheckResult")
    public static void showTelDialog(final Context context, final String phone, final String project_id) {
        // Needs an Activity context, because it is cast to Activity for RxPermissions,
        // Tools.isLogin and the denial dialog; any other Context throws ClassCastException inside
        // those calls. A null context returns without prompting.
        if (context == null)
            return;
        // RxPermissions.request emits one Boolean that is true only when every listed permission
        // is granted. Storage and phone-state permissions are requested alongside CALL_PHONE, so
        // refusing any one of them takes the else branch.
        new RxPermissions((Activity) context).request("android.permission.WRITE_EXTERNAL_STORAGE"
                , "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE").subscribe((Consumer<Boolean>) permission -> {
            if (permission) {
                // The login check comes after permissions are granted. When Tools.isLogin returns
                // false, no call dialog is shown.
                if (!Tools.isLogin((Activity) context))
                    return;
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(context, "尚未录入电话");
                    return;
                }
                // Dashes become commas in the dialled string only. For example 12-34 is dialled as
                // tel:12,34, while the confirmation text still shows 12-34. A phone without dashes
                // leaves newPhone empty, so the original is used.
                String newPhone = "";
                if (phone.contains("-")) {
                    newPhone = phone.replace("-", ",");
                }

                final Uri uri = Uri.parse("tel:" + (TextUtils.isEmpty(newPhone) ? phone : newPhone));
                // The prompt text is the project id plus the raw phone formatted into
                // call_confirm. btn1 (否) keeps the default dismiss handler and btn2 (是) places the
                // call.
                AlertDialogUtils.show2BtnImg(context, "项目编号: " + project_id + "\n" + String.format(context.getString(R.string.call_confirm), phone), "否", "是", new OnClickListener() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void onClick(View arg0) {
                        Intent it = new Intent(Intent.ACTION_CALL, uri);
                        // ACTION_CALL needs an activity to handle it. When none resolves, nothing
                        // happens and the dialog stays open.
                        if (it.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(it);
                            AlertDialogUtils.dissDialog();
                        }
                    }
                });
            } else {
                // On denial, the permission hint dialog is shown with the call-phone hint text and
                // no listeners.
                FenberexPermissionUtils.noFenberexPermissionDialogDo((Activity) context, context.getString(R.string.permission_call_phone_hint), null, null);

            }
        });

    }


    /**
     * Version-update prompt with no null-context guard. msg and version fill separate views before
     * show. Outside taps are ignored, but back is not disabled here.
     */
    public static MyDialog showUpdateDialog(Context context, String msg, String version, OnClickListener confirm) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_2btn_version, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.addContentView(contentView, params);
        mDialog.setCanceledOnTouchOutside(false);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.llMain);
        SyTextView button1 = (SyTextView) contentView.findViewById(R.id.cancle);
        SyTextView button2 = (SyTextView) contentView.findViewById(R.id.confirm);
        SyTextView msgtext = (SyTextView) contentView.findViewById(R.id.msg);
        SyTextView tvversion = (SyTextView) contentView.findViewById(R.id.tvVersion);
        msgtext.setText(msg);
        tvversion.setText(version);
        mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
        mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
        mDialog.show();

        // The cancel-id button always just dismisses and cannot be customised. Only the confirm-id
        // button takes a caller listener.
        button1.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                dissDialog();
            }
        });
        if (confirm == null) {
            button2.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        } else {
            button2.setOnClickListener(confirm);
        }

        return mDialog;
    }

    /**
     * 保险提示 Dialog
     * showimageEvent 为 true 时固定事件区域高度并隐藏按钮
     */
    public static void showInsureFreeDialog(Context context, boolean showButton, boolean showimageEvent, OnClickListener confirm) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_insure_free, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.addContentView(contentView, params);
        // These later calls override the earlier true values, so back presses and outside taps do
        // not close the dialog. Callers get no return value, so it closes through the close image
        // or dissDialog.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.rlMain);

        RelativeLayout rlEvent = (RelativeLayout) contentView.findViewById(R.id.rlEvent);

        mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
        mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
        mDialog.show();
        SyTextView button1 = (SyTextView) contentView.findViewById(R.id.btn1);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.imgClose);

        // Three outcomes. showButton false keeps btn1 at its layout visibility and relabels it
        // with insurance_free_txt. showButton true without showimageEvent makes btn1 visible with
        // its layout label. Both true fixes the event area's height and hides btn1, which happens
        // only when showButton is also true.
        if (showButton) {
            if (!showimageEvent) {
                button1.setVisibility(View.VISIBLE);
            } else {
                // New RelativeLayout params replace rlEvent's existing ones, so any rules or
                // margins from the layout are dropped except CENTER_IN_PARENT. The height is 270
                // dp converted to pixels by DensityUtils.
                LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 270));
                params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                rlEvent.setLayoutParams(params1);
                button1.setVisibility(View.GONE);
            }
        } else {
            button1.setText(R.string.insurance_free_txt);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissDialog();
            }
        });

        // confirm is attached whether or not btn1 is visible. When btn1 is GONE it cannot be
        // tapped, and a null confirm leaves no handler on it.
        button1.setOnClickListener(confirm);


    }

    /**
     * 新人红包
     */
    public static void showMainNewUserDialog(Context context, OnClickListener confirm1, OnClickListener confirm2) {
        // Red-packet popup that back presses and outside taps cannot close, with no close handler
        // of its own. confirm1 on the large image and confirm2 on the small button are the only
        // wiring, so they must close it, for example through dissDialog.
        View contentView = LayoutInflater.from(context).inflate(R.layout.my_pop_animation_view, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.addContentView(contentView, params);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.rl_redwallet);
        mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
        mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
        mDialog.show();

        ImageView bigBtn=(ImageView)contentView.findViewById(R.id.redwallet_img);
        ImageView smallBtn=(ImageView)contentView.findViewById(R.id.redwallet_btn);
        bigBtn.setOnClickListener(confirm1);
        smallBtn.setOnClickListener(confirm2);


    }


    /**
     * 医生说  取消 确认两个btn 显示Dialog
     */
    public static MyDialog showDoctorSay2BtnDialog(Context context, String title, String message, String confirmText, String cancelText, OnClickListener confirm, OnClickListener cancelClick) {

        // Like show2BtnDialog, but it dismisses any showing mDialog first and uses its own layout.
        // The message is styled at 15 sp in color_ffff527f. There is no null-context guard, so a
        // null context throws at inflate.
        View contentView = LayoutInflater.from(context).inflate(R.layout.alert_doctorsay_dialog_2btn, null);
        dissDialog();
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.addContentView(contentView, params);
        mDialog.setCanceledOnTouchOutside(false);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.llMain);
        SyTextView button1 = (SyTextView) contentView.findViewById(R.id.cancle);
        SyTextView button2 = (SyTextView) contentView.findViewById(R.id.confirm);
        SyTextView titleText = (SyTextView) contentView.findViewById(R.id.title);
        SyTextView msg = (SyTextView) contentView.findViewById(R.id.message);
        msg.setTextSize(15);
        msg.setTextColor(context.getResources().getColor(R.color.color_ffff527f));
        mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
        mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
        mDialog.show();
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
        msg.setText(message);
        button2.setText(confirmText);
        button1.setText(cancelText);
        if (cancelClick == null) {
            button1.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        } else {
            button1.setOnClickListener(cancelClick);
        }
        if (confirm == null) {
            button2.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    dissDialog();
                }
            });
        } else {
            button2.setOnClickListener(confirm);
        }

        return mDialog;
    }

    /**
     * A null coupon shows nothing and leaves mDialog unchanged. The dialog closes on back, on an
     * outside tap or on a tap anywhere on llMain. The hospital icon, name and notice fill the
     * header; the coupon name and cutdown amount fill the body.
     */
    public static void showChatRedDialog(Context context, CouponList.Coupon mProject) {
        if (mProject != null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_red, null);
            mDialog = new MyDialog(context, R.style.dialog_tran);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mDialog.addContentView(contentView, params);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
            RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.rlMain);
            mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
            mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
            mDialog.show();
            LinearLayout llMain = (LinearLayout) contentView.findViewById(R.id.llMain);

            SyTextView title = (SyTextView) contentView.findViewById(R.id.tvTitle);
            SyTextView money = (SyTextView) contentView.findViewById(R.id.tvMoney);
            SyTextView date = (SyTextView) contentView.findViewById(R.id.tvDate);

            ImageView head = (ImageView) contentView.findViewById(R.id.head);
            SyTextView name = (SyTextView) contentView.findViewById(R.id.tvName);
            SyTextView hit = (SyTextView) contentView.findViewById(R.id.tvUserHit);

            Tools.displayImageHeadBorder(context, mProject.hospital_icon, head, 1);
            name.setText(mProject.hospital_name);
            hit.setText(mProject.str_notice);

            title.setText(mProject.name);
            money.setText(mProject.cutdown);
            // The validity line is the label, a colon, start_date, a dash and end_date. For
            // example start A and end B give label:A-B; a null date appears as the text null.
            date.setText(context.getString(R.string.red_bag_card_available) + ":" + mProject.start_date + "-" + mProject.end_date);

            llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dissDialog();
                }
            });
        }
    }

    /**
     * A null context does nothing. Closes on back, on an outside tap or on a tap on llMain.
     */
    public static void showLevelUpDialog(Context context, String level) {
        if (context != null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_level_up, null);
            mDialog = new MyDialog(context, R.style.dialog_tran);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mDialog.addContentView(contentView, params);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
            RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.rlMain);
            mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
            mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
            mDialog.show();
            LinearLayout llMain = (LinearLayout) contentView.findViewById(R.id.llMain);

            SyTextView tv_level = (SyTextView) contentView.findViewById(R.id.tv_level);
            SyTextView tv_level_text = (SyTextView) contentView.findViewById(R.id.tv_level_text);

            // level is shown verbatim. For level 3 the badge reads V.3 and the message reads
            // 恭喜你升级到V.3!; a null level prints as null.
            tv_level.setText("V." + level);
            tv_level_text.setText("恭喜你升级到V." + level + "!");
            llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dissDialog();
                }
            });


        }
    }

    /**
     * Bottom panel for a co-hosting request, driven by status: "0" not connected, "1" request sent
     * and waiting, "2" connected. The button's tag stores the current state so later clicks know
     * which transition to make. Any other status skips all three branches, leaves the tag unset
     * and makes the button do nothing, because String.valueOf of a null tag is "null". The
     * previous dialog is not dismissed.
     */
    public static void showToLmDialog(Context context, String status, OnClickListener lm_btnListener, OnClickListener cancleLmListener) {
        if (context != null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_to_lm, null);
            SyTextView to_lm_btn = (SyTextView) contentView.findViewById(R.id.to_lm_btn);
            SyTextView to_lm_text = (SyTextView) contentView.findViewById(R.id.to_lm_text);
            ImageView to_lm_icon = (ImageView) contentView.findViewById(R.id.to_lm_icon);
            ImageView close = (ImageView) contentView.findViewById(R.id.start_lm_close);

            // Bound before mDialog is assigned below. The close button reaches this panel only
            // while it is still the newest dialog.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dissDialog();
                }
            });

            // Status 0 tags the button "0" and shows the intro icon. When ImageSizeUtils returns
            // null, the icon keeps its layout params. The button keeps its layout text and
            // visibility.
            if ("0".equals(status)) {
                to_lm_btn.setTag("0");
                //未连线
                LinearLayout.LayoutParams variableParams = ImageSizeUtils.getLayoutParams(context.getResources().getDrawable(R.drawable.lm_introduce_icon), DensityUtils.dip2px(context, 15));
                if (variableParams != null) {
                    to_lm_icon.setLayoutParams(variableParams);
                }
                Tools.displayRadius(context, Constant.RES + R.drawable.lm_introduce_icon, to_lm_icon, R.drawable.lm_introduce_icon, 3);

            }
            // Status 1 sets the same state a tap produces from status 0: cancel label, waiting
            // message, animated icon, cancel-style background and a visible button.
            if ("1".equals(status)) {
                LinearLayout.LayoutParams variableParams = ImageSizeUtils.getLayoutParams(context.getResources().getDrawable(R.drawable.lm_introduce_ing_icon), DensityUtils.dip2px(context, 15));
                if (variableParams != null) {
                    to_lm_icon.setLayoutParams(variableParams);
                }
                to_lm_btn.setTag("1");
                to_lm_btn.setText("取消申请");
                to_lm_text.setText("连线申请已发出，请耐心等待主播接通，退出直播间将自动取消");

                Tools.displayGif(context, Constant.RES + R.drawable.lm_introduce_ing_icon,
                        to_lm_icon);
                to_lm_btn.setBackgroundResource(R.drawable.dialog_bottom_btn_cancle_bg);
                to_lm_btn.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                to_lm_btn.setVisibility(View.VISIBLE);
            }
            // Status 2 hides the button, so this panel offers no transition while connected.
            if ("2".equals(status)) {
                LinearLayout.LayoutParams variableParams = ImageSizeUtils.getLayoutParams(context.getResources().getDrawable(R.drawable.lm_introduce_ing_icon), DensityUtils.dip2px(context, 15));
                if (variableParams != null) {
                    to_lm_icon.setLayoutParams(variableParams);
                }
                to_lm_btn.setTag("2");
                to_lm_text.setText("您正在与主播连麦中");
                Tools.displayRadius(context, Constant.RES + R.drawable.lm_introduce_ing_icon,
                        to_lm_icon, 3);
                to_lm_btn.setVisibility(View.GONE);
            }


            // Built only after all views are bound, using dialog_tran_80 and the three-argument
            // MyDialog constructor. The content has wrap-content height and carries
            // ALIGN_PARENT_BOTTOM. Back presses and outside taps both close it.
            mDialog = new MyDialog(context, R.style.dialog_tran_80, false);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mDialog.addContentView(contentView, params);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
            // Shows only when the new dialog is not already showing, which holds for a freshly
            // built one.
            if (mDialog != null && !mDialog.isShowing() && context != null) {
                mDialog.show();
            }
            // Tag "0" moves to the waiting state, then calls lm_btnListener. Tag "1" shows the
            // cancelled icon and message, hides the button and resets the tag to "0", then calls
            // cancleLmListener. The UI changes before each callback runs. Each listener must be
            // non-null whenever its transition can happen.
            to_lm_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(String.valueOf(to_lm_btn.getTag()))) {
                        LinearLayout.LayoutParams variableParams = ImageSizeUtils.getLayoutParams(context.getResources().getDrawable(R.drawable.lm_introduce_ing_icon), DensityUtils.dip2px(context, 15));
                        if (variableParams != null) {
                            to_lm_icon.setLayoutParams(variableParams);
                        }
                        to_lm_btn.setTag("1");
                        to_lm_btn.setText("取消申请");
                        to_lm_text.setText("连线申请已发出，请耐心等待主播接通，退出直播间将自动取消");
                        Tools.displayGif(context, Constant.RES + R.drawable.lm_introduce_ing_icon,
                                to_lm_icon);
                        to_lm_btn.setBackgroundResource(R.drawable.dialog_bottom_btn_cancle_bg);
                        to_lm_btn.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                        to_lm_btn.setVisibility(View.VISIBLE);
                        lm_btnListener.onClick(to_lm_btn);


                    } else if ("1".equals(String.valueOf(to_lm_btn.getTag()))) {

                        LinearLayout.LayoutParams variableParams = ImageSizeUtils.getLayoutParams(context.getResources().getDrawable(R.drawable.lm_introduce_cancle_icon), DensityUtils.dip2px(context, 15));
                        if (variableParams != null) {
                            to_lm_icon.setLayoutParams(variableParams);
                        }
                        Tools.displayImage(context, Constant.RES + R.drawable.lm_introduce_cancle_icon,
                                to_lm_icon, R.drawable.lm_introduce_ing_icon);
                        to_lm_btn.setTag("0");
                        to_lm_text.setText("您已成功取消申请");
                        // With the button hidden, the "0" tag just set cannot be acted on until a
                        // new panel is built.
                        to_lm_btn.setVisibility(View.GONE);
                        cancleLmListener.onClick(to_lm_btn);
                    }
                }
            });

        }
    }

    /**
     * Prize address form: an image, title and text, then three editable fields prefilled only when
     * the matching argument is non-empty. The later setCancelable(false) overrides the earlier
     * true, so back presses and outside taps do nothing and the confirm image is the only exit
     * wired here. There is no null-context guard.
     */
    public static MyDialog showLotteryAdressDlg(Context context, String imgUrl, String title, String text, String name, String phone, String address, AddressConfirmListener onConfirm) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_lottery_address_pop, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDialog.setCancelable(true);
        mDialog.addContentView(contentView, params);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.rlMain);
        ImageView pic = (ImageView) contentView.findViewById(R.id.pic);
        SyTextView tv_title = (SyTextView) contentView.findViewById(R.id.title);
        SyTextView tv_text = (SyTextView) contentView.findViewById(R.id.text);
        HasCleanEditText tv_name = (HasCleanEditText) contentView.findViewById(R.id.name);
        HasCleanEditText tv_phone = (HasCleanEditText) contentView.findViewById(R.id.phone);
        HasCleanEditText tv_address = (HasCleanEditText) contentView.findViewById(R.id.address);
        ImageView tv_confirm = (ImageView) contentView.findViewById(R.id.confirm);

        Tools.displayImageHead(context, imgUrl, pic);
        tv_title.setText(title);
        tv_text.setText(text);

        if (!TextUtils.isEmpty(name)) {
            tv_name.setText(name);
        }
        if (!TextUtils.isEmpty(phone)) {
            tv_phone.setText(phone);
        }
        if (!TextUtils.isEmpty(address)) {
            tv_address.setText(address);
        }

        mDialog.showAnim(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top), layout);
        mDialog.dismissAnim(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom), layout);
        mDialog.show();
        tv_confirm.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Fields are read when tapped, so the user's edits are what gets checked. The
                // order is name, phone, address; the first empty one shows its label as a toast
                // and returns with the dialog still open. With the name filled and phone and
                // address both empty, only 手机号 is shown.
                String tvName = tv_name.getText().toString();
                String tvPhone = tv_phone.getText().toString();
                String tvAddress = tv_address.getText().toString();
                if (TextUtils.isEmpty(tvName)) {
                    ToastUtils.showToast(context, "姓名");
                    return;
                }
                if (TextUtils.isEmpty(tvPhone)) {
                    ToastUtils.showToast(context, "手机号");
                    return;
                }
                if (TextUtils.isEmpty(tvAddress)) {
                    ToastUtils.showToast(context, "地址");
                    return;
                }
                // onConfirm receives the three raw strings, untrimmed, so a value of only spaces
                // passes the empty checks. Dismissal happens only inside this branch, so with a
                // null onConfirm the dialog stays open after a complete form.
                if (onConfirm != null) {
                    onConfirm.onConfirm(tvName, tvPhone, tvAddress);
                    dissDialog();
                }

            }
        });
        return mDialog;
    }

}
