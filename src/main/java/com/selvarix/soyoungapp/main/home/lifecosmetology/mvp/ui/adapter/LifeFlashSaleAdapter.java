/*
 * Wraps one flash-sale view as a single item for a VirtualLayout delegate list. The top-info model
 * passed to the constructor is given to the view on every bind, and the line is hidden.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.yh.YueHUiTopInfoModel;
import com.selvarix.soyoungapp.ui.main.adapter.FlashSaleView;

/**
 * 闪购
 */
public class LifeFlashSaleAdapter extends DelegateAdapter.Adapter {

    LayoutInflater inflater;
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Always one item; the constructor sets it again to 1.
     */
    private int itemCount = 1;
    private YueHUiTopInfoModel topInfo;
    private String fromActivity = "";
    public LifeFlashSaleAdapter(Context context, LayoutHelper layoutHelper, YueHUiTopInfoModel topInfo) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = 1;
        this.topInfo = topInfo;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper passed in, which places this single item within the VirtualLayout.
        return layoutHelper;
    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        View view;
        if (inflater != null) {
            // Inflates without attaching, since RecyclerView attaches item views itself.
            view = inflater.inflate(R.layout.life_flash_layout, parent, false);
            holder = new ViewHolder(view);
        } else {
            holder = null;
            LogUtils.e("==========onCreateViewHolder===========");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The position is ignored; every bind shows the same topInfo.
        viewHolder.flashSaleView.setData(topInfo);
        viewHolder.flashSaleView.setFromActivity(fromActivity);
        viewHolder.flashSaleView.hideLine10();
        // This is the last of the two source calls, so the view ends up with "life".
        viewHolder.flashSaleView.setFromActivity("life");
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        /**
         * Looked up once per holder, then reused across binds.
         */
        FlashSaleView flashSaleView;

        ViewHolder(View itemView) {
            super(itemView);
            flashSaleView = itemView.findViewById(R.id.flash_sale);
        }
    }

}
