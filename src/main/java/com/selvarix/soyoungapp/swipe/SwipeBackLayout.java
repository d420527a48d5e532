/*
 * Reparents an activity's content into this FrameLayout and drives its horizontal drag with a
 * ViewDragHelper that tracks only the left edge. attachToActivity must run first: until it sets
 * mContentView, both touch methods return false and no drag starts. DragCallback turns each drag
 * position into mContentLeft and mScrollPercent. drawChild reads them to shade the strip the
 * content uncovers, and onLayout reads them to keep the content where the drag left it. Releasing
 * the drag starts a settle animation that computeScroll advances frame by frame until the content
 * rests at 0 or at full width, where the activity is finished.
 */
package com.selvarix.soyoungapp.swipe;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an activity's content so that dragging it from the left edge slides it to the right; let
 * go past the threshold (or flung right) it slides out and the activity finishes, else it slides
 * back. Listeners hear of edge touches, drag progress and crossing the threshold.
 */
public class SwipeBackLayout extends FrameLayout {

    public interface SwipeListener {
        /**
         * @param state         ViewDragHelper.STATE_IDLE, STATE_DRAGGING or STATE_SETTLING
         * @param scrollPercent how far the content has moved, 0 to 1
         */
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    /**
     * Fraction of the content width. With 1080 px of content, letting go at rest at left 400
     * (0.37) slides out, while left 300 (0.28) slides back.
     */
    private static final float DEFAULT_SCROLL_THRESHOLD = 0.3f;
    /**
     * Only the alpha byte is used, so the scrim starts at alpha 0x99 (153) and fades as the
     * content moves right.
     */
    private static final int SCRIM_COLOR = 0x99000000;

    private Activity mActivity;
    private View mContentView;
    private final ViewDragHelper mDragHelper;
    private final List<SwipeListener> mListeners = new ArrayList<SwipeListener>();
    private boolean mEnable = true;
    private float mScrollPercent;
    private float mScrollThreshold = DEFAULT_SCROLL_THRESHOLD;
    /**
     * True once onScrollOverThreshold has fired for the current crossing. It is cleared on each
     * new edge touch and whenever the content falls back below the threshold, so listeners hear
     * once per crossing.
     */
    private boolean mOverThresholdReported;
    /**
     * Last left position reported by the drag helper, kept so a relayout does not snap the content
     * back to 0.
     */
    private int mContentLeft;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        float density = getResources().getDisplayMetrics().density;
        // The fling threshold is given per density, so it is 400 dp per second on any screen.
        mDragHelper.setMinVelocity(400 * density);
    }

    public void addSwipeListener(SwipeListener listener) {
        // Null is ignored and a listener already present is not added twice.
        if (listener != null && !mListeners.contains(listener))
            mListeners.add(listener);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * Moves the activity's content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // Returns when the decor has no child or this layout is already in place, so a second call
        // changes nothing.
        if (decorChild == null || decorChild == this)
            return;
        if (decorChild.getBackground() == null) {
            // The window itself is made transparent for swiping, so the content takes the theme's
            // window background.
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            int background = a.getResourceId(0, 0);
            a.recycle();
            if (background != 0)
                decorChild.setBackgroundResource(background);
        }
        // The content must leave the decor before addView, since a view may have only one parent.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null)
            return false;
        // An ArrayIndexOutOfBoundsException from the drag helper is treated as not intercepting,
        // so the event goes on to the children.
        try {
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null)
            return false;
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here while the drag helper tracks
        // it.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // super.onLayout puts the content back at its laid-out left. Offsetting by the difference
        // restores the drag: laid out at 0 with mContentLeft 300, it is moved +300.
        if (mContentView != null && mContentLeft != 0)
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mContentView && mScrollPercent > 0 && mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            // At scrollPercent 0.5 the alpha is (int)(153 × 0.5) = 76; at 1 it is 0.
            int alpha = (int) ((SCRIM_COLOR >>> 24) * (1 - mScrollPercent));
            canvas.save();
            // Clipping to the strip left of the content shades only the uncovered area.
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
            canvas.restore();
        }
        return result;
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) moves the view one step. Posting another invalidate makes
        // computeScroll run again until the settle ends.
        if (mDragHelper.continueSettling(true))
            ViewCompat.postInvalidateOnAnimation(this);
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            // Every edge touch is reported to listeners and resets the threshold flag, even though
            // only the content view is captured.
            boolean edge = mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            if (edge) {
                for (SwipeListener listener : mListeners)
                    listener.onEdgeTouch(ViewDragHelper.EDGE_LEFT);
                mOverThresholdReported = false;
            }
            return view == mContentView && edge;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets the drag helper start a horizontal drag over a content that
            // itself takes clicks.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left within 0 to the width: -20 becomes 0, and 1200 on a 1080 px view becomes
            // 1080.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // For example, left 540 on 1080 px gives 0.5.
            mScrollPercent = Math.abs((float) left / mContentView.getWidth());
            invalidate();
            if (mScrollPercent < mScrollThreshold && mOverThresholdReported)
                mOverThresholdReported = false;
            // Reported only while the user drags, not while a settle animation moves the content.
            if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING
                    && mScrollPercent >= mScrollThreshold && !mOverThresholdReported) {
                mOverThresholdReported = true;
                for (SwipeListener listener : mListeners)
                    listener.onScrollOverThreshold();
            }
            // Full width means the content is off screen. finish runs once thanks to the
            // isFinishing check, and overridePendingTransition(0, 0) drops the closing animation.
            if (mScrollPercent >= 1 && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // Any rightward fling slides out; any leftward fling slides back; with no velocity the
            // threshold decides. Zero velocity at 0.3 exactly slides back, because the test is
            // strict.
            int left = xvel > 0 || (xvel == 0 && mScrollPercent > mScrollThreshold) ? width : 0;
            // The settle animation only starts here; invalidate leads to computeScroll, which
            // drives it.
            mDragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // SwipeBackActivityHelper uses STATE_IDLE with a percent of 0 to make the window
            // opaque again.
            for (SwipeListener listener : mListeners)
                listener.onScrollStateChange(state, mScrollPercent);
        }
    }
}
