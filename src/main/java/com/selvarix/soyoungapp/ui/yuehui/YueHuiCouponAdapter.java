/*
 * Turns one list of coupon beans into RecyclerView rows, where each bean's titleType decides
 * whether it is a section header or a coupon card. getItemViewType reads titleType,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder picks setItemView or
 * setHeadView by holder class. Cards whose bean has check set are shown in the disabled state, and
 * their taps never reach the listener. The list is kept by reference, so the caller must notify
 * the adapter after changing it.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfoModel;
import com.warkiz.widget.SizeUtils;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class YueHuiCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Headers and coupons share this one list, so an adapter position is also a list index for
     * both kinds of row.
     */
    private List<ProductInfoModel.CouponBean> mItems;
    /**
     * TYPE_CANGET and TYPE_CANUSE both inflate the header layout, but as separate view types
     * RecyclerView keeps their holders in separate pools.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_CANGET = 1;
    private static final int TYPE_CANUSE = 2;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Stays null until setOnItemClickListener is called; coupon taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public YueHuiCouponAdapter(Context context, List<ProductInfoModel.CouponBean> items) {
        this.context = context;
        this.mItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.yue_hui_coupon_adapter1, parent, false);
            CouponViewHolder couponViewHolder = new CouponViewHolder(view);
            return couponViewHolder;
        } else if (viewType == TYPE_CANGET) {
            View view = LayoutInflater.from(context).inflate(R.layout.yue_hui_coupon_item_head, parent, false);
            HeaderViewHolder couponViewHolder = new HeaderViewHolder(view);
            return couponViewHolder;
        } else if (viewType == TYPE_CANUSE) {
            View view = LayoutInflater.from(context).inflate(R.layout.yue_hui_coupon_item_head, parent, false);
            HeaderViewHolder couponViewHolder = new HeaderViewHolder(view);
            return couponViewHolder;
        }
        // Not reached in practice, because getItemViewType only returns the three handled types.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder that is not a coupon card was created as a HeaderViewHolder.
        if (holder instanceof CouponViewHolder) {
            setItemView((CouponViewHolder) holder, position);
        } else {
            setHeadView((HeaderViewHolder) holder, position);
        }

    }

    private void setHeadView(HeaderViewHolder holder, int position) {
        // Only the "can use" header gets its text set here; a TYPE_CANGET header keeps the text
        // from its layout. Separate view types mean a CANUSE holder is never reused for a CANGET
        // row.
        if (getItemViewType(position) == TYPE_CANUSE) {
            holder.title.setText(R.string.coupon_can_use);
        }
    }

    private void setItemView(CouponViewHolder holder, int position) {
        final ProductInfoModel.CouponBean bean = mItems.get(position);
        // A checked bean is shown disabled, so the status flag passed in is the inverse of check.
        setStatusEnable(holder, !bean.check);
        holder.tvTitle.setText(bean.hospital_name);
        holder.tvRule.setText(bean.code_notice);
        holder.tvCouponPrice.setText(bean.cut_price);
        holder.tvContent1.setText(bean.host_notice);
        holder.tvContent2.setText(bean.notice);
        // The expiry suffix is added to the date string, for example a valid_date of "2024-05-01"
        // is shown as "2024-05-01到期".
        holder.tvTime.setText(bean.valid_date +"到期");
        // A new listener is made on every bind, so it holds the bean and position of the latest
        // bind.
        holder.llMain.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if (mOnItemClickListener != null && !bean.check){
                    // Only coupon rows reach this code, so the view type passed here is always
                    // TYPE_ITEM.
                    mOnItemClickListener.onItemClick(getItemViewType(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // titleType 1 gives TYPE_CANGET, 2 gives TYPE_CANUSE, and any other value, including 0,
        // gives a coupon card.
        if (mItems.get(position).titleType == 1){
            return TYPE_CANGET;
        } else if (mItems.get(position).titleType == 2) {
            return TYPE_CANUSE;
        }
        return TYPE_ITEM;
    }

    /**
     * When status is true, tvStatus is shown and the coupon_status image is hidden. When it is
     * false, the reverse holds. Exactly one of the two is visible.
     */
    private void setStatusEnable(CouponViewHolder holder, boolean status) {
        int colorResId = status ? context.getResources().getColor(R.color.white) : Color.parseColor("#DEDEDE");
        int colorStatusId = status ? Color.parseColor("#FF527F") : Color.parseColor("#AAAAAA");
        if (!status) {
            holder.coupon_status.setVisibility(View.VISIBLE);
            holder.tvStatus.setVisibility(View.GONE);
        } else {
            holder.coupon_status.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.VISIBLE);
        }
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout llMain;
        SyTextView tvTitle;
        SyTextView tvRule;
        SyTextView tvYuan;
        SyTextView tvCouponPrice;
        SyTextView tvStatus;
        SyTextView tvContent1;
        SyTextView tvContent2;
        SyTextView tvTime;
        SyImageView coupon_status;

        public CouponViewHolder(View itemView) {
            super(itemView);
            llMain = itemView.findViewById(R.id.llMain);
            // The row height is set in code after inflation, so the height in the layout file has
            // no effect. The value comes from SizeUtils.dp2px with 150.0F.
            ViewGroup.LayoutParams layoutParams = llMain.getLayoutParams();
            layoutParams.height = SizeUtils.dp2px(context, 150.0F);
            llMain.setLayoutParams(layoutParams);
            // The background is applied in code on every new holder, alongside the height.
            llMain.setBackgroundResource(R.drawable.yue_hui_coupon_item_bg);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvRule = itemView.findViewById(R.id.tvRule);
            tvYuan = itemView.findViewById(R.id.tvYuan);
            tvCouponPrice = itemView.findViewById(R.id.tvCouponPrice);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvContent1 = itemView.findViewById(R.id.tvContent1);
            tvContent2 = itemView.findViewById(R.id.tvContent2);
            tvTime = itemView.findViewById(R.id.tvTime);
            coupon_status = itemView.findViewById(R.id.coupon_status);
        }
    }

    /**
     * Holds only the title text view shared by both header types.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder{

        public HeaderViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }

        SyTextView title;
    }

    public interface OnItemClickListener {
        /**
         * viewType comes from getItemViewType and position is the adapter position at the time the
         * row was bound.
         */
        void onItemClick(int viewType, int position);
    }
}
