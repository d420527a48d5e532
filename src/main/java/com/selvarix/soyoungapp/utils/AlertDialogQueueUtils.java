/*
 * Builds the app's alert dialogs through static helpers. Each helper inflates a layout into a new
 * MyDialog, attaches slide-in and slide-out animations to a root view, fills in text and images,
 * and wires the button listeners. Some helpers pass the dialog to mShow, which keeps one queued
 * dialog on screen at a time and shows the next when the current one is dismissed; the others call
 * show directly and bypass the queue. Every helper sets mDialog to the dialog it builds, and
 * dissDialog closes that dialog and the queue's current one. All state is held in static fields
 * with no locking, and dialogs are shown and dismissed on the Android UI thread.
 */
package com.selvarix.soyoungapp.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenberex.common.utils.log.LogUtils;
import com.fenberex.common.view.SyTextView;
import com.tencent.smtt.sdk.WebView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.main.mine.chat.model.CouponList;
import com.selvarix.soyoungapp.widget.MyDialog;

import java.util.LinkedList;
import java.util.Queue;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 对话框实现一个简单队列
 */
public class AlertDialogQueueUtils {

    /**
     * The dialog built by the latest show call, queued or not.
     */
    private static MyDialog mDialog=null;

    /**
     * The queued dialog now on screen. While it is non-null, mShow only enqueues; dialogs shown
     * directly by a helper never land here.
     */
    private static MyDialog currentDialog=null;

    /**
     * FIFO of built dialogs waiting for currentDialog to clear; poll returns null when it is
     * empty, which mShow treats as nothing to show.
     */
    private static Queue<MyDialog> dialogQueue = new LinkedList<MyDialog>();

    /**
     * Drops every waiting dialog and then closes the shown ones.
     */
    public static void cleanQueue(){

        // The queue is cleared before dismissing, so the dismiss listener's mShow(null) call finds
        // nothing to pull in after the current dialog closes.
        dialogQueue.clear();
        dissDialog();
    }

