/*
 * Adapter for the brand pavilion list: each row shows one category title above a nested
 * three-column grid of that category's brands. The list is set through the constructor or
 * setBrands and extended with addBrands. On each bind, a fresh BrandPavilionItemAdapter is built
 * for the row's brands and receives the row position as its category index.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvarix.soyoungapp.R;
import com.fenberex.module_lifecosmetology.mvp.model.BrandPavilionBean;

import java.util.ArrayList;
import java.util.List;

public class BrandPavilionAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private List<BrandPavilionBean.LifebeautyCategoryBrand> brands;
    private LayoutInflater inflater;

    public BrandPavilionAdapter(Context context, LayoutHelper layoutHelper, List<BrandPavilionBean.LifebeautyCategoryBrand> brands) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.brands = brands;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the stored reference rather than copying, so the caller's list becomes the one
     * later extended by addBrands.
     */
    public void setBrands(ArrayList<BrandPavilionBean.LifebeautyCategoryBrand> brands) {
        this.brands = brands;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list in place, so that list must accept additions; a full refresh
     * is signalled instead of an insert range.
     */
    public void addBrands(ArrayList<BrandPavilionBean.LifebeautyCategoryBrand> moreBrands) {
        brands.addAll(moreBrands);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return  layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = inflater.inflate(R.layout.brand_pavilion_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        BrandPavilionBean.LifebeautyCategoryBrand brand = brands.get(position);
        viewHolder.titleView.setText(brand.getCategory_name());
        // A new child adapter is built on every bind, so recycled rows never keep the previous
        // category's brands; position doubles as the category index used for click statistics.
        BrandPavilionItemAdapter itemAdapter = new BrandPavilionItemAdapter(context, new LinearLayoutHelper(),
                brand.getCategory_name(), position, brand.getBrand_list());
        viewHolder.itemsView.setAdapter(itemAdapter);
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView itemsView;
        TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.type);
            itemsView = (RecyclerView)itemView.findViewById(R.id.brand_panilion_item);
            // The three-column grid manager is attached once per holder and reused across binds.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            itemsView.setLayoutManager(layoutManager);
        }
    }
}
