// Stand-in for ViewFlow (org.taptwo.android.widget): a line under a ViewFlow whose highlighted part shows which
// of the pages is in view and moves along as the pages are swiped.
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LineFlowIndicator extends View {

    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private float mPosition;

    public LineFlowIndicator(Context context) {
        this(context, null);
    }

    public LineFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectedPaint.setColor(0xff888888);
        mUnselectedPaint.setColor(0x33888888);
    }

    /** Called by the ViewFlow: how many pages, and where (page index plus the swiped fraction). */
    void onScrolled(int count, float position) {
        mCount = count;
        mPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minHeight = (int) (4 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(minHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, top, left + width, bottom, mUnselectedPaint);
        if (mCount > 0) {
            float segment = width / mCount;
            float start = left + segment * mPosition;
            canvas.drawRect(start, top, start + segment, bottom, mSelectedPaint);
        }
    }
}