    /**
     * Enqueues a dialog and, if no queued dialog is current, shows the head of the queue. Called
     * with null it only advances the queue, which is how the dismiss listener pulls in the next
     * dialog. Example: A is shown, B and C are offered and wait; dismissing A clears currentDialog
     * and shows B, and dismissing B shows C.
     */
    private static void mShow(MyDialog showDialog){

        // Null is not enqueued, so mShow(null) never adds an entry.
        if(showDialog!=null){
            dialogQueue.offer(showDialog);
        }
        // A non-null currentDialog means a queued dialog is still up, so the new one stays in the
        // queue until that dialog's dismiss callback runs.
        if(currentDialog==null){
            currentDialog=dialogQueue.poll();
            if(currentDialog!=null){
                currentDialog.show();
                // The listener is attached to each dialog as it becomes current. That callback is
                // what moves the queue forward.
                currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Cleared only while this dialog is still current, so a late callback
                        // leaves a newer dialog in place; mShow then polls the next one only when
                        // nothing is current.
                        if (currentDialog == dialog) {
                            currentDialog=null;
                        }
                        // Runs even when the identity check fails. If another dialog is still
                        // current, mShow(null) does nothing more.
                        mShow(null);
                    }
                });
            }
        }

    }


    /**
     * Closes the tracked dialogs. A dialog still waiting in the queue is not showing, so it is
     * left alone and stays queued; cleanQueue is the way to drop those.
     */
    public static  void dissDialog() {
        try {
            // Only a dialog that is actually showing is dismissed and forgotten. A built but
            // still-queued mDialog keeps its reference.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
            // When mDialog and currentDialog are the same dialog, the first branch has already
            // dismissed it. This branch then acts only if it is still reported as showing.
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
                currentDialog = null;
            }
        }catch (Exception e){
            // Any exception thrown while dismissing is logged and swallowed, so callers of
            // dissDialog never see a failure.
            LogUtils.e("AlertDialogUtils","dissDialog: Exception222");
            e.printStackTrace();
        }
    }

    /**
     * Two-button dialog with no title. The string resource becomes the message, confirm reads 确定
     * and cancel reads 取消; with a null cancel, tapping cancel closes the dialog.
     */
    public static MyDialog showDialog(Context context, int title, View.OnClickListener sure) {
        mDialog = show2BtnDialog(context, "", context.getString(title), "确定", "取消", sure, null);
        return mDialog;
    }

    /**
     * Same as the resource overload, but with the message given as text.
     */
    public static MyDialog showDialog(Context context, String title, View.OnClickListener sure) {
        mDialog = show2BtnDialog(context, "", title, "确定", "取消", sure, null);
        return mDialog;
    }

    /**
     * Builds through show2BtnImg with title as the message. contentClick ends up on the right
     * button (btn2), and the left button falls back to dissDialog; defFlag is not read.
     */
    public static MyDialog showDialog(Context context, String title, int defFlag,
                                      View.OnClickListener contentClick) {
        mDialog = show2BtnImg(context, title, contentClick);
        return mDialog;
    }

    /**
     * A null cancel falls back to closing the dialog built there, as in the overloads above.
     */
    public static MyDialog showDialog(Context context, int title, View.OnClickListener sure, final View.OnClickListener cancel) {
        return show2BtnDialog(context, "", context.getString(title), "确定", "取消", sure, cancel);
    }


    //底部按钮
    public static MyDialog showOneBtnDialogImg(Context context, String title, View.OnClickListener cancel) {
        // A null context yields null here; the four-argument overload does not check context
        // itself.
        if (context == null) {
            return null;
        }
        // An empty right text is skipped by the TextUtils.isEmpty check there, so the button keeps
        // the text from dialog_single_btn.
        return showOneBtnDialogImg(context, title, "", cancel);
    }

    /**
     * Single-button dialog shown immediately, outside the queue. The back key closes it but
     * outside taps do not. It closes whatever is tracked first, so it replaces rather than stacks
     * on an earlier helper dialog.
     */
    public static MyDialog showOneBtnDialogImg(Context context, String title, String rightTxt, View.OnClickListener cancel) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_single_btn, null);
        // Runs before mDialog is reassigned, so the previous dialog is still the one that gets
        // dismissed.
        dissDialog();
        mDialog = new MyDialog(context, R.style.dialog_tran);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mDialog.addContentView(inflate, layoutParams);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        RelativeLayout llMain = (RelativeLayout) inflate.findViewById(R.id.rlMain);
        SyTextView btn = (SyTextView) inflate.findViewById(R.id.btn2);
        SyTextView msg = (SyTextView) inflate.findViewById(R.id.msg);
        // Null or empty rightTxt keeps the layout's own button label.
        if (!TextUtils.isEmpty(rightTxt)) {
            btn.setText(rightTxt);
        }
        Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        mDialog.showAnim(animationIn, llMain);
        Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        mDialog.dismissAnim(animationOut, llMain);
        // The message is set after show. The views belong to the inflated layout, so the text
        // still appears on the open dialog.
        mDialog.show();
        msg.setText(title);
        // With no listener, the button calls dissDialog, which closes this dialog as long as it is
        // still the one held in mDialog.
        if (cancel == null) {
            btn.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    dissDialog();
                }
            });
        } else {
            btn.setOnClickListener(cancel);
        }
        return mDialog;
    }

    /**
     * Same flow as showOneBtnDialogImg, but the message keeps the spans of the SpannableString.
     */
    public static MyDialog showOneBtnDialogImgSpan(Context context, SpannableString title, String rightTxt, View.OnClickListener cancel) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_single_btn, null);
        dissDialog();
        mDialog = new MyDialog(context, R.style.dialog_tran);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mDialog.addContentView(inflate, layoutParams);
        mDialog.setCanceledOnTouchOutside(false);
        // Unlike the String variant, the back key cannot close this one; only the button can.
        mDialog.setCancelable(false);
        RelativeLayout llMain = (RelativeLayout) inflate.findViewById(R.id.rlMain);
        SyTextView btn = (SyTextView) inflate.findViewById(R.id.btn2);
        SyTextView msg = (SyTextView) inflate.findViewById(R.id.msg);
        if (!TextUtils.isEmpty(rightTxt)) {
            btn.setText(rightTxt);
        }
        Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        mDialog.showAnim(animationIn, llMain);
        Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        mDialog.dismissAnim(animationOut, llMain);
        mDialog.show();
        msg.setText(title);
        if (cancel == null) {
            btn.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    dissDialog();
                }
            });
        } else {
            btn.setOnClickListener(cancel);
        }
        return mDialog;
    }


    /**
     * Two-button image dialog with default labels. The given listener goes on the right button,
     * and the left one closes through dissDialog.
     */
    public static MyDialog show2BtnImg(Context context, String title, View.OnClickListener cancel) {
        return show2BtnImg(context, title, null, null, null, cancel);
    }

    /**
     * Sets both button labels, leaving the left button on its dissDialog default.
     */
    public static MyDialog show2BtnImg(Context context, String title, String conforTxt, String restxt, View.OnClickListener cancel) {
        return show2BtnImg(context, title, conforTxt, restxt, null, cancel);
    }


    /**
     * Queued two-button image dialog. Labels apply only when non-empty, and a null listener makes
     * that button call dissDialog. dissDialog works on the shared fields, not on a reference
     * captured here.
     */
    public static MyDialog show2BtnImg(Context context, String title, String leftTxt, String rightTxt, View.OnClickListener sure,
                                     View.OnClickListener cancel) {
        if (context == null) {
            return null;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.alert_dialog_2btn_img, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mDialog.addContentView(inflate, layoutParams);
        mDialog.setCanceledOnTouchOutside(false);
        RelativeLayout llMain = (RelativeLayout) inflate.findViewById(R.id.rlMain);
        SyTextView btn1 = (SyTextView) inflate.findViewById(R.id.btn1);
        SyTextView btn2 = (SyTextView) inflate.findViewById(R.id.btn2);
        SyTextView msg = (SyTextView) inflate.findViewById(R.id.msg);
        Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        mDialog.showAnim(animationIn, llMain);
        Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        mDialog.dismissAnim(animationOut, llMain);
        // The dialog goes through the queue, so it may not be visible yet when this returns; the
        // views below are still filled in right away.
        mShow(mDialog);
        msg.setText(title);

        // Null or empty leftTxt or rightTxt keeps the label from alert_dialog_2btn_img.
        if (!TextUtils.isEmpty(leftTxt)) {
            btn1.setText(leftTxt);
        }
        if (!TextUtils.isEmpty(rightTxt)) {
            btn2.setText(rightTxt);
        }
        // Both default listeners go through dissDialog, which closes mDialog and currentDialog as
        // they stand at tap time.
        if (sure == null) {
            btn1.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    dissDialog();
                }
            });
        } else {
            btn1.setOnClickListener(sure);
        }
        if (cancel == null) {
            btn2.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    dissDialog();
                }
            });
        } else {
            btn2.setOnClickListener(cancel);
        }

        return mDialog;

    }

    /**
     * Queued dialog with optional title, message, and two labelled buttons. The same layout is
     * used by showInstallAlert and the one-button helpers use a sibling layout.
     */
    public static MyDialog show2BtnDialog(Context context, String title, String content, String conforTxt, String restxt, View.OnClickListener sure,
                                          View.OnClickListener cancel) {
        if (context == null) {
            return null;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.alert_dialog_2btn, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mDialog.addContentView(inflate, layoutParams);
        mDialog.setCanceledOnTouchOutside(false);
        LinearLayout llMain = (LinearLayout) inflate.findViewById(R.id.llMain);
        SyTextView cancle = (SyTextView) inflate.findViewById(R.id.cancle);
        SyTextView confirm = (SyTextView) inflate.findViewById(R.id.confirm);
        SyTextView alertTitle = (SyTextView) inflate.findViewById(R.id.title);
        SyTextView alertContent = (SyTextView) inflate.findViewById(R.id.message);
        Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        mDialog.showAnim(animationIn, llMain);
        Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        mDialog.dismissAnim(animationOut, llMain);
        mShow(mDialog);
        // Null or empty title hides the title view entirely, which is how the showDialog overloads
        // get a title-less dialog by passing "".
        if (TextUtils.isEmpty(title)) {
            alertTitle.setVisibility(View.GONE);
        } else {
            alertTitle.setText(title);
        }

        alertContent.setText(content);
        // Labels are set without an emptiness check, so a null conforTxt or restxt is passed
        // straight to setText.
        confirm.setText(conforTxt);
        cancle.setText(restxt);
        // Default listeners dismiss the dialog built here, not through dissDialog.
        final MyDialog builtDialog = mDialog;
        if (cancel == null) {
            cancle.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    builtDialog.dismiss();
                }
            });
        } else {
            cancle.setOnClickListener(cancel);
        }
        if (sure == null) {
            confirm.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    builtDialog.dismiss();
                }
            });
        } else {
            confirm.setOnClickListener(sure);
        }
        return mDialog;
    }

    /**
     * Same layout and queueing as show2BtnDialog, but it cannot be cancelled with back or outside
     * taps. Its default listeners call dissDialog instead of closing a captured dialog.
     */
    public static MyDialog showInstallAlert(Context context, String title, String content, String conforTxt, String restxt, View.OnClickListener sure,
            View.OnClickListener cancel) {
        if (context == null) {
            return null;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.alert_dialog_2btn, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mDialog.addContentView(inflate, layoutParams);
        mDialog.setCanceledOnTouchOutside(false);
        // With cancelling off, the only ways out are the two buttons or a dissDialog or cleanQueue
        // call.
        mDialog.setCancelable(false);
        LinearLayout llMain = (LinearLayout) inflate.findViewById(R.id.llMain);
        SyTextView cancle = (SyTextView) inflate.findViewById(R.id.cancle);
        SyTextView confirm = (SyTextView) inflate.findViewById(R.id.confirm);
        SyTextView alertTitle = (SyTextView) inflate.findViewById(R.id.title);
        SyTextView alertContent = (SyTextView) inflate.findViewById(R.id.message);
        // Only the slide-out animation is attached; no slide-in is set for this dialog.
        Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        mDialog.dismissAnim(animationOut, llMain);
        mShow(mDialog);
        if (TextUtils.isEmpty(title)) {
            alertTitle.setVisibility(View.GONE);
        } else {
            alertTitle.setText(title);
        }

        alertContent.setText(content);
        confirm.setText(conforTxt);
        cancle.setText(restxt);
        if (cancel == null) {
            cancle.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    dissDialog();
                }
            });
        } else {
            cancle.setOnClickListener(cancel);
        }
        if (sure == null) {
            confirm.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    dissDialog();
                }
            });
        } else {
            confirm.setOnClickListener(sure);
        }
        return mDialog;
    }


    /**
     * One-button dialog shown immediately, outside the queue, with the title hidden. Back and
     * outside taps do not close it, and a null cancel makes the button close this very dialog.
     */
    public static MyDialog showOneBtnDialog(Context context, String content, String rightTxt, View.OnClickListener cancel) {
        if (context == null) {
            return null;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.alert_dialog_1btn, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mDialog.addContentView(inflate, layoutParams);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        LinearLayout llMain = (LinearLayout) inflate.findViewById(R.id.llMain);
        SyTextView cancle = (SyTextView) inflate.findViewById(R.id.cancle);
        SyTextView alertTitle = (SyTextView) inflate.findViewById(R.id.title);
        // The layout's title view is always hidden here; showOneBtnDialogTitle is the variant that
        // shows it.
        alertTitle.setVisibility(View.GONE);
        SyTextView alertContent = (SyTextView) inflate.findViewById(R.id.message);
        Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        mDialog.showAnim(animationIn, llMain);
        Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        mDialog.dismissAnim(animationOut, llMain);
        // Shown directly, so it can appear on top of a queued dialog instead of waiting for it.
        mDialog.show();
        alertContent.setText(content);
        cancle.setText(rightTxt);
        final MyDialog builtDialog = mDialog;
        if (cancel == null) {
            cancle.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    builtDialog.dismiss();
                }
            });
        } else {
            cancle.setOnClickListener(cancel);
        }
        return mDialog;
    }

    /**
     * One-button dialog with a visible title, shown immediately and outside the queue. The back
     * key keeps its default behaviour because setCancelable is not called; there is no
     * null-context check.
     */
    public static MyDialog showOneBtnDialogTitle(Context context, String title, String content, String rightTxt, View.OnClickListener cancel) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.alert_dialog_1btn, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mDialog.addContentView(inflate, layoutParams);
        // Only outside taps are turned off; the back key is left to the dialog's default.
        mDialog.setCanceledOnTouchOutside(false);
        LinearLayout llMain = (LinearLayout) inflate.findViewById(R.id.llMain);
        SyTextView cancle = (SyTextView) inflate.findViewById(R.id.cancle);
        SyTextView alertContent = (SyTextView) inflate.findViewById(R.id.message);
        SyTextView alertTitle = (SyTextView) inflate.findViewById(R.id.title);
        Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        mDialog.showAnim(animationIn, llMain);
        Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        mDialog.dismissAnim(animationOut, llMain);
        mDialog.show();
        // Made visible explicitly, since the same alert_dialog_1btn layout is used by
        // showOneBtnDialog, which hides it.
        alertTitle.setVisibility(View.VISIBLE);
        alertTitle.setText(title);
        alertContent.setText(content);
        cancle.setText(rightTxt);
        final MyDialog builtDialog = mDialog;
        if (cancel == null) {
            cancle.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    builtDialog.dismiss();
                }
            });
        } else {
            cancle.setOnClickListener(cancel);
        }
        return mDialog;
    }


    /**
     * Shows at once, outside the queue. It cannot be closed with back or outside taps and has no
     * dismiss animation. Each button closes this dialog unless a listener is given for it.
     */
    public static MyDialog showOneBtnDialogTitleHtml(Context context, String title, View.OnClickListener toUrl, View.OnClickListener close) {
        // Builds on alert_dialog_1btn_html, whose message view is a WebView rather than a text
        // view.
        View inflate = LayoutInflater.from(context).inflate(R.layout.alert_dialog_1btn_html, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mDialog.addContentView(inflate, layoutParams);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        LinearLayout llMain = (LinearLayout) inflate.findViewById(R.id.llMain);
        SyTextView btn1 = (SyTextView) inflate.findViewById(R.id.btn1);
        SyTextView btn2 = (SyTextView) inflate.findViewById(R.id.btn2);
        Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        mDialog.showAnim(animationIn, llMain);
        mDialog.show();

        final MyDialog builtDialog = mDialog;
        if (toUrl != null) {
            btn1.setOnClickListener(toUrl);
        } else {
            btn1.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    builtDialog.dismiss();
                }
            });
        }
        if (close != null) {
            btn2.setOnClickListener(close);
        } else {
            btn2.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    builtDialog.dismiss();
                }
            });
        }
        // The body comes from a bundled asset page loaded into the WebView. The title is plain
        // text, and the page itself is not built from any argument.
        WebView alertContent = (WebView) inflate.findViewById(R.id.message);
        SyTextView alertTitle = (SyTextView) inflate.findViewById(R.id.title);
        alertTitle.setVisibility(View.VISIBLE);
        alertTitle.setText(title);
        // The default encoding decides how the page is decoded when it does not declare its own
        // charset.
        alertContent.getSettings().setDefaultTextEncodingName("utf-8");
        alertContent.loadUrl("file:///android_asset/warning.html");//载入html文件
        return mDialog;
    }

    /**
     * Queued update prompt showing the version and optional change log. With updateMust set, only
     * the must-update button is visible and back cannot close the dialog; otherwise the later and
     * now buttons show.
     */
    public static MyDialog showUpdateDialog(Context context, String updateLog, String version, View.OnClickListener onClickListener, boolean updateMust) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.alert_dialog_update, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mDialog.addContentView(inflate, layoutParams);
        mDialog.setCanceledOnTouchOutside(false);
        ConstraintLayout llMain = (ConstraintLayout) inflate.findViewById(R.id.llMain);
        ImageView updateLater = (ImageView) inflate.findViewById(R.id.updateLater);
        ImageView updateNow = (ImageView) inflate.findViewById(R.id.updateNow);
        ImageView updateMustBt = (ImageView) inflate.findViewById(R.id.updateMust);
        SyTextView content = (SyTextView) inflate.findViewById(R.id.content);
        SyTextView versionName = (SyTextView) inflate.findViewById(R.id.version);
        // Null or empty updateLog keeps the layout's placeholder text.
        if (!TextUtils.isEmpty(updateLog)) {
            content.setText(updateLog);
        }
        versionName.setText(version);

        // Only the forced case changes visibility and cancelling; otherwise the layout's defaults
        // stay, including whatever visibility updateMustBt has there.
        if (updateMust) {
            //强制更新不可返回
            mDialog.setCancelable(false);
            updateMustBt.setVisibility(View.VISIBLE);
            updateLater.setVisibility(View.GONE);
            updateNow.setVisibility(View.GONE);
        }

        Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        mDialog.showAnim(animationIn, llMain);
        Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        mDialog.dismissAnim(animationOut, llMain);
        mShow(mDialog);

        // The later button always closes through dissDialog, whatever listener was passed.
        updateLater.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                dissDialog();
            }
        });

        // With a null listener, the now button closes the dialog and updateMustBt gets no listener
        // from this method. A forced update shown this way therefore has no handler set on its
        // only visible button.
        if (onClickListener == null) {
            updateNow.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    dissDialog();
                }
            });
        } else {
            // One listener serves both the optional and the forced update button, so the caller
            // cannot tell them apart by listener alone.
            updateNow.setOnClickListener(onClickListener);
            updateMustBt.setOnClickListener(onClickListener);

        }

        return mDialog;
    }


    /**
     * Queued image popup. It returns nothing and shows nothing when the image path is null or
     * empty, so callers reach the dialog only through mDialog.
     */
    public static void showMainPageDialog(Context context, String imgPaht,View.OnClickListener close,
                                          View.OnClickListener imgClick){
        // This early return happens before any dialog is built, so mDialog keeps its previous
        // value.
        if(TextUtils.isEmpty(imgPaht)){
            return;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_mainpage_for_img, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mDialog.addContentView(inflate, layoutParams);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        final RelativeLayout llMain = (RelativeLayout) inflate.findViewById(R.id.rlMain);
        Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        mDialog.showAnim(animationIn, llMain);
        Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        mDialog.dismissAnim(animationOut, llMain);
        mShow(mDialog);

        SyTextView  btn = (SyTextView) inflate.findViewById(R.id.btn2);
        ImageView imgClose=(ImageView) inflate.findViewById(R.id.imgClose);
        ImageView msg = (ImageView) inflate.findViewById(R.id.msg);
        if (!TextUtils.isEmpty(imgPaht)) {
            // The suffix check is case-sensitive, so "a.gif" is loaded as an animated GIF while
            // "a.GIF" takes the static-image branch.
            if(imgPaht.endsWith(".gif")) {
                // Loaded at high priority with all disk cache levels, a placeholder while loading,
                // and rounded corners of radius 12 with margin 0.
                com.fenberex.common.imagework.GlideApp.with(context)
                        .asGif()
                        .load(imgPaht)
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.drawable.default_load_img)
                        .transform(new RoundedCornersTransformation(12,0))
                        .into(msg);
            }else {
                com.fenberex.common.imagework.GlideApp.with(context)
                        .load(imgPaht)
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.drawable.default_load_img)
                        .transform(new RoundedCornersTransformation(12,0))
                        .into(msg);
            }
        }
        // Both listeners are set as given. Closing is left to the close listener, since this
        // method adds no dismiss logic to the close image.
        imgClose.setOnClickListener(close);
        msg.setOnClickListener(imgClick);
    }

    /**
     * Queued promo popup that back or outside taps can close. Its two image views carry the
     * caller's listeners and nothing else.
     */
    public static void showMainNewUserDialog(Context context,View.OnClickListener close,
                                          View.OnClickListener goToPay){
        View inflate = LayoutInflater.from(context).inflate(R.layout.my_pop_animation_view, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mDialog.addContentView(inflate, layoutParams);
        // Outside taps and back both close it, unlike the alert-style helpers above.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        final RelativeLayout llMain = (RelativeLayout) inflate.findViewById(R.id.rl_redwallet);
        Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        mDialog.showAnim(animationIn, llMain);
        Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        mDialog.dismissAnim(animationOut, llMain);
        mShow(mDialog);

           ImageView msg = (ImageView) inflate.findViewById(R.id.redwallet_img);
           ImageView image = (ImageView) inflate.findViewById(R.id.redwallet_btn);
        // The close listener goes on the redwallet_img view and goToPay on the redwallet_btn view.
        msg.setOnClickListener(close);
        image.setOnClickListener(goToPay);
    }
    /**
     * Queued calendar popup with an optional title and a body that keeps any spans in the
     * CharSequence. The look and close images carry the caller's listeners.
     */
    public static void showCalendarPopDialog(Context context,String title,CharSequence body,
                                             View.OnClickListener look,
                                             View.OnClickListener close){
        View inflate = LayoutInflater.from(context).inflate(R.layout.my_pop_calendar, null);
        mDialog = new MyDialog(context, R.style.dialog_tran);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mDialog.addContentView(inflate, layoutParams);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        final RelativeLayout llMain = (RelativeLayout) inflate.findViewById(R.id.rl_redwallet);
        Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        mDialog.showAnim(animationIn, llMain);
        Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        mDialog.dismissAnim(animationOut, llMain);
        mShow(mDialog);

        TextView titleTxt = (TextView) inflate.findViewById(R.id.title);
        // Null or empty title hides the title; otherwise it is made visible, in case the layout
        // starts with it hidden.
        if(TextUtils.isEmpty(title)){
            titleTxt.setVisibility(View.GONE);
        }else {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }

        TextView bodyTxt = (TextView) inflate.findViewById(R.id.content);
        // Taking a CharSequence lets styled text reach the view unchanged.
        bodyTxt.setText(body);

        ImageView btn_look = (ImageView) inflate.findViewById(R.id.btn_look);
        ImageView btn_close = (ImageView) inflate.findViewById(R.id.close);

        btn_look.setOnClickListener(look);
        btn_close.setOnClickListener(close);
    }




    /**
     * Two-button dialog on its own layout, shown immediately after closing whatever is tracked,
     * outside the queue. A null listener makes that button close this very dialog.
     */
    public static MyDialog showDoctorSay2BtnDialog(Context context, String title, String content, String conforTxt, String restxt, View.OnClickListener sure, View.OnClickListener cancel) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.alert_doctorsay_dialog_2btn, null);
        // Closes the previously tracked dialogs before mDialog is reassigned to the new one.
        dissDialog();
        mDialog = new MyDialog(context, R.style.dialog_tran);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mDialog.addContentView(inflate, layoutParams);
        mDialog.setCanceledOnTouchOutside(false);
        LinearLayout llMain = (LinearLayout) inflate.findViewById(R.id.llMain);
        SyTextView cancle = (SyTextView) inflate.findViewById(R.id.cancle);
        SyTextView confirm = (SyTextView) inflate.findViewById(R.id.confirm);
        SyTextView alertTitle = (SyTextView) inflate.findViewById(R.id.title);
        SyTextView alertContent = (SyTextView) inflate.findViewById(R.id.message);
        // setTextSize with a bare number uses scaled pixels, so the message is 15sp before the
        // colour resource is applied.
        alertContent.setTextSize(15);
        //颜色
        alertContent.setTextColor(context.getResources().getColor(R.color.color_ffff527f));
        Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        mDialog.showAnim(animationIn, llMain);
        Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        mDialog.dismissAnim(animationOut, llMain);
        // Bypasses mShow, so it neither waits for nor blocks queued dialogs.
        mDialog.show();
        if (TextUtils.isEmpty(title)) {
            alertTitle.setVisibility(View.GONE);
        } else {
            alertTitle.setText(title);
        }
        alertContent.setText(content);
        confirm.setText(conforTxt);
        cancle.setText(restxt);
        final MyDialog builtDialog = mDialog;
        if (cancel == null) {
            cancle.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    builtDialog.dismiss();
                }
            });
        } else {
            cancle.setOnClickListener(cancel);
        }
        if (sure == null) {
            confirm.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    builtDialog.dismiss();
                }
            });
        } else {
            confirm.setOnClickListener(sure);
        }
        return mDialog;
    }

    /**
     * Queued coupon card for a chat. Back and outside taps can close it, as can a tap on the inner
     * llMain view, which calls dissDialog.
     */
    public static void showChatRedDialog(final Context context, final CouponList.Coupon coupon) {
        // A null coupon builds nothing and leaves mDialog unchanged.
        if(coupon!=null){
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_chat_red, null);
            mDialog = new MyDialog(context, R.style.dialog_tran);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mDialog.addContentView(inflate, layoutParams);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
            final RelativeLayout llMain = (RelativeLayout) inflate.findViewById(R.id.rlMain);
            Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
            mDialog.showAnim(animationIn, llMain);
            Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
            mDialog.dismissAnim(animationOut, llMain);
            mShow(mDialog);
            // The animations run on rlMain, while taps are taken on the inner llMain view.
            LinearLayout ll = (LinearLayout) inflate.findViewById(R.id.llMain);
            SyTextView title = (SyTextView) inflate.findViewById(R.id.tvTitle);
            SyTextView money = (SyTextView) inflate.findViewById(R.id.tvMoney);
            SyTextView time = (SyTextView) inflate.findViewById(R.id.tvDate);
            ImageView ivLogo = (ImageView) inflate.findViewById(R.id.head);
            SyTextView mWechat = (SyTextView) inflate.findViewById(R.id.tvName);
            SyTextView hit = (SyTextView) inflate.findViewById(R.id.tvUserHit);
            // The hospital icon goes into the head view through Tools with a border argument of 1,
            // and the other coupon fields are copied to text views as they are.
            Tools.displayImageHeadBorder(context,coupon.hospital_icon, ivLogo,1);
            mWechat.setText(coupon.hospital_name);
            hit.setText(coupon.str_notice);
            title.setText(coupon.name);
            money.setText(coupon.cutdown);
            // The validity line is the resource label, a colon, then the two dates joined by a
            // dash: start_date S and valid_date V give label + ":S-V".
            time.setText(context.getString(R.string.red_bag_card_available) + ":" + coupon.start_date + "-" + coupon.valid_date);
            // Tapping the card body closes through dissDialog rather than a captured reference.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dissDialog();
                }
            });

        }

    }

    /**
     * 升级弹窗
     */
    public static void showLevelUpDialog(final Context context, final String level) {
        // A null context builds nothing; otherwise the popup is shown immediately, outside the
        // queue, and back or outside taps can close it.
        if (context != null) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_level_up, null);
            mDialog = new MyDialog(context, R.style.dialog_tran);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mDialog.addContentView(inflate, layoutParams);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
            final RelativeLayout llMain = (RelativeLayout) inflate.findViewById(R.id.rlMain);
            Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
            mDialog.showAnim(animationIn, llMain);
            Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
            mDialog.dismissAnim(animationOut, llMain);
            // Shown directly, so it does not wait for queued dialogs.
            mDialog.show();
           LinearLayout ll = (LinearLayout) inflate.findViewById(R.id.llMain);
            SyTextView tvLevel = (SyTextView) inflate.findViewById(R.id.tv_level);
            SyTextView text = (SyTextView) inflate.findViewById(R.id.tv_level_text);
            // The level is inserted as given, so level "3" shows "V.3" in the badge and
            // "恭喜你升级到V.3!" in the text; a null level prints as "V.null".
            tvLevel.setText("V." + level);
            text.setText("恭喜你升级到V." + level + "!");

            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dissDialog();
                }
            });

        }
    }
}
