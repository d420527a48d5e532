/*
 * Lists products in a plain RecyclerView, each row showing a title, a price in two text sizes and
 * a divider that is hidden on the last row. A tap, throttled to one per 900 ms, routes to a detail
 * page with the product's pid. The product list is read on every bind and for the item count, so
 * it must not be null.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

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
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model.LifeListBean;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @desc 商品列表
 */

public class ProductItemAdpater extends RecyclerView.Adapter {


    private List<LifeListBean.ListBean.ProuductBean> products;
    private Context context;

    public ProductItemAdpater(List<LifeListBean.ListBean.ProuductBean> products, Context context) {
        this.products = products;
        this.context = context;
        // The inflater is created once here and reused for every holder in createProductHolder.
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProduct((ProductItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductHolder(parent, viewType);
    }

    class ProductItemViewHolder extends RecyclerView.ViewHolder {

        private SyTextView titleView;
        private SyTextView priceView;
        RelativeLayout rootLayout;
        View bottomLine;

        public ProductItemViewHolder(View itemView) {
            super(itemView);
            titleView = (SyTextView) itemView.findViewById(R.id.title);
            priceView = (SyTextView) itemView.findViewById(R.id.price);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_layout);
            bottomLine = itemView.findViewById(R.id.bottom_line);

        }
    }

    public ProductItemViewHolder createProductHolder(ViewGroup parent, int viewType) {
        View productView = inflater.inflate(R.layout.life_hospital_list_item_layout_product_item, parent, false);
        return new ProductItemViewHolder(productView);
    }


    public void bindProduct(ProductItemViewHolder hlocationholder, int position) {

        // Checks for the last row. With 3 products, position 2 gives 2 + 1 == 3, so its divider is
        // hidden, while positions 0 and 1 show it. Both branches set visibility because holders
        // are recycled between rows.
        if (position + 1 == products.size()) {
            // Comparing against the current visibility first skips redundant setVisibility calls.
            if (hlocationholder.bottomLine.getVisibility() != View.GONE)
                hlocationholder.bottomLine.setVisibility(View.GONE);
        } else {
            if (hlocationholder.bottomLine.getVisibility() != View.VISIBLE)
                hlocationholder.bottomLine.setVisibility(View.VISIBLE);
        }

        LifeListBean.ListBean.ProuductBean bean = products.get(position);

        hlocationholder.titleView.setText(bean.getTitle());
        // The string is the yen sign, a space, then the online price.
        String priceProduct = "¥ " + bean.getPrice_online();
        Spannable spannable = new SpannableString(priceProduct);
        // The first character (the yen sign) is drawn at 12dp and everything from index 1 on at
        // 17dp. For example, "¥ 199" renders "¥" small and " 199" large; dip2px converts because
        // AbsoluteSizeSpan(int) takes pixels.
        spannable.setSpan(new AbsoluteSizeSpan(SystemUtils.dip2px(context, 12)), 0, 1, 0);
        spannable.setSpan(new AbsoluteSizeSpan(SystemUtils.dip2px(context, 17)), 1, priceProduct.length(), 0);
        hlocationholder.priceView.setText(spannable);

        // throttleFirst lets the first click through and drops further clicks within 900 ms, so a
        // double tap opens one page. The lambda captures this bind's bean, so it routes the
        // product currently shown in the row.
        RxView.clicks(hlocationholder.rootLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe((Consumer<Object>) o -> {
            // Passes the product's pid under the key "pid" to the router path.
            new Router("/app/yue_huinfo_new").build().withString("pid", bean.getPid()).navigation(context);
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
