/*
 * A vlayout delegate adapter that shows one row per coupon, each with its price, name, description
 * and type. setCoupons replaces the list contents, but the caller has to notify the adapter
 * afterwards. Tapping a row, throttled, first tracks a statistic event through the shared builder,
 * then opens a two-button dialog whose confirm button starts BlackCardPayActivity. The
 * constructor's context must be an Activity, because the click handler casts it to one.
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

public class VipCardThreeLimitItemAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * One public builder is reused for every coupon click; each click sets the from-action and
     * status again before build, so values left over from earlier clicks are overwritten for those
     * fields.
     */
    public FenberexStatistic.Builder statisticBuilder= FenberexStatisticHelper.newStatisticBuilder();

    /**
     * Owned by this adapter and refilled in place by setCoupons; its size is the row count.
     */
    private List<VipCardNormalBaseBean.VipUserCoupon> coupons;

    public VipCardThreeLimitItemAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        coupons = new ArrayList<>();
        this.layoutHelper = layoutHelper;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_card_three_limit_coupon_item, null);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        // The position is always below coupons.size(), because getItemCount returns that size,
        // provided setCoupons was followed by a notify call.
        VipCardNormalBaseBean.VipUserCoupon coupon = coupons.get(position);
        holder.moneyView.setText(coupon.coupon_price);
        holder.nameView.setText(coupon.coupon_name);
        holder.conditionView.setText(coupon.coupon_description);
        holder.typeView.setText(coupon.coupon_type);
        // Taps within 500 ms of the previous one are dropped. Each emission tracks, then shows the dialog.
        RxView.clicks(holder.limitLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Every coupon click records the same action with an empty extension and status
                // "0"; nothing about the tapped coupon is added.
                statisticBuilder.setFromAction("membership_card:coupon")
                        .setFromActionExt()
                        .setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                // The cast throws ClassCastException if the adapter was built with a non-Activity
                // context. The arguments are the title, the message, the cancel and confirm
                // labels, a null cancel listener and the confirm listener.
                AlertDialogCommonUtil.showTwoButtonDialogTitleText((Activity) context, "开通黑卡 立即优惠", "六大权益可叠加，尊享变美特权", "取消", "开卡", null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirm opens the pay screen with the same context that was
                                // passed to the constructor.
                                BlackCardPayActivity.start(context);
                            }
                        }
                        , false);
            }
        });
    }


    /**
     * Does not call notifyDataSetChanged, so rows already shown keep the old data until the caller
     * notifies.
     */
    public void setCoupons(List<VipCardNormalBaseBean.VipUserCoupon> list) {
        coupons.clear();
        if (list != null) {
            coupons.addAll(list);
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
        return coupons.size();
    }

    /**
     * Caches the coupon text views and the clickable layout, which are looked up once per inflated
     * row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        SyTextView moneyView, typeView, nameView, signView, conditionView;
        RelativeLayout limitLayout;
        View leftView;

        public ViewHolder(View itemView) {
            super(itemView);
            moneyView = itemView.findViewById(R.id.vip_card_normal_coupon_money);
            conditionView = itemView.findViewById(R.id.vip_card_normal_coupon_condition);
            nameView = itemView.findViewById(R.id.vip_card_normal_coupon_name);
            typeView = itemView.findViewById(R.id.vip_card_normal_coupon_type);
            signView = itemView.findViewById(R.id.vip_card_normal_coupon_sign);
            limitLayout = itemView.findViewById(R.id.vip_card_normal_limit_coupon_rl);
            leftView = itemView.findViewById(R.id.member_special_left_view);
        }
    }
}
