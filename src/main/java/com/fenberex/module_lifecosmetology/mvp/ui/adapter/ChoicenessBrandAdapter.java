/*
 * Shows a list of featured brand images, one ImageView per ImageInfo, in the vlayout region given
 * by the supplied LayoutHelper. replaceImage reduces the list to exactly one image and refreshes
 * the view.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.mvp.model.BrandPavilionBean;

import java.util.ArrayList;

public class ChoicenessBrandAdapter extends DelegateAdapter.Adapter{

    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * This is the list passed to the constructor, not a copy, so replaceImage also empties and
     * refills the caller's list.
     */
    private ArrayList<BrandPavilionBean.ImageInfo> images;
    private LayoutInflater inflater;

    public ChoicenessBrandAdapter(Context context, LayoutHelper layoutHelper, ArrayList<BrandPavilionBean.ImageInfo> images) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clearing before adding leaves exactly one entry, so after this call getItemCount returns 1
     * whatever the list held before.
     */
    public void replaceImage(BrandPavilionBean.ImageInfo info){
        images.clear();
        images.add(info);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        BrandPavilionBean.ImageInfo info = images.get(position);
        // Each bind loads this position's image URL into the recycled ImageView.
        ImageWorker.loadImageWithDefault(context, info.getImg(), viewHolder.image);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.choiceness_brand_item, parent, false);
        ViewHolder itemHolder = new ViewHolder(view);
        return itemHolder;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero items, so nothing is drawn until replaceImage supplies one.
        return images.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;


        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.choiceness_brand);
        }
    }
}
