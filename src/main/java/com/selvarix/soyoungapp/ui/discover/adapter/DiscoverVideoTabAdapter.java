/*
 * Supplies one vlayout DelegateAdapter section that uses the LayoutHelper given to its
 * constructor. It reports zero items, so the RecyclerView never asks it to create or bind a view
 * holder.
 */
package com.selvarix.soyoungapp.ui.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

public class DiscoverVideoTabAdapter extends DelegateAdapter.Adapter {

    private LayoutHelper mLayoutHelper;
    private Context mContext;

    public DiscoverVideoTabAdapter(Context context, LayoutHelper layoutHelper) {
        mContext = context;
        mLayoutHelper = layoutHelper;
    }

    /**
     * Hands back the helper received at construction, so the caller decides how this section is
     * laid out.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
