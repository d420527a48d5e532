/*
 * Shows a single flash-sale block as one section of a vlayout DelegateAdapter. It always reports
 * one item and inflates life_flash_layout for its holder. On each bind it hands the topInfo model
 * from the constructor to the FlashSaleView. The LayoutHelper passed in is returned unchanged, so
 * the parent adapter places the block with it.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.entity.YueHUiTopInfoModel;
import com.fenberex.component_data.widget.FlashSaleView;
import com.fenberex.module_lifecosmetology.R;

public class LifeFlashSaleAdapter extends DelegateAdapter.Adapter {

    private LayoutHelper layoutHelper;
    private Context context;
    LayoutInflater inflater;
    /**
     * Fixed at 1 and never changed, so the block is a single row.
     */
    private int itemCount = 1;
    private YueHUiTopInfoModel topInfo;
    private String from = "";

    public LifeFlashSaleAdapter(Context context, LayoutHelper layoutHelper, YueHUiTopInfoModel topInfo) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = 1;
        this.topInfo = topInfo;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // When no inflater is present, the method logs and returns null instead of a holder.
        if (null == inflater) {
            LogUtils.e("==========onCreateViewHolder===========");
            return null;
        }
        View view = inflater.inflate(R.layout.life_flash_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // The same topInfo is pushed on every bind. A rebind therefore shows the model held since
        // construction.
        mHolder.flashSale.setData(topInfo);
        mHolder.flashSale.setFromActivity(from);
        mHolder.flashSale.hideDivider();
        mHolder.flashSale.setFromActivity("life");
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        FlashSaleView flashSale;

        ViewHolder(View view) {
            super(view);
            // The cast requires the flash_sale view in life_flash_layout to be a FlashSaleView.
            flashSale = (FlashSaleView) view.findViewById(R.id.flash_sale);
        }
    }
}
