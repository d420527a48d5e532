// Stand-in for ProgressWheel (com.todddavies.components.progressbar): a turning arc that shows something is
// loading, for as long as it is visible.
package com.todddavies.components.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mAngle;
    private long mLastFrame;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout attributes are ignored: the bar and rim colours and the 3 dp width are fixed
        // here, whereas the library reads them from custom XML attributes.
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(stroke);
        mBarPaint.setColor(0xffffffff);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(stroke);
        mRimPaint.setColor(0x44ffffff);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mBarPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
        canvas.drawArc(mBounds, mAngle - 90, 90, false, mBarPaint);
        long now = System.currentTimeMillis();
        if (mLastFrame != 0) {
            mAngle = (mAngle + (now - mLastFrame) * 0.36f) % 360;
        }
        mLastFrame = now;
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
