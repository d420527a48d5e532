/*
 * Wraps all live results in one vlayout row holding a horizontal RecyclerView, and
 * SearchLiveListViewItemAdapter draws the live items inside it. The stored "search_gray_level"
 * preference, which defaults to "0", controls the surrounding chrome. An empty value or "0" shows
 * the header and the footer divider, and any other value hides both. Each bind copies the keyword,
 * listener and show-more flag into a new item adapter, so setter calls reach the inner list only
 * on the next bind.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.LiveContentModel;

import java.util.List;

public class SearchLiveListViewAdapter extends DelegateAdapter.Adapter {
    private List<LiveContentModel> liveList;
    private LayoutHelper layoutHelper;
    private SearchAllLisener listener;
    private Context context;
    private String keyword;
    private boolean showMore = false;
    /**
     * Holds the inner adapter from the latest bind, and it is replaced each time the row binds.
     */
    private SearchLiveListViewItemAdapter itemAdapter;

    public SearchLiveListViewAdapter(Context context, List<LiveContentModel> liveList, LayoutHelper layoutHelper) {
        this.context = context;
        this.liveList = liveList;
        this.layoutHelper = layoutHelper;
    }

    static class SearchLiveViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout headerLayout;
        SyTextView headerText;
        RecyclerView horizontalList;
        SyTextView moreText;
        View footerLine;

        public SearchLiveViewHolder(View itemView) {
            super(itemView);
            this.headerLayout = (RelativeLayout) itemView.findViewById(R.id.seach_item_header);
            this.headerText = (SyTextView) itemView.findViewById(R.id.list_header);
            this.horizontalList = (RecyclerView) itemView.findViewById(R.id.recyclerview_horizontal);
            this.moreText = (SyTextView) itemView.findViewById(R.id.list_header_more);
            this.footerLine = itemView.findViewById(R.id.list_footer_line);
        }
    }

    @Override
    public int getItemCount() {
        // This is always one row, even when liveList is empty, because the horizontal list is the
        // section's only child.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchLiveViewHolder) {
            SearchLiveViewHolder newHolder = (SearchLiveViewHolder) holder;
            // The preference is read on every bind, so a changed value takes effect the next time
            // the row binds.
            String gray = AppPreferencesHelper.getString("search_gray_level", "0");
            bindHeader(newHolder, context.getResources().getString(R.string.search_title_live), gray);
            // This test is the exact opposite of the one in bindHeader, so the header and the
            // footer line are hidden together.
            if (!TextUtils.isEmpty(gray) && !"0".equals(gray)) {
                newHolder.footerLine.setVisibility(View.GONE);
            } else {
                newHolder.footerLine.setVisibility(View.VISIBLE);
            }
            // A new horizontal layout manager and adapter are set on each bind, replacing the ones
            // a recycled holder carried.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            newHolder.horizontalList.setLayoutManager(manager);
            itemAdapter = new SearchLiveListViewItemAdapter(context, liveList);
            itemAdapter.setHasMore(showMore);
            itemAdapter.setSearchKeyword(keyword);
            itemAdapter.setListener(listener);
            newHolder.horizontalList.setAdapter(itemAdapter);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_all_live_item, parent, false);
        return new SearchLiveViewHolder(view);
    }

    private void bindHeader(SearchLiveViewHolder viewHolder, String text, String gray) {
        if (TextUtils.isEmpty(gray) || "0".equals(gray)) {
            viewHolder.headerLayout.setVisibility(View.VISIBLE);
            // The more label is kept hidden here; showMore only reaches the inner adapter through
            // setHasMore.
            viewHolder.moreText.setVisibility(View.GONE);
            viewHolder.headerText.setText(text);
        } else {
            viewHolder.headerLayout.setVisibility(View.GONE);
        }
    }

    public void setListener(SearchAllLisener mListener) {
        this.listener = mListener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
}
