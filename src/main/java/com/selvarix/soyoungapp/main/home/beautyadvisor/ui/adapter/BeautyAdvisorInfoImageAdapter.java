/*
 * Binds a list of image slots into rows. Each row shows either a picture loaded from a URL or a
 * fixed drawable, plus a close button whose click reports the slot's index through CloseCallBack.
 * The close button shows only for a non-empty address that does not start with "http".
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.component_data.entity.BeautyAdvisorItemBean;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class BeautyAdvisorInfoImageAdapter extends BaseQuickAdapter {
    private Context context;
    private CloseCallBack closeCallBack;
    public BeautyAdvisorInfoImageAdapter(Context context, List<BeautyAdvisorItemBean> data, CloseCallBack closeCallBack) {
        super(R.layout.beauty_advisor_info_image_item_layout, data);
        this.context=context;
        this.closeCallBack=closeCallBack;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindImageItem(holder, (BeautyAdvisorItemBean) item);
    }

    protected void bindImageItem(BaseViewHolder holder,
                                 BeautyAdvisorItemBean bean) {
        // The listener is attached on every bind, even when the button is hidden, so a recycled
        // row always reports the index of the bean it now shows.
        holder.getView(R.id.close).setOnClickListener(v -> onCloseClicked(bean, v));
        if (bean.hasImage){
            Tools.displayImage(context,bean.imageUrl,(ImageView) holder.getView(R.id.image));
            // For example, a local file path keeps the close button, while an empty URL or an
            // "http..." address hides it.
            if (TextUtils.isEmpty(bean.imageUrl)||bean.imageUrl.startsWith("http")){
                holder.getView(R.id.close).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.close).setVisibility(View.VISIBLE);
            }

        }else {
            holder.setImageResource(R.id.image,bean.img);
            holder.getView(R.id.close).setVisibility(View.GONE);
        }

    }


    private void onCloseClicked(BeautyAdvisorItemBean bean, View e) {
        closeCallBack.onClose(bean.index);
    }

    public interface  CloseCallBack{

        void onClose(int index);
    }

}
