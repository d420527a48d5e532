/*
 * Sizes the dialog window in onCreate, sets a dark status-bar font through ImmersionBar, and can
 * play entry and exit animations on a chosen view. The window either fills the screen or sits as a
 * full-width bottom sheet. showAnim registers a show listener that starts its animation once the
 * dialog appears. dismissAnim only stores an exit animation; dismiss plays it and closes the
 * window when it ends. Both calls write the same animView, so the later call decides which view
 * dismiss animates.
 */
package com.selvarix.soyoungapp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.common.utils.density.DensityUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class MyDialog extends Dialog {
    protected Context mContext;
    private Animation mDismissAnim;
    private Animation mShowAnim;
    private View animView;
    /**
     * True by default, which makes the window fill the screen; only the three-argument constructor
     * can set false, which gives a bottom-anchored, content-height window.
     */
    private boolean isSetParamters = true;

    public MyDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public MyDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public MyDialog(Context context, int theme, boolean isSetParamters) {
        super(context, theme);
        this.mContext = context;
        this.isSetParamters = isSetParamters;
    }

    protected MyDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isSetParamters) {
            WindowManager.LayoutParams lay = this.getWindow().getAttributes();
            lay.height = WindowManager.LayoutParams.MATCH_PARENT;
            lay.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(lay);
        } else {
            WindowManager.LayoutParams lay = this.getWindow().getAttributes();
            lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lay.width = WindowManager.LayoutParams.MATCH_PARENT;
            lay.gravity = Gravity.BOTTOM;
            lay.y = DensityUtils.dp2px(mContext, 52.0f);//距底部距离
            getWindow().setAttributes(lay);
        }
        // The cast fails when mContext is not an Activity; the exception is caught and reported to
        // Bugly with an extra marker exception, so the dialog still opens.
        try {
            ImmersionBar.with((Activity) mContext, this, "Right").statusBarDarkFont(true, 0.2f).init();
        } catch (Exception e) {
            CrashReport.postCatchedException(new Exception("多次调用dialog,多次初始化导致问题"));
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 设置dialog消失动画
     *
     * @param anim
     */
    public MyDialog dismissAnim(Animation anim, View animView) {
        // Only records the animation; nothing plays until dismiss runs. Returns this so a call can
        // chain into dismiss.
        this.mDismissAnim = anim;
        this.animView = animView;
        return this;
    }


    /**
     * 显示dialog加载动画
     *
     * @param anim
     */
    public void showAnim(Animation anim, final View animView) {
        // Also overwrites animView, so a later dismiss animates this view unless dismissAnim is
        // called again.
        this.mShowAnim = anim;
        this.animView = animView;
        if (mShowAnim != null && animView != null) {

            // Replaces any show listener set earlier.
            this.setOnShowListener(new OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    animView.startAnimation(mShowAnim);
                }
            });
        }
    }

    /**
     * 设置隐藏动画并关闭
     *
     * @param anim
     */
    public void dismissWhiteAnim(Animation anim, View view) {
        // Stores the animation, then dismiss plays it at once; the window closes only when the
        // animation ends.
        dismissAnim(anim, view);
        this.dismiss();
    }

    /**
     * 隐藏动画
     */
    @Override
    public void dismiss() {
        // If either the animation or the view is missing, the window closes immediately without
        // animating.
        if (mDismissAnim != null && animView != null) {
            // A dismiss while the animation is still running neither restarts it nor adds
            // another listener.
            if (!mDismissAnim.hasStarted() || mDismissAnim.hasEnded()) {
                mDismissAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Calls Dialog.dismiss directly; calling this class's dismiss here would
                        // find the animation ended and start it again, never closing.
                        MyDialog.super.dismiss();
                    }
                });
                animView.startAnimation(mDismissAnim);
            }
        } else {
            super.dismiss();
        }
    }

}
