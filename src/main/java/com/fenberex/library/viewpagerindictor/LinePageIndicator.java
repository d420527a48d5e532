/*
 * Reuses the parent's pager hookup, page count and current-item logic, and replaces only the
 * paints, measuring and drawing. Each page becomes a horizontal stroke 12dp long and 2dp thick,
 * with 4dp between strokes. The two color setters are overridden so they act on the line paints
 * instead of the parent's circle paints.
 */
package com.fenberex.library.viewpagerindictor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A row of short bars under a pager, one per real page, the current one highlighted. It takes the
 * same calls as CirclePageIndicator.
 */
public class LinePageIndicator extends CirclePageIndicator {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineWidth;
    private final float lineGap;
    private final float strokeWidth;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        lineWidth = 12 * density;
        lineGap = 4 * density;
        strokeWidth = 2 * density;
        linePaint.setColor(Color.parseColor("#66FFFFFF"));
        linePaint.setStrokeWidth(strokeWidth);
        selectedPaint.setColor(Color.WHITE);
        selectedPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void setFillColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setPageColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // At density 2, four pages measure 4*24 + 3*8 + 1 = 121px wide and 4 + 1 = 5px tall,
        // because height follows the stroke, not the radius.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * lineWidth + Math.max(0, count - 1) * lineGap + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + strokeWidth + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the parent's circles are never drawn under the lines.
        int count = getCount();
        if (count <= 1) {
            return;
        }
        float total = count * lineWidth + (count - 1) * lineGap;
        // Lines are placed by their left end, so unlike the circles no radius is added to the
        // centring offset.
        float left = (getWidth() - total) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float x = left + i * (lineWidth + lineGap);
            // getCurrent() is used because the current index is private to the parent.
            canvas.drawLine(x, cy, x + lineWidth, cy, i == getCurrent() ? selectedPaint : linePaint);
        }
    }
}
