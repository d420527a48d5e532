/*
 * Shows a static "no product" placeholder whose row count is set by the host through setCount. The
 * count starts at 0, so nothing appears until it is set. Binding only stores the holder, because
 * the layout has no per-row data.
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

/**
 * 项目首页 无商品展示
 */

public class VlayoutItemNoProductAdapter extends DelegateAdapter.Adapter {
    private LayoutHelper mLayoutHelper;
    private Context context;
    private MainViewHolder holder;

    /**
     * The number of placeholder rows to report. It starts at 0, so by default the adapter shows
     * nothing.
     */
    private int count = 0;

    public VlayoutItemNoProductAdapter(Context context, LayoutHelper layoutHelper) {
        super();
        this.context = context;
        mLayoutHelper = layoutHelper;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        this.holder = (MainViewHolder) holder;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_no_product_show, parent, false));
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View itemView) {
            super(itemView);

        }
    }


    /**
     * Does not notify the adapter, so the caller must trigger a refresh for a new count to appear.
     * Setting 1 shows one placeholder and setting 0 hides it.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
