/*
 * Fills each consult-record row with date, customer, direction, budget and operation-time texts
 * from a ListBean, and shows the year label only for beans whose isYearTheFist() is true.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.ui.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.component_data.entity.BeautyAdVisorListBean;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class BeautyAdvisorListAdapter extends BaseQuickAdapter {
    private Context context;
    public BeautyAdvisorListAdapter(Context context, List<BeautyAdVisorListBean.ConsultDataBean.ListBean> data) {
        super(R.layout.beauty_advisor_list_item, data);
        this.context=context;

    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindConsultItem(holder, (BeautyAdVisorListBean.ConsultDataBean.ListBean) item);
    }

    protected void bindConsultItem(BaseViewHolder holder,
                                   BeautyAdVisorListBean.ConsultDataBean.ListBean bean) {
        // Visibility is set in both branches because rows are recycled; a row reused from a
        // year-first bean would otherwise keep its label showing.
        if(bean.isYearTheFist()){
            holder.getView(R.id.year).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.year).setVisibility(View.GONE);
        }
        // The year text is set even when the label is hidden, so the row already holds the right
        // value if a later bind shows it.
        holder.setText(R.id.year,bean.getYear());
        holder.setText(R.id.month,bean.getCreate_date());
        holder.setText(R.id.name,bean.getCustomer_name_sex());
        holder.setText(R.id.item_right,bean.getConsult_direction());
        holder.setText(R.id.money_right,bean.getBudget_range());
        holder.setText(R.id.beauty_time_right,bean.getOperation_time_range());



    }
}
