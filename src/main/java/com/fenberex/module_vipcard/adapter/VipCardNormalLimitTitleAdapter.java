/*
 * Shows one fixed title row for the time-limited coupon section. The row is just the inflated
 * layout, with no data bound.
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

//限时优惠券标题
public class VipCardNormalLimitTitleAdapter extends DelegateAdapter.Adapter<VipCardNormalLimitTitleAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Constant 1, so the title row shows whether or not there are any limited coupons.
     */
    private int itemCount = 1;

    public VipCardNormalLimitTitleAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    //自定义的普通vip卡 优惠券限时item
    public VipCardNormalLimitTitleAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with no parent view.
        View view = LayoutInflater.from(context).inflate(R.layout.vip_card_normal_limit_item, null);
        return new ViewHolder(view);
    }

    /**
     * Empty on purpose: the row has nothing to bind, so its content comes entirely from the
     * layout.
     */
    public void bindHolder(final VipCardNormalLimitTitleAdapter.ViewHolder holder, final int position) {


    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
