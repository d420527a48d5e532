package com.fenberex.common.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.fenberex.common.R;
import com.fenberex.common.pulltorefresh.internal.FlipLoadingLayout;
import com.fenberex.common.pulltorefresh.internal.LoadingLayout;

/**
 * A ListView that refreshes when pulled down and pages on: its footer says whether more is
 * loading ("has more"), there is no more, or loading failed (a tap calls the IFootClick).
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    /** A tap on the "failed, retry" footer. */
    public interface IFootClick {
        void onReload();
    }

    private LoadingLayout footer;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        footer = new FlipLoadingLayout(context, Mode.PULL_FROM_END, Orientation.VERTICAL, a);
        a.recycle();
        footer.prepareFooter();
        footer.setVisibility(View.GONE);
        listView.addFooterView(footer, null, false);
        return listView;
    }

    /** 1: more pages follow (the footer shows loading); anything else: this was the last page. */
    public void setHasMore(int hasMore) {
        setNoMore(hasMore != 1);
    }

    public void setHasMoreData(int hasMore) {
        setHasMore(hasMore);
    }

    public void setLoadMoreState(int hasMore) {
        setHasMore(hasMore);
    }

    /** A page has come in; hasMore as in setHasMore. */
    public void onEndComplete(int hasMore) {
        onRefreshComplete();
        setHasMore(hasMore);
    }

    public void onEndComplete(boolean hasMore) {
        onRefreshComplete();
        setNoMore(!hasMore);
    }

    public void setNoMore(boolean noMore) {
        footer.setOnClickListener(null);
        footer.setVisibility(View.VISIBLE);
        if (noMore) {
            footer.showNoMore();
        } else {
            footer.showLoading();
        }
    }

    @Override
    public void setLoadMoreVisible(boolean visible) {
        setFootHide(!visible);
    }

    public void setFootHide(boolean hide) {
        footer.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /** Loading the next page failed: the footer offers to try again. */
    public void showLoadFailedFooter() {
        footer.setVisibility(View.VISIBLE);
        footer.showLoadFail();
    }

    public void showFootReload() {
        showLoadFailedFooter();
    }

    /** What a tap on the failed footer does: the footer goes back to loading and click.onReload(). */
    public void setFootReload(final IFootClick click) {
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                footer.setOnClickListener(null);
                footer.showLoading();
                if (click != null) {
                    click.onReload();
                }
            }
        });
    }
}
