/*
 * Animates a loading indicator: a dot travels round a rectangle inset one radius from the view
 * edges while corner circles fill in behind it. init runs an endless linear 0-to-1 animator over
 * 1600 ms whose updates store progress and post an invalidate; onDraw then hands the canvas to
 * drawFrame, which places the dot at that fraction of the path length. The paused flag stops
 * window attachment from restarting a view after stop.
 */
package com.fenberex.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 宫格fill 加载View
 */
public class LoadingView extends View {
    private float progress;

    private int width;
    private int height;
    float radius = 30;
    private Paint cornerPaint;
    private Paint dotPaint;
    private ValueAnimator animator;
    private PathMeasure pathMeasure;
    private boolean measured;
    private boolean paused;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void drawFrame(Canvas canvas) {
        // Built on the first draw because the view's size is only known after layout; stop clears
        // measured so the geometry is rebuilt on the next frame.
        if (!measured) {
            measured = true;
            width = getWidth();
            height = getHeight();
            // For an 84-pixel-wide view the radius is 20, so the path runs through (20,20),
            // (64,20), (64,64) and (20,64).
            radius = getWidth() / 4.2f;
            Path path = new Path();
            path.moveTo(radius, radius);
            path.lineTo(width - radius, radius);
            path.lineTo(width - radius, height - radius);
            path.lineTo(radius, height - radius);
            path.close();

            pathMeasure = new PathMeasure();
            pathMeasure.setPath(path, true);
        }

        // With that 84-pixel square the perimeter is 176; progress 0.5 gives distance 88, which
        // lands on the bottom-right corner (64,64).
        float real = pathMeasure.getLength() * progress;
        float[] pos = new float[2];
        pathMeasure.getPosTan(real, pos, null);

        // In a square view each quarter of progress is one side, so each corner circle appears as
        // the dot reaches it and vanishes when progress wraps to 0.
        if (progress >= .75) {
            canvas.drawCircle(radius, height - radius, radius, cornerPaint);
        }
        if (progress >= .5) {
            canvas.drawCircle(width - radius, height - radius, radius, cornerPaint);
        }
        if (progress >= .25) {
            canvas.drawCircle(width - radius, radius, radius, cornerPaint);
        }
        canvas.drawCircle(radius, radius, radius, cornerPaint);
        canvas.drawCircle(pos[0], pos[1], radius, dotPaint);
    }

    private void init() {
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setColor(Color.parseColor("#ff53E2C0"));
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.parseColor("#ff31CAC4"));
        animator = ValueAnimator.ofFloat(0, 1).setDuration(1600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stop() {
        paused = true;
        measured = false;
        if (animator != null) {
            animator.cancel();
        }
    }

    public void start() {
        paused = false;
        if (animator != null) {
            animator.start();
        }
    }

    @Deprecated
    public void reset() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped after stop, and when the animator is already running, so attaching never
        // restarts a cycle.
        if (animator != null && !paused && !animator.isStarted()) {
            animator.start();
        }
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
        drawFrame(canvas);
    }


}
