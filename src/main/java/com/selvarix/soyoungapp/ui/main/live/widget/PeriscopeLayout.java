/*
 * Animates short-lived coloured dots over a RelativeLayout. Each addHeart variant ends in
 * addHeartView, which adds a 24dp oval at the bottom centre, floats it to the top while drifting
 * sideways and fading out over 2.5 seconds, then removes it. The colour comes from one of three
 * places: the first entry for the user's own tap, pickColor (which reads the o2Type field set by
 * setO2Type), or a random entry of the second palette. addHeartByThread posts its work because
 * views and animators must be touched on the UI thread.
 */
package com.selvarix.soyoungapp.ui.main.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * The floating hearts over a live show: every addHeart puts a small heart at the bottom centre
 * that rises and fades out. o2Type picks the colour set (0 normal, 1 and 2 the host's link mode).
 */
public class PeriscopeLayout extends RelativeLayout {

    private static final int[] COLORS = {0xFFFF5A7F, 0xFF2CC7C5, 0xFFFFB300, 0xFF8E7CC3};
    private static final int[] O2_COLORS = {0xFFFF8A65, 0xFF4FC3F7};
    private final Random random = new Random();
    /**
     * Zero and negative values make pickColor choose at random from COLORS; only positive values
     * switch to O2_COLORS.
     */
    private int o2Type = 0;

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setO2Type(int o2Type) {
        this.o2Type = o2Type;
    }

    public int getO2Type() {
        return o2Type;
    }

    /** Adds count hearts; mine marks the user's own tap with the first colour. */
    public void addHeart(int count, boolean mine) {
        // A count of zero or less adds nothing; each heart gets its own view and animator, so a
        // large count adds that many children at once.
        for (int i = 0; i < count; i++) {
            int color = mine ? COLORS[0] : pickColor();
            addHeartView(color);
        }
    }

    public void addHeart() {
        addHeart(1, false);
    }

    /** Adds a heart from any thread. */
    public void addHeartByThread() {
        post(new Runnable() {
            @Override
            public void run() {
                addHeart(1, false);
            }
        });
    }

    /** Adds a heart in the colours of the link (o2) mode. */
    public void addHeart4O2() {
        addHeartView(O2_COLORS[random.nextInt(O2_COLORS.length)]);
    }

    private int pickColor() {
        if (o2Type > 0) {
            // This choice is fixed, not random: o2Type 1 gives index 0, 2 gives index 1, and 3
            // wraps back to index 0.
            return O2_COLORS[(o2Type - 1) % O2_COLORS.length];
        }
        return COLORS[random.nextInt(COLORS.length)];
    }

    private void addHeartView(int color) {
        final View heart = new View(getContext());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color == 0 ? Color.RED : color);
        heart.setBackground(drawable);
        // Converts 24dp to pixels; at density 3.0 this is 72 px.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        // Before the first layout getHeight() is 0, so ten heart sizes are used instead (720 px at
        // density 3).
        float height = getHeight() > 0 ? getHeight() : size * 10;
        // The sideways end offset is uniform in [-1.5, +1.5) heart sizes, about ±108 px at density
        // 3; rising by height minus size brings the bottom-aligned view's top edge to the layout's
        // top.
        float drift = (random.nextFloat() - 0.5f) * size * 3;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(heart, "translationY", 0, -height + size),
                ObjectAnimator.ofFloat(heart, "translationX", 0, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each finished view keeps children from piling up with every tap.
                removeView(heart);
            }
        });
        set.start();
    }
}
