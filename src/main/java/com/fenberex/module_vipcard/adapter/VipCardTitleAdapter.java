/*
 * A vlayout delegate adapter for one fixed title row: it inflates a static layout and binds no
 * data, so the row shows exactly what vip_card_title_item defines. It takes the layout helper in
 * its constructor and returns it to vlayout unchanged.
 */
package com.fenberex.module_vipcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.module_vipcard.R;

public class VipCardTitleAdapter extends DelegateAdapter.Adapter {
    private LayoutHelper layoutHelper;
    private Context context;
    /**
     * Has no setter and is never changed, so the adapter always reports one row.
     */
    private int itemCount = 1;

    public VipCardTitleAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder,position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_card_title_item, null);
        return new ViewHolder(view);
    }

    /**
     * Carries no per-position data; the inflated layout is shown as it is.
     */
    public void bindViewHolder(ViewHolder holder, int position) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
