/*
 * Single fixed row that inflates the title layout of the limited-coupon section as part of a
 * vlayout list. It binds no data, so the row shows only what its layout defines, and it takes no
 * setter or model.
 */
package com.selvarix.soyoungapp.ui.my_center.card.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selvarix.soyoungapp.R;

public class VipCardNormalLimitTitleAdapter extends DelegateAdapter.Adapter<VipCardNormalLimitTitleAdapter.ViewHolder> {

    private Context mContext;
    private int  mCount = 1;
    private LayoutHelper layoutHelper;

    public VipCardNormalLimitTitleAdapter(Context context, LayoutHelper layoutHelper) {
        this.mContext = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.vip_card_normal_limit_item, null);
        return new ViewHolder(inflate);
    }

    /**
     * Left empty on purpose: the row has no data to bind, and the holder keeps no view references.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // mCount is set to 1 and never changed, so the title row always appears once.
        return mCount;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
