/*
 * Lists a hospital's red bags as coupon cards and forwards taps on unclaimed ones to a listener.
 * updateRedBags copies the beans into the adapter's own list. bindViewHolder fills each card's
 * texts and picks the claimed or unclaimed background from get_yn. Taps on a card are throttled to
 * one per 500 ms. An already claimed bag only shows a toast, while others are passed to the
 * OnItemClickListener with channel, id and position.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.hospital.model.RedBagBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HospitalRedBagItemAdapter extends RecyclerView.Adapter {

    private List<RedBagBean> redBags;
    private Context context;
    /**
     * Optional; while it is unset, taps on unclaimed bags do nothing.
     */
    private OnItemClickListener itemClickListener;

    public HospitalRedBagItemAdapter(Context context) {
        this.context = context;
        this.redBags = new ArrayList<>();
    }

    private void onRedBagClick(RedBagBean redBag, int position, Object input) throws Exception {
        // get_yn "1" marks a claimed bag. It is checked before the listener, so claimed bags never
        // reach it.
        if ("1".equals(redBag.get_yn)) {
            ToastUtils.showShortToast(context, "已经领取过了");
        } else if (null != itemClickListener) {
            itemClickListener.onItemClick(redBag.channel, redBag.id, position);
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hospital_detail_info_red_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Receives the bag's channel, its id as couponId, and the adapter position of the tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(String channelId, String couponId, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void bindViewHolder(ViewHolder holder, int position) {

        RedBagBean item = redBags.get(position);
        holder.titleText.setText(item.host_notice);
        holder.conditionText.setText(item.code_notice);
        holder.moneyText.setText(item.cut_price);
        // Only the card at position 0 shows the left view; every other card hides it, so recycled
        // cards are reset either way.
        if (position == 0) {
            holder.leftView.setVisibility(View.VISIBLE);
        } else {
            holder.leftView.setVisibility(View.GONE);
        }
        // "1" clears the action text and uses the claimed background, and "0" shows the claim
        // label with the normal coupon background.
        if ("1".equals(item.get_yn)) {
            holder.getText.setText("");
            holder.redBagContainer.setBackground(context.getResources().getDrawable(R.drawable.icon_hospital_detail_coupon_get_bg));
        } else if ("0".equals(item.get_yn)) {
            holder.getText.setText("领取");
            holder.redBagContainer.setBackground(context.getResources().getDrawable(R.drawable.icon_hospital_detail_coupon_bg));
        }
        // The item and position captured here are the ones passed on to onRedBagClick for this
        // card.
        RxView.clicks(holder.redBagContainer)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> onRedBagClick(item, position, o));
    }

    /**
     * Copies into the adapter-owned list and does not notify the RecyclerView, so cards change
     * only once the caller notifies it.
     */
    public void updateRedBags(List<RedBagBean> redBags) {
        this.redBags.clear();
        this.redBags.addAll(redBags);
    }

    @Override
    public int getItemCount() {
        return redBags == null ? 0 : redBags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        SyTextView conditionText;
        SyTextView moneyText;
        SyTextView getText;
        View leftView;
        SyTextView titleText;
        LinearLayout redBagContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            conditionText = itemView.findViewById(R.id.hospital_detail_coupon_condition_tv);
            moneyText = itemView.findViewById(R.id.hospital_detail_coupon_money);
            getText = itemView.findViewById(R.id.hospital_detail_coupon_get);
            leftView = itemView.findViewById(R.id.hospital_detail_coupon_left_view);
            titleText = itemView.findViewById(R.id.title);
            redBagContainer = itemView.findViewById(R.id.red_bag_ll);
        }
    }
}
