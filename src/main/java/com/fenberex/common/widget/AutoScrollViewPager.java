/*
 * One Runnable, reposted on a main-looper Handler, drives the scrolling. autoScroll gates it, and
 * start and stop add or remove the pending post. Touches pause and resume it through
 * stoppedByTouch. Window detach drops the pending post and attach restores it, while autoScroll
 * keeps its value.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A banner pager that turns to the next page every interval (after the last page it starts
 * over) while auto scroll is on; a touch holds it until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = DEFAULT_INTERVAL;
    private boolean autoScroll;
    /**
     * Set only when a touch paused a running scroll, so lifting the finger restarts only that
     * case.
     */
    private boolean stoppedByTouch;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // Ends the chain without reposting, since one page or none has nothing to turn to.
            if (!autoScroll || adapter == null || adapter.getCount() <= 1) {
                return;
            }
            int nextItem = getCurrentItem() + 1;
            if (nextItem >= adapter.getCount()) {
                // Wraps from the last page to 0 without animation: with 3 pages, item 2 gives
                // nextItem 3, so the pager goes to 0.
                setCurrentItem(0, false);
            } else {
                setCurrentItem(nextItem, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        startAutoScroll(interval);
    }

    public void startAutoScroll(long delay) {
        autoScroll = true;
        // Removing first keeps only one post pending, so repeated starts do not run two chains at
        // once.
        handler.removeCallbacks(next);
        handler.postDelayed(next, delay);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && autoScroll) {
            stoppedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
            stoppedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending post so the Handler does not keep running it after detach; autoScroll
        // stays set, so attach restarts it.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
