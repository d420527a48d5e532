/*
 * Stacks a loading header above a wrapped view in a vertical LinearLayout and hides the header
 * with a negative top padding. Touches on the wrapped view's top are taken over to scroll the
 * whole container down, which reveals the header. Letting go past the header's height starts a
 * refresh. State moves RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING. Each state change
 * updates the header, and a Scroller animates the container back.
 */
package com.fenberex.common.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.fenberex.common.R;
import com.fenberex.common.pulltorefresh.internal.LoadingLayout;
import com.fenberex.common.pulltorefresh.internal.RotateLoadingLayout;

/**
 * A view (list, grid, scroll view ...) that can be pulled down past its top to refresh: the
 * header strip shows how far it is pulled; let go far enough and the OnRefreshListener is called,
 * and the header stays until onRefreshComplete(). The view itself is getRefreshableView().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The finger moves twice as far as the content, so 200px of drag scrolls the container 100px.
     */
    private static final float FRICTION = 2.0f;
    private static final int SMOOTH_SCROLL_MS = 250;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * PULL_FROM_END alone leaves pulling off here, just like DISABLED.
         */
        boolean permitsPullToRefresh() {
            return this == PULL_FROM_START || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * Built by the subclass in the constructor and never replaced afterwards.
     */
    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final Scroller scroller;
    private final int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> onRefreshListener;

    /**
     * True once a downward, mostly vertical drag past the touch slop begins at the top; from then
     * on onTouchEvent moves the header.
     */
    private boolean isBeingDragged;
    private float initialMotionY;
    private float lastMotionY;
    private float initialMotionX;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);

        // The styled attributes are only read while the header is built, and then recycled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        headerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, a);
        a.recycle();

        // This calls the subclass hook from inside the constructor, before the subclass's own
        // fields are set.
        refreshableView = createRefreshableView(context, attrs);
        // The header goes in first so it sits above the wrapped view, which takes all remaining
        // height through weight 1.
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        headerLayout.resetState();
    }

    /** The wrapped view (e.g. the ListView), created once. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its very top, so a downward drag pulls the header. */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setMode(Mode mode) {
        // A null mode falls back to pulling from the start rather than disabling.
        this.mode = mode == null ? Mode.PULL_FROM_START : mode;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        setMode(enabled ? Mode.PULL_FROM_START : Mode.DISABLED);
    }

    public void setRefreshEnabled(boolean enabled) {
        setPullToRefreshEnabled(enabled);
    }

    /** Shows or hides the "load more" footer of a list (lists only). */
    public void setLoadMoreVisible(boolean visible) {
    }

    public boolean isPullToRefreshEnabled() {
        return mode.permitsPullToRefresh();
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /** The refresh is done: the header slides back. */
    public final void onRefreshComplete() {
        // Does nothing unless a refresh is running, so calling it twice is harmless.
        if (isRefreshing()) {
            setState(State.RESET, false);
        }
    }

    // ---------------------------------------------------------------- layout

    private int headerHeight() {
        return headerLayout.getContentSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The header sits above the visible area until it is pulled.
        int top = -headerHeight();
        if (getPaddingTop() != top) {
            setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While pulling is disabled or a refresh runs, touches go straight to the wrapped view.
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        if (isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isBeingDragged = false;
                initialMotionY = lastMotionY = event.getY();
                initialMotionX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastMotionY;
                float dx = event.getX() - initialMotionX;
                // dy is measured from the down position, because lastMotionY only moves once
                // dragging starts. An upward or sideways move never starts a pull.
                if (dy > touchSlop && Math.abs(dy) > Math.abs(dx) && isReadyForPullStart()) {
                    lastMotionY = event.getY();
                    isBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isBeingDragged = false;
                break;
            default:
                break;
        }
        // Returning true steals the rest of the gesture from the wrapped view, so later moves
        // arrive in onTouchEvent.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = lastMotionY = event.getY();
                // Asks for the rest of the gesture only when the view is at its top.
                return isReadyForPullStart();
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // A refresh starts only when the header was pulled fully out and someone
                    // listens. Any other release slides the header back.
                    if (state == State.RELEASE_TO_REFRESH && onRefreshListener != null) {
                        setState(State.REFRESHING, true);
                    } else {
                        setState(State.RESET, false);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        // Only downward drags count, since min(…, 0) clamps upward drags to 0. A 240px drag gives
        // -120.
        int newScroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        scrollTo(0, newScroll);
        int size = headerHeight();
        if (newScroll != 0 && size > 0) {
            headerLayout.onPullScale(Math.abs(newScroll) / (float) size);
            // With a 120px header, a scroll of -100 is PULL_TO_REFRESH and -150 is
            // RELEASE_TO_REFRESH. RELEASE is only entered from PULL, and moving back under the
            // height returns to PULL.
            if (state != State.PULL_TO_REFRESH && size >= Math.abs(newScroll)) {
                setState(State.PULL_TO_REFRESH, false);
            } else if (state == State.PULL_TO_REFRESH && size < Math.abs(newScroll)) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
    }

    /**
     * The state is stored before the header is told, so isRefreshing is already true when
     * onRefresh runs.
     */
    private void setState(State newState, boolean notify) {
        state = newState;
        switch (newState) {
            case RESET:
                headerLayout.resetState();
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                headerLayout.pullToRefreshState();
                break;
            case RELEASE_TO_REFRESH:
                headerLayout.releaseToRefreshState();
                break;
            case REFRESHING:
                headerLayout.refreshingState();
                // Scrolling to minus the header height leaves the whole header in view while
                // refreshing.
                smoothScrollTo(-headerHeight());
                if (notify && onRefreshListener != null) {
                    onRefreshListener.onRefresh(this);
                }
                break;
            default:
                break;
        }
    }

    private void smoothScrollTo(int y) {
        // Stops any running animation and starts a new one from the current scroll, so RESET and
        // REFRESHING can interrupt each other.
        scroller.forceFinished(true);
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), SMOOTH_SCROLL_MS);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Called while drawing; each frame applies the Scroller's next offset and asks for another
        // frame until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
