/*
 * Draws a progress bar as two rounded rectangles: a track over the padded area, then a coloured
 * part from the left whose length is progress / max of the track. setMaxAndProgress, or its alias
 * updateProgress, clamps the values and invalidates, and onDraw reads them. The height defaults to
 * 6 dp plus padding.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A task's progress: a rounded bar whose coloured part is progress / max of its length.
 */
public class SyTaskProgressBar extends View {

    private static final int TRACK_COLOR = 0xFFEEEEEE;
    private static final int PROGRESS_COLOR = 0xFFFF5A7F;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public SyTaskProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyTaskProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(TRACK_COLOR);
        progressPaint.setColor(PROGRESS_COLOR);
    }

    /** Sets the whole and the part done (clamped to 0..max) and redraws. */
    public void setMaxAndProgress(int max, int progress) {
        this.max = Math.max(0, max);
        // Progress is clamped after max, so with max 100 a progress of 150 becomes 100 and -5
        // becomes 0. A negative max becomes 0 and forces progress to 0.
        this.progress = Math.max(0, Math.min(progress, this.max));
        invalidate();
    }

    /**
     * Same as setMaxAndProgress.
     */
    public void updateProgress(int max, int progress) {
        setMaxAndProgress(max, progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // resolveSize keeps 6 dp plus padding unless the parent's spec is exact or allows less.
        int height = resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // When padding leaves no room there is nothing to draw.
        if (right <= left || bottom <= top) {
            return;
        }
        // Using half the height as the corner radius gives fully round ends.
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (max > 0 && progress > 0) {
            // Example: a track from 0 to 300 px with progress 25 of 100 gives end = 0 + 300 × 25 /
            // 100 = 75. The math is in float, so nothing is truncated.
            float end = left + (right - left) * progress / max;
            // A small progress is widened to at least one full circle (2 × radius) so its round
            // ends do not collapse. With a radius of 3 px and end at 1 px, the part drawn ends at
            // 6 px.
            rect.set(left, top, Math.max(end, left + 2 * radius), bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
