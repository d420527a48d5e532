/*
 * Shows app dialogs one at a time. Most show methods build a dialog without showing it and hand it
 * to showNextInQueue. That method appends the dialog to dialogQueue and shows one only while no
 * queued dialog is on screen. Each queued dialog gets a dismiss listener that frees the slot and
 * shows the next one, so each dismissal moves the queue forward. Every show method that passes its
 * checks also records its dialog in currentDialog, and dismissCurrent closes both that dialog and
 * the queued one; showLevelUpDialog and showCommonDialog show directly, outside the queue.
 */
package com.fenberex.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenberex.common.R;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.dialog.common.AlertDialogCommon;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.dialog.fork.AlertDialogFork;
import com.fenberex.dialog.fork.AlertDialogForkUtil;

import java.util.LinkedList;
import java.util.Queue;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AlertDialogQueueUtil {


    /**
     * Dialogs waiting their turn, in arrival order. It is public, so code elsewhere can change it
     * too; clearQueue empties it.
     */
    public static Queue<AppCompatDialog> dialogQueue = new LinkedList<>();
    /**
     * The dialog the queue is showing now, or null when none. showNextInQueue shows a new dialog
     * only while this is null, and the dismiss listener sets it back to null.
     */
    private static AppCompatDialog queuedDialog;
    /**
     * The last dialog any show method here created, queued or not, for dismissCurrent to close.
     * Each later show call overwrites it, even while that dialog is still waiting in the queue.
     */
    private static AppCompatDialog currentDialog;





    /**
     * Shows a not-cancelable level-up dialog at once, without the queue. For level "3" the texts
     * read "V.3" and "恭喜你升级到V.3!".
     */
    public static void showLevelUpDialog(Activity mActivity, String level) {
        // 检查 Activity 是否有效
        if (mActivity == null || mActivity.isFinishing()) {
            // Activity 无效，直接返回
            return;
        }

        View viewUpGrade = LayoutInflater.from(mActivity).inflate(R.layout.dialog_level_up, null);
        LinearLayout llMain = viewUpGrade.findViewById(R.id.llMain);
        SyTextView tvLevel = viewUpGrade.findViewById(R.id.tv_level);
        SyTextView tvLevelText = viewUpGrade.findViewById(R.id.tv_level_text);

        tvLevel.setText("V."+level);
        tvLevelText.setText("恭喜你升级到"+"V."+level+"!");

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.dialog_tran);
        builder.setView(viewUpGrade);
        builder.setCancelable(false);

        AlertDialog mAlertVipUpgrade = builder.create();
        if (mAlertVipUpgrade != null && !mAlertVipUpgrade.isShowing()) {
            mAlertVipUpgrade.show();
            mAlertVipUpgrade.getWindow().setWindowAnimations(R.style.alert_dialog_anim);
        }
        // The dialog is not cancelable, so this tap is how it closes. The tap calls
        // dismissCurrent, which closes whatever currentDialog and queuedDialog hold at tap time.
        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCurrent();
            }
        });
        // Stored so that dismissCurrent, including the tap above, can close it.
        currentDialog = mAlertVipUpgrade;
    }



    /**
     * Queues a not-cancelable full-image dialog; an empty or null URL shows nothing. The close
     * icon and the image run only the caller's listeners, and back press cannot cancel it, so
     * those listeners have to dismiss it, for example through dismissCurrent.
     */
    public static void showMainPageImageDialog(@NonNull  Activity mActivity, String imgUrl, View.OnClickListener mImgCloseClickListener, View.OnClickListener mImgMsgClickListener) {
        // 检查 Activity 是否有效
        if (mActivity == null || mActivity.isFinishing()) {
            // Activity 无效，直接返回
            return;
        }

        // 检查图片URL是否为空
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        View layout_msg_dialog = LayoutInflater.from(mActivity).inflate(R.layout.dialog_mainpage_for_img, null);
        ImageView imgClose = layout_msg_dialog.findViewById(R.id.imgClose);
        ImageView msg = layout_msg_dialog.findViewById(R.id.msg);
        if (!TextUtils.isEmpty(imgUrl)) {
            // A URL ending in ".gif" loads as an animated GIF. Any other URL loads as a static
            // image, including a GIF URL with a query string after the extension. Both loads use
            // 12 px rounded corners with no margin and full disk caching.
            if (imgUrl.endsWith(".gif")) {
                GlideApp.with(mActivity)
                        .asGif()
                        .load(imgUrl)
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .placeholder(R.drawable.default_load_img)
                        .transform(new RoundedCornersTransformation(12, 0))
                        .into(msg);
            } else {
                GlideApp.with(mActivity)
                        .load(imgUrl)
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .placeholder(R.drawable.default_load_img)
                        .transform(new RoundedCornersTransformation(12, 0))
                        .into(msg);
            }
        }


        imgClose.setOnClickListener(mImgCloseClickListener);
        msg.setOnClickListener(mImgMsgClickListener);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.dialog_tran);
        builder.setView(layout_msg_dialog);
        builder.setCancelable(false);
        AlertDialog mClickImgAlterDialog = builder.create();
        // A freshly created dialog is not showing, so it is queued here. The animation is set on
        // its window whether the queue shows it now or later.
        if (mClickImgAlterDialog != null && !mClickImgAlterDialog.isShowing()) {
            showNextInQueue(mClickImgAlterDialog);
            mClickImgAlterDialog.getWindow().setWindowAnimations(R.style.alert_dialog_anim);
        }
        currentDialog = mClickImgAlterDialog;
    }


    /**
     * Shows the mail-experience dialog built by AlertDialogForkUtil; no Activity check is made
     * here. It goes through the queue only if the helper returns it unshown; otherwise it is left
     * as returned but still becomes currentDialog.
     */
    public static void showMailExperienceDialog(Activity mActivity, String mMailEmail,
                                                String mOrderName, OnClickListener mMailOkClickListener, OnClickListener mMailToeclClickListener){
        final AlertDialogFork mMailExDialog = AlertDialogForkUtil.showAlertWithButtons(mActivity,
                R.drawable.dialog_icon_mail,  "您最近体验了", mMailEmail, mOrderName,
                "查看术后护理详情", mMailOkClickListener, mMailToeclClickListener, false, false);
        if (mMailExDialog != null && !mMailExDialog.isShowing()) {
            showNextInQueue(mMailExDialog);
            mMailExDialog.getWindow().setWindowAnimations(R.style.alert_dialog_anim);
        }
        currentDialog = mMailExDialog;
    }


    /**
     * 关闭当前弹窗后直接显示单按钮通用弹窗（不进入队列）
     */
    public static void showCommonDialog(Activity mActivity,final String title,final String message,
                                           OnClickListener onPositiveBtnClickListener,boolean allowcancle) {

        // Closing the queued dialog also fires its dismiss listener, which shows the next waiting
        // dialog, so the queue keeps going after this. clearQueue is the call that empties the
        // queue before dismissing.
        dismissCurrent();

        // Shown at once by the helper and never added to dialogQueue.
        AlertDialogCommon comDialog =AlertDialogCommonUtil.showOneButtonDialogMessage(mActivity, title, message, onPositiveBtnClickListener, allowcancle);
        currentDialog = comDialog;
    }







    /**
     * 创建双按钮通用弹窗并加入显示队列
     */
    public static void showCommonDialogWithButtons(Activity mActivity,final String title,final String message,final String positiveBtnText,
                                                   OnClickListener onPositiveBtnClickListener, OnClickListener onNegativeBtnClickListener, boolean allowcancle) {

        // Built by the helper and then queued; no Activity check is made before creating it.
        final AlertDialogCommon comDialog = AlertDialogCommonUtil.createTwoButtonDialog(mActivity, title, message
                , positiveBtnText,  onPositiveBtnClickListener, onNegativeBtnClickListener, allowcancle);

        showNextInQueue(comDialog);
        currentDialog = comDialog;
    }

    /**
     * Queues a not-cancelable appointment dialog with a calendar icon and the time, doctor,
     * hospital and hint texts. oConfirm is set as the builder's click listener.
     */
    public static void showSubscribeDialog(@NonNull  Activity mActivity, String time,final String subscribeDoctor,final String subscribeHospital
            ,final String subscribeHint,OnClickListener oConfirm) {

        // 检查 Activity 是否有效
        if (mActivity == null || mActivity.isFinishing()) {
            // Activity 无效，直接返回
            return;
        }


        View layoutSubscribDialog = LayoutInflater.from(mActivity).inflate(R.layout.order_list_subscribe_dialog, null);

        SyTextView tvAlertTime = layoutSubscribDialog.findViewById(R.id.order_list_subscribe_time);
        SyTextView tvDoctor = layoutSubscribDialog.findViewById(R.id.order_list_subscribe_doctor);
        SyTextView tvHospital = layoutSubscribDialog.findViewById(R.id.order_list_subscribe_hos);
        SyTextView tvHint = layoutSubscribDialog.findViewById(R.id.tip_content);

        tvAlertTime.setText(time);
        tvDoctor.setText(subscribeDoctor);
        tvHospital.setText(subscribeHospital);
        tvHint.setText(subscribeHint);



        AlertDialogFork.Builder builder = new AlertDialogFork.Builder(mActivity, R.style.dialog_tran);
        builder.setIcon(R.drawable.dialog_icon_calendar);
        builder.setTitle("预约明细");
        builder.setView(layoutSubscribDialog);

        builder.setOnClickListener(oConfirm);
        builder.setCancelable(false);


        final AlertDialogFork mMailExDialog = builder.create();
        if (mMailExDialog != null && !mMailExDialog.isShowing()) {
            showNextInQueue(mMailExDialog);
            mMailExDialog.getWindow().setWindowAnimations(R.style.alert_dialog_anim);
        }
        currentDialog = mMailExDialog;

    }





    /**
     * 创建带标题的双按钮通用弹窗并加入显示队列
     */
    public static void showCommonDialogWithTitle(Activity mActivity,final String title,final String message,final String positiveBtnText,
                                                 String netBtnText,OnClickListener onPositiveBtnClickListener, OnClickListener onNegativeBtnClickListener,boolean allowcancle) {
        // 检查 Activity 是否有效
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        // Built as showTwoButtonDialogMixed builds it, but not shown, so the queue alone decides
        // when it appears.
        AlertDialogCommon.Builder builder = new AlertDialogCommon.Builder(mActivity, R.style.DialogTheme_Common_2btn);
        builder.setIcon(-1);
        builder.setTitle2(title);
        builder.setMessage2(message);
        // Each label keeps its own listener, but positiveBtnText goes into the builder's negative
        // slot and netBtnText into the positive one. showTwoButtonDialog relies on this to pair
        // "查看" with onPositive.
        builder.setNegativeButton(positiveBtnText,onPositiveBtnClickListener).setPositiveButton(netBtnText,onNegativeBtnClickListener);
        builder.setCancelable(allowcancle);
        final AlertDialogCommon comDialog = builder.create();

        showNextInQueue(comDialog);
        currentDialog = comDialog;
    }







    /**
     * 关闭当前弹窗和队列中正在显示的弹窗
     */
    public static void dismissCurrent() {
        // Each field is nulled only if its dialog was showing. A currentDialog that is still
        // waiting in the queue is neither dismissed nor cleared.
        try {
            // When currentDialog is also the queued dialog, dismiss() on the main thread makes
            // isShowing() false at once. The second branch is then skipped, and the dismiss
            // listener clears queuedDialog instead.
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
                currentDialog = null;
            }
            if (queuedDialog != null && queuedDialog .isShowing()) {
                queuedDialog .dismiss();
                queuedDialog  = null;
            }
        } catch (Exception e){
            // 记录异常信息
            LogUtils.e("AlertDialogUtil", "dismissDialog: Exception222");
            e.printStackTrace();
        }
    }


    /**
     * A queued two-button dialog (title may be empty): "查看" calls onPositive, "关闭" onNegative.
     */
    public static void showTwoButtonDialog(Activity mActivity, String title, String message,
                                           OnClickListener onPositive, OnClickListener onNegative) {
        // Not cancelable. "查看" and "关闭" fill the two label slots in that order.
        showCommonDialogWithTitle(mActivity, title, message, "查看", "关闭", onPositive, onNegative, false);
    }

    /** Closes the dialog on screen, as {@link #dismissCurrent()}. */
    public static void dismissDialog() {
        dismissCurrent();
    }

    /**
     * Queues a not-cancelable red-wallet dialog whose image loads through ImageWorker with its
     * default. Tapping the image runs the close listener and tapping the button runs the confirm
     * listener; neither tap dismisses it here.
     */
    public static void showRedWalletDialog(@NonNull  Activity context, String imgUrl, View.OnClickListener mImgCloseClickListener, View.OnClickListener mConfirmClickListener) {

        // 检查 Activity 是否有效
        if (context == null || context.isFinishing()) {
            // Activity 无效，直接返回
            return;
        }

        View layout_msg_dialog = LayoutInflater.from(context).inflate(R.layout.my_pop_animation_view, null);
        final ImageView mImgAni = (ImageView) layout_msg_dialog.findViewById(R.id.redwallet_img);
        ImageWorker.loadImageWithDefault(context, imgUrl, mImgAni);
        final ImageView mImgBtn = (ImageView) layout_msg_dialog.findViewById(R.id.redwallet_btn);

        mImgAni.setOnClickListener(mImgCloseClickListener);
        mImgBtn.setOnClickListener(mConfirmClickListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_tran);
        builder.setView(layout_msg_dialog);
        builder.setCancelable(false);
        AlertDialog comDialog = builder.create();
        if (comDialog != null && !comDialog.isShowing()) {
            showNextInQueue(comDialog);
            comDialog.getWindow().setWindowAnimations(R.style.alert_dialog_anim);
        }
        currentDialog = comDialog;

    }




    /**
     * Queues the update dialog; the flag works in reverse. cancleable true gives a forced update:
     * only "立即更新" and no cancel. false adds "稍后再说" with a null listener and lets back press
     * cancel.
     */
    public static void showUpdateDialog(@NonNull Activity mActivity, String strTitle, String strMessage,
                                        OnClickListener okClickListener, boolean cancleable) {
        // 检查 Activity 是否有效
        if (mActivity == null || mActivity.isFinishing()) {
            // Activity 无效，直接返回
            return;
        }

        boolean allowCancel = true;

        // 更新弹框
        AlertDialogCommon.Builder builder = new AlertDialogCommon.Builder(mActivity, R.style.dialog_tran);
        builder.setIcon(R.drawable.dialog_icon_find);
        builder.setMessage(strMessage);
        // The heading is fixed: strTitle becomes the second message line and strMessage the main
        // message.
        builder.setTitle2("发现新版本了哦");
        builder.setMessage2(strTitle);
        builder.setPositiveButton("立即更新", okClickListener);
        if (cancleable){
            allowCancel = false;
        }else {
            builder.setNegativeButton("稍后再说", null);
        }

        builder.setCancelable(allowCancel);
        final AlertDialogCommon mUpdateDialog = builder.create();

        if (mUpdateDialog != null && !mUpdateDialog.isShowing()) {
            showNextInQueue(mUpdateDialog);
            mUpdateDialog.getWindow().setWindowAnimations(R.style.alert_dialog_anim);
        }

        currentDialog = mUpdateDialog;

    }

    public static void clearQueue() {
        // Emptying the queue first matters. Dismissing the queued dialog fires its listener, which
        // would otherwise show the next waiting dialog.
        dialogQueue.clear();
        dismissCurrent();
    }

    /**
     * Walks the ContextWrapper chain from the dialog's context to the first Activity and reports
     * whether it is finishing. A chain with no Activity returns false, so the dialog counts as
     * alive.
     */
    private static boolean isOwnerFinishing(AppCompatDialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).isFinishing();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    // 将弹窗加入队列，当前没有正在显示的队列弹窗时显示下一个
    private static void showNextInQueue(AppCompatDialog appCompatDialog) {
        // A null argument only advances the queue; the dismiss listener calls it that way.
        if (appCompatDialog != null) {
            dialogQueue.offer(appCompatDialog);
        }
        // A shown dialog whose Activity is finishing is dropped from the slot, so it no longer
        // holds back newer dialogs.
        if (queuedDialog != null && isOwnerFinishing(queuedDialog)) {
            queuedDialog = null;
        }
        if (queuedDialog == null) {

            // Example: with A showing and B and C offered, B and C only wait. When A is dismissed,
            // its listener clears the slot and polls B. Dialogs of finishing Activities are
            // skipped while polling.
            queuedDialog = dialogQueue.poll();
            while (queuedDialog != null && isOwnerFinishing(queuedDialog)) {
                queuedDialog = dialogQueue.poll();
            }
            if (queuedDialog != null) {
                queuedDialog.show(); 
                // The listener frees the slot and recurses with null, so each dismissal shows at
                // most one next dialog. An empty queue leaves the slot empty.
                queuedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        queuedDialog = null;
                        showNextInQueue(null);
                    }
                });
                
            }

         
        }
    }


}
