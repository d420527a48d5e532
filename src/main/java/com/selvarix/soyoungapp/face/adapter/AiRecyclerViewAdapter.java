/*
 * Displays a list of strings, one per row, in the TextView of an item_scan_detail layout. The list
 * is fixed in the constructor and must not be null, because getItemCount reads its size directly.
 */
package com.selvarix.soyoungapp.face.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvarix.soyoungapp.face.R;

import java.util.List;

public class AiRecyclerViewAdapter extends RecyclerView.Adapter<AiRecyclerViewAdapter.ViewHolder> {

    private final List<String> items;

    public AiRecyclerViewAdapter(List<String> items) {
        this.items = items;
    }


    public AiRecyclerViewAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_detail, parent, false);
        return new AiRecyclerViewAdapter.ViewHolder(itemView);
    }

    public void bindHolder(AiRecyclerViewAdapter.ViewHolder holder, int position) {
        // Stores the raw string on the holder as well as showing it, so code holding the view
        // holder can read the row's text without going back to the list.
        holder.text = items.get(position);
        holder.textView.setText(items.get(position));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * rootView is the whole inflated row. text holds the string from the most recent bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public String text;
        public TextView textView;


        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            textView = itemView.findViewById(R.id.text_view);
        }
    }
}
