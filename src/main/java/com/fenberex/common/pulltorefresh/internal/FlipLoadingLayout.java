/*
 * Makes a LoadingLayout whose image is an arrow turned by ViewPropertyAnimator. It rests at 0
 * degrees as a header and at 180 as a footer, and turns a further half turn once a release would
 * refresh. It turns back when the pull drops below that point. The pull distance itself moves
 * nothing.
 */
package com.fenberex.common.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;

import com.fenberex.common.R;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;

/**
 * A loading strip whose arrow turns over when the pull is far enough to refresh, and back when it
 * is not.
 */
public class FlipLoadingLayout extends LoadingLayout {

    private static final int FLIP_DURATION = 150;

    public FlipLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        // A footer's arrow starts turned over, pointing the other way from a header's.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            headerImage.setRotation(180f);
        }
    }

    private float restingRotation() {
        // The angle pullToRefresh and reset return to: 0 for a header, 180 for a footer.
        return mode == PullToRefreshBase.Mode.PULL_FROM_END ? 180f : 0f;
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_flip;
    }

    @Override
    protected void onPull(float scaleOfLayout) {
    }

    @Override
    protected void pullToRefresh() {
        headerImage.animate().rotation(restingRotation()).setDuration(FLIP_DURATION).setInterpolator(ANIMATION_INTERPOLATOR).start();
    }

    @Override
    protected void releaseToRefresh() {
        // A half turn from rest, so a header goes to 180 and a footer to 360.
        headerImage.animate().rotation(restingRotation() + 180f).setDuration(FLIP_DURATION).setInterpolator(ANIMATION_INTERPOLATOR).start();
    }

    @Override
    protected void refreshing() {
        headerImage.clearAnimation();
    }

    @Override
    protected void onRefreshing() {
    }

    @Override
    protected void reset() {
        headerImage.animate().cancel();
        // Cancels any turn still running and snaps to rest, so the next pull starts from the right
        // angle.
        headerImage.setRotation(restingRotation());
    }
}
