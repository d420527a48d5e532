/*
 * Shows a flat list of appointment-code beans in a RecyclerView, with each bean's titleType
 * deciding whether its row is a section header or a coupon row. getItemViewType turns titleType
 * into a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * dispatches on the holder class. Coupon rows fill texts from the bean and switch their status
 * views by bean.check. Clicks reach the listener set through setOnItemClickListener only for
 * unchecked beans.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.content.Context;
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

/***
 * 预约券列表
 */
public class YueHuiYyCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes from getItemViewType. TYPE_CANGET and TYPE_CANUSE inflate the same header
     * layout and differ only in the title set while binding.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_CANGET = 1;
    private static final int TYPE_CANUSE = 2;


    /**
     * Kept as passed to the constructor; headers are elements too, so a position indexes straight
     * into this list.
     */
    private List<ProductInfoModel.YuyueCodeBean> mItems;
    private Context context;

    /**
     * Stays null until setOnItemClickListener is called, and clicks are dropped while it is null.
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Called only from coupon rows, so type is always TYPE_ITEM in practice.
     */
    public interface OnItemClickListener {
        /**
         * @param type     条目类型
         * @param position 条目位置
         */
        void onItemClick(int type, int position);
    }

    public YueHuiYyCouponAdapter(Context context, List<ProductInfoModel.YuyueCodeBean> mItems) {
        this.context = context;
        this.mItems = mItems;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns these three values, so the trailing null branch is not
        // reached for this adapter's rows.
        if (viewType == TYPE_ITEM) {
            //渲染item
            View view = LayoutInflater.from(context).inflate(R.layout.yue_hui_coupon_adapter1, parent, false);
            return new CouponViewHolder(view);
        } else if (viewType == TYPE_CANGET) {
            View view = LayoutInflater.from(context).inflate(R.layout.yue_hui_coupon_item_head, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_CANUSE) {
            View view = LayoutInflater.from(context).inflate(R.layout.yue_hui_coupon_item_head, parent, false);
            return new HeaderViewHolder(view);

        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    @Override
    public int getItemViewType(int position) {
        // titleType 1 gives TYPE_CANGET, 2 gives TYPE_CANUSE, and any other value, such as 0,
        // gives a coupon row.
        if (mItems.get(position).titleType == 1) {
            return TYPE_CANGET;
        } else if (mItems.get(position).titleType == 2) {
            return TYPE_CANUSE;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only TYPE_ITEM creates a CouponViewHolder, so every other holder here is a
        // HeaderViewHolder.
        if (holder instanceof CouponViewHolder) {
            setItemView((CouponViewHolder) holder, position);
        } else {
            setHeadView((HeaderViewHolder) holder, position);
        }
    }

    private void setHeadView(HeaderViewHolder holder, int position) {
        // Only the TYPE_CANUSE header gets its title set here; nothing is written for a
        // TYPE_CANGET header.
        if (getItemViewType(position) == TYPE_CANUSE) {
            holder.title.setText(R.string.coupon_can_use);
        }
    }

    private void setItemView(final CouponViewHolder holder, final int position) {


        final ProductInfoModel.YuyueCodeBean bean = mItems.get(position);

        // A checked bean is drawn as disabled: setStatusEnable gets false, so the status image
        // shows and the status label hides.
        setStatusEnable(holder, !bean.check);

        holder.tvTitle.setText(bean.name);
        holder.tvRule.setText(bean.code_notice);
        holder.tvCouponPrice.setText(bean.cut_price);
        // Both content views receive the same notice, but tvContent1 was hidden in the holder's
        // constructor, so only tvContent2 is seen.
        holder.tvContent1.setText(bean.notice);
        holder.tvContent2.setText(bean.notice);

        // The raw valid_date string is shown with a fixed suffix appended; no date parsing or
        // formatting happens.
        holder.tvTime.setText(bean.valid_date + "到期");

        // bean and position are captured at bind time, so the click reports the position from that
        // bind.
        holder.llMain.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Checked beans ignore clicks, matching the disabled look chosen by
                // setStatusEnable.
                if (mOnItemClickListener != null && !bean.check) {
                    mOnItemClickListener.onItemClick(getItemViewType(position), position);
                }
            }
        });

    }


    /**
     * false shows coupon_status and hides tvStatus, true does the reverse, so exactly one of the
     * two is visible after each bind.
     */
    private void setStatusEnable(CouponViewHolder holder, boolean isEnable) {
        if (!isEnable) {
            holder.coupon_status.setVisibility(View.VISIBLE);
            holder.tvStatus.setVisibility(View.GONE);
        } else {
            holder.coupon_status.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 券条目布局
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout llMain;
        SyTextView tvStatus,tvTitle,tvRule,tvYuan,tvCouponPrice,tvContent1,tvContent2,tvTime;
        SyImageView coupon_status;


        public CouponViewHolder(View itemView) {
            super(itemView);

            llMain = itemView.findViewById(R.id.llMain);

            ViewGroup.LayoutParams layoutParams = llMain.getLayoutParams();
            // The row height is fixed from 100.0f through SizeUtils.dp2px, whatever the layout file
            // says.
            layoutParams.height = SizeUtils.dp2px(context, 100.0f);

            llMain.setLayoutParams(layoutParams);

            llMain.setBackgroundResource(R.drawable.yue_hui_yy_coupon_item_bg);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvRule = itemView.findViewById(R.id.tvRule);
            tvYuan = itemView.findViewById(R.id.tvYuan);
            tvCouponPrice = itemView.findViewById(R.id.tvCouponPrice);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvContent1 = itemView.findViewById(R.id.tvContent1);
            // Hidden once per holder; setItemView still fills it but never makes it visible again.
            tvContent1.setVisibility(View.GONE);
            tvContent2 = itemView.findViewById(R.id.tvContent2);
            tvTime = itemView.findViewById(R.id.tvTime);

            coupon_status = itemView.findViewById(R.id.coupon_status);
        }
    }


    /**
     * 标题布局
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        SyTextView title;


        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
