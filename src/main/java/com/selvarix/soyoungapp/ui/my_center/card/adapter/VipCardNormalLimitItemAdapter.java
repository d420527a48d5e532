/*
 * Lists limited-time coupons as a vlayout section, one card per coupon, showing its price, name,
 * condition and type text. The coupon's type field picks one of two styles, "1" or "2", which set
 * the card background, the condition background, the price and sign colours and the left margins
 * of the sign and the condition. setmContentData copies into the adapter's own list without
 * notifying, so the caller must refresh the adapter. A tap on a card, throttled to one per 500 ms,
 * opens the same confirmation dialog used by the long-coupon adapter, and its positive button
 * launches BlackCardPayActivity.
 */
package com.selvarix.soyoungapp.ui.my_center.card.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.my_center.card.activity.BlackCardPayActivity;
import com.selvarix.soyoungapp.ui.my_center.card.model.VipCardNormalBaseBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VipCardNormalLimitItemAdapter extends DelegateAdapter.Adapter<VipCardNormalLimitItemAdapter.ViewHolder> {

    private Context mContext;
    private LayoutHelper layoutHelper;
    /**
     * Owned list, created in the constructor and only cleared and refilled afterwards, so the row
     * count and the binds always read the same object.
     */
    private List<VipCardNormalBaseBean.VipUserCoupon> mContentData;

    public VipCardNormalLimitItemAdapter(Context context, LayoutHelper layoutHelper) {
        this.mContext = context;
        mContentData = new ArrayList<>();
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Clears and then copies, so old coupons never mix with new ones. No notify call is made here,
     * and a null argument makes addAll throw NullPointerException.
     */
    public void setmContentData(List<VipCardNormalBaseBean.VipUserCoupon> contentData) {
        this.mContentData.clear();
        this.mContentData.addAll(contentData);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.vip_card_nomal_limit_coupon_item, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes straight into the list, which holds because getItemCount returns its
        // size.
        VipCardNormalBaseBean.VipUserCoupon vipUserCoupon = mContentData.get(position);
        holder.money.setText(vipUserCoupon.coupon_price);
        holder.couponName.setText(vipUserCoupon.coupon_name);
        holder.condition.setText(vipUserCoupon.coupon_description);
        holder.couponType.setText(vipUserCoupon.coupon_type);

        // Both casts require that the sign and the condition views sit inside a RelativeLayout in
        // the item layout. The margins below are written into the params objects these views
        // already hold.
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.vip_card_normal_coupon_sign.getLayoutParams();
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)holder.condition.getLayoutParams();
        // equals is called on type, so a null type throws NullPointerException. A type other than
        // "1" or "2" changes no styling, so a recycled holder keeps the background, colours and
        // margins from its previous bind.
        if (vipUserCoupon.type.equals("1")){
            // Style "1" uses the bottom coupon background and the corner_vip_card condition
            // background, with topbar_title as the colour of both the price and the sign.
            holder.couponRelative.setBackgroundResource(R.drawable.vip_card_bottom_coupon_bg);
            holder.condition.setBackgroundResource(R.drawable.corner_vip_card);
            holder.money.setTextColor(ContextCompat.getColor(mContext,R.color.topbar_title));
            holder.vip_card_normal_coupon_sign.setTextColor(ContextCompat.getColor(mContext,R.color.topbar_title));
            // Type "1" passes 15 to SystemUtils.dip2px and type "2" passes 20. Sign and condition must
            // use the same value within each branch.
            lp1.leftMargin = SystemUtils.dip2px(mContext, 15);
            lp2.leftMargin = SystemUtils.dip2px(mContext, 15);

        }else if (vipUserCoupon.type.equals("2")){
            // Style "2" uses the top coupon background, the corner_vip_card_coupon condition
            // background and vip_card_text_color for the price and the sign.
            holder.couponRelative.setBackgroundResource(R.drawable.vip_card_top_coupon_bg);
            holder.condition.setBackgroundResource(R.drawable.corner_vip_card_coupon);
            holder.money.setTextColor(ContextCompat.getColor(mContext,R.color.vip_card_text_color));
            holder.vip_card_normal_coupon_sign.setTextColor(ContextCompat.getColor(mContext,R.color.vip_card_text_color));
            lp1.leftMargin = SystemUtils.dip2px(mContext, 20);
            lp2.leftMargin = SystemUtils.dip2px(mContext, 20);
        }

        // Each bind adds a new subscription on the whole card container; throttleFirst keeps the
        // first tap and drops any others within 500 ms.
        RxView.clicks(holder.couponRelative)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The context from the constructor is cast to Activity here, so the
                        // adapter must be built with an Activity, or the tap throws
                        // ClassCastException.
                        AlertDialogUtil.a((Activity) mContext, "开通黑卡 立即优惠", "六大权益可叠加，尊享变美特权", "开卡", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BlackCardPayActivity.launch(mContext);
                            }
                        }, null, false);
                    }
                });


    }

    @Override
    public int getItemCount() {
        // One card per coupon; an empty list shows nothing.
        return mContentData.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView money;
        SyTextView condition;
        SyTextView couponName;
        SyTextView couponType;
        SyTextView vip_card_normal_coupon_sign;
        RelativeLayout couponRelative;
        View member_special_left_view;

        public ViewHolder(View itemView) {
            super(itemView);

            money = (SyTextView) itemView.findViewById(R.id.vip_card_normal_coupon_money);
            condition = (SyTextView) itemView.findViewById(R.id.vip_card_normal_coupon_condition);
            couponName = (SyTextView) itemView.findViewById(R.id.vip_card_normal_coupon_name);
            couponType = (SyTextView) itemView.findViewById(R.id.vip_card_normal_coupon_type);
            vip_card_normal_coupon_sign = (SyTextView) itemView.findViewById(R.id.vip_card_normal_coupon_sign);
            couponRelative = (RelativeLayout) itemView.findViewById(R.id.vip_card_normal_limit_coupon_rl);
            member_special_left_view = itemView.findViewById(R.id.member_special_left_view);

        }
    }
}
