/*
 * Puts a ScrollView under the pull-to-refresh header; a pull may start only while the ScrollView
 * is scrolled to its top.
 */
package com.fenberex.common.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that refreshes when pulled down at its top.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        scrollView.setId(android.R.id.list);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // The ScrollView's own scroll offset is 0 only when its content top is showing.
        return getRefreshableView().getScrollY() == 0;
    }
}
