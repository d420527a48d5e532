/*
 * Draws a dashed line from styled attributes. The constructor reads the segment length, gap,
 * thickness and colour, and passes the colour and thickness to the paint. onMeasure records the
 * length left after padding and sizes the view to one stroke thickness across. onDraw then steps
 * segments along that length, horizontally for orientation 0 and vertically for 1.
 */
package com.fenberex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenberex.common.R;

public class DashView extends View {
    /**
     * Gap between segments in px, 100 by default; each step advances by lineWidth plus this.
     */
    private float dashWidth;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stroke thickness, which is also the view's cross-axis size.
     */
    private float lineHeight;
    /**
     * Length of each drawn segment.
     */
    private float lineWidth;
    private int lineColor;
    private int dashOrientation;
    private int availableWidth, availableHeight;

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
                .DashView);
        dashWidth = typedArray.getDimension(R.styleable
                .DashView_dashWidth, 100f);
        lineHeight = typedArray.getDimension(R.styleable
                .DashView_lineHeight, 10f);
        lineWidth = typedArray.getDimension(R.styleable
                .DashView_lineWidth, 100f);
        lineColor = typedArray.getColor(R.styleable.DashView_lineColor,
                0xFF9E9E9E);
        dashOrientation = typedArray.getInteger(R.styleable
                .DashView_dashOrientation, 0);
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineHeight);
        typedArray.recycle();
    }

    public DashView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec size minus padding, whatever the spec mode; the dash loops run up to this value.
        availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        availableHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        if (dashOrientation == 0) {
            // The thickness is truncated to int for the cross size, e.g. 10.5 px gives 10.
            setMeasuredDimension(availableWidth, (int) lineHeight);
        } else {
            setMeasuredDimension((int) lineHeight, availableHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (dashOrientation) {
            default:
            case 0:
                drawHorizontalDash(canvas);
                break;
            case 1:
                drawVerticalDash(canvas);
                break;
        }
    }

    public void drawHorizontalDash(Canvas canvas) {
        // save and restore undo the translations the loop builds up.
        canvas.save();
        float[] verticalPoint = {0, 0, lineWidth, 0};
        // Shifting down by half the stroke centres the line in the lineHeight-tall view.
        canvas.translate(0, lineHeight / 2);
        // A segment starts every lineWidth + dashWidth. With 100 and 100 and availableWidth 450,
        // segments start at 0, 200 and 400, and the last one runs to 500.
        for (float w = 0; w <= availableWidth; w += lineWidth + dashWidth) {
            canvas.drawLines(verticalPoint, paint);
            canvas.translate(lineWidth + dashWidth, 0);
        }
        canvas.restore();
    }

    public void drawVerticalDash(Canvas canvas) {
        canvas.save();
        float[] verticalPoint = {0, 0, 0, lineWidth};
        // Shifting right by half the stroke centres the vertical line in the view's lineHeight
        // width.
        canvas.translate(lineHeight / 2, 0);
        for (float h = 0; h <= availableHeight; h += lineWidth + dashWidth) {
            canvas.drawLines(verticalPoint, paint);
            canvas.translate(0, lineWidth + dashWidth);
        }
        canvas.restore();
    }
}
