/*
 * A horizontal scroll view that takes touch events away from its children only when its own
 * intercept logic agrees and the gesture detector reports a scroll step that is more horizontal
 * than vertical. Each constructor builds the same detector and turns off the fading edge.
 */
package com.selvarix.soyoungapp.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 自定义 HorizontalScrollView，仅在横向滑动幅度大于纵向时拦截触摸事件
 */
public class CustomHScrollView extends HorizontalScrollView {

    class HScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // The distances are the step since the previous scroll callback. For example, dx -12
            // and dy 5 gives 12 > 5, which is true, so the gesture counts as horizontal.
            return Math.abs(distanceX) > Math.abs(distanceY);
        }
    }

    private GestureDetector gestureDetector;

    public CustomHScrollView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new HScrollDetector());
        setFadingEdgeLength(0);
    }

    public CustomHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new HScrollDetector());
        setFadingEdgeLength(0);
    }

    public CustomHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new HScrollDetector());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both checks must pass to intercept. Because && short-circuits, the detector is not fed
        // any event for which the parent's check returns false.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }
}
