/*
 * Binds a grid of picked complaint images in which an item with hasImage false acts as the
 * trailing add-image button. Each real image shows a close button that asks for confirmation and
 * then removes that image. When room opens up, the delete re-adds the add button.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.component_data.entity.ComplaintImageBean;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.complaint.utils.ComplaintAppendImageUtils;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ComplaintAppendImageAdapter extends BaseQuickAdapter {
    List<ComplaintImageBean> images;
    private Context context;
    /**
     * Most recent add-button item created by a delete; a new one is made each time one is needed.
     */
    private ComplaintImageBean placeholder;

    public ComplaintAppendImageAdapter(Context context, List<ComplaintImageBean> imageBeans) {
        super(R.layout.complaint_append_image_layout, imageBeans);
        this.images = imageBeans;
        this.context = context;
    }

    protected void bindItem(BaseViewHolder holder, final ComplaintImageBean bean) {
        if (bean.hasImage) {
            Tools.displayImage(context, bean.imageUrl, (ImageView) holder.getView(R.id.image));
            holder.getView(R.id.close).setVisibility(View.VISIBLE);
            holder.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context must be an Activity, because it is cast here for the
                    // confirmation dialog.
                    AlertDialogCommonUtil.showTwoButtonDialogRes((Activity) context, R.string.complaint_add_del_image, R.string.cancle, R.string.queren, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            images.remove(bean);
                            // Restores the add button when fewer than 10 items remain and the last
                            // item is not already that button. For example, 10 images with no
                            // button minus one delete leaves 9 images, so a button is appended,
                            // making 10 items.
                            if (images.size() < 10 && !ComplaintAppendImageUtils.lastIsAddButton(images)) {
                                placeholder= new ComplaintImageBean();
                                placeholder.hasImage=false;
                                placeholder.localImageUrl=R.drawable.complaint_add_image;
                                images.add(placeholder);
                            }
                            // Rebinds the whole list because the backing list was changed
                            // directly.
                            notifyDataSetChanged();
                        }
                    }, false);
                }
            });

        } else {
            ((ImageView) holder.getView(R.id.image)).setImageResource(bean.localImageUrl);
            // The add-button item shows its drawable resource and hides the close button.
            holder.getView(R.id.close).setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Items must be ComplaintImageBean, since the raw adapter passes each one as Object and it
        // is cast here.
        bindItem(baseViewHolder, (ComplaintImageBean) o);
    }

}
