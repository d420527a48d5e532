/*
 * Lists special-offer products and ends the list with a single "more" footer. setProducts copies
 * the product list and a source tag, and getItemCount adds one slot for the footer when the list
 * is not empty. getItemViewType marks that last slot -2, so onCreateViewHolder builds a
 * FooterHolder there and a product ViewHolder everywhere else. A tap on a product records a
 * statistic event and routes to the product page by pid, and a tap on the footer calls the
 * optional CouponMoreListener.
 */
package com.fenberex.module_vipcard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.module_vipcard.R;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VipCardSpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Owned by the adapter and never null. setProducts replaces its contents.
     */
    private List<ProductInfo> products;
    private Context context;
    private String sourceTag;
    /**
     * Optional. A footer tap does nothing while it is null.
     */
    private CouponMoreListener moreListener;
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

    private int defaultCount = 10;

    public VipCardSpecialAdapter(Context context) {
        this.context = context;
        products = new ArrayList<>();

    }

    public void setMoreListener(CouponMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * allgoods must not be null, since addAll(null) throws NullPointerException. The adapter is
     * not notified here, so the caller has to refresh it.
     */
    public void setProducts(List<ProductInfo> allgoods, String source) {
        products.clear();
        products.addAll(allgoods);
        this.sourceTag = source;
    }

    /**
     * Example: 3 products give 4 items, with positions 0..2 for products and 3 for the footer. An
     * empty list gives 0 items, so the footer is not shown either.
     */
    @Override
    public int getItemCount() {
        //有数据时末尾多一个"更多"
        if (products.size() == 0) {
            return 0;
        }
        return products.size() + 1;
    }

    /**
     * Only the slot just past the last product gets -2. Every other position keeps the default
     * view type, which onCreateViewHolder treats as a product.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == products.size()) {
            return -2;
        }
        return super.getItemViewType(position);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Only the first product shows leftView. The adapter position is used rather than the
            // position argument.
            if (holder.getAdapterPosition() == 0) {
                viewHolder.leftView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.leftView.setVisibility(View.GONE);
            }

            // The product is captured as final at bind time, so the click handler uses this row's
            // product.
            final ProductInfo product = products.get(holder.getAdapterPosition());
            viewHolder.titleText.setText(product.getTitle());
            ImageWorker.loadImageWithSize(context, product.getImg_cover().getU(), viewHolder.image, R.drawable.default_load_img);
            // is_vip is compared as the string "1". Any other value, including null, hides the
            // black card icon.
            if ("1".equals(product.getIs_vip())) {
                viewHolder.blackCardIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.blackCardIcon.setVisibility(View.GONE);
            }
            viewHolder.priceText.setText(product.getVip_price_online());
            // The online price is put into the vip_card_origin_price format string. The vip price
            // beside it is shown as it stands.
            viewHolder.originPriceText.setText(String.format(context.getString(R.string.vip_card_origin_price), product.getPrice_online()));
            // Throttled to one tap per 1000 ms. product_num is 1-based and read when the tap
            // happens, so row 0 reports "1". After tracking, the router opens
            // "/app/yue_huinfo_new" with the product's pid.
            RxView.clicks(viewHolder.container).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    //商品点击埋点
                    statisticBuilder.setFromAction("membership_card:tm_product").setFromActionExt("product_num", String.valueOf(holder.getAdapterPosition() + 1), "product_id", product.getPid()).setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    new Router("/app/yue_huinfo_new").build().withString("pid", product.getPid()).navigation(context);
                }
            });


        } else if (holder instanceof FooterHolder) {
            // The footer click is throttled to 500 ms and checks moreListener at tap time, so a
            // listener set after binding still receives the tap.
            RxView.clicks(((FooterHolder) holder).moreText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (moreListener != null) {
                        moreListener.onMoreClick();
                    }
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer layout is inflated with no parent. The product layout gets the parent with
        // attachToRoot false, so the RecyclerView adds it itself.
        if (-2 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.vip_card_normal_coupon_more_item, null);
            return new FooterHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.vip_card_member_special_item, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Caches the views of one product card.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private View leftView, rightView;
        private SyTextView titleText, priceText, originPriceText;
        private ImageView blackCardIcon, image;
        private LinearLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            leftView = itemView.findViewById(R.id.member_special_left_view);
            rightView = itemView.findViewById(R.id.member_special_right_view);
            image = itemView.findViewById(R.id.member_special_img);
            titleText = itemView.findViewById(R.id.goods_like_title);
            priceText = itemView.findViewById(R.id.vertical_fragment_exchange_price);
            blackCardIcon = itemView.findViewById(R.id.special_black_card_icon);
            originPriceText = itemView.findViewById(R.id.special_normal_price);
            container = itemView.findViewById(R.id.vip_card_member_special_ll);

        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        TextView moreText;

        public FooterHolder(View itemView) {
            super(itemView);
            moreText = itemView.findViewById(R.id.vip_card_limit_coupon_item_more_img);
        }
    }


    /**
     * Implemented by the screen that owns this list, to react when the footer's more text is
     * tapped.
     */
    public interface CouponMoreListener {
        void onMoreClick();
    }

}
