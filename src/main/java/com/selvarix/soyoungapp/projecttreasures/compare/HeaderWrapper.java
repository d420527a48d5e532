/*
 * Wraps an inner adapter so that header views come first. Positions below the header count are
 * headers; the rest are shifted down by that count before being passed to the inner adapter.
 * Header scrollers are attached to the HVRecyclerView when their holder is created.
 */
package com.selvarix.soyoungapp.projecttreasures.compare;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header views above the rows of another adapter. A header view that holds an
 * AnimateScrollView scrolls sideways with the table.
 */
public class HeaderWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view types are this base plus the header index, so onCreateViewHolder can map a type
     * back to its view; inner types at or above it would be taken as headers.
     */
    private static final int TYPE_HEADER_BASE = 100000;

    private final HVRecyclerView recyclerView;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    private final List<View> headerViews = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public HeaderWrapper(HVRecyclerView recyclerView, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> innerAdapter) {
        this.recyclerView = recyclerView;
        this.innerAdapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) innerAdapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // Header positions shift every inner row, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER_BASE + position;
        }
        return innerAdapter.getItemViewType(position - headerViews.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE) {
            View header = headerViews.get(viewType - TYPE_HEADER_BASE);
            // A view can have only one parent, so the header is taken out of any earlier parent
            // before the list adds it.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            AnimateScrollView scroller = TabAdapter.findScroller(header);
            if (scroller != null) {
                recyclerView.attachRow(scroller);
            }
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders are not bound; their views are shown as given.
        if (position >= headerViews.size()) {
            innerAdapter.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerAdapter.getItemCount();
    }
}
