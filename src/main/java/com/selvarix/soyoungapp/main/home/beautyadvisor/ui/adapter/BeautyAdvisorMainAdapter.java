/*
 * Binds a list of BeautyAdvisorItemBean rows, each showing the bean's name as text and its img
 * drawable resource as the picture.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.component_data.entity.BeautyAdvisorItemBean;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class BeautyAdvisorMainAdapter extends BaseQuickAdapter {

    public BeautyAdvisorMainAdapter( List data) {
        super(R.layout.beauty_advisor_main_item_layout, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are cast without a check, so the list passed to the constructor must hold only
        // BeautyAdvisorItemBean.
        bindMainItem(helper,(BeautyAdvisorItemBean)item);

    }
    protected void bindMainItem(BaseViewHolder holder,
                                BeautyAdvisorItemBean bean) {
        holder.setText(R.id.text,bean.name);
        holder.setImageResource(R.id.image,bean.img);
    }
}
