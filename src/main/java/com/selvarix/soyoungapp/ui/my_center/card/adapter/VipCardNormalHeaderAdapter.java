/*
 * Single-row vlayout section for the card header. It shows an equity title, a promotion message
 * and a grid of the six equity classes, all taken from the model passed to setModel. The row count
 * stays at 1 whether or not a model is set, and setModel does not notify, so the caller must
 * refresh the adapter afterwards.
 */
package com.selvarix.soyoungapp.ui.my_center.card.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.my_center.card.model.VipCardNormalBaseBean;

public class VipCardNormalHeaderAdapter extends DelegateAdapter.Adapter<VipCardNormalHeaderAdapter.ViewHolder> {

    private Context mContext;
    private int  mCount = 1;
    private LayoutHelper layoutHelper;
    /**
     * Null until setModel is called; while it is null, the header row binds with only what the
     * layout itself shows.
     */
    private VipCardNormalBaseBean model;

    public VipCardNormalHeaderAdapter(Context context, LayoutHelper layoutHelper) {
        this.mContext = context;
        this.layoutHelper = layoutHelper;
    }

    public void setModel(VipCardNormalBaseBean model) {
        this.model = model;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.vip_card_normal_header_item, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the model is null-checked; vip_info and vip_equity_description are read directly,
        // so both must be non-null whenever the model is set.
        if (model!=null){
            holder.view_equity_title.setText(model.vip_info.vip_equity_title);
            holder.view_equity.setText(model.vip_info.vip_promotion_message);
            // A new grid adapter is built on every bind from the current model, so a rebind after
            // setModel shows the new equity classes.
            VipCardHeaderGridAdapter mAdapter = new VipCardHeaderGridAdapter(mContext,
                    model.vip_equity_description.vip_six_equity_class, false);
            holder.vip_card_six_grid.setAdapter(mAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // mCount starts at 1 and nothing in this class changes it, so exactly one header row is
        // laid out.
        return mCount;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        SyTextView view_equity_title;
        SyTextView view_equity;
        GridView vip_card_six_grid;

        public ViewHolder(View itemView) {
            super(itemView);
            view_equity_title= (SyTextView) itemView.findViewById(R.id.view_equity_title);
            view_equity=(SyTextView) itemView.findViewById(R.id.view_equity);
            vip_card_six_grid= (GridView) itemView.findViewById(R.id.vip_card_six_grid);
        }
    }
}
