/*
 * Single-row vlayout section that hosts a horizontal RecyclerView showing a VipCardSpecialAdapter.
 * Data flows through setmContentData into this adapter's own list, then into the inner adapter,
 * which is notified right away. Clicks reach the outer SpecialSwitchListener by two paths: the
 * row's "more" text calls switchClick, and the inner footer calls back into onMoreClick, which
 * calls switchListClick. Both callbacks do nothing until setListener is called.
 */
package com.selvarix.soyoungapp.ui.my_center.card.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VipCardSpecialBaseAdapter extends DelegateAdapter.Adapter<VipCardSpecialBaseAdapter.ViewHolder> implements VipCardSpecialAdapter.CouponMoreListener {

    private Context mContext;
    private int  mCount = 1;
    private LayoutHelper layoutHelper;
    /**
     * Holds the current products; it is the list handed to the inner adapter, which then copies it
     * into a list of its own.
     */
    private List<ProductInfo> mContentData;
    private VipCardSpecialAdapter adapter;

    /**
     * The inner adapter is made once and reused by every bind, so the inner list keeps its data
     * across rebinds. Each row view gets its own layout manager.
     */
    public VipCardSpecialBaseAdapter(Context context, LayoutHelper layoutHelper) {
        this.mContext = context;
        this.layoutHelper = layoutHelper;
        mContentData = new ArrayList<>();
        adapter = new VipCardSpecialAdapter(context);
        adapter.setCouponMoreListener(this);
    }

    /**
     * Notifies only the inner adapter, so the horizontal list refreshes even if the outer row is
     * not rebound. The outer row count stays at 1.
     */
    public void setmContentData(List<ProductInfo> contentData, String isVip) {
        this.mContentData.clear();
        this.mContentData.addAll(contentData);
        adapter.setmContentData(this.mContentData, isVip);
        adapter.notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public  ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.vip_card_special_base_item, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A RecyclerView holds one layout manager, so it is set only the first time a row view is
        // bound and is kept on later rebinds of that view.
        if (holder.recyclerView.getLayoutManager() == null) {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        // The same inner adapter instance is attached on every bind, so its data and footer
        // listener stay as they were.
        holder.recyclerView.setAdapter(adapter);

        // Each bind adds a new subscription on the "more" text, throttled to one tap per 500 ms.
        RxView.clicks(holder.more)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        switchFragment();
                    }
                });

    }

    @Override
    public int getItemCount() {
        // mCount is 1 and is not changed here, so the section is always one row holding the whole
        // strip.
        return mCount;
    }


    class ViewHolder extends RecyclerView.ViewHolder{

        RecyclerView recyclerView;
        TextView more;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView=(RecyclerView) itemView.findViewById(R.id.discover_doc_item_recycle);
            more=(TextView) itemView.findViewById(R.id.discover_doc_item_more);
        }

    }

    @Override
    public void onMoreClick() {
        if (listener!=null){
            listener.switchListClick();
        }
    }

    private void switchFragment(){
        if (listener!=null){
            listener.switchClick();
        }

    }

    /**
     * Null until setListener is called; both click paths check it first.
     */
    SpecialSwitchListener listener;

    public void setListener(SpecialSwitchListener listener) {
        this.listener = listener;
    }

    /**
     * switchClick comes from the row's "more" text, and switchListClick comes from the inner
     * strip's footer.
     */
    public interface SpecialSwitchListener{
        void switchClick();
        void switchListClick();
    }

}
