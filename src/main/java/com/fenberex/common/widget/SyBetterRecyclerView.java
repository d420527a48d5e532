/*
 * Narrows when this RecyclerView takes over a drag from the views inside it. A down or
 * pointer-down event records which pointer to follow and where it started. On each move, while the
 * list is not yet dragging, that pointer's travel is checked against the touch slop and the layout
 * manager's scroll directions. Only a move that passes is handed to RecyclerView's own
 * interception. Other events, and moves once the list is dragging, go straight to RecyclerView.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A RecyclerView that, nested in another scrolling list, takes a drag only when it runs along its
 * own scroll direction (a horizontal row inside a vertical feed leaves vertical drags to the feed).
 */
public class SyBetterRecyclerView extends RecyclerView {

    private static final int INVALID_POINTER = -1;
    /**
     * The pointer whose travel is measured. It is set at each down and pointer-down, and is
     * INVALID_POINTER before the first one.
     */
    private int scrollPointerId = INVALID_POINTER;
    /**
     * Where the tracked pointer went down, rounded to whole pixels; moves are measured from here.
     */
    private int initialTouchX;
    private int initialTouchY;
    /**
     * Pixels a drag must pass before it counts. setScrollingTouchSlop keeps it in step with
     * RecyclerView's own slop.
     */
    private int touchSlop;

    public SyBetterRecyclerView(Context context) {
        this(context, null);
    }

    public SyBetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyBetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Mirrors the constant handed to RecyclerView: TOUCH_SLOP_PAGING picks the paging slop,
        // and any other value picks the default one.
        touchSlop = slopConstant == TOUCH_SLOP_PAGING ? vc.getScaledPagingTouchSlop() : vc.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        int actionIndex = e.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scrollPointerId = e.getPointerId(0);
                // Adding 0.5 and then casting rounds a non-negative coordinate to the nearest
                // pixel; for example, 12.6 becomes 13.
                initialTouchX = (int) (e.getX() + 0.5f);
                initialTouchY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger becomes the tracked pointer and resets the start point.
                scrollPointerId = e.getPointerId(actionIndex);
                initialTouchX = (int) (e.getX(actionIndex) + 0.5f);
                initialTouchY = (int) (e.getY(actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_MOVE: {
                int index = e.findPointerIndex(scrollPointerId);
                // The tracked pointer is not in this event, so nothing is intercepted.
                if (index < 0) {
                    return false;
                }
                int x = (int) (e.getX(index) + 0.5f);
                int y = (int) (e.getY(index) + 0.5f);
                // Once the list is already dragging, it keeps the drag without the direction test.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    int dx = x - initialTouchX;
                    int dy = y - initialTouchY;
                    LayoutManager lm = getLayoutManager();
                    boolean canX = lm != null && lm.canScrollHorizontally();
                    boolean canY = lm != null && lm.canScrollVertically();
                    boolean startScroll = false;
                    // A horizontal start needs travel past the slop and either a mostly horizontal
                    // move or a list that scrolls both ways. Example: horizontal list only, dx 30,
                    // dy 40, slop 16; since 30 < 40 there is no start, and the vertical drag is
                    // left to the parent.
                    if (canX && Math.abs(dx) > touchSlop && (Math.abs(dx) >= Math.abs(dy) || canY)) {
                        startScroll = true;
                    }
                    // This is the same test for a vertical start, with the axes swapped.
                    if (canY && Math.abs(dy) > touchSlop && (Math.abs(dy) >= Math.abs(dx) || canX)) {
                        startScroll = true;
                    }
                    // A qualifying move still needs RecyclerView's own check to agree.
                    return startScroll && super.onInterceptTouchEvent(e);
                }
                return super.onInterceptTouchEvent(e);
            }
            default:
                return super.onInterceptTouchEvent(e);
        }
    }
}
