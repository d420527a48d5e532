/*
 * A one-row vlayout delegate adapter showing two image entries, one for inviting a friend and one
 * for exchanging a black card. Each entry's visibility follows whether its image field is
 * non-empty. The data objects come in through setters and are read when binding, so they must be
 * set before the row is bound or refreshed. Clicks are throttled, post a statistics event through
 * a shared builder, and then open the entry's link in a web page.
 */
package com.selvarix.soyoungapp.ui.my_center.card.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.my_center.card.model.ExchangeBlackCard;
import com.selvarix.soyoungapp.ui.my_center.card.model.InviteFriend;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class VipCardAskAdapter extends DelegateAdapter.Adapter<VipCardAskAdapter.ViewHolder> {
    /**
     * Shared by both click handlers, which each reset the event name, params and flag before
     * building.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createStatisticBuilder();
    private Context mContext;
    /**
     * Fixed at 1, so the adapter always supplies exactly one row.
     */
    private int mCount = 1;
    private LayoutHelper layoutHelper;
    private InviteFriend inviteFriend;
    private ExchangeBlackCard exchangeBlackCard;
    private String model;

    /**
     * The given `layoutHelper` is what `onCreateLayoutHelper` hands back, so it decides how the
     * row is placed in the vlayout.
     */
    public VipCardAskAdapter(Context context, LayoutHelper layoutHelper) {
        this.mContext = context;
        this.layoutHelper = layoutHelper;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setExchangeBlackCard(ExchangeBlackCard exchangeBlackCard) {
        this.exchangeBlackCard = exchangeBlackCard;
    }

    public void setInviteFriend(InviteFriend inviteFriend) {
        this.inviteFriend = inviteFriend;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        //这里是设定布局位置布局样式（线形的 九宫格的）等等
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vip_card_ask_item, null);
        return new VipCardAskAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null data object leaves that image's visibility as the layout defines it. Only a
        // non-null object switches it to visible or gone.
        if (inviteFriend != null) {
            if (!TextUtils.isEmpty(inviteFriend.invite_friend_img)) {
                holder.ask.setVisibility(View.VISIBLE);
            } else {
                holder.ask.setVisibility(View.GONE);
            }
        }
        if (exchangeBlackCard != null) {
            if (!TextUtils.isEmpty(exchangeBlackCard.exchange_blackcard_img)) {
                holder.askCard.setVisibility(View.VISIBLE);
            } else {
                holder.askCard.setVisibility(View.GONE);
            }
        }
        // A listener is attached only when the link is non-empty. `throttleFirst` keeps just the
        // first tap in any 500 ms window, so two taps 200 ms apart open one page.
        if (inviteFriend != null && !TextUtils.isEmpty(inviteFriend.invite_friend_link)) {
            RxView.clicks(holder.ask).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // Passing an empty array clears any params left on the shared builder from an
                    // earlier event.
                    statisticBuilder.setEventName("membership_card:invite").setEventParams(new String[0]).setFlag("0");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    WebCommonActivity.startWebViewActivity(mContext, inviteFriend.invite_friend_link);
                }
            });
        }
        if (exchangeBlackCard != null && !TextUtils.isEmpty(exchangeBlackCard.exchange_blackcard_link)) {
            RxView.clicks(holder.askCard).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // The black-card entry reports the same "membership_card:invite" event with
                    // flag "0" as the invite entry, so the two clicks are not told apart in
                    // statistics.
                    statisticBuilder.setEventName("membership_card:invite").setEventParams(new String[0]).setFlag("0");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    WebCommonActivity.startWebViewActivity(mContext, exchangeBlackCard.exchange_blackcard_link);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ask;
        ImageView askCard;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view ids must exist in `vip_card_ask_item`, or these fields are null and binding
            // fails.
            ask = (ImageView) itemView.findViewById(R.id.vip_card_ask_tv);
            askCard = (ImageView) itemView.findViewById(R.id.vip_card_ask_card_tv);
        }
    }
}
