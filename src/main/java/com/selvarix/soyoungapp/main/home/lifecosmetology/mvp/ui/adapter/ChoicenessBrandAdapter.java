/*
 * Adapter that shows a list of images, one per item, for the featured brand area. setImage
 * replaces the whole list with a single image, so after it runs the adapter shows exactly one item
 * until the list is changed again.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selvarix.soyoungapp.R;
import com.fenberex.module_lifecosmetology.mvp.model.BrandPavilionBean;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;

public class ChoicenessBrandAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private LayoutInflater inflater;
    private ArrayList<BrandPavilionBean.ImageInfo> images;

    /**
     * The list is kept by reference, so later calls to setImage clear and refill the caller's own
     * list.
     */
    public ChoicenessBrandAdapter(Context context, LayoutHelper layoutHelper, ArrayList<BrandPavilionBean.ImageInfo> images) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.images = images;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The list is cleared before adding, so repeated calls never grow past one image; a null image
     * is added as is and would be read at bind time.
     */
    public void setImage(BrandPavilionBean.ImageInfo image) {
        images.clear();
        images.add(image);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = inflater.inflate(R.layout.choiceness_brand_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(contentView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        BrandPavilionBean.ImageInfo image = images.get(position);
        // Each bind loads the image for the item's position into the holder's view.
        Tools.displayImage(context, image.getImg(), viewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.choiceness_brand);
        }
    }
}
