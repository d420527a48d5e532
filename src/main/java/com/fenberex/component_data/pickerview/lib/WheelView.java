/*
 * Keeps the position as an index (currentItem) plus a pixel drag not yet turned into whole rows
 * (scrollOffset). Touch moves add to the offset and, each time it passes a whole row, shift the
 * index and take that row's height back out; on release the rest is rounded to the nearest row.
 * onDraw paints up to seven rows around the index, shifted by the offset and faded by distance
 * from the middle. Index changes reach the changing listeners with old and new values during the
 * drag as well as at its end.
 */
package com.fenberex.component_data.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows the adapter's items in rows around the current one, which sits
 * between two lines in the middle. Dragging turns the wheel; on release it settles on the nearest
 * item. Listeners hear when a turn starts and ends and when the current item changes.
 */
public class WheelView extends View {

    /**
     * Rows that fit in the measured height; drawing uses one more on each side.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    /**
     * One row's height, 40 dp in pixels, e.g. 80 px at density 2; all offsets and steps are
     * counted in it.
     */
    private final int itemHeight;

    /** Text size of the items in sp; 0 keeps the default 16sp. */
    public int textSize;

    private WheelAdapter adapter;
    private int currentItem;
    /**
     * Pixels the rows are dragged past the current item, positive when dragged down, which brings
     * lower indexes to the middle; zero at rest.
     */
    private float scrollOffset;
    private float lastY;
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(density);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        // The index is kept if the new adapter still has it, else it goes to 0; listeners are not
        // told.
        if (adapter == null || currentItem >= adapter.getItemsCount())
            currentItem = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0)
            return;
        // Clamped to the adapter, e.g. with 10 items 12 becomes 9 and -1 becomes 0.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index == currentItem)
            return;
        int old = currentItem;
        currentItem = index;
        scrollOffset = 0;
        invalidate();
        for (OnWheelChangedListener listener : changingListeners)
            listener.onChanged(this, old, currentItem);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height, e.g. 400 px with 80 px rows, within what the parent
        // allows.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Read on each draw, so a textSize set later applies at the next invalidate.
        if (textSize > 0) {
            textPaint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
        }
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (adapter == null)
            return;
        int count = adapter.getItemsCount();
        // half is 3, so rows -3 to +3 are drawn: the five visible plus one each side that can
        // slide in during a drag.
        int half = VISIBLE_ITEMS / 2 + 1;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Moves the baseline by half of ascent plus descent so the text is centred on y instead of
        // sitting on it.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count)
                continue;
            String text = adapter.getItem(index);
            if (text == null)
                continue;
            float y = centerY + i * itemHeight + scrollOffset;
            // Fraction of the three-row span from the middle; alpha falls with it but not below
            // 51, e.g. one row away at rest gives 1/3 and alpha 170.
            float distance = Math.abs(y - centerY) / (itemHeight * half);
            textPaint.setColor(i == 0 && Math.abs(scrollOffset) < itemHeight / 2f ? Color.BLACK : Color.GRAY);
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance)));
            canvas.drawText(text, getWidth() / 2f, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items every touch is still consumed.
        if (adapter == null || adapter.getItemsCount() == 0)
            return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking the drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners)
                        listener.onScrollingStarted(this);
                }
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Truncates toward zero, so the item changes only after a full row; with 80 px
                // rows, offset 170 at item 5 gives steps 2, target 3 and leaves 10.
                int steps = (int) (scrollOffset / itemHeight);
                if (steps != 0) {
                    int target = Math.max(0, Math.min(currentItem - steps, adapter.getItemsCount() - 1));
                    int moved = currentItem - target;
                    // Only the rows actually moved are taken out; when the clamp stops the target
                    // at an end, the excess stays and is bounded below.
                    scrollOffset -= moved * itemHeight;
                    if (target != currentItem) {
                        int old = currentItem;
                        currentItem = target;
                        for (OnWheelChangedListener listener : changingListeners)
                            listener.onChanged(this, old, currentItem);
                    }
                    // At the first or last item the offset is held within half a row, e.g. at item
                    // 0 an offset of 100 becomes 40 with 80 px rows.
                    if (target == 0 || target == adapter.getItemsCount() - 1)
                        scrollOffset = Math.max(-itemHeight / 2f, Math.min(scrollOffset, itemHeight / 2f));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds the leftover drag: 50 px with 80 px rows gives 1, so the item above
                // becomes current.
                int step = Math.round(scrollOffset / itemHeight);
                // Zeroed before setCurrentItem because that call returns early when the index is
                // unchanged and would leave the offset set.
                scrollOffset = 0;
                if (step != 0)
                    setCurrentItem(currentItem - step);
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners)
                        listener.onScrollingFinished(this);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Always true so the view keeps getting the moves and the release of a drag.
        return true;
    }
}
