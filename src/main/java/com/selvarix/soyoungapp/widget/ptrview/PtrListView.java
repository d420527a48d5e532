/*
 * Extends ListView with a footer that loads more data: the view listens to its own scroll events,
 * marks when the list nears its end, and once scrolling stops calls the registered
 * OnLastItemVisibleListener. mBottomCanLoadMore makes that call fire once until
 * onEndComplete(false) allows it again. A FlipLoadingLayout footer, built in init and added on the
 * first setAdapter, shows the loading, no-more or load-failed state that the caller picks through
 * onEndComplete, onEndLoadFail and onEndRefreshing. setFootReload turns the footer into a one-shot
 * retry button.
 */
package com.selvarix.soyoungapp.widget.ptrview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.pulltorefresh.internal.FlipLoadingLayout;
import com.fenberex.common.pulltorefresh.internal.LoadingLayout;
import com.selvarix.soyoungapp.R;

/**
 * 可以让底部的位置显示加载更多的view
 */
public class PtrListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Written by onScroll and read by onScrollStateChanged, so the check at idle uses the last
     * scroll position.
     */
    private boolean mLastItemVisible;
    private PullToRefreshBase.OnLastItemVisibleListener mOnLastItemVisibleListener;
    private FrameLayout mLvFooterLoadingFrame;
    /**
     * Makes the footer get added on the first setAdapter only.
     */
    private boolean mAddedLvFooter = false;
    /**
     * Always this list.
     */
    private ListView mRefreshableView;
    private OnScrollListener mOnScrollListener;
    private LoadingLayout mFooterLoadingView;
    /**
     * Set false once a load is triggered; only onEndComplete(false) sets it true again.
     */
    private boolean mBottomCanLoadMore = true;// 底部是否可以再加载

    public PtrListView(Context context) {
        super(context);
        // Registered before init, so scroll callbacks reach this class and not an outside
        // listener.
        setOnScrollListener(this);
        init(context, null);
    }

    public PtrListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
        init(context, attrs);
    }

    public PtrListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
        init(context, attrs);
    }

    public PtrListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOnScrollListener(this);
        init(context, attrs);
    }


    /**
     * Builds the footer in PULL_FROM_END mode, styled from the PullToRefresh attributes, already
     * showing its loading state; it is not added to the list here.
     */
    private void init(Context context, AttributeSet attrs) {
        mRefreshableView = this;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        mLvFooterLoadingFrame = new FrameLayout(getContext());
        mFooterLoadingView = new FlipLoadingLayout(context, PullToRefreshBase.Mode.PULL_FROM_END,
                PullToRefreshBase.Orientation.VERTICAL, context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh));
        mFooterLoadingView.prepareFooter();
        mFooterLoadingView.showLoading();

        mLvFooterLoadingFrame.addView(mFooterLoadingView, params);
    }

    /**
     * Returns true when there is no adapter or it is empty. Otherwise the last visible position
     * must be within one of the final index and its child's bottom must not pass the list's
     * bottom; e.g. 10 rows give final index 9, so a last visible position of 8 or 9 qualifies.
     */
    private boolean isLastItemVisible() {
        final Adapter adapter =mRefreshableView.getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            final int lastItemPosition = mRefreshableView.getCount() - 1;
            final int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();
            if (lastVisiblePosition >= lastItemPosition - 1) {
                final int childIndex = lastVisiblePosition - mRefreshableView.getFirstVisiblePosition();
                final View lastVisibleChild = mRefreshableView.getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= mRefreshableView.getBottom();
                }
            }
            return false;
        }
    }

    public final void setOnLastItemVisibleListener(PullToRefreshBase.OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public ListView getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * true shows "no more" and keeps loading blocked; false opens the gate again and shows the
     * loading state.
     */
    public void onEndComplete(boolean mIsHasMore) {
        if (mIsHasMore) {
            mBottomCanLoadMore = false;
            mFooterLoadingView.setVisibility(VISIBLE);
            mFooterLoadingView.showNoMore();
        } else {
            mBottomCanLoadMore = true;
            onEndRefreshing();
        }
    }

    /**
     * mBottomCanLoadMore is left as it was, so after a triggered load a scroll does not fire again
     * until onEndComplete(false) runs.
     */
    public void onEndLoadFail() {
        mFooterLoadingView.setVisibility(VISIBLE);
        mFooterLoadingView.showLoadFail();
    }


    public void onEndRefreshing() {
        mFooterLoadingView.setVisibility(VISIBLE);
        mFooterLoadingView.showLoading();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnLastItemVisibleListener != null) {
            // The footer counts in totalItemCount. With 20 items, first 15 and 3 visible: 18 >=
            // 18, so the end is treated as reached.
            mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 2;
        }

        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling comes to rest, and at most once per opening of the gate.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (mOnLastItemVisibleListener != null && mLastItemVisible) {
                if (mBottomCanLoadMore) {
                    mBottomCanLoadMore = false;
                    mOnLastItemVisibleListener.onLastItemVisible();
                }
            }
        }

        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Add the Footer View at the last possible moment
        if (null != mLvFooterLoadingFrame && !mAddedLvFooter) {
            // Added with isSelectable false, so the footer row cannot be selected as an item.
            addFooterView(mLvFooterLoadingFrame, null, false);
            mAddedLvFooter = true;
        }

        super.setAdapter(adapter);
    }

    /**
     * Hides the whole frame, not just the loading layout.
     */
    public void setFootHide(boolean isHide) {
        if (mLvFooterLoadingFrame != null) {
            mLvFooterLoadingFrame.setVisibility(isHide ? GONE : VISIBLE);
        }
    }



    public void setFootReload(PullToRefreshListView.IFootClick callBack) {
        // The click shows loading, calls onReload, then removes its own listener, so each
        // setFootReload call allows one retry.
        mFooterLoadingView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                PtrListView.this.onEndRefreshing();
                callBack.onReload();
                mFooterLoadingView.setOnClickListener(null);
            }
        });
    }

}
