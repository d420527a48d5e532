/*
 * Supplies a single-row vlayout section that inflates a fixed title layout with no data to bind.
 * The LayoutHelper passed in by the caller decides where the section sits among the other child
 * adapters of a DelegateAdapter.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selvarix.soyoungapp.R;

/**
 * 绑定 标题
 *
 */

public class LifeTitleAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Fixed at 1 because nothing in the class changes it, so the title row always shows.
     */
    private int itemCount =1;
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
        return createTitleHolder(parent,viewType);
    }
    public LifeTitleAdapter(Context context, LayoutHelper layoutHelper) {
        this.context=context;
        this.layoutHelper=layoutHelper;
    }

    public MainViewHolder createTitleHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView attaches the view itself while
        // still applying the parent's layout params.
        View titleView=LayoutInflater.from(context).inflate(R.layout.life_list_title_layout,parent,false);
        return new MainViewHolder(titleView);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is only kept; the title text comes entirely from the layout.
        boundHolder = (MainViewHolder) holder;


    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
