/*
 * Wraps an AbsListView subclass for pull-to-refresh and reports when scrolling has come to rest at
 * the end of the list. The constructor takes the wrapped view's single scroll-listener slot, so
 * onScroll records whether the end is reached and onScrollStateChanged fires the last-item
 * callback when scrolling goes idle. Both callbacks then forward the event to the caller's
 * listener. isReadyForPullStart tells PullToRefreshBase when the list shows its top.
 */
package com.fenberex.common.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh around a list-like view: also tells an OnLastItemVisibleListener when the user
 * has scrolled to the last item (to load the next page), while the caller's own scroll listener
 * still gets every scroll event.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> implements AbsListView.OnScrollListener {

    /**
     * The caller's listener, kept here because the wrapped view's own slot always points at this
     * object; setting it again replaces the previous one.
     */
    private AbsListView.OnScrollListener onScrollListener;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    /**
     * Written on every onScroll and read when the scroll state changes, so it describes the last
     * scroll position seen.
     */
    private boolean lastItemVisible;

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, onScroll and onScrollStateChanged would never run and neither listener
        // would hear anything.
        getRefreshableView().setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.onLastItemVisibleListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end counts as reached when the visible range stops at most one item short of the
        // total; first 10, visible 5, total 16 gives 15 >= 15, so true. An empty list never
        // counts.
        lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling stops, not on every frame, so a fling past the end loads once.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null) {
            onLastItemVisibleListener.onLastItemVisible();
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        // An empty or not yet laid out list has nothing to scroll back to, so a pull may start at
        // once.
        if (view.getCount() == 0 || view.getChildCount() == 0) {
            return true;
        }
        if (view.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = view.getChildAt(0);
        // At position 0 the list is at its top only if the first child is not scrolled up into the
        // top padding.
        return first != null && first.getTop() >= view.getPaddingTop();
    }
}
