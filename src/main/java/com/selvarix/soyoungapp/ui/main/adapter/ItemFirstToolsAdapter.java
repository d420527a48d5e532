/*
 * Shows product cards, each an image and a name, and opens the product's web detail page in the
 * common web screen when a card is tapped. The type given to the constructor is forwarded
 * unchanged to that screen for every card.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.main.Material;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ItemFirstToolsAdapter extends RecyclerView.Adapter<ItemFirstToolsAdapter.FilterHolder> {
    List<Material> faceMenu1BeanList;
    private Context context;
    private String type;


    public ItemFirstToolsAdapter(Context context, List<Material> faceMenu1BeanList,String type) {
        this.faceMenu1BeanList = faceMenu1BeanList;
        this.context = context;
        this.type=type;
    }

    @Override
    public ItemFirstToolsAdapter.FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.material_item, parent, false);
        return new ItemFirstToolsAdapter.FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        final Material material = faceMenu1BeanList.get(position);
        // Image and name are set on every bind, replacing a recycled card's content.
        Tools.displayImage(context, material.img, holder.pic);
        holder.title.setText(material.name);

        holder.view.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Only the path ending in "product_id=" goes through getMmainUrl; item_product_id
                // is appended to the resulting URL afterwards.
                new Router("/app/web_common").build().withString("type", type).withBoolean("isPK", true).withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=") + material.item_product_id).navigation(context);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return faceMenu1BeanList == null ? 0 : faceMenu1BeanList.size();
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        SyTextView title;
        View view;

        public FilterHolder(View view) {
            super(view);
            // The root is kept so the click listener covers the whole card.
            this.view=view;
            pic=(ImageView)view.findViewById(R.id.material_pic);
            title=(SyTextView) view.findViewById(R.id.material_title);
        }
    }
}
