/*
 * Feeds a list of video search results into one vlayout DelegateAdapter section, inflating one
 * data-bound card per entity and placing it with the LayoutHelper given by the caller. The
 * constructor keeps the caller's list by reference, so the item count and the bound rows follow
 * whatever the caller puts in that list. A click on a card is forwarded to the optional
 * SearchAllLisener. A click on the footer view is also forwarded, but only for entities whose
 * footer text is set. setListener can be called at any time, because the listener is read when the
 * click happens.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.selvarix.soyoungapp.databinding.ItemSearchVideoBinding;
import com.selvarix.soyoungapp.main.home.search.entity.ItemSearchVideoEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchVedioAdapter extends DelegateAdapter.Adapter {
    Context context;
    LayoutInflater inflater;
    /**
     * The constructor replaces this empty list, so it only exists until construction finishes.
     */
    private List<ItemSearchVideoEntity> videoList = new ArrayList<>();
    private LayoutHelper layoutHelper;
    private SearchAllLisener listener;
    private boolean showFooter = false;

    public void setListener(SearchAllLisener listener) {
        this.listener = listener;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public SearchVedioAdapter(Context context, List<ItemSearchVideoEntity> videoList, LayoutHelper layoutHelper) {
        this.videoList = videoList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutHelper = layoutHelper;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever returns a VideoHolder, so this check and the one below only
        // guard the casts.
        if (holder instanceof VideoHolder) {
            ((VideoHolder) holder).bindEntity(videoList.get(position));
            ((VideoHolder) holder).getItemRoot().setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (listener != null) {
                        // Reports the position captured when this row was bound.
                        listener.onIndexSelected(position);
                    }
                }
            });
        }
        // TextUtils.isEmpty treats null as empty, so the footer listener is attached only when
        // fooferString holds non-empty text.
        if (!TextUtils.isEmpty(videoList.get(position).fooferString.get()) && holder instanceof VideoHolder) {
            ((VideoHolder) holder).getFooterView().setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (listener != null) {
                        // Footer clicks report a fixed tag instead of a row position, so every
                        // footer leads to the same listener call.
                        listener.onTagSelected("wiki_arr");
                    }
                }
            });
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every row in this section uses the same item layout.
        ItemSearchVideoBinding binding = ItemSearchVideoBinding.inflate(inflater);
        return new VideoHolder(binding.getRoot());
    }

    /**
     * DataBindingUtil.bind needs a view inflated from a data-binding layout, which
     * onCreateViewHolder supplies.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        final ItemSearchVideoBinding binding;

        public VideoHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        public View getItemRoot() {
            return binding.getRoot();
        }

        public void bindEntity(@NonNull ItemSearchVideoEntity entity) {

            binding.setEntity(entity);
        }

        public View getFooterView() {
            return binding.seachItemFooter;
        }
    }
}
