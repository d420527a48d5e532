/*
 * Builds one compare-table row per CompareHeaderData. onCreateViewHolder inflates the row and
 * attaches its scroller to the HVRecyclerView once per holder. onBindViewHolder refills the row's
 * cell strip from the data's values and sameFlag lists. findScroller, also used by HeaderWrapper,
 * locates the scroller inside any row view.
 */
package com.selvarix.soyoungapp.projecttreasures.compare;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvarix.soyoungapp.R;

import java.util.List;

/**
 * The rows of the compare table: one per compared field, with the field name in the fixed first
 * column and one cell per product in the row's sideways-scrolling part. Cells whose sameFlag is
 * not "1" (the products differ there) are tinted.
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.RowHolder> {

    private final List<CompareHeaderData> datas;
    private final HVRecyclerView recyclerView;

    public TabAdapter(List<CompareHeaderData> datas, HVRecyclerView recyclerView) {
        this.datas = datas;
        this.recyclerView = recyclerView;
    }

    /**
     * The AnimateScrollView inside a row view, or null.
     */
    static AnimateScrollView findScroller(View view) {
        // Searches depth-first with children in order; the first scroller found wins, and a view
        // without one gives null.
        if (view instanceof AnimateScrollView) {
            return (AnimateScrollView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AnimateScrollView found = findScroller(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params are set by hand to fill the width.
        View view = View.inflate(parent.getContext(), R.layout.wide_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RowHolder holder = new RowHolder(view);
        if (holder.scroller != null) {
            // Attached once per holder; a recycled holder keeps its place in the table's row list.
            recyclerView.attachRow(holder.scroller);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        CompareHeaderData data = datas.get(position);
        holder.name.setText(data.getName());
        // A recycled holder still has the previous row's cells.
        holder.cells.removeAllViews();
        List<String> values = data.getArray();
        List<String> sameFlag = data.getSameFlag();
        if (values == null) {
            // A field without values shows only its name.
            return;
        }
        for (int i = 0; i < values.size(); i++) {
            View cell = View.inflate(holder.itemView.getContext(), R.layout.wide_table, null);
            TextView content = cell.findViewById(R.id.wide_content);
            // The remove and add controls of the cell layout stay hidden in this table.
            cell.findViewById(R.id.del).setVisibility(View.GONE);
            cell.findViewById(R.id.add).setVisibility(View.GONE);
            content.setText(values.get(i));
            // A missing sameFlag list, or one shorter than the values, counts as same; a null flag
            // turns into "null" and is tinted. E.g. sameFlag ["1","0"] with three values gives
            // white, tinted, white.
            boolean same = sameFlag == null || i >= sameFlag.size() || "1".equals(String.valueOf(sameFlag.get(i)));
            cell.findViewById(R.id.wide_layout).setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                    same ? R.color.white : R.color.compare_different_bg));
            holder.cells.addView(cell);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty table.
        return datas == null ? 0 : datas.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final LinearLayout cells;
        final AnimateScrollView scroller;

        RowHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv);
            cells = itemView.findViewById(R.id.tab_root);
            scroller = findScroller(itemView);
        }
    }
}
