/*
 * Shows a single row that works either as an expand/collapse toggle or, in blank mode, as a plain
 * spacer with no label, arrow or click. The host passes in the vlayout LayoutHelper, may register
 * an OnClickExpandListener, and calls setBlank to switch modes. Each bind stores the holder so
 * that the click handler can change the label and arrow in place. The expanded flag exists only in
 * this adapter and is flipped on every click.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

/**
 * 项目首页 展开/收起
 */

public class VlayoutItemExpandAdapter extends DelegateAdapter.Adapter {
    private LayoutHelper mLayoutHelper;
    private Context context;
    /**
     * The holder from the most recent bind. The click handler reads it instead of the holder it
     * was created with, which works because there is only ever one row.
     */
    private MainViewHolder holder;
    private OnClickExpandListener onClickExpandListener = null;
    /**
     * Flipped only by clicks. Bind does not read it, so it does not set the label or arrow from
     * it.
     */
    private boolean isExpanded = false;
    private boolean isBlank = false;//是否是展示空白位置
    public VlayoutItemExpandAdapter(Context context, LayoutHelper layoutHelper) {
        super();
        this.context = context;
        mLayoutHelper = layoutHelper;
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, in both toggle mode and blank mode.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        this.holder = (MainViewHolder) holder;
        if (!isBlank) {
            this.holder.name.setVisibility(View.VISIBLE);
            this.holder.down_arrow.setVisibility(View.VISIBLE);
            // Platform versions above N get taller rows. On API 26 the toggle row is 120dp and the
            // blank row is 40dp; on API 24 and below they are 40dp and 10dp.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
                this.holder.total.getLayoutParams().height = SystemUtils.dip2px(context, 120);
            } else {
                this.holder.total.getLayoutParams().height = SystemUtils.dip2px(context, 40);
            }
            this.holder.total.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {

                    // The listener takes no arguments and is called before the flag flips. While
                    // the row is collapsed, it runs before the label changes to "收起".
                    if (onClickExpandListener != null) {
                        onClickExpandListener.clickExpand();
                    }

                    if (isExpanded) {
                        isExpanded = false;
                        VlayoutItemExpandAdapter.this.holder.name.setText("展开全部");
                        VlayoutItemExpandAdapter.this.holder.name.setTextColor(context.getResources().getColor(R.color.topbar_btn));
                        VlayoutItemExpandAdapter.this.holder.down_arrow.setImageResource(R.drawable.mainpage_filter_down);
                    } else {
                        isExpanded = true;
                        VlayoutItemExpandAdapter.this.holder.name.setText("收起");
                        VlayoutItemExpandAdapter.this.holder.name.setTextColor(context.getResources().getColor(R.color.light_grey));
                        VlayoutItemExpandAdapter.this.holder.down_arrow.setImageResource(R.drawable.grety_up_img);
                    }
                }
            });
        } else {
            this.holder.name.setVisibility(View.GONE);
            this.holder.down_arrow.setVisibility(View.GONE);
            // Clearing the listener matters because the same view may have been bound in toggle
            // mode earlier, and its old handler would still flip the state.
            this.holder.total.setOnClickListener(null);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                this.holder.total.getLayoutParams().height = SystemUtils.dip2px(context, 40);
            } else {
                this.holder.total.getLayoutParams().height = SystemUtils.dip2px(context, 10);
            }

        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.mainpage_item_expand, parent, false));
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout total;
        ImageView down_arrow;
        SyTextView name;

        public MainViewHolder(View itemView) {
            super(itemView);

            total = (RelativeLayout) itemView.findViewById(R.id.total);
            down_arrow = (ImageView) itemView.findViewById(R.id.down_arrow);
            name = (SyTextView) itemView.findViewById(R.id.name);
        }
    }

    public void setOnClickExpandListener(OnClickExpandListener onClickExpandListener) {
        this.onClickExpandListener = onClickExpandListener;
    }

    public interface OnClickExpandListener {
        public void clickExpand();
    }

    /**
     * Calls notifyDataSetChanged so the single row is rebound at once with the visibility, height
     * and click handler of the new mode.
     */
    public void setBlank(boolean blank) {
        isBlank = blank;
        notifyDataSetChanged();
    }
}
