/*
 * Lists doctors by name, writing each DocArrBean's doc_name into the reason text view of the
 * complaint_reason_item_layout row.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.component_data.entity.ComplaintOneBean;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class ComplaintDoctorAdapter extends BaseQuickAdapter {
    List<ComplaintOneBean.DocArrBean> doctor;
    private Context context;

    public ComplaintDoctorAdapter(Context context, List<ComplaintOneBean.DocArrBean> doctor) {
        super(R.layout.complaint_reason_item_layout, doctor);
        this.doctor = doctor;
        this.context = context;
    }

    protected void bindItem(BaseViewHolder holder, final ComplaintOneBean.DocArrBean bean) {
       holder.setText(R.id.reason,bean.getDoc_name());
    }


    /**
     * Each item must be a DocArrBean; any other type fails the cast.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (ComplaintOneBean.DocArrBean) o);
    }

}
