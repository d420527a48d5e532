/*
 * Renders one fixed row of the VIP card page that invites friends, filled from the
 * InviteFriendInfo set by the caller. bindViewHolder writes the titles, wires three throttled
 * click streams and, when the data holds exactly two info boxes, fills the left and right middle
 * boxes. Two of the streams log a cash-back-rule event and open a text dialog. The third logs a
 * share event and hands off to the AskShareInterface listener. All subscriptions live in one
 * CompositeDisposable, which each bind empties first, and the shared statistic builder is changed
 * before every tracked event.
 */
package com.fenberex.module_vipcard.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.dialog.fork.AlertDialogForkUtil;
import com.fenberex.module_vipcard.R;
import com.fenberex.module_vipcard.model.ExchangeBlackCard;
import com.fenberex.module_vipcard.model.InviteFriendInfo;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class VipCardAskAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Never changed, so this adapter always contributes exactly one row to the delegate layout.
     */
    private int itemCount = 1;
    /**
     * Optional; when unset, a tap on the bottom button is still tracked but does nothing else.
     */
    private AskShareInterface shareListener;
    private InviteFriendInfo inviteFriendInfo;
    private ExchangeBlackCard exchangeBlackCard;
    /**
     * One builder shared by every click handler; each handler sets its own action fields on it
     * before calling build, so the last handler run decides what the builder holds.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

    public void setShareListener(AskShareInterface shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Callback the host supplies so this adapter can start sharing without owning the share flow.
     */
    public interface AskShareInterface {
        void onShare();
    }

    /**
     * Holds the current bind's click subscriptions so the next bind can dispose them together.
     */
    CompositeDisposable disposables;

    /**
     * Looks up every child view once; the two middle boxes use the same child ids, so each is
     * searched inside its own RelativeLayout to tell left from right.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout clickShowAlertLayout;
        public SyTextView inviteBottomTitle, inviteBottomBtn, inviteTopTitle, inviteTopBtn, askFriendLeftTitle, askFriendLeftContent, askFriendRightTitle, askFriendRightContent;
        public ImageView askFriendLeftImg, askFriendRightImg;
        public RelativeLayout askMiddleLeftLayout, askMiddleRightLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            clickShowAlertLayout = (LinearLayout) itemView.findViewById(R.id.click_show_alert_ll);
            inviteBottomTitle = (SyTextView) itemView.findViewById(R.id.invite_bottom_title);
            inviteBottomBtn = (SyTextView) itemView.findViewById(R.id.invite_bottom_btn);
            inviteTopTitle = (SyTextView) itemView.findViewById(R.id.invite_top_title);
            inviteTopBtn = (SyTextView) itemView.findViewById(R.id.invite_top_btn);
            askMiddleLeftLayout = (RelativeLayout) itemView.findViewById(R.id.ask_middle_left_layout);
            askMiddleRightLayout = (RelativeLayout) itemView.findViewById(R.id.ask_middle_right_layout);
            askFriendLeftTitle = (SyTextView) askMiddleLeftLayout.findViewById(R.id.ask_friend_middle_title);
            askFriendLeftContent = (SyTextView) askMiddleLeftLayout.findViewById(R.id.ask_friend_middle_content);
            askFriendLeftImg = (ImageView) askMiddleLeftLayout.findViewById(R.id.ask_friend_middle_img);
            askFriendRightImg = (ImageView) askMiddleRightLayout.findViewById(R.id.ask_friend_middle_img);
            askFriendRightTitle = (SyTextView) askMiddleRightLayout.findViewById(R.id.ask_friend_middle_title);
            askFriendRightContent = (SyTextView) askMiddleRightLayout.findViewById(R.id.ask_friend_middle_content);
        }
    }

    public VipCardAskAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        disposables = new CompositeDisposable();
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_card_ask_item, null);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, final int position) {
        // Disposing the previous bind's subscriptions first stops a rebind of the same views from
        // stacking a second handler, which would fire two events and open two dialogs per tap.
        disposables.clear();
        // Without data the row keeps its inflated views and, since the old subscriptions were just
        // cleared, has no click handlers.
        if (inviteFriendInfo == null) return;
        if (inviteFriendInfo.invite_friend_detail != null)
            holder.inviteBottomTitle.setText(inviteFriendInfo.invite_friend_detail.message);
        // throttleFirst lets only the first tap in each 500 ms window through, so a double tap
        // opens one dialog.
        Disposable clickShowAlertDisposable = RxView.clicks(holder.clickShowAlertLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                statisticBuilder.setFromAction("membership_card:cash_back_rule").setFromActionExt().setIsTouchuan("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                // Turns literal backslash-n pairs in the server text into real line breaks before
                // the dialog shows it.
                String text = inviteFriendInfo.title_cashback_detail.replace("\\n", "\n");
                // The cast requires the constructor's Context to be an Activity; any other Context
                // throws ClassCastException here on tap.
                AlertDialogForkUtil.showAlertText((Activity) context, R.drawable.dialog_icon_diary_yellow, "返现规则", text, null, false);
            }
        });
        disposables.add(clickShowAlertDisposable);
        holder.inviteTopTitle.setText(inviteFriendInfo.title);
        holder.inviteTopBtn.setText(inviteFriendInfo.title_cashback_description);
        // Same tracking and dialog as the layout click above, bound to the top button as a second
        // way to reach the rules.
        Disposable topBtnAlertDisposable = RxView.clicks(holder.inviteTopBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                statisticBuilder.setFromAction("membership_card:cash_back_rule").setFromActionExt().setIsTouchuan("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                String text = inviteFriendInfo.title_cashback_detail.replace("\\n", "\n");
                AlertDialogForkUtil.showAlertText((Activity) context, R.drawable.dialog_icon_diary_yellow, "返现规则", text, null, false);
            }
        });
        disposables.add(topBtnAlertDisposable);

        Disposable disposable = RxView.clicks(holder.inviteBottomBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                statisticBuilder.setFromAction("membership_card:immediately_share").setFromActionExt().setIsTouchuan("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                if (shareListener != null) shareListener.onShare();
            }
        });
        disposables.add(disposable);

        // The two boxes are filled only when the list has exactly two entries; with zero, one or
        // three the middle views keep whatever they showed before.
        if (inviteFriendInfo.invite_friend_info_box != null && inviteFriendInfo.invite_friend_info_box.size() == 2) {
            InviteFriendInfo.InviteFriendInfoBox first = inviteFriendInfo.invite_friend_info_box.get(0);
            holder.askFriendLeftTitle.setText(first.title);
            holder.askFriendLeftContent.setText(first.description);
            // The 5 dp corner radius is converted to pixels for the current screen density before
            // the image is loaded.
            ImageWorker.loadRoundedCornerImage(context, first.bg_img, holder.askFriendLeftImg, SystemUtils.dip2px(context, 5));
            InviteFriendInfo.InviteFriendInfoBox second = inviteFriendInfo.invite_friend_info_box.get(1);
            holder.askFriendRightTitle.setText(second.title);
            holder.askFriendRightContent.setText(second.description);
            ImageWorker.loadRoundedCornerImage(context, second.bg_img, holder.askFriendRightImg, SystemUtils.dip2px(context, 5));
        }
    }

    public void setExchangeBlackCard(ExchangeBlackCard exchangeBlackCard) {
        this.exchangeBlackCard = exchangeBlackCard;
    }

    /**
     * Only stores the data; the row shows it after the caller triggers a rebind.
     */
    public void setInviteFriendInfo(InviteFriendInfo data) {
        this.inviteFriendInfo = data;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
