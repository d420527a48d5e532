/*
 * Shows a single fixed title row in a vlayout section. It inflates one layout, binds nothing to it
 * and returns the LayoutHelper passed to the constructor, so the enclosing DelegateAdapter decides
 * where the row is placed.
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

public class VipCardTitleAdapter extends DelegateAdapter.Adapter<VipCardTitleAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Fixed at one and never changed here, so this section always contributes exactly one item.
     */
    private int mCount = 1;
   private LayoutHelper layoutHelper;

    public VipCardTitleAdapter(Context context,LayoutHelper layoutHelper) {
        mContext = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public VipCardTitleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null parent the root layout params from vip_card_title_item are not applied, and
        // the view is not attached here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.vip_card_title_item,null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VipCardTitleAdapter.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
