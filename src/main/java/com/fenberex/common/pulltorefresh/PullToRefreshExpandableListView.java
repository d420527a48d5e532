/*
 * Puts an ExpandableListView under the pull-to-refresh header, with the list behaviour inherited
 * from PullToRefreshAdapterViewBase.
 */
package com.fenberex.common.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that refreshes when pulled down.
 */
public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView listView = new ExpandableListView(context, attrs);
        // Gives the wrapped view the platform list id, so it can be found by android.R.id.list.
        listView.setId(android.R.id.list);
        return listView;
    }
}
