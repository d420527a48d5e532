/*
 * Adds one fixed divider row to a vlayout page using main_new_divider_item; nothing in the row
 * depends on data.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selvarix.soyoungapp.R;

public class VlayoutHomeDividerAdapter extends DelegateAdapter.Adapter {

    private Context context;

    private LayoutHelper mLayoutHelper;


    public VlayoutHomeDividerAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;

    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewholder(LayoutInflater.from(context).inflate(R.layout.main_new_divider_item, parent, false));
    }


    @Override
    public int getItemCount() {
        // The row count is fixed at 1, so the divider appears exactly once wherever this adapter
        // is placed.
        return 1;
    }

    /**
     * Nothing to bind, since the inflated layout carries no data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hold, final int position) {
    }


    /**
     * A bare holder that looks up no child views.
     */
    class MyViewholder extends RecyclerView.ViewHolder {
        public MyViewholder(View itemView) {
            super(itemView);
        }

    }
}
