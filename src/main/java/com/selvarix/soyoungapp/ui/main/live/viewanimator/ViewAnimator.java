package com.selvarix.soyoungapp.ui.main.live.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Chains property animations of views: animate(view) starts a group, thenAnimate(view) starts the
 * next group after the previous one ends, and start() plays them in order. duration(ms) applies to
 * the group being built; startDelay and the listeners apply to the whole run.
 */
public class ViewAnimator {

    private final List<AnimationBuilder> groups = new ArrayList<>();
    private long startDelay = 0;
    private AnimationListener.Start startListener;
    private AnimationListener.Stop stopListener;
    private AnimatorSet animatorSet;

    public static AnimationBuilder animate(View... views) {
        ViewAnimator viewAnimator = new ViewAnimator();
        return viewAnimator.addAnimationBuilder(views);
    }

    AnimationBuilder addAnimationBuilder(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        groups.add(builder);
        return builder;
    }

    public ViewAnimator start() {
        List<Animator> sequence = new ArrayList<>();
        for (AnimationBuilder group : groups) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(group.animators);
            set.setDuration(group.duration);
            sequence.add(set);
        }
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(sequence);
        animatorSet.setStartDelay(startDelay);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        animatorSet.start();
        return this;
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /** The animations of one group, played together. */
    public static class AnimationBuilder {
        private final ViewAnimator viewAnimator;
        private final View[] views;
        private final List<Animator> animators = new ArrayList<>();
        private long duration = 300;

        AnimationBuilder(ViewAnimator viewAnimator, View... views) {
            this.viewAnimator = viewAnimator;
            this.views = views;
        }

        private AnimationBuilder property(String name, float... values) {
            for (View view : views) {
                animators.add(ObjectAnimator.ofFloat(view, name, values));
            }
            return this;
        }

        public AnimationBuilder alpha(float... values) {
            return property("alpha", values);
        }

        public AnimationBuilder translationX(float... values) {
            return property("translationX", values);
        }

        public AnimationBuilder translationY(float... values) {
            return property("translationY", values);
        }

        public AnimationBuilder scaleX(float... values) {
            return property("scaleX", values);
        }

        public AnimationBuilder scaleY(float... values) {
            return property("scaleY", values);
        }

        public AnimationBuilder rotation(float... values) {
            return property("rotation", values);
        }

        public AnimationBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationBuilder thenAnimate(View... views) {
            return viewAnimator.addAnimationBuilder(views);
        }

        public AnimationBuilder startDelay(long startDelay) {
            viewAnimator.startDelay = startDelay;
            return this;
        }

        public AnimationBuilder onStart(AnimationListener.Start startListener) {
            viewAnimator.startListener = startListener;
            return this;
        }

        public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
            viewAnimator.stopListener = stopListener;
            return this;
        }

        public ViewAnimator start() {
            return viewAnimator.start();
        }
    }
}
