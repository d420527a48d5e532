/*
 * vLayout section that adds one item holding a FlowLayout of menu tag buttons, or no item when the
 * menu is null or empty. Every bind clears the FlowLayout and builds one button per menu entry.
 * The button whose menu1_id equals the selected id is checked and disabled. A tap calls
 * filterByMenu on the hosting SpecialDoctorAnswerListActivity, which later passes the new id back
 * through setSelectedMenuId.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyRadioButton;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.SpecialDoctorAnswerListActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.TagAdatperUtils;
import com.selvarix.soyoungapp.model.DoctorAnswerListModel;

import java.util.List;

/**
 * @desc : 专家问答 菜单FLOW 布局Adapter
 */

public class DoctorFlowAdapter extends DelegateAdapter.Adapter {

    /**
     * Null means no tag is selected, and TextUtils.equals then matches no menu entry.
     */
    private String selectedMenuId;
    private List<DoctorAnswerListModel.menuIdInfo> menuList;
    private Context context;

    public DoctorFlowAdapter(Context context, List<DoctorAnswerListModel.menuIdInfo> menuList, String menuId) {
        this.context = context;
        this.menuList = menuList;
        selectedMenuId = menuId;
    }


    //初始化 flowlayout
    private void fillFlowTags(FlowLayout flowLayout) {
        // Bind may run again on the same holder, so the old buttons are removed first; otherwise
        // every bind would add another full set.
        flowLayout.removeAllViews();
        for (int i = 0; i < menuList.size(); i++) {
            final DoctorAnswerListModel.menuIdInfo menuInfo = menuList.get(i);
            SyRadioButton button = TagAdatperUtils.createTagButton(context, i, "", menuInfo.cnt, menuInfo.name, menuInfo.menu1_id, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap filters the list only when the adapter was built with that activity as
                    // its context; otherwise it does nothing.
                    if (context instanceof SpecialDoctorAnswerListActivity) {
                        ((SpecialDoctorAnswerListActivity) context).filterByMenu(menuInfo.menu1_id);
                    }
                }
            });
            flowLayout.addView(button);

            // The checked tag is disabled so it cannot be tapped again to reload the same filter.
            // Every other button is freshly created on this pass, so it only needs to be enabled.
            if (TextUtils.equals(selectedMenuId, menuInfo.menu1_id)) {
                button.setChecked(true);
                button.setEnabled(false);
            } else {
                button.setEnabled(true);
            }

        }
    }

    public FlowViewHolder createFlowViewHolder(ViewGroup parent, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.vlayout_answer_list_flow, parent, false);

        FlowViewHolder viewHolder = new FlowViewHolder(view);
        return viewHolder;
    }


    public void bindFlowViewHolder(FlowViewHolder holder, int position) {
        //初始化 flowlayout
        fillFlowTags(holder.flowLayout);
    }

    class FlowViewHolder extends RecyclerView.ViewHolder {
        FlowLayout flowLayout;

        public FlowViewHolder(View itemView) {
            super(itemView);
            flowLayout = (FlowLayout) itemView.findViewById(R.id.flow_layout);
        }

    }

    /**
     * Only stores the id; the buttons change the next time the item is bound.
     */
    public void setSelectedMenuId(String menuId) {
        selectedMenuId = menuId;
    }

    @Override
    public int getItemCount() {
        // With no menu entries the section contributes no row, so nothing of it is shown.
        if (menuList == null || menuList.size() == 0)
            return 0;
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFlowViewHolder((FlowViewHolder) holder, position);

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    /**
     * viewType is passed as the position argument, which createFlowViewHolder does not use.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFlowViewHolder(parent, viewType);
    }


}
