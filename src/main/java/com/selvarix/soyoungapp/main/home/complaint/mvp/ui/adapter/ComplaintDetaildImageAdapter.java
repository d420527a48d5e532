/*
 * Shows a read-only grid of remote complaint images, one ImageView per ComplaintImageBean, each
 * loaded from its imageUrl; the caller attaches click handling.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.component_data.entity.ComplaintImageBean;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ComplaintDetaildImageAdapter extends BaseQuickAdapter {
    List<ComplaintImageBean> images;
    private Context context;

    public ComplaintDetaildImageAdapter(Context context, List<ComplaintImageBean> images) {
        super(R.layout.complaint_detail_image_layout, images);
        this.images = images;
        this.context = context;
    }

    protected void bindItem(BaseViewHolder holder, final ComplaintImageBean bean) {
        Tools.displayImage(context, bean.imageUrl, (ImageView) holder.getView(R.id.image));
    }


    /**
     * Each item must be a ComplaintImageBean, because the raw adapter hands it over as Object and
     * it is cast here.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (ComplaintImageBean) o);
    }

}
