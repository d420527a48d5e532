/*
 * Binds first-tab complaint list rows, one per order. Each row shows the product image, the
 * formatted order time and number, the product title, the hospital and the order status. A row's
 * add-complaint button opens ComplaintAddActivity for that order and records an apply click.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.component_data.entity.ComplaintListBean;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.ComplaintAddActivity;
import com.selvarix.soyoungapp.main.home.complaint.utils.ClickUtils;
import com.selvarix.soyoungapp.main.home.complaint.utils.ComplaintStatisticUtil;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ComplaintListTab1Adapter extends BaseQuickAdapter {
    private Context context;

    public ComplaintListTab1Adapter(Context context, List<ComplaintListBean> complaintListBeans) {
        super(R.layout.fragment_complaint_list_item, complaintListBeans);

        this.context = context;
    }

    /**
     * Opens the add screen with this row's order id and id type, then tracks the click with a
     * freshly created statistic builder.
     */
    private void startComplaint(ComplaintListBean bean) {
        ComplaintAddActivity.start(context, bean.getOrder_id(),bean.getId_type());
        ComplaintStatisticUtil.trackApplyClick(FenberexStatisticHelper.createBuilder());

    }
    protected void bindItem(BaseViewHolder holder, final ComplaintListBean bean) {
        Tools.displayImage(context, bean.getProduct_img(), (ImageView) holder.getView(R.id.image));
        // The time and the order number are slotted into resource format strings with
        // String.format.
        holder.setText(R.id.time, String.format(context.getString(R.string.complaint_list_time),bean.getOrder_time()));
        holder.setText(R.id.no, String.format(context.getString(R.string.complaint_list_no),bean.getOrder_id()));
        holder.setText(R.id.title,bean.getProduct_title());
        holder.setText(R.id.hospital,bean.getHos_name());
        holder.setText(R.id.status,bean.getOrder_status_name());
        // The click goes through ClickUtils.setThrottledClick and captures this binding's bean, so
        // a recycled row opens the order it currently shows.
        ClickUtils.setThrottledClick(holder.getView(R.id.add_complaint),()->{ startComplaint(bean); });

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (ComplaintListBean) o);
    }

}
