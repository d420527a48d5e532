/*
 * Draws a full-width rounded track, then a rounded bar from the left edge whose length is
 * currentCount / maxCount of the width, capped at the full width; either setter redraws at once.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A rounded progress bar: a light track and, over it, the share currentCount / maxCount filled
 * with a left-to-right gradient.
 */
public class LinearGradientProgressView extends View {

    private static final int START_COLOR = Color.parseColor("#FFB46C");
    private static final int END_COLOR = Color.parseColor("#FF527F");
    private static final int TRACK_COLOR = Color.parseColor("#FFE5EA");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * With the default of 1, currentCount is read directly as a fraction.
     */
    private float maxCount = 1f;
    private float currentCount;

    public LinearGradientProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearGradientProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(TRACK_COLOR);
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
        invalidate();
    }

    public void setCurrentCount(float currentCount) {
        this.currentCount = currentCount;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only an exact height is honoured; wrap_content or any other mode gets 6dp, while the
        // width always takes the spec size.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : defaultHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Non-positive values leave only the track, which also avoids dividing by zero.
        if (maxCount <= 0 || currentCount <= 0) {
            return;
        }
        // E.g. 30 of 40 on a 200px view gives share 0.75 and right 150; 50 of 40 is capped at 200.
        float share = Math.min(1f, currentCount / maxCount);
        float right = width * share;
        progressPaint.setShader(new LinearGradient(0, 0, right, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
        // A tiny share still draws a full circle: 1% of 200px is 2px, widened to the 12px height;
        // the gradient spans only 0 to right, so the widened part takes the clamped end colour.
        rect.set(0, 0, Math.max(right, height), height);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
