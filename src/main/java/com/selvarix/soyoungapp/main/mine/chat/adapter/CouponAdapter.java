/*
 * Lists coupons in a RecyclerView, each card showing name, notice, validity dates, minimum spend
 * and the amount off, and handing the tapped coupon to an OnReItemClickListener. setCoupons
 * refills the adapter's own list, onBindViewHolder forwards to Holder.bind, and bind reads that
 * list by position. The card for the last coupon also shows an extra bottom view.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenberex.common.bean.CouponList;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<CouponList.Coupon > coupons;

    public CouponAdapter(Context context){
        this.context = context;
        coupons = new ArrayList<>();
    }

    /**
     * Every row uses the same layout; the view type is not read.
     */
    public Holder createHolder(ViewGroup parent, int type){
        View itemView = LayoutInflater.from(context).inflate(R.layout.coupon_list_item,parent,false);
        return new Holder(itemView);
    }

    public void bindHolder(Holder holder,int position){
        holder.bind(position);
    }

    private OnReItemClickListener clickListener;
    public void setClickListener(OnReItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clears and copies rather than keeping the caller's list, so later edits there have no
     * effect; the RecyclerView is not notified here.
     */
    public void setCoupons(List<CouponList.Coupon> coupons) {
        this.coupons.clear();
        this.coupons.addAll(coupons);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((Holder) viewHolder,i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    final class Holder extends RecyclerView.ViewHolder{
        private SyTextView title,name,date,send,money,moneyMin;
        private View bottomView;
        private RelativeLayout outside;

        public Holder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.coupon_list_item_title);
            send = itemView.findViewById(R.id.coupon_list_send);
            moneyMin = itemView.findViewById(R.id.coupon_list_money_min);
            name = itemView.findViewById(R.id.coupon_list_name);
            money = itemView.findViewById(R.id.coupon_list_money);
            date = itemView.findViewById(R.id.coupon_list_date);
            bottomView = itemView.findViewById(R.id.coupon_list_item_bottom_view);
            outside = itemView.findViewById(R.id.coupon_list_item_outside);
        }
        public void bind(int i){
            final CouponList.Coupon coupon = coupons.get(i);
            title.setText(coupon.name);
            // The availability string is formatted with start_date and end_date as its first and
            // second arguments.
            date.setText(String.format(context.getString(R.string.red_bag_card_available_date_coupon),
                    coupon.start_date,coupon.end_date));
            name.setText(coupon.str_notice);
            moneyMin.setText(String.format(context.getString(R.string.coupon_list_item_min_money),coupon.money_min));
            money.setText(coupon.cutdown);
            // Only the last coupon shows the bottom view: with three coupons only position 2 does.
            // The GONE branch resets holders that are recycled.
            if (i == coupons.size()-1){
                bottomView.setVisibility(View.VISIBLE);
            }else {
                bottomView.setVisibility(View.GONE);
            }

            // A new listener is attached on every bind and captures the coupon just bound, so a
            // recycled card reports its current coupon; taps before setClickListener do nothing.
            outside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                    clickListener.onItemClick(coupon);
                }
            });
        }

    }

    public interface OnReItemClickListener{
        void onItemClick(CouponList.Coupon coupon);
    }

}
