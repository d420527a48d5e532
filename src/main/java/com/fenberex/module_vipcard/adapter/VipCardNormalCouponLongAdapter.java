/*
 * Lists the long-term coupons of the black card page, one text row per coupon. setCoupons copies a
 * list into the adapter's own list, and getItemCount returns that list's size. bindHolder builds
 * each row's text from the coupon name, putting the description in place of "---" and enlarging
 * the inserted part. A tap on a row records a statistic event and then shows a dialog whose
 * confirm action opens the black card payment screen.
 */
package com.fenberex.module_vipcard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * 优惠券：长期有效
 **/
public class VipCardNormalCouponLongAdapter extends DelegateAdapter.Adapter<VipCardNormalCouponLongAdapter.ViewHolder> {

    /**
     * Owned by the adapter and never null. setCoupons replaces its contents rather than the
     * reference.
     */
    private List<VipCardNormalBaseBean.VipUserLongCoupon> coupons;
    private Context context;
    /**
     * One builder is shared by every row, and each click overwrites its action and status before
     * build(). Because the field is public, other code can also change it.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    private LayoutHelper layoutHelper;
    private int itemCount = 1;

    public VipCardNormalCouponLongAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        coupons = new ArrayList<>();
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
        return coupons.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    public VipCardNormalCouponLongAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_card_coupon_long_item, null);
        return new ViewHolder(view);
    }

    public void bindHolder(final VipCardNormalCouponLongAdapter.ViewHolder holder, int position) {
        // Example without "¥": name "满---减" with description "50" gives pre 1 and the text "满50减",
        // with the span over 1..3.
        VipCardNormalBaseBean.VipUserLongCoupon coupon = coupons.get(position);
        String originString = coupon.name;
        // The index is taken again after a space is added in front of "¥".
        // Example: name "¥---" and description "100" give " ¥100", with the span over 2..5, which
        // is "100".
        int pre = originString.indexOf("---");
        if (originString.indexOf("¥") != -1) {
            originString = originString.replace("¥", " ¥");
            pre = originString.indexOf("---");
        }
        String realString = originString.replace("---", coupon.description);
        SpannableString spannableString = new SpannableString(realString);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
        // pre is -1 when the name has no "---". The name is then shown unchanged with no span. The
        // span ends at pre plus the description length, so it covers only the inserted text.
        if (pre != -1) {
            spannableString.setSpan(sizeSpan, pre, pre + coupon.description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.couponText.setText(spannableString);
        //黑卡券点击事件
        RxView.clicks(holder.couponText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Each tap records "membership_card:coupon" with status "0" and then shows the
                // dialog. The context is cast to Activity, so this adapter must be built with an
                // Activity context or the tap throws ClassCastException.
                statisticBuilder.setFromAction("membership_card:coupon").setFromActionExt().setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                AlertDialogCommonUtil.showTwoButtonDialogTitleText((Activity) context, "开通黑卡 立即优惠", "六大权益可叠加，尊享变美特权", "取消", "开卡", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog listener opens the black card payment screen through start2,
                        // using the adapter's context.
                        BlackCardPayActivity.start2(context);

                    }
                }, false);
            }
        });
    }

    /**
     * A null list leaves the adapter empty. Nothing is refreshed here, so the caller has to notify
     * after calling it.
     */
    public void setCoupons(List<VipCardNormalBaseBean.VipUserLongCoupon> couponList) {
        coupons.clear();
        if (couponList != null) {
            coupons.addAll(couponList);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private SyTextView couponText;

        public ViewHolder(View itemView) {
            super(itemView);
            couponText = itemView.findViewById(R.id.vip_card_coupon_long_tv);
        }
    }
}
