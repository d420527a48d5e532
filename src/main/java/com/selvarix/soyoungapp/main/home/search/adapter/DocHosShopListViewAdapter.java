/*
 * Binds a doctor's or hospital's products to search-result rows. Each row shows the title, price
 * and booking count, plus a member price when both product and user qualify. Tapping a row routes
 * to the product detail page with pid and from_action, then reports the pid and the 1-based
 * position to an optional DocHosShopClick. getCount limits the number of rows through the
 * collapsed flag, and isHitSearch picks the layout variant and its top divider. The list instance
 * passed to the constructor is kept and refilled in place by setProducts.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfo;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class DocHosShopListViewAdapter extends BaseAdapter {
    private Context context;
    private List<ProductInfo> products;
    /**
     * When false, which is the default, getCount caps the rows at two; setCollapsed(true) shows
     * every product.
     */
    private boolean collapsed = false;
    private boolean isDoctorSearch = true;
    /**
     * When non-empty, this replaces the from_action sent on click; otherwise the value is chosen
     * from isDoctorSearch.
     */
    public String fromAction = "";
    public boolean isHitSearch = false;

    /**
     * Defaults isDoctorSearch to true, so clicks report the doctor-search source.
     */
    public DocHosShopListViewAdapter(Context context, List<ProductInfo> products) {
        this(context, true, products);
    }

    public DocHosShopListViewAdapter(Context context, boolean isDoctorSearch, List<ProductInfo> products) {
        this.context = context;
        this.products = products;
        this.isDoctorSearch = isDoctorSearch;
    }

    public DocHosShopListViewAdapter(Context context, boolean isDoctorSearch, List<ProductInfo> products, boolean isHitSearch) {
        this.context = context;
        this.products = products;
        this.isDoctorSearch = isDoctorSearch;
        this.isHitSearch = isHitSearch;
    }

    DocHosShopClick shopClickListener;

    public void setShopClickListener(DocHosShopClick shopClickListener) {
        this.shopClickListener = shopClickListener;
    }

    /**
     * Keeps the list the adapter was built with and copies the new items into it, so the caller's
     * original list is emptied and refilled. Passing the same instance returns at once, because
     * clearing it first would leave nothing to copy back.
     */
    public void setProducts(List<ProductInfo> products) {
        if (this.products == null || this.products == products) {
            return;
        }

        this.products.clear();
        this.products.addAll(products);
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        notifyDataSetChanged();
    }

    /**
     * Example: 5 products give 2 rows when not collapsed and 5 when collapsed, 1 product gives 1
     * row either way, and an empty list gives 0.
     */
    public int getCount() {
        if (products.size() <= 0 || collapsed) {
            return products.size();
        }

        if (products.size() >= 2) {
            return 2;
        }

        return 1;
    }

    public Object getItem(int position) {
        return products.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled through the holder stored in the view's tag, so each visibility below is
     * set for both outcomes instead of relying on the inflated default.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            if (isHitSearch) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_hit_search_dochos_product_listview_item, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_search_dochos_product_listview_item, null);
            }

            viewHolder = new ViewHolder();
            viewHolder.price = convertView.findViewById(R.id.product_price);

            viewHolder.name = convertView.findViewById(R.id.product_name);
            viewHolder.orderCnt = convertView.findViewById(R.id.product_order_cnt);
            viewHolder.shopLayout = convertView.findViewById(R.id.shop_layout);
            viewHolder.notBlackCardLayout = convertView.findViewById(R.id.not_black_card_layout);
            viewHolder.blackCardLayout = convertView.findViewById(R.id.black_card_layout);
            viewHolder.blackCardPrice = convertView.findViewById(R.id.black_card_price);
            viewHolder.topView = convertView.findViewById(R.id.top_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ProductInfo product = products.get(position);

        // Only the hit-search layout's divider is toggled, and it shows above the first row alone.
        if (isHitSearch) {
            if (position == 0) {
                viewHolder.topView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.topView.setVisibility(View.GONE);
            }
        }

        // The member price block shows only when both the product and the user are flagged "1";
        // otherwise the regular price block takes its place.
        if ("1".equals(product.getIs_vip()) && "1".equals(product.getIs_vip_user())) {
            viewHolder.blackCardLayout.setVisibility(View.VISIBLE);
            viewHolder.notBlackCardLayout.setVisibility(View.GONE);
            viewHolder.blackCardPrice.setText(product.getVip_price_online());
            viewHolder.blackCardPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.black_card_vip_icon, 0);
            viewHolder.blackCardPrice.setCompoundDrawablePadding(3);
        } else {
            viewHolder.blackCardLayout.setVisibility(View.GONE);
            viewHolder.notBlackCardLayout.setVisibility(View.VISIBLE);
        }

        // The empty-string concatenation turns the price value into a string before it is
        // displayed.
        viewHolder.price.setText(product.getPrice_online() + "");

        viewHolder.orderCnt.setText("预约数：" + product.getOrder_cnt());
        viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dochos_more_item_icon, 0, 0, 0);
        viewHolder.name.setCompoundDrawablePadding(context.getResources().getDimensionPixelOffset(R.dimen.d_2));
        // Line breaks are stripped from the title before emoticons are rendered into it.
        SyTextUtils.setTextWithEmoticons(context, viewHolder.name, product.getTitle().replaceAll("\n", ""));

        // open the product detail page and notify the listener
        viewHolder.shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postcard postcard = new Router("/app/yue_huinfo_new").build();
                // Example: with fromAction empty and isDoctorSearch false, from_action is
                // "search.hospital.goods".
                postcard.withString("from_action", TextUtils.isEmpty(fromAction) ? (isDoctorSearch ? "search.doctor.goods" : "search.hospital.goods") : fromAction);
                postcard.withString("pid", product.getPid()).navigation(context);

                if (shopClickListener != null) {
                    // The position is reported 1-based, so the first row sends "1".
                    shopClickListener.onShopClick(product.getPid(), String.valueOf(position + 1));
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        SyTextView price;
        SyTextView orderCnt;
        SyTextView name;
        RelativeLayout shopLayout;
        RelativeLayout notBlackCardLayout;
        RelativeLayout blackCardLayout;
        SyTextView blackCardPrice;
        View topView;
    }

    /**
     * Called after navigation with the product pid and the row's 1-based position as text.
     */
    public interface DocHosShopClick {
        void onShopClick(String pid, String position);
    }
}
