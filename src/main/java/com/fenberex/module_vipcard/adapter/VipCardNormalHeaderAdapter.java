/*
 * Shows the single header row of the black card page: an equity title, a promotion message and a
 * grid of equities. setBaseBean stores the page bean, and bindHolder fills the two texts from its
 * vip_info and hands its six-equity list to a VipCardHeaderGridAdapter for the grid.
 */
package com.fenberex.module_vipcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_vipcard.R;
import com.fenberex.module_vipcard.model.VipCardNormalBaseBean;

/**
 * 黑卡头部的权益适配器
 */
public class VipCardNormalHeaderAdapter extends DelegateAdapter.Adapter<VipCardNormalHeaderAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private VipCardNormalBaseBean baseBean;
    /**
     * Fixed at 1, so the header row is always present, empty until a bean is set.
     */
    private int itemCount = 1;


    public VipCardNormalHeaderAdapter(Context context, LayoutHelper layoutHelper) {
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


    //自定义黑卡权益
    public VipCardNormalHeaderAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_card_normal_header_item, null);
        return new ViewHolder(view);
    }

    public void bindHolder(final VipCardNormalHeaderAdapter.ViewHolder holder, final int position) {
        // Until setBaseBean is called the row is inflated but its texts and grid stay as in the
        // layout.
        if (baseBean == null) {
            return;
        }
        holder.equityTitle.setText(baseBean.vip_info.vip_equity_title);
        holder.equityText.setText(baseBean.vip_info.vip_promotion_message);

        // A fresh grid adapter is made on every bind from the current six-equity list, so a rebind
        // after a new bean shows the new list.
        VipCardHeaderGridAdapter adapter = new VipCardHeaderGridAdapter(context, baseBean.vip_equity_description.vip_six_equity_class, false);
        holder.equityGrid.setAdapter(adapter);
    }

    /**
     * Only stores the bean. The caller has to refresh the adapter so that bindHolder runs again.
     */
    public void setBaseBean(VipCardNormalBaseBean baseBean) {
        this.baseBean = baseBean;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        SyTextView equityTitle, equityText;
        GridView equityGrid;

        public ViewHolder(View itemView) {
            super(itemView);

            equityTitle = itemView.findViewById(R.id.view_equity_title);
            equityText = itemView.findViewById(R.id.view_equity);
            equityGrid = itemView.findViewById(R.id.vip_card_six_grid);
        }
    }
}
