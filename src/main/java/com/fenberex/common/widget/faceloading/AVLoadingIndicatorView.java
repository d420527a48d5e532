/*
 * Shows a three-dot loading animation. startLoading makes the view visible and runs one repeating
 * ValueAnimator that sweeps phase from 0 to 3 every 900 ms and redraws on each step. onDraw sizes
 * each dot by how near phase is to that dot's centre. stopLoading cancels the animator and hides
 * the view with GONE, detaching from the window also cancels it, and show and hide are aliases.
 */
package com.fenberex.common.widget.faceloading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The face screens' loading indicator: three dots that grow and shrink in turn while loading.
 */
public class AVLoadingIndicatorView extends View {

    private static final int DOTS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * The animated value, from 0 to DOTS; dot i is largest when phase is i + 0.5.
     */
    private float phase;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#2CC7C5"));
    }

    public void startLoading() {
        setVisibility(VISIBLE);
        // The animator is built once and reused by later starts.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, DOTS);
            animator.setDuration(900);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    phase = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // Skips a second start while the animation is already running, so it does not jump back to
        // 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
        }
        setVisibility(GONE);
    }

    public void show() {
        startLoading();
    }

    public void hide() {
        stopLoading();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) DOTS;
        // Each dot gets an equal slot of the width. Its largest radius is 80% of half the smaller
        // of the slot width and the height.
        float maxRadius = Math.min(slot, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < DOTS; i++) {
            float distance = Math.abs(phase - i - 0.5f);
            // Scale falls linearly from 1 at distance 0 to 0 at distance 1.5, but never below 0.3.
            // Example: at phase 1.0, dot 0 is 0.5 away and scales to about 0.67, while dot 2 is
            // 1.5 away and scales to 0.3.
            float scale = Math.max(0.3f, 1f - Math.min(distance, 1.5f) / 1.5f);
            canvas.drawCircle(slot * i + slot / 2f, getHeight() / 2f, maxRadius * scale, paint);
        }
    }
}
