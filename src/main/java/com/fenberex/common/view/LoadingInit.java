/*
 * Inflates a loading view and runs an endless square animation on pic0 whose steps show and hide
 * the other pictures in turn. Four TranslateAnimations move pic0 right, down, left and up by
 * offsetValue. Each one's end listener sets the alpha of pic2, pic3, pic4 or pic1 from the shared
 * visible flag and starts the next step. visible flips after each full lap, so one lap shows the
 * pictures and the next hides them. Callers place rootView themselves.
 */
package com.fenberex.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.fenberex.common.R;

public class LoadingInit {

    /**
     * Static, so all instances share it and each new instance overwrites it from the offsetValue
     * dimension.
     */
    private static float offsetValue;
    public View rootView;
    private ImageView pic0;
    private ImageView pic1;
    private ImageView pic2;
    private ImageView pic3;
    private ImageView pic4;
    private Context context;
    private SyTextView loadingText;
    private Animation translateAnimation;
    /**
     * Starts true and is toggled only by upAnim's end listener, once per lap.
     */
    private Boolean visible = true;
    private String loadingMessage = "";

    public LoadingInit(Context context) {
        this.context = context;
        // An empty message leaves the layout's own text in loadingTxt.
        this.initViews("");
    }


    private void initViews(String message) {
        rootView = LayoutInflater.from(this.context).inflate(R.layout.loading_view_new, null);
        // Setting even a null click listener marks the root clickable, so it takes touches instead
        // of passing them to views behind it.
        rootView.setOnClickListener(null);
        pic0 = (ImageView) rootView.findViewById(R.id.pic_0);
        pic1 = (ImageView) rootView.findViewById(R.id.pic_1);
        pic2 = (ImageView) rootView.findViewById(R.id.pic_2);
        pic3 = (ImageView) rootView.findViewById(R.id.pic_3);
        pic4 = (ImageView) rootView.findViewById(R.id.pic_4);
        loadingText = (SyTextView) rootView.findViewById(R.id.loadingTxt);
        if (!TextUtils.isEmpty(message)) {
            loadingText.setText(message);
        }
        offsetValue = context.getResources().getDimension(R.dimen.offsetValue);
        pic1.setAlpha(1f);
        // Step one moves right from (0,0) to (offsetValue,0). With offsetValue 20 px, pic0 visits
        // (20,0), (20,20), (0,20) and back to (0,0), taking 200 ms per step and 800 ms per lap.
        translateAnimation = new TranslateAnimation(0, offsetValue, 0, 0);
        translateAnimation.setDuration(200);
        // fillAfter holds pic0 at each step's end point, and every next step starts from that same
        // point, so the motion stays continuous.
        translateAnimation.setFillAfter(true);
        TranslateAnimation downAnim = new TranslateAnimation(offsetValue, offsetValue, 0, offsetValue);
        downAnim.setDuration(200);
        downAnim.setFillAfter(true);
        TranslateAnimation leftAnim = new TranslateAnimation(offsetValue, 0, offsetValue, offsetValue);
        leftAnim.setDuration(200);
        leftAnim.setFillAfter(true);
        TranslateAnimation upAnim = new TranslateAnimation(0, 0, offsetValue, 0);
        upAnim.setDuration(200);
        upAnim.setFillAfter(true);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // On the first lap visible is true, so pic2 appears after the move right; on the
                // next lap it is hidden here.
                if (visible) {
                    pic2.setAlpha(1f);
                } else {
                    pic2.setAlpha(0f);
                }
                pic0.startAnimation(downAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        downAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (visible) {
                    pic3.setAlpha(1f);
                } else {
                    pic3.setAlpha(0f);
                }
                // Chains to the move left; pic4 is updated when it ends.
                pic0.startAnimation(leftAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        leftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (visible) {
                    pic4.setAlpha(1f);
                } else {
                    pic4.setAlpha(0f);
                }
                pic0.startAnimation(upAnim);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        upAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (visible) {
                    // The flip happens at each lap's end: after the first lap visible becomes
                    // false, so pic1 is hidden now and pic2 to pic4 hide as the next lap goes on.
                    visible = false;
                } else {
                    visible = true;
                }
                if (!visible) {
                    pic1.setAlpha(0f);
                } else {
                    pic1.setAlpha(1f);
                }

                // Restarting the first step makes the cycle endless; this class has no method to
                // stop it.
                pic0.startAnimation(translateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The cycle starts as soon as the views are built in the constructor.
        pic0.startAnimation(translateAnimation);
    }

}
