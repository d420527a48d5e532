/*
 * A single-row vlayout delegate adapter whose row holds a horizontal RecyclerView that shows
 * products through one nested VipCardSpecialAdapter. setProducts refills an internal list, hands
 * it to the nested adapter together with the product id string, and refreshes only the nested
 * adapter, since the outer row count never changes. Two "more" paths reach the
 * SpecialSwitchListener. A more callback from the nested adapter arrives in onMoreClick and calls
 * onItemMore. A throttled tap on the row's own more text view goes through notifyMoreClick and
 * calls onCouponMore. Until setSwitchListener is called, both paths do nothing.
 */
package com.fenberex.module_vipcard.adapter;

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
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.module_vipcard.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VipCardSpecialBaseAdapter extends DelegateAdapter.Adapter implements VipCardSpecialAdapter.CouponMoreListener {
    private LayoutHelper layoutHelper;
    private Context context;
    /**
     * Created once in the constructor and reused by every bind, so the data pushed through
     * setProducts belongs to this one instance, not to a particular row view.
     */
    private VipCardSpecialAdapter couponAdapter;
    /**
     * Owned by this adapter and cleared and refilled in place by setProducts; the same list object
     * is what the nested adapter receives.
     */
    private List<ProductInfo> products;
    /**
     * Always 1, so couponAdapter is normally attached to one RecyclerView.
     */
    private int itemCount = 1;
    /**
     * Null until setSwitchListener is called; both callback paths check it before use.
     */
    SpecialSwitchListener switchListener;

    public VipCardSpecialBaseAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        products = new ArrayList<>();
        couponAdapter = new VipCardSpecialAdapter(context);
        // Registering this adapter routes the nested adapter's more clicks into onMoreClick below.
        couponAdapter.setMoreListener(this);
    }

    @Override
    public void onMoreClick() {
        if (switchListener != null) {
            switchListener.onItemMore();
        }
    }

    /**
     * Only the row's own more view reaches this method, through the throttled click stream set up
     * in bindViewHolder.
     */
    private void notifyMoreClick() {
        if (switchListener != null) {
            switchListener.onCouponMore();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public VipCardSpecialBaseAdapter.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_card_special_base_item, null);
        return new ViewHolder(view);
    }

    public void bindViewHolder(VipCardSpecialBaseAdapter.ViewHolder holder, int position) {
        // Re-attaches the same adapter on every bind. Each row view gets its own layout manager.
        if (holder.couponRecycler.getLayoutManager() == null) {
            holder.couponRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        holder.couponRecycler.setAdapter(couponAdapter);
        // Taps within 500 ms of the previous one are dropped. Each emission reports through notifyMoreClick.
        RxView.clicks(holder.moreView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                notifyMoreClick();
            }
        });
    }

    /**
     * A null list just empties the products, so the nested adapter then gets an empty list;
     * product_ids is passed through unchanged.
     */
    public void setProducts(List<ProductInfo> list, String product_ids) {
        products.clear();
        if (list != null) {
            products.addAll(list);
        }
        couponAdapter.setProducts(products, product_ids);
        couponAdapter.notifyDataSetChanged();
    }


    public void setSwitchListener(SpecialSwitchListener listener) {
        this.switchListener = listener;
    }

    public interface SpecialSwitchListener {

        void onCouponMore();

        void onItemMore();
    }


    /**
     * Looks up the nested recycler and the more text view once per inflated row so binds can reuse
     * them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView moreView;
        RecyclerView couponRecycler;

        public ViewHolder(View itemView) {
            super(itemView);
            couponRecycler = (RecyclerView) itemView.findViewById(R.id.discover_doc_item_recycle);
            moreView = (TextView) itemView.findViewById(R.id.discover_doc_item_more);
        }
    }
}
