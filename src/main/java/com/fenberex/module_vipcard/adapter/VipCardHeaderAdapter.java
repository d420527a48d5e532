/*
 * Renders the single header row of the VIP card page from a VipCardBaseBean set by the caller:
 * user name and avatar, equity title and promotion text, and the validity period. It also builds a
 * highlighted VipCardHeaderGridAdapter from the bean's six-equity list and attaches it to the
 * header's GridView. The row stays blank until setBaseBean has supplied data and the row has been
 * bound again.
 */
package com.fenberex.module_vipcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_vipcard.R;
import com.fenberex.module_vipcard.model.VipCardBaseBean;

public class VipCardHeaderAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Fixed at one, so the header always takes exactly one row.
     */
    private int itemCount = 1;

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImg;
        public SyTextView nameText, equityTitleText, equityText, validityText, firstCutText;
        public GridView sixGrid;
        public ViewHolder(View itemView) {
            super(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.vip_card_header_head);
            nameText = (SyTextView)itemView.findViewById(R.id.vip_card_header_name);
            equityTitleText = (SyTextView)itemView.findViewById(R.id.view_equity_title);
            equityText = (SyTextView)itemView.findViewById(R.id.view_equity);
            validityText = (SyTextView)itemView.findViewById(R.id.validity_period);
            firstCutText = (SyTextView)itemView.findViewById(R.id.vip_card_first_cut_bottom);
            sixGrid = (GridView)itemView.findViewById(R.id.vip_card_six_grid);
        }
    }

    private VipCardBaseBean baseBean;
    public VipCardHeaderAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_card_header_item, null);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        // A null bean leaves the inflated views untouched; when the bean is set, vip_info, avatar
        // and vip_equity_description are all read without null checks.
        if (baseBean != null) {
            holder.nameText.setText(baseBean.user_name);
            holder.equityTitleText.setText(baseBean.vip_info.vip_equity_title);
            holder.equityText.setText(baseBean.vip_info.vip_promotion_message);
            // Joins the two times with a hyphen, e.g. start "A" and expire "B" show as "A-B".
            holder.validityText.setText(baseBean.vip_info.start_time + "-" + baseBean.vip_info.expire_time);
            ImageWorker.loadUserAvatar(context, baseBean.avatar.u, holder.headImg);
            // A new grid adapter is created on every bind, so the grid always reflects the current
            // bean. Passing true selects the highlighted text color and leaves divider visibility
            // as inflated.
            VipCardHeaderGridAdapter adapter = new VipCardHeaderGridAdapter(context, baseBean.vip_equity_description.vip_six_equity_class, true);
            holder.sixGrid.setAdapter(adapter);
        }
    }

    public void setBaseBean(VipCardBaseBean baseBean) {
        // Only stores the bean; the header changes once the caller triggers a rebind.
        this.baseBean = baseBean;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

}
