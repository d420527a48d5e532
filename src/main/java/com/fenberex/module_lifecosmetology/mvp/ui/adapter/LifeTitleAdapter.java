/*
 * Adds a fixed title block to a vlayout DelegateAdapter: it always reports one row, inflated from
 * the title layout, and binding attaches no data. The layout helper passed in decides where the
 * DelegateAdapter places the block.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.module_lifecosmetology.R;

public class LifeTitleAdapter extends DelegateAdapter.Adapter {


    private LayoutHelper layoutHelper;
    private Context context;

    private MainViewHolder boundHolder;


    /**
     * Fixed at 1 with no setter, so the title always shows exactly once.
     */
    private int itemCount = 1;

    public LifeTitleAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Inflates without attaching to the parent; RecyclerView attaches the view itself.
     */
    public MainViewHolder createMainHolder(ViewGroup parent, int type) {
        final View layoutView = LayoutInflater.from(context).inflate(R.layout.life_list_title_layout, parent, false);

        return new MainViewHolder(layoutView);
    }



    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boundHolder = (MainViewHolder) holder;
    }

    /**
     * Returns the helper given to the constructor, so DelegateAdapter places the title with it.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainHolder(parent, viewType);
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }


}
