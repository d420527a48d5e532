/*
 * Lists the time-limited coupons, one card per coupon. setCoupons copies a list into the adapter's
 * own list, and the item count is that list's size. Each card shows four text fields taken from
 * its coupon. A throttled tap records a statistic event and shows a dialog whose confirm action
 * opens the black card payment screen.
 */
package com.fenberex.module_vipcard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_vipcard.R;
import com.fenberex.module_vipcard.activity.BlackCardPayActivity;
import com.fenberex.module_vipcard.model.VipCardNormalBaseBean;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 优惠券：限时
 **/
public class VipCardNormalLimitItemAdapter extends DelegateAdapter.Adapter<VipCardNormalLimitItemAdapter.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter and never null. setCoupons only clears and refills it.
     */
    private List<VipCardNormalBaseBean.VipUserCoupon> coupons;
    /**
     * Shared by all cards and public, so each click resets the action and status before building
     * the event.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    private LayoutHelper layoutHelper;

    public VipCardNormalLimitItemAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        coupons = new ArrayList<>();
        this.layoutHelper = layoutHelper;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // With an empty list there are no cards at all.
        return coupons.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    public VipCardNormalLimitItemAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_card_nomal_limit_coupon_item, null);
        return new ViewHolder(view);
    }

    public void bindHolder(final VipCardNormalLimitItemAdapter.ViewHolder holder, int position) {
        VipCardNormalBaseBean.VipUserCoupon coupon = coupons.get(position);
        // Price, name, condition and type are copied as they stand from the coupon, with no
        // formatting.
        holder.moneyText.setText(coupon.coupon_price);
        holder.nameText.setText(coupon.coupon_name);
        holder.conditionText.setText(coupon.coupon_description);
        holder.typeText.setText(coupon.coupon_type);

        // Only the first tap in any 500 ms window is handled. The handler records
        // "membership_card:coupon" with status "0" and casts the context to Activity for the
        // dialog, so the adapter needs an Activity context.
        RxView.clicks(holder.couponLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                statisticBuilder.setFromAction("membership_card:coupon").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                AlertDialogCommonUtil.showTwoButtonDialogTitleText((Activity) context, "开通黑卡 立即优惠", "六大权益可叠加，尊享变美特权", "取消", "开卡", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BlackCardPayActivity.start2(context);

                    }
                }, false);
            }
        });
    }

    /**
     * A null list leaves the adapter empty. The caller has to notify after calling it for the
     * cards to change.
     */
    public void setCoupons(List<VipCardNormalBaseBean.VipUserCoupon> couponList) {
        coupons.clear();
        if (couponList != null) {
            coupons.addAll(couponList);
        }
    }

    /**
     * Caches the card's views. signText is looked up here, but bindHolder does not set it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        SyTextView moneyText, conditionText, nameText, typeText;
        SyTextView signText;
        RelativeLayout couponLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            moneyText = itemView.findViewById(R.id.vip_card_normal_coupon_money);
            conditionText = itemView.findViewById(R.id.vip_card_normal_coupon_condition);
            nameText = itemView.findViewById(R.id.vip_card_normal_coupon_name);
            typeText = itemView.findViewById(R.id.vip_card_normal_coupon_type);
            signText = itemView.findViewById(R.id.vip_card_normal_coupon_sign);
            couponLayout = itemView.findViewById(R.id.vip_card_normal_limit_coupon_rl);
        }
    }
}
