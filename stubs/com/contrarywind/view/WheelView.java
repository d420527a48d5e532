// Stand-in for Android-PickerView's WheelView (com.contrarywind): a vertical wheel of text items. The item on
// the middle line (between two divider lines) is the current one, drawn in the centre colour; the user drags or
// flings the wheel, it settles on an item and tells the OnItemSelectedListener. Cyclic wheels wrap around.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

@SuppressWarnings("rawtypes")
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private float mLineSpacingMultiplier = 1.6f;
    private boolean mCyclic = true;
    /** Scroll offset in pixels; item i is centred when mOffset == i * itemHeight. */
    private float mOffset;
    private int mSelected;

    private final Runnable mFling = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                mOffset = mScroller.getCurrY();
                clampOffset();
                invalidate();
                mHandler.postDelayed(this, 16);
            } else {
                settle();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mCenterPaint.setColor(0xff2a2a2a);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setTextSize(20 * density);
        mOuterPaint.setColor(0xffa8a8a8);
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setTextSize(20 * density);
        mDividerPaint.setColor(0xffd5d5d5);
        mDividerPaint.setStrokeWidth(Math.max(1f, density));
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                mHandler.removeCallbacks(mFling);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mOffset += distanceY;
                clampOffset();
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int count = itemCount();
                int min = mCyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = mCyclic ? Integer.MAX_VALUE / 2 : (int) ((count - 1) * itemHeight());
                mScroller.fling(0, (int) mOffset, 0, (int) -velocityY, 0, 0, min, max);
                mHandler.post(mFling);
                return true;
            }
        });
    }

    private int itemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = mCenterPaint.getFontMetrics();
        return (fm.descent - fm.ascent) * mLineSpacingMultiplier;
    }

    private void clampOffset() {
        if (!mCyclic) {
            float max = Math.max(0, (itemCount() - 1) * itemHeight());
            mOffset = Math.max(0, Math.min(max, mOffset));
        }
    }

    /** Snaps to the nearest item and reports it if it changed. */
    private void settle() {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        float h = itemHeight();
        int index = Math.round(mOffset / h);
        mOffset = index * h;
        invalidate();
        int selected = ((index % count) + count) % count;
        if (selected != mSelected) {
            mSelected = selected;
            if (mListener != null) {
                // The listener is called at once here; the library posts the call to run after a
                // short delay.
                mListener.onItemSelected(selected);
            }
        }
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        setCurrentItem(Math.min(mSelected, Math.max(0, itemCount() - 1)));
        requestLayout();
    }

    public void setCurrentItem(int currentItem) {
        mSelected = Math.max(0, currentItem);
        mOffset = mSelected * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return mSelected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        clampOffset();
        invalidate();
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        if (size > 0) {
            float px = size * getResources().getDisplayMetrics().density;
            mCenterPaint.setTextSize(px);
            mOuterPaint.setTextSize(px);
            mOffset = mSelected * itemHeight();
            requestLayout();
            invalidate();
        }
    }

    public void setTextColorCenter(int color) {
        mCenterPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            // Any positive multiplier is kept here; the library clamps it to between 1 and 4.
            mLineSpacingMultiplier = multiplier;
            mOffset = mSelected * itemHeight();
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemCount();
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, mDividerPaint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, mDividerPaint);
        if (count == 0 || h <= 0) {
            return;
        }
        int first = (int) Math.floor((mOffset - centerY) / h) - 1;
        int last = (int) Math.ceil((mOffset + centerY) / h) + 1;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (mCyclic) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + (i * h - mOffset);
            Paint paint = Math.abs(y - centerY) < h / 2f ? mCenterPaint : mOuterPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // String.valueOf draws a null item as "null" here; the library draws an empty string
            // for null and gets the text of IPickerViewData items from getPickerViewText.
            canvas.drawText(String.valueOf(mAdapter.getItem(index)), centerX, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A tap here only settles the wheel on the nearest item; the library scrolls the tapped
        // item to the centre.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            settle();
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mFling);
        super.onDetachedFromWindow();
    }
}
