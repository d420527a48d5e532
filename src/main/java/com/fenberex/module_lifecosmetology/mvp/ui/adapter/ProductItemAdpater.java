/*
 * Lists the given products one row each, showing the title and an online price whose currency sign
 * is drawn smaller than the digits. The last row hides its bottom divider and every other row
 * shows it, so divider state stays correct as rows are recycled. Clicks on a row are throttled and
 * open the product detail page, routed by the product's pid.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.mvp.model.LifeListBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProductItemAdpater extends RecyclerView.Adapter {

    private List<LifeListBean.ListBean.ProuductBean> products;
    private Context context;
    private LayoutInflater inflater;


    public ProductItemAdpater(List<LifeListBean.ListBean.ProuductBean>  products, Context context) {
        this.products = products;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public ProductItemViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        return new ProductItemViewHolder(inflater.inflate(R.layout.life_hospital_list_item_layout_product_item,parent,false));
    }


    public void bindItem(ProductItemViewHolder holder, int position){
        // Only the final position hides the divider: with 3 products, position 2 hides it and
        // positions 0 and 1 show it. Visibility is changed only when it differs, since a recycled
        // holder may carry either state.
        if(position+ 1 == products.size()){
            if(holder.bottomLine.getVisibility() != View.GONE){
                holder.bottomLine.setVisibility(View.GONE);
            }
        }else {
            if(holder.bottomLine.getVisibility() != View.VISIBLE){
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }
        LifeListBean.ListBean.ProuductBean product = products.get(position);
        holder.titleView.setText(product.getTitle());

        // The span ranges below assume the sign comes first: "¥ 199" gets 12 dp from index 0 to 1
        // and 17 dp from index 1 to the end, so the space after the sign takes the larger size.
        String priceFormat = "¥ " + product.getPrice_online();

        Spannable wordtoSpan = new SpannableString( priceFormat );

        wordtoSpan.setSpan(new AbsoluteSizeSpan( SystemUtils.dip2px(context,12f)), 0, "¥".length(), 0);

        wordtoSpan.setSpan(new AbsoluteSizeSpan( SystemUtils.dip2px(context, 17f)), "¥".length(), priceFormat.length(), 0);               //变大

        holder.priceView.setText(wordtoSpan);

        // throttleFirst passes the first click and drops any others within the next 900 ms, so a
        // fast double tap opens the detail page once.
        RxView.clicks(holder.rootLayout)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    openProductDetail(product, v);
                });

    }

    private void openProductDetail(LifeListBean.ListBean.ProuductBean product, Object v) throws Exception {
        new Router("/app/yue_huinfo_new").build().withString("pid",product.getPid()).navigation(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ProductItemViewHolder) holder,position);
    }

    @Override
    public int getItemCount() {
        // Row count is the list size read on each call, so the list given to the constructor must
        // not be null.
        return products.size();
    }

     class ProductItemViewHolder extends RecyclerView.ViewHolder{

        private SyTextView titleView;
        private SyTextView priceView;
        RelativeLayout rootLayout;

        View bottomLine;

        public ProductItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            priceView = itemView.findViewById(R.id.price);
            rootLayout = itemView.findViewById(R.id.root_layout);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }
}
