/*
 * Draws a centred row of dots sized in dp; drawCircleView stores count and selection, then
 * re-measures and redraws, and onMeasure and onDraw use one width formula so the dots fit exactly.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a pager: drawCircleView(count, selected) draws count dots, the selected one
 * filled in the accent colour and the others grey.
 */
public class CircleIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count = 0;
    private int selected = 0;
    private float radius;
    private float gap;

    public CircleIndicatorView(Context context) {
        this(context, null);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Radius 3dp and gap 6dp; at density 2.0 that is 6 px and 12 px.
        radius = 3 * density;
        gap = 6 * density;
    }

    public void drawCircleView(int count, int selected) {
        this.count = count;
        this.selected = selected;
        // No dots are shown for zero or one page.
        setVisibility(count > 1 ? VISIBLE : GONE);
        // The width depends on count, so a new count needs a layout pass, not just a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Four dots at density 2.0: 4 × 12 + 3 × 12 = 84 px plus horizontal padding.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = count * radius * 2 + Math.max(0, count - 1) * gap;
        // Centres the row in the view and starts at the first dot's centre, one radius in.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // A selected index outside 0..count-1 leaves every dot grey.
            paint.setColor(i == selected ? 0xFF2CC7C5 : 0xFFDDDDDD);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
