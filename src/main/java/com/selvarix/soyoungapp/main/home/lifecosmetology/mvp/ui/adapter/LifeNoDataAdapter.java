/*
 * Supplies a vlayout section that shows an empty-state placeholder sized to nearly fill the
 * screen. The section reports no rows until setItemCount gives it a positive count. The caller
 * turns the placeholder on or off by setting the count, since this class never refreshes the list
 * itself.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.luck.picture.lib.tools.ScreenUtils;
import com.selvarix.soyoungapp.R;

/**
 *  暂无数据 布局
 */

public class LifeNoDataAdapter extends DelegateAdapter.Adapter{

    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Starts at 0, so the placeholder stays hidden until setItemCount raises it.
     */
    private int itemCount =0;
    private MainViewHolder boundHolder;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    class MainViewHolder extends RecyclerView.ViewHolder{

        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmptyHolder(parent,viewType);
    }
    public LifeNoDataAdapter(Context context, LayoutHelper layoutHelper) {
        this.context=context;
        this.layoutHelper=layoutHelper;
    }

    public MainViewHolder createEmptyHolder(ViewGroup parent, int viewType) {
        View emptyView=LayoutInflater.from(context).inflate(R.layout.life_list_empty_layout,parent,false);
        // The minimum height is the screen height minus 120dp. For example, a 1920px screen at 3x
        // density gives 1920 − 360 = 1560px, so the placeholder covers most of the visible area.
        emptyView.setMinimumHeight(ScreenUtils.getScreenHeight(context)-ScreenUtils.dip2px(context,120));
        return new MainViewHolder(emptyView);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is only stored; the inflated layout is static, so nothing is bound per
        // position.
        boundHolder = (MainViewHolder) holder;

    }

    //是否显示
    public void setItemCount(int count) {
        // The value is stored as given, with no clamping and no notify call, so the
        // DelegateAdapter must be notified afterwards for the change to appear.
        itemCount = count;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
