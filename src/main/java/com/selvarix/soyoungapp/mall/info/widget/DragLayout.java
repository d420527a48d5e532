package com.selvarix.soyoungapp.mall.info.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two pages on top of each other: the first child fills the layout and the second lies right below
 * it. Dragging the first page up (from the bottom of its content) slides both up and shows the
 * second page; dragging the second page down brings the first back. A fling beyond VEL_THRESHOLD
 * or a drag past a third of the height turns the page, anything less springs back. The listener
 * hears each time the second page comes into view.
 */
public class DragLayout extends ViewGroup {

    private static final int VEL_THRESHOLD = 100;
    private static final float DISTANCE_RATIO = 1 / 3f;

    private final ViewDragHelper dragHelper;
    private View frameView1;
    private View frameView2;
    private int viewHeight;
    private int downTop1;
    private ShowNextPageNotifier nextPageListener;

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, 10f, new DragHelperCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_BOTTOM);
    }

    public void setNextPageListener(ShowNextPageNotifier nextPageListener) {
        this.nextPageListener = nextPageListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        frameView1 = getChildAt(0);
        frameView2 = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSizeAndState(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec, 0),
                resolveSizeAndState(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec, 0));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (frameView1 == null) {
            frameView1 = getChildAt(0);
            frameView2 = getChildAt(1);
        }
        viewHeight = getMeasuredHeight();
        // Keeps the page that is showing: the first page stays where dragging left it and the
        // second lies right below it.
        int top1 = frameView1 != null ? frameView1.getTop() : 0;
        if (frameView1 != null) {
            frameView1.layout(0, top1, r - l, top1 + viewHeight);
        }
        if (frameView2 != null) {
            frameView2.layout(0, top1 + viewHeight, r - l, top1 + 2 * viewHeight);
        }
    }

    /**
     * Turns the page as if child had been released at yvel: a first page released upwards fast
     * shows the second page, a second page released downwards fast shows the first again.
     */
    public void animateTo(View releasedChild, float yvel) {
        int finalTop = 0;
        if (releasedChild == frameView1) {
            if (yvel < -VEL_THRESHOLD || (downTop1 == 0 && frameView1.getTop() < -viewHeight * DISTANCE_RATIO)) {
                finalTop = -viewHeight;
                if (nextPageListener != null) {
                    nextPageListener.onShowNextPage();
                }
            }
        } else if (releasedChild == frameView2) {
            if (yvel > VEL_THRESHOLD || (downTop1 == -viewHeight && releasedChild.getTop() > viewHeight * DISTANCE_RATIO)) {
                finalTop = viewHeight;
            }
        }
        if (releasedChild == null) {
            return;
        }
        if (dragHelper.smoothSlideViewTo(releasedChild, 0, finalTop)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (frameView1 == null || frameView2 == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downTop1 = frameView1.getTop();
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == frameView1 || child == frameView2;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return viewHeight;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (child == frameView1) {
                return Math.max(-viewHeight, Math.min(0, top));
            }
            return Math.max(0, Math.min(viewHeight, top));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The two pages move together, the second always right below the first.
            if (changedView == frameView1) {
                frameView2.offsetTopAndBottom(dy);
            } else if (changedView == frameView2) {
                frameView1.offsetTopAndBottom(dy);
            }
            ViewCompat.postInvalidateOnAnimation(DragLayout.this);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            animateTo(releasedChild, yvel);
        }
    }

    /**
     * Hears when the second page is shown.
     */
    public interface ShowNextPageNotifier {
        void onShowNextPage();
    }
}
