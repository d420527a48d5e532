/*
 * Binds a list of complaint reasons to rows of the complaint_reason_item_layout layout, putting
 * each reason's name into the row's reason text view. The same list is kept both as the adapter
 * data and in the reasons field.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.component_data.entity.ComplaintOneBean;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class ComplaintReasonAdapter extends BaseQuickAdapter {

    private Context context;
    List<ComplaintOneBean.ResonArrBean> reasons;

    public ComplaintReasonAdapter(Context context, List<ComplaintOneBean.ResonArrBean> data) {
        super(R.layout.complaint_reason_item_layout, data);
        this.reasons = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw-typed, so each item is cast here, and an item of any other type
        // throws ClassCastException.
        bindReason(helper,(ComplaintOneBean.ResonArrBean)item);
    }

    protected void bindReason(BaseViewHolder helper, ComplaintOneBean.ResonArrBean item){
        helper.setText(R.id.reason, item.getName());
    }
}
