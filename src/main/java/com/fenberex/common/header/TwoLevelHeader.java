/*
 * Wraps the first child view that is itself a RefreshHeader and relays the layout's callbacks to
 * it, adding a second stage beyond the normal pull. While the user drags past floorRate with
 * two-level enabled, onMoving switches the layout's state between ReleaseToRefresh and
 * ReleaseToTwoLevel. onStateChanged records each state for that check, and on TwoLevelReleased it
 * opens or closes the second floor according to the listener. The kernel arrives in onInitialized;
 * calls that need it do nothing before then.
 */
package com.fenberex.common.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * A pull-down header with a second floor: it wraps the header laid out inside it (its child) and
 * passes it every event; pulled past the floor rate (with two-level on) and let go, it asks the
 * OnTwoLevelListener and opens the second floor when the listener agrees (or there is none).
 * finishTwoLevel() closes it again.
 */
public class TwoLevelHeader extends InternalAbstract implements RefreshHeader {

    /**
     * Upper limit for the second-floor threshold, in multiples of the header height.
     */
    private static final float DEFAULT_FLOOR_RATE = 1.9f;

    private RefreshHeader innerHeader;
    private RefreshKernel kernel;
    private OnTwoLevelListener twoLevelListener;
    private boolean enableTwoLevel = true;
    private float maxRate = 2.5f;
    private float floorRate = DEFAULT_FLOOR_RATE;
    /**
     * Drag rate last pushed to the layout. It starts equal to maxRate, so an unchanged rate is
     * never pushed.
     */
    private float appliedRate = maxRate;
    private RefreshState state = RefreshState.None;

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first RefreshHeader child is used. With none, every relayed callback below does
        // nothing and onFinish returns 0.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                innerHeader = (RefreshHeader) child;
                break;
            }
        }
    }

    public TwoLevelHeader setEnableTwoLevel(boolean enable) {
        this.enableTwoLevel = enable;
        return this;
    }

    /** How far (times the header height) the header can be pulled; the floor opens a little before. */
    public TwoLevelHeader setMaxRate(float rate) {
        this.maxRate = rate;
        // The floor sits at 80% of the maximum but never above 1.9: setMaxRate(2.0) gives 1.6, and
        // setMaxRate(3.0) gives min(1.9, 2.4) = 1.9.
        this.floorRate = Math.min(DEFAULT_FLOOR_RATE, rate * 0.8f);
        // Before initialization the rate is only stored; onInitialized applies it once the kernel
        // exists.
        if (kernel != null) {
            appliedRate = rate;
            kernel.getRefreshLayout().setHeaderMaxDragRate(rate);
        }
        return this;
    }

    public TwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        this.twoLevelListener = listener;
        return this;
    }

    /** Closes the second floor. */
    public TwoLevelHeader finishTwoLevel() {
        if (kernel != null) {
            kernel.finishTwoLevel();
        }
        return this;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        this.kernel = kernel;
        if (innerHeader != null) {
            innerHeader.onInitialized(kernel, height, maxDragHeight);
        }
        // Applies a rate set before the kernel existed. Calling setMaxRate(3.0) early leaves
        // appliedRate at 2.5, so the two differ and 3.0 is pushed here; the default 2.5 is never
        // pushed.
        if (appliedRate != maxRate) {
            appliedRate = maxRate;
            kernel.getRefreshLayout().setHeaderMaxDragRate(maxRate);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (innerHeader != null) {
            innerHeader.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
        // The inner header always sees the movement; the state switching below happens only during
        // an active drag with two-level enabled.
        if (!isDragging || kernel == null || !enableTwoLevel) {
            return;
        }
        // Switches only from ReleaseToRefresh, so a pull that has not yet reached the release
        // point cannot jump straight to the second floor. Dropping back below the floor returns to
        // a normal release.
        if (percent >= floorRate && state == RefreshState.ReleaseToRefresh) {
            kernel.setState(RefreshState.ReleaseToTwoLevel);
        } else if (percent < floorRate && state == RefreshState.ReleaseToTwoLevel) {
            kernel.setState(RefreshState.ReleaseToRefresh);
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (innerHeader != null) {
            innerHeader.onReleased(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (innerHeader != null) {
            innerHeader.onStartAnimator(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return innerHeader != null ? innerHeader.onFinish(refreshLayout, success) : 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Stored first so that onMoving compares against the newest state.
        state = newState;
        if (innerHeader != null) {
            // ReleaseToTwoLevel is passed to the inner header as ReleaseToRefresh, so the inner
            // header keeps its ordinary release look.
            innerHeader.onStateChanged(refreshLayout, oldState, newState == RefreshState.ReleaseToTwoLevel ? RefreshState.ReleaseToRefresh : newState);
        }
        if (newState == RefreshState.TwoLevelReleased && kernel != null) {
            // With no listener the floor opens; a listener that returns false closes it instead.
            if (twoLevelListener == null || twoLevelListener.onTwoLevel(refreshLayout)) {
                kernel.startTwoLevel(true);
            } else {
                kernel.finishTwoLevel();
            }
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (innerHeader != null) {
            innerHeader.setPrimaryColors(colors);
        }
    }
}
