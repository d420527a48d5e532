package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The check-in progress bar: a track with one node per check-in day (five nodes, 200 progress
 * units each, 1000 in all). setProgressAndIndex fills the track up to the value and marks every
 * node it has reached.
 */
public class NodeProgressBar extends View {
    /** Progress units per node. */
    public static final int NODE_VALUE = 200;
    private static final int NODE_COUNT = 5;
    private static final int MAX = NODE_VALUE * NODE_COUNT;

    private Paint trackPaint;
    private Paint progressPaint;
    private Paint nodePaint;
    private Paint reachedNodePaint;
    private final RectF rect = new RectF();
    private int progress;

    public NodeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        trackPaint = newPaint(Color.parseColor("#EEEEEE"));
        progressPaint = newPaint(Color.parseColor("#FF527F"));
        nodePaint = newPaint(Color.parseColor("#DDDDDD"));
        reachedNodePaint = newPaint(Color.parseColor("#FF527F"));
    }

    private static Paint newPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows the progress (0..1000, 200 per node); values outside are clamped.
     */
    public void setProgressAndIndex(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    /**
     * Drops the paints; the screen calls this when it closes and no longer draws the bar.
     */
    public void releaseResource() {
        trackPaint = null;
        progressPaint = null;
        nodePaint = null;
        reachedNodePaint = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(dp(16) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (trackPaint == null)
            return;
        float radius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerY = getPaddingTop() + radius;
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float barHalf = radius / 3f;
        float length = right - left;

        rect.set(left, centerY - barHalf, right, centerY + barHalf);
        canvas.drawRoundRect(rect, barHalf, barHalf, trackPaint);
        rect.set(left, centerY - barHalf, left + length * progress / MAX, centerY + barHalf);
        canvas.drawRoundRect(rect, barHalf, barHalf, progressPaint);

        for (int i = 1; i <= NODE_COUNT; i++) {
            float x = left + length * i / NODE_COUNT;
            canvas.drawCircle(x, centerY, radius, progress >= i * NODE_VALUE ? reachedNodePaint : nodePaint);
        }
    }
}
