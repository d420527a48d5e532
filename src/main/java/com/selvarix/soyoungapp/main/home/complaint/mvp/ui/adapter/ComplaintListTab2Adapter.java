/*
 * Binds second-tab rows for submitted complaints: product image, order label with id, complaint
 * status, product title, order status and a news line. The news line joins complaints_title and
 * complaints, colouring only the title part.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.component_data.entity.ComplaintListBean;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ComplaintListTab2Adapter extends BaseQuickAdapter {
    private Context context;

    public ComplaintListTab2Adapter(Context context, List<ComplaintListBean> complaintListBeans) {
        super(R.layout.fragment_complaint_list_tab2, complaintListBeans);
        this.context = context;
    }


    protected void bindItem(BaseViewHolder holder, final ComplaintListBean bean) {
        Tools.displayImage(context, bean.getProduct_img(), (ImageView) holder.getView(R.id.image));
        // The id label and the order id are joined directly, with no separator added.
        holder.setText(R.id.no_left,bean.getId_key_name()+bean.getOrder_id());
        holder.setText(R.id.no_right,bean.getComplaint_status_name());
        holder.setText(R.id.title,bean.getProduct_title());
        holder.setText(R.id.status,bean.getOrder_status_name());
        String complainTitle=bean.getComplaints_title()+bean.getComplaints();
        SpannableString ss = new SpannableString(complainTitle);
        // Colour "green", in any case, selects 2CC7C5 for the title part; any other value,
        // including null, selects 151515.
        if("green".equalsIgnoreCase(bean.getColor())){
            // The span covers characters 0 up to the title's length. Title "Reply: " with text
            // "ok" gives "Reply: ok", with the first 7 characters coloured.
            ss.setSpan(new ForegroundColorSpan( ContextCompat.getColor(context, R.color.color_2CC7C5)), 0, bean.getComplaints_title().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }else {
            ss.setSpan(new ForegroundColorSpan( ContextCompat.getColor(context, R.color.color_151515)), 0, bean.getComplaints_title().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        holder.setText(R.id.news,ss);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (ComplaintListBean) o);
    }

}
