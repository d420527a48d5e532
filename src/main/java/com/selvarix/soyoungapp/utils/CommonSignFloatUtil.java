/*
 * Drives a floating image badge through show, shake and slide-away animations, and opens a link
 * when it is tapped. The public show, showDelayed, hideDelayed and hide methods post state codes
 * to a WeakHandler. Its callback clears any pending messages, updates the static VIEW_STATE and
 * starts the matching animator. The animators' end listeners then post the next shake two seconds
 * later, or start the slide-away once the state has turned to hidden. The image and the click
 * target come from the shared Constant fields. The badge is set to GONE whenever the shop name is
 * blank or "0" or the channel name is blank.
 */
package com.selvarix.soyoungapp.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.utils.WeakHandler;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity.BeautyAdvisorMainActivity;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 摇一摇浮层类
 *
 */

public class CommonSignFloatUtil{


    /**
     * The badge view that every animator targets and that receives the click handler.
     */
    private ImageView commonFloatRed;
    private Context context;
    private WeakHandler handler;
    /**
     * Peak rotation in degrees for each swing of the shake; set to 15 in the constructor before
     * init() builds the animators.
     */
    private float shakeDegrees;

    /**
     * Message codes posted to the handler; the same values are stored in VIEW_STATE.
     */
    private static final int SHOW_STATE = 0; //显示状态
    private static final  int HIDE_STATE = 1;//隐藏状态
    private static final int ROTATE_STATE = 2;//抖动状态

    /**
     * Static, so the last handled state is shared by every instance and outlives any one of them.
     * The initial -1 matches no state, which makes show() take the shake path rather than the
     * fade-in.
     */
    private static int VIEW_STATE = -1;//浮层显示状态

    /**
     * 抖动动画
     */
    private ObjectAnimator rotateAnimator;
    /**
     * 往右滑出整体动画
     */
    private AnimatorSet hideAnimator;
    /**
     * 动画显示
     */
    private AnimatorSet showAnimator;

    /**
     * Name of the image last loaded into the badge. It is compared with Constant.channelName so
     * the image is reloaded only when the channel changes.
     */
    private String currentImg = "";

