/*
 * Drives a floating image button. It decides from static Constant fields whether the button is
 * shown and which image it loads, opens a link when it is tapped, and animates it through show,
 * shake and hide states. The public show, showDelayed and hideDelayed methods post messages to a
 * WeakHandler, while hide cancels everything. The handler starts the matching animator and records
 * the state in the static VIEW_STATE. End listeners on the show and shake animators chain the next
 * step, either a hide requested meanwhile or another shake after 2 seconds, so a shown icon keeps
 * shaking.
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
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity.BeautyAdvisorMainActivity;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CommonFloatUtil {
    /**
     * Last state entered by the handler: one of the three constants below, or -1 before any. It is
     * static, so every instance reads and writes the same value.
     */
    private static int VIEW_STATE = -1;
    private static final int SHOW_STATE = 0;
    private static final int HIDE_STATE = 1;
    private static final int ROTATE_STATE = 2;
    private ImageView commonFloatRed;
    /**
     * Peak rotation of the shake in degrees, set to 15 by the constructor.
     */
    private float shakeDegrees;
    private Context context;

    private ObjectAnimator rotateAnimator;
    private AnimatorSet hideAnimator; //向右移动并逐渐透明
    private AnimatorSet showAnimator;


    /**
     * context is cast to Activity for the login check on click, so it must be an Activity.
     */
    public CommonFloatUtil(ImageView commonFloatRed, Context context) {
        this.commonFloatRed = commonFloatRed;
        this.context = context;
        this.shakeDegrees = 15f;
        // init may return before building the animators and the click listener when the icon must
        // not show. In that case the handler builds the animators lazily, but no click listener is
        // set.
        init();
    }

    private AnimatorSet getHideAnimator() {
        // Slides right by half of SizeUtils.dp2px(60) while fading to 0.2 alpha over 100 ms,
        // leaving the icon partly tucked aside.
        int width = SizeUtils.dp2px(60  );
        ObjectAnimator slideRight = ObjectAnimator.ofFloat(commonFloatRed, "translationX", 0, width / 2);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(commonFloatRed, "alpha", 1, 0.2f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideRight, alpha);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(100);
        return animatorSet;
    }

    private AnimatorSet getShowAnimator() {
        // With a single value, translationX animates from its current offset back to 0, undoing
        // the hide slide from wherever it stopped.
        ObjectAnimator slideRight = ObjectAnimator.ofFloat(commonFloatRed, "translationX", 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(commonFloatRed, "alpha", 0.2f, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideRight, alpha);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(100);
        return animatorSet;
    }

    //左右来回摇摆
    private ObjectAnimator getRotateAnimator(View view) {
        // Ten swings alternate between -shakeDegrees and +shakeDegrees at every tenth of the
        // duration, starting and ending at 0. Over 2000 ms, each swing takes 200 ms.
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0.0f, 0.0f),
                Keyframe.ofFloat(.1f, -shakeDegrees),
                Keyframe.ofFloat(.2f, shakeDegrees),
                Keyframe.ofFloat(.3f, -shakeDegrees),
                Keyframe.ofFloat(.4f, shakeDegrees),
                Keyframe.ofFloat(.5f, -shakeDegrees),
                Keyframe.ofFloat(.6f, shakeDegrees),
                Keyframe.ofFloat(.7f, -shakeDegrees),
                Keyframe.ofFloat(0.8f, shakeDegrees),
                Keyframe.ofFloat(.9f, -shakeDegrees),
                Keyframe.ofFloat(1.0f, 0.0f)
        );


        ObjectAnimator oa1 = ObjectAnimator.ofPropertyValuesHolder(view, rotate);

        oa1.setDuration(2000);
        return oa1;
    }

    private void init() {
        // Both checks may hide the view. When showing is allowed, showIcon also makes the icon
        // visible and loads its image.
        if (isShowImageView()) return;
        if (showIcon()) return;
        rotateAnimator = getRotateAnimator(commonFloatRed);
        hideAnimator = getHideAnimator();
        showAnimator = getShowAnimator();
        setListener();
    }

    private boolean isShowImageView() {
        // Hidden when Constant.coupleName is empty or "0", or Constant.districtName is empty. The
        // method returns true in exactly those cases.
        boolean assignVisibility = TextUtils.isEmpty(Constant.coupleName)
                || "0".equals(Constant.coupleName) || TextUtils.isEmpty(Constant.districtName);

        if (assignVisibility) {
            commonFloatRed.setVisibility(View.GONE);
        }
        return assignVisibility;
    }

    private void setListener() {
        showAnimator.addListener(showAnimatorListener);
        rotateAnimator.addListener(animatorListenerAdapter);

        // throttleFirst passes the first click and drops any further clicks for 1000 ms.
        RxView.clicks(commonFloatRed).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) throws Exception {
                        // The link is read from Constant.areaName at click time, not at
                        // construction.
                        String url = Constant.areaName;
                        LogUtils.e("accept(CommonFloatUtil.java:137)" + "浮层View连接:" + url);

                        if (TextUtils.isEmpty(url)) return;

                        // This one scheme link gets a fixed otherUID query appended before it is
                        // opened.
                        if ("app.fenberex://message/chatnative".equals(url)) {
                            url = new StringBuffer(url).append("?otherUID=11439245").toString();
                        }

                        StatisticModel model = null;

                        // Links containing builtyadvisor open BeautyAdvisorMainActivity directly,
                        // and only when Tools.isLogin returns true. The web and URI branches below
                        // are then skipped.
                        if (url.contains("builtyadvisor")){
                            model = FenberexStatisticHelper.newStatisticModel()
                                    .setEventType("1")
                                    .setEventName("float_advisor")
                                    .setParams()
                                    .build();
                            FenberexStatistic.getInstance().postStatistic(model);
                            if(Tools.isLogin((Activity) context, "/app/beauty_advisor_main")){
                                BeautyAdvisorMainActivity.start(context);
                            }
                            return;
                        }
                        // Links starting with http open in WebCommonActivity. Anything else is
                        // parsed as a URI and sent with ACTION_VIEW.
                        boolean HttpUrl = url.trim().startsWith("http");
                        Intent intent = new Intent();
                        if (HttpUrl) {
                            model = FenberexStatisticHelper.newStatisticModel()
                                    .setEventType("1")
                                    .setEventName("float_redenvelope")
                                    .setParams()
                                    .build();

                            intent.setClass(context, WebCommonActivity.class);
                            intent.putExtra("url", url);
                            TongJiUtils.onEvent("float.redenvelope");
                        } else {
                            model = FenberexStatisticHelper.newStatisticModel()
                                    .setEventType("1")
                                    .setEventName("float_sign")
                                    .setParams()
                                    .build();
                            TongJiUtils.onEvent("float.sign");
                            Uri uri = Uri.parse(url);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(uri);
                        }
                        FenberexStatistic.getInstance().postStatistic(model);
                        // If no activity can handle the intent, the exception is caught and
                        // printed, and the tap does nothing.
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private AnimatorListenerAdapter showAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // If a hide arrived meanwhile, run it instead of scheduling the shake.
            if (VIEW_STATE == HIDE_STATE) {
                if (hideAnimator == null) {
                    hideAnimator = getHideAnimator();
                }
                hideAnimator.start();
                return;
            }
            // Otherwise the first shake starts 2 seconds after the icon is back in view.
            handler.sendEmptyMessageDelayed(ROTATE_STATE, 2000);
        }
    };
    private AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {

            // Runs after each shake and re-reads the show conditions, so clearing the Constant
            // fields stops the loop at the next shake end.
            if (isShowImageView()) return;

            if (showIcon()) return;

            if (VIEW_STATE == HIDE_STATE) {
                if (hideAnimator == null) {
                    hideAnimator = getHideAnimator();
                }
                hideAnimator.start();
            } else {
                // Queues the next shake in 2 seconds. With a 2 s shake, this gives one shake every
                // 4 seconds.
                handler.sendEmptyMessageDelayed(ROTATE_STATE, 2000);
            }
        }
    };

    private boolean showIcon() {
        // The icon's image is loaded from Constant.districtName, so an empty value hides the icon.
        // The method returns true when the icon cannot show.
        boolean cannotShow = TextUtils.isEmpty(Constant.districtName);
        if (cannotShow) {
            commonFloatRed.setVisibility(View.GONE);
        } else {
            commonFloatRed.setVisibility(View.VISIBLE);
            ImageWorker.loadImageWithSize(context, Constant.districtName, commonFloatRed, R.drawable.min_rotary_bottom);
        }
        return cannotShow;
    }

    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message first clears all pending ones, so a queued step cannot outlive a newer
            // request.
            handler.removeCallbacksAndMessages(null);
            switch (msg.what) {
                case SHOW_STATE:
                    // Ignored if already shown. Otherwise the show animator runs, and its end
                    // listener schedules a shake or a pending hide.
                    if (VIEW_STATE == SHOW_STATE) {
                        return false;
                    }
                    VIEW_STATE = SHOW_STATE;
                    if (showAnimator == null) {
                        showAnimator = getShowAnimator();
                        showAnimator.addListener(showAnimatorListener);
                    }
                    showAnimator.start();
                    break;
                case HIDE_STATE:
                    if (VIEW_STATE == HIDE_STATE) {
                        return false;
                    }
                    // The state is set before the running checks. If the show or shake animator is
                    // still running, the hide is deferred: their end listeners see HIDE_STATE and
                    // start it then.
                    VIEW_STATE = HIDE_STATE;
                    if (showAnimator != null && showAnimator.isRunning()) {
                        return false;
                    }
                    if (rotateAnimator != null && rotateAnimator.isRunning()) {
                        return false;
                    }
                    if (hideAnimator == null) {
                        hideAnimator = getHideAnimator();
                    }
                    hideAnimator.start();
                    break;
                case ROTATE_STATE:
                    // Rotating counts as shown, because show() and the listeners treat any state
                    // other than HIDE_STATE as not hidden.
                    VIEW_STATE = ROTATE_STATE;
                    if (rotateAnimator == null) {
                        rotateAnimator = getRotateAnimator(commonFloatRed);
                        rotateAnimator.addListener(animatorListenerAdapter);
                    }
                    rotateAnimator.start();
                    break;
            }
            return false;
        }
    });


    /**
     * Cancels all three animators, hides the view and leaves VIEW_STATE unchanged.
     */
    public void hide() {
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
        // The queue is cleared last because cancelling fires the end listeners, which may post
        // another shake. Clearing afterwards drops that message too.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Posts the hide immediately after dropping any queued show or shake. The hide itself waits if
     * an animation is running.
     */
    public void hideDelayed() {
        if (isShowImageView()) return;
        if (showIcon()) return;
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(HIDE_STATE);
    }

    public void show() {
        if (isShowImageView()) return;
        if (showIcon()) return;
        // From the hidden state the icon slides back in. Otherwise it goes straight to a shake.
        if (VIEW_STATE == HIDE_STATE) {
            handler.sendEmptyMessage(SHOW_STATE);
        } else {
            handler.sendEmptyMessage(ROTATE_STATE);
        }
    }

    public void showDelayed() {
        if (isShowImageView()) return;
        if (showIcon()) return;
        // Posts a show 2 seconds later. A hideDelayed in between removes it, so quick toggling
        // ends in the latest request.
        handler.sendEmptyMessageDelayed(SHOW_STATE, 2000);
    }


}
