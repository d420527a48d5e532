/*
 * Puts a GridView under the pull-to-refresh header, with the list behaviour inherited from
 * PullToRefreshAdapterViewBase.
 */
package com.fenberex.common.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that refreshes when pulled down.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        this(context, null);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context, attrs);
        // Gives the wrapped grid the platform list id, so code looking up android.R.id.list finds
        // it.
        gridView.setId(android.R.id.list);
        return gridView;
    }
}