    public CommonSignFloatUtil(ImageView commonFloatRed, Context context) {
        this.commonFloatRed = commonFloatRed;
        this.context = context;
        // Handler callback acting as the state machine. Each case creates its animator on first
        // use, because init() skips building them when the badge starts out hidden.
        handler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Every message first clears the queue, so only the most recent request takes
                // effect and any pending delayed shake or show is dropped.
                handler.removeCallbacksAndMessages(null);
                switch (msg.what){
                    case SHOW_STATE:
                        // A repeated show request is ignored while already shown, so the fade-in
                        // does not replay.
                        if(VIEW_STATE == SHOW_STATE){
                            return false;
                        }
                        VIEW_STATE = SHOW_STATE;
                        if(showAnimator == null){
                            showAnimator = getShowAnimator();
                            showAnimator.addListener(showAnimatorListener);
                        }
                        showAnimator.start();
                        break;
                    case ROTATE_STATE:
                        // The shake has no guard, so every ROTATE_STATE message starts it again;
                        // its end listener keeps the loop going.
                        VIEW_STATE = ROTATE_STATE;
                        if(rotateAnimator == null){
                            rotateAnimator = getRotateAnimator(commonFloatRed);
                            rotateAnimator.addListener(animatorListenerAdapter);
                        }
                        rotateAnimator.start();
                        break;
                    case HIDE_STATE:
                        if(VIEW_STATE == HIDE_STATE){
                            return  false;
                        }
                        // The state is set before the running-animator checks. If a shake is still
                        // playing, its end listener sees HIDE_STATE and starts the slide-away
                        // itself.
                        VIEW_STATE = HIDE_STATE;
                        if(showAnimator != null && showAnimator.isRunning()){
                            return false;
                        }
                        if(rotateAnimator != null && rotateAnimator.isRunning()){
                            return false;
                        }
                        if(hideAnimator == null){
                            hideAnimator = getHideAnimator();
                        }
                        hideAnimator.start();
                        break;
                }
                return false;
            }
        });
        shakeDegrees = 15f;
        init();
    }


    /**
     * 抖动结束：隐藏状态时滑出，否则2S后再次抖动
     */
    private AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter(){
        @Override
        public void onAnimationEnd(Animator animation) {
            if (isShowImageView()) {
                return;
            }
            if (!Constant.channelName.equals(currentImg)) {
                ImageWorker.loadBitmapImage(context, Constant.channelName, commonFloatRed);
                currentImg = Constant.channelName;
            }
            if(VIEW_STATE == HIDE_STATE){
                if(hideAnimator == null){
                    hideAnimator = getHideAnimator();
                }
                hideAnimator.start();

            }else{
                handler.sendEmptyMessageDelayed(ROTATE_STATE, 2000);
            }

        }
    };

    /**
     * After the 100 ms fade-in, the shake loop starts two seconds later unless a hide was
     * requested in the meantime.
     */
    private AnimatorListenerAdapter showAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if(VIEW_STATE == HIDE_STATE){
                return ;
            }
            handler.sendEmptyMessageDelayed(ROTATE_STATE, 2000);
        }
    };

    /**
     * 抖动动画
     */
    private ObjectAnimator getRotateAnimator(View view) {
        // Eleven keyframes alternate between -15 and +15 degrees at every tenth of the duration,
        // starting and ending at 0. Over 2000 ms the badge swings about every 200 ms and comes to
        // rest upright.
        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0.0f, 0.0f),
                Keyframe.ofFloat(.1f, -shakeDegrees),
                Keyframe.ofFloat(.2f, shakeDegrees),
                Keyframe.ofFloat(.3f, -shakeDegrees),
                Keyframe.ofFloat(.4f, shakeDegrees),
                Keyframe.ofFloat(.5f, -shakeDegrees),
                Keyframe.ofFloat(.6f, shakeDegrees),
                Keyframe.ofFloat(.7f, -shakeDegrees),
                Keyframe.ofFloat(.8f, shakeDegrees),
                Keyframe.ofFloat(.9f, -shakeDegrees),
                Keyframe.ofFloat(1.0f, 0.0f));

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, rotation);
        objectAnimator.setDuration(2000);
        return objectAnimator;
    }

    /**
     * 显示动画
     */
    private AnimatorSet getShowAnimator() {
        // A single-value translationX animates from the current offset back to 0, undoing the half
        // slide-out of the hide animation, while alpha rises from 0.2 to 1 over 100 ms.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(commonFloatRed, "translationX", 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(commonFloatRed, "alpha", 0.2f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationX, alpha);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(100);
        return animatorSet;
    }

    /**
     * 隐藏动画
     */
    private AnimatorSet getHideAnimator() {
        // Slides right by half of 60 dp while alpha drops to 0.2. On a 3x-density screen dp2px(60)
        // is 180 px, so the badge moves 90 px; integer division drops any odd pixel.
        int width = SizeUtils.dp2px(60);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(commonFloatRed, "translationX", 0, width / 2);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(commonFloatRed, "alpha", 1f, 0.2f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationX, alpha);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(100);
        return animatorSet;
    }

    /**
     * 初始化图片和动画
     */

    private void init() {
        // When the badge starts hidden, neither the animators nor the click handler are set up.
        // The handler builds animators lazily later, but the click listener is registered only
        // when setup gets past this check.
        if (isShowImageView()) {
            return;
        }
        currentImg = Constant.channelName;
        ImageWorker.loadBitmapImage(context, Constant.channelName, commonFloatRed);

        rotateAnimator = getRotateAnimator(commonFloatRed);
        hideAnimator = getHideAnimator();
        showAnimator = getShowAnimator();

        setListener();

    }

    /**
     * Returns true when the badge must not be shown: a blank shop name, a shop name of "0", or a
     * blank channel name. On true it also sets the view to GONE, and every caller returns early.
     */
    private boolean isShowImageView() {
        boolean isHide = TextUtils.isEmpty(Constant.shopName) || "0".equals(Constant.shopName) || TextUtils.isEmpty(Constant.channelName);
        if (isHide) {
            commonFloatRed.setVisibility(View.GONE);
        }
        return isHide;
    }

    /**
     * 设置动画监听和点击跳转
     */
    private void setListener() {
        showAnimator.addListener(showAnimatorListener);

        rotateAnimator.addListener(animatorListenerAdapter);

        // throttleFirst passes the first tap and drops any others within the next second, so a
        // double tap opens only one screen.
        RxView.clicks(commonFloatRed).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                 // The target is read at tap time, so a change to Constant.sourceName after setup
                 // still takes effect.
                 String data = Constant.sourceName;
                 LogUtils.e("accept(CommonFloatUtil.java:137)浮层View连接:"+data);
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                Intent intent;
                // Advisor targets cast the context to Activity for the login check, so this branch
                // needs an Activity context. The advisor screen opens only when Tools.isLogin
                // returns true.
                if (data.contains("builtyadvisor")) {
                    StatisticModel statisticModel = FenberexStatisticHelper.getInstance().setFlag("1").setEventName("float_advisor").setParams().build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    if (Tools.isLogin((Activity) context, "/app/beauty_advisor_main")) {
                        BeautyAdvisorMainActivity.start(context);
                    }
                    return;
                } else {
                    StatisticModel statisticModel;
                    // Leading whitespace is ignored for the http test, but the untrimmed string is
                    // passed as the url extra to the in-app web screen.
                    if (data.trim().startsWith("http")) {
                        statisticModel = FenberexStatisticHelper.getInstance().setFlag("1").setEventName("float_redenvelope").setParams().build();
                        intent = new Intent();
                        intent.setClass(context, WebCommonActivity.class);
                        String url = data;
                        intent.putExtra("url", url);
                        TongJiUtils.onEvent("float.redenvelope");

                    } else {
                        statisticModel = FenberexStatisticHelper.getInstance().setFlag("1").setEventName("float_sign").setParams().build();
                        TongJiUtils.onEvent("float.sign");
                        // Any other value is parsed as a URI for an ACTION_VIEW intent. If no app
                        // can handle it, the ActivityNotFoundException is caught and only printed.
                        Uri uri = Uri.parse(data);
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                    }
                    FenberexStatistic.getInstance().track(statisticModel);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }


            }
        });


    }

    /**
     * 隐藏
     */
    public void hide() {
        // Cancelling a running shake fires its end listener, which may start the slide-away or
        // queue another shake. The hide animator is cancelled after that and the queue is cleared
        // last, so neither survives. VIEW_STATE is left unchanged.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        commonFloatRed.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Posts HIDE_STATE at once after clearing any queued show or shake. The badge is made visible
     * first so the slide-away can play, and the image is refreshed if the channel changed.
     */
    public void hideDelayed(){
        if (isShowImageView()) {
            return;
        }
        commonFloatRed.setVisibility(View.VISIBLE);
        if (!Constant.channelName.equals(currentImg)) {
            ImageWorker.loadBitmapImage(context, Constant.channelName, commonFloatRed);
            currentImg = Constant.channelName;
        }
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(HIDE_STATE);
    }


    /**
     * 显示
     */
    public void show() {
        if (isShowImageView()) {
            return;
        }
        commonFloatRed.setVisibility(View.VISIBLE);
        if (!Constant.channelName.equals(currentImg)) {
            ImageWorker.loadBitmapImage(context, Constant.channelName, commonFloatRed);
            currentImg = Constant.channelName;
        }
        // From the hidden state a fade-in is played, and its end listener later starts the shake.
        // Otherwise, including the initial -1 state, the shake starts directly.
        handler.sendEmptyMessage(VIEW_STATE == HIDE_STATE ? SHOW_STATE : ROTATE_STATE);
    }

    /**
     * 延迟显示至2S
     */
    public void showDelayed(){
        if (isShowImageView()) {
            return;
        }
        commonFloatRed.setVisibility(View.VISIBLE);
        if (!Constant.channelName.equals(currentImg)) {
            ImageWorker.loadBitmapImage(context, Constant.channelName, commonFloatRed);
            currentImg = Constant.channelName;
        }
        // The show runs after 2000 ms unless hide() or hideDelayed() clears it first. If the state
        // is already SHOW when it arrives, the handler ignores it.
        handler.sendEmptyMessageDelayed(SHOW_STATE,2000);
    }
}
