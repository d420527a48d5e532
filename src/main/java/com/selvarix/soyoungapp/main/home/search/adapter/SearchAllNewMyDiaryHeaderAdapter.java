/*
 * Renders one header row for the diary section of a search results list built with vlayout's
 * DelegateAdapter. The row shows a localized title and, only while showMore is set, a "more" link.
 * The link's text depends on a stored gray-level preference, and clicking it reports the tag
 * "diary_arr" to the registered listener. The caller supplies the LayoutHelper, which is handed
 * back to the DelegateAdapter unchanged. bindTitle reads showMore and listener at bind time, so
 * set them before the row is bound or rebind afterwards.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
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

public class SearchAllNewMyDiaryHeaderAdapter extends DelegateAdapter.Adapter {


    private Context context;

    private LayoutHelper layoutHelper;
    /**
     * Optional; while null, clicks on the "more" link are ignored.
     */
    private SearchAllLisener listener;
    /**
     * Read on every bind; changing it does not refresh an already bound row by itself.
     */
    private boolean showMore;

    public SearchAllNewMyDiaryHeaderAdapter(Context context, LayoutHelper helper) {
        this.context = context;
        layoutHelper = helper;
    }


    /**
     * Forwards the fixed section tag so the listener can switch to the full diary results.
     */
    private void onMoreClick(View view) {
        if(this.listener != null) {
            this.listener.onTagSelected("diary_arr");
        }
    }

    /**
     * Visibility is changed only when it differs from the target, and the white background is set
     * on every bind.
     */
    private void bindTitle(final ViewHolder holder, String title) {
        holder.headerLayout.setVisibility(View.VISIBLE);
        holder.headerLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.titleView.setText(title);
        if(showMore){
            if(holder.moreView.getVisibility() != View.VISIBLE) {
                holder.moreView.setVisibility(View.VISIBLE);
            }

            // The preference defaults to "0". An empty value or "0" gives a fixed prefix followed
            // by the title; any other value uses the all_txt string resource instead.
            String grayLelve = AppPreferencesHelper.getString("search_gray_level", "0");
            if (TextUtils.isEmpty(grayLelve) || "0".equals(grayLelve)) {
                holder.moreView.setText("更多" + title);
            } else {
                holder.moreView.setText(context.getResources().getString(R.string.all_txt));
            }

            // The click handler is set again on each bind, so a recycled holder always calls this
            // adapter's listener.
            holder.moreView.setOnClickListener(view -> onMoreClick(view));
        }else {
            // Hiding the link explicitly stops a recycled view from keeping a link shown by an
            // earlier bind.
            if(holder.moreView.getVisibility() != View.GONE){
                holder.moreView.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(SearchAllLisener listener) {
        this.listener = listener;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }


    @Override
    public int getItemCount() {
        // The section always has exactly one row, the header.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The only row is at position 0, so its id is always 0.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder) {
            bindTitle((ViewHolder) holder, context.getResources().getString(R.string.search_title_diary));
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because the RecyclerView
        // attaches the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_search_all_item_header, parent, false));
    }

    /**
     * Looks up the header container, title and "more" views once, so binds do not search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout headerLayout;
        SyTextView titleView;
        SyTextView moreView;

        public ViewHolder(View itemView) {
            super(itemView);

            headerLayout = ((RelativeLayout) itemView.findViewById(R.id.seach_item_header));
            titleView = ((SyTextView) itemView.findViewById(R.id.list_header));
            moreView = ((SyTextView) itemView.findViewById(R.id.list_header_more));
        }
    }
}
