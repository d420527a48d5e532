/*
 * Builds the brand pavilion list as one vlayout delegate row per category: each row shows the
 * category name and hosts a nested three-column grid whose BrandPavilionItemAdapter lists that
 * category's brands. The list can be swapped with setBrands or extended with addBrands, and both
 * refresh every row.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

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
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.mvp.model.BrandPavilionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌馆 brand_pavilion_list_item控件 的adapter
 *
 */
public class BrandPavilionAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private LayoutHelper layoutHelper;
    /**
     * The row count comes straight from this list's size, so it must be non-null before the
     * adapter is laid out.
     */
    private List<BrandPavilionBean.LifebeautyCategoryBrand> brands;

    public BrandPavilionAdapter(Context context, LayoutHelper layoutHelper, List<BrandPavilionBean.LifebeautyCategoryBrand> brands) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.brands = brands;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself, not a copy, so later changes the caller makes to it show up at
     * the next refresh.
     */
    public void setBrands(ArrayList<BrandPavilionBean.LifebeautyCategoryBrand> brands) {
        this.brands = brands;
        notifyDataSetChanged();
    }

    /**
     * Appends into whichever list is currently held, which may be the caller's constructor or
     * setBrands list, so that list has to accept addAll.
     */
    public void addBrands(ArrayList<BrandPavilionBean.LifebeautyCategoryBrand> brands) {
        this.brands.addAll(brands);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        BrandPavilionBean.LifebeautyCategoryBrand brand = brands.get(position);
        viewHolder.typeView.setText(brand.getCategory_name());
        // A fresh child adapter is made on every bind; it receives the category name and the row
        // position so brand clicks can report which category they came from.
        BrandPavilionItemAdapter itemAdapter = new BrandPavilionItemAdapter(context, new LinearLayoutHelper(), brand.getCategory_name(), position, brand.getBrand_list());
        viewHolder.brandRecycler.setAdapter(itemAdapter);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.brand_pavilion_list_item, parent, false);
        ViewHolder itemHolder = new ViewHolder(view);
        return itemHolder;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView typeView;
        RecyclerView brandRecycler;

        public ViewHolder(View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.type);
            brandRecycler = (RecyclerView) itemView.findViewById(R.id.brand_panilion_item);
            // The grid manager is attached once per holder, so recycled rows keep their three
            // columns and only the adapter is swapped on bind.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            brandRecycler.setLayoutManager(gridLayoutManager);
        }
    }
}
