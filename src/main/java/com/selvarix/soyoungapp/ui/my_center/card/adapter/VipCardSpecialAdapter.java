/*
 * Plain RecyclerView adapter for a horizontal strip of products that ends with one "more" footer
 * cell. The item count is the product count plus one, or zero when there are no products, and
 * getItemViewType marks the slot after the last product as the footer. Tapping a product records a
 * statistics event with its 1-based position and product id, then routes to the product page with
 * that pid. Tapping the footer is forwarded to an optional CouponMoreListener, which
 * VipCardSpecialBaseAdapter sets on itself.
 */
package com.selvarix.soyoungapp.ui.my_center.card.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VipCardSpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private int mCount = 10;
    /**
     * Owned list, refilled by setmContentData; product positions 0 to size-1 index into it, and
     * position size is the footer.
     */
    private List<ProductInfo> mContentData;
    /**
     * One builder is shared by every product click; each click overwrites its from-action fields
     * before calling build, so no values carry over from one tap to the next.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createStatisticBuilder();
    private String isVip;
    /**
     * Negative so that it cannot match the default view type 0 returned by the superclass for
     * products.
     */
    private static final int FOOTER_TYPE = -2;

    public VipCardSpecialAdapter(Context mContext) {
        this.mContext = mContext;
        mContentData = new ArrayList<>();
    }

    /**
     * Copies the products and stores isVip without notifying; the caller must call
     * notifyDataSetChanged, as VipCardSpecialBaseAdapter does.
     */
    public void setmContentData(List<ProductInfo> contentData, String isVip) {
        this.mContentData.clear();
        this.mContentData.addAll(contentData);
        this.isVip = isVip;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot after the last product is the footer. For example, 3 products give a count
        // of 4, and position 3 is the footer.
        if (position == mContentData.size()) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.vip_card_normal_coupon_more_item, null);
            return new FooterHolder(footerView);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.vip_card_member_special_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        if (holder1 instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) holder1;
            // Only the first product shows the left view, which gives the strip its leading edge.
            if (position == 0) {
                holder.leftView.setVisibility(View.VISIBLE);
            } else {
                holder.leftView.setVisibility(View.GONE);
            }
            final ProductInfo productInfo = mContentData.get(position);
            holder.title.setText(productInfo.getTitle());
            // getImg_cover is dereferenced directly, so every product needs a cover object.
            Tools.displayImage(mContext, productInfo.getImg_cover().getU(), holder.pic);
            // The constant goes first, so a null is_vip simply hides the badge.
            if ("1".equals(productInfo.getIs_vip())) {
                holder.sign.setVisibility(View.VISIBLE);
            } else {
                holder.sign.setVisibility(View.GONE);
            }
            holder.vipPrice.setText(productInfo.getVip_price_online());
            // Fills the original-price text through the format string from resources with the
            // product's online price.
            holder.normalPrice.setText(String.format(mContext.getString(R.string.vip_card_origin_price), productInfo.getPrice_online()));
            // position is final, so each subscription captures the position it was bound at.
            // throttleFirst here keeps one tap per 1000 ms.
            RxView.clicks(holder.vip_card_member_special_ll)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                            statisticBuilder.setFromAction("membership_card:tm_product")
                                    .setFromActionExt("product_num",String.valueOf(position + 1), "product_id", productInfo.getPid()).setIsTouchuan("1");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());

                            // Opens the product page by router path, passing the pid as the "pid"
                            // string extra.
                            new Router("/app/yue_huinfo_new").build().withString("pid", productInfo.getPid()).navigation(mContext);
                        }
                    });
        } else if (holder1 instanceof FooterHolder) {
            // The footer's text view is the click target; taps are throttled to one per 500 ms.
            RxView.clicks(((FooterHolder) holder1).imageView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // With no listener set, a tap on the footer does nothing.
                            if (couponMoreListener != null) {
                                couponMoreListener.onMoreClick();
                            }
                        }
                    });
        }

    }

    @Override
    public int getItemCount() {
        // A footer is added only when products exist. For example, 0 products give 0 cells, with
        // no footer, and 5 products give 6 cells.
        return mContentData.size() == 0 ? 0 : mContentData.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View leftView;
        private View rightView;
        private ImageView pic;
        private ImageView sign;
        private SyTextView title;
        private SyTextView vipPrice;
        private SyTextView normalPrice;
        private LinearLayout vip_card_member_special_ll;


        public ViewHolder(View convertView) {
            super(convertView);
            leftView = convertView.findViewById(R.id.member_special_left_view);
            rightView = convertView.findViewById(R.id.member_special_right_view);
            pic = (ImageView) convertView.findViewById(R.id.member_special_img);
            title = (SyTextView) convertView.findViewById(R.id.goods_like_title);
            vipPrice = (SyTextView) convertView.findViewById(R.id.vertical_fragment_exchange_price);
            sign = (ImageView) convertView.findViewById(R.id.special_black_card_icon);
            normalPrice = (SyTextView) convertView.findViewById(R.id.special_normal_price);
            vip_card_member_special_ll = (LinearLayout) convertView.findViewById(R.id.vip_card_member_special_ll);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        TextView imageView;

        public FooterHolder(View itemView) {
            super(itemView);
            imageView = (TextView) itemView.findViewById(R.id.vip_card_limit_coupon_item_more_img);
        }
    }


    /**
     * Null until setCouponMoreListener is called.
     */
    private CouponMoreListener couponMoreListener;

    public interface CouponMoreListener {
        void onMoreClick();
    }

    public void setCouponMoreListener(CouponMoreListener couponMoreListener) {
        this.couponMoreListener = couponMoreListener;
    }
}
