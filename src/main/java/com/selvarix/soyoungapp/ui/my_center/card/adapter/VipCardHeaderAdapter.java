/*
 * Binds a single header item for the member card page: user name, equity title and message,
 * validity period, avatar, and a grid of equity tiles. setModel only stores the bean. Binding
 * fills the views only once a model is present, and otherwise leaves the inflated defaults. The
 * grid gets a new VipCardHeaderGridAdapter on each bind, always built with isVip true.
 */
package com.selvarix.soyoungapp.ui.my_center.card.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.my_center.card.model.VipCardBaseBean;
import com.selvarix.soyoungapp.utils.Tools;

public class VipCardHeaderAdapter extends DelegateAdapter.Adapter<VipCardHeaderAdapter.ViewHolder> {

    private Context mContext;
    private LayoutHelper layoutHelper;
    /**
     * The header is always exactly one item, whatever the model holds.
     */
    private int mCount = 1;
    private VipCardBaseBean model;


    public VipCardHeaderAdapter(Context mContext, LayoutHelper layoutHelper) {
        this.mContext = mContext;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Does not notify the adapter, so the caller must refresh for a new model to show.
     */
    public void setModel(VipCardBaseBean model) {
        this.model = model;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vip_card_header_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (model != null) {
            holder.name.setText(model.user_name);
            holder.view_equity_title.setText(model.vip_info.vip_equity_title);
            holder.view_equity.setText(model.vip_info.vip_promotion_message);
            // Shown as "start-expire", for example start "A" and expire "B" give "A-B".
            holder.time.setText(model.vip_info.start_time + "-" + model.vip_info.expire_time);
            Tools.displayImageHead(mContext, model.avatar.u, holder.head);
            // The true flag selects the VIP text color and leaves each tile's divider as inflated.
            VipCardHeaderGridAdapter adapter =
                    new VipCardHeaderGridAdapter(mContext, model.vip_equity_description.vip_six_equity_class,
                            true);
            holder.vip_card_six_grid.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView name, view_equity_title, view_equity, time, vip_card_first_cut_bottom;
        ImageView head;
        GridView vip_card_six_grid;

        public ViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.vip_card_header_head);
            name = itemView.findViewById(R.id.vip_card_header_name);
            view_equity_title = itemView.findViewById(R.id.view_equity_title);
            view_equity = itemView.findViewById(R.id.view_equity);
            time = itemView.findViewById(R.id.validity_period);
            vip_card_first_cut_bottom = itemView.findViewById(R.id.vip_card_first_cut_bottom);
            vip_card_six_grid = itemView.findViewById(R.id.vip_card_six_grid);
        }
    }
}
