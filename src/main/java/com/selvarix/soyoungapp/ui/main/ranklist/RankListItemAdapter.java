/*
 * Fills a horizontal RecyclerView with one rank list's products plus a trailing footer that opens
 * the list's full link. getItemCount and getItemViewType together reserve the last slot for the
 * footer, and onCreateViewHolder picks the layout from that type, so the three must stay in step.
 * Product views show a medal image for the top three and a number for the rest, and they open the
 * product page when tapped. The owning row passes lineNum, itemName and the link so clicks can
 * report which list and product were chosen.
 */
package com.selvarix.soyoungapp.ui.main.ranklist;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyImage;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class RankListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ProductInfo> mContentData;
    /**
     * View type for the footer slot; product slots use the default type from the superclass.
     */
    private static final int IS_FOOTER = -1;
    /**
     * One-based row number of this list in the outer list, used only in statistics.
     */
    private int lineNum;
    private  String itemName;

    public RankListItemAdapter(Context context, List<ProductInfo> d,int lineNum,String itemName) {
        mContext = context;
        mContentData = d;
        this.lineNum = lineNum;
        this.itemName = itemName;
    }
    @Override
    public int getItemCount() {
        // One extra slot for the footer; a null list still yields the footer alone. For example, 5
        // products give 6 items, with the footer at position 5.
        return mContentData != null ? mContentData.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the position equal to the product count, or every position when the list
        // is null.
        if (mContentData == null || position == mContentData.size()) {
            return IS_FOOTER;
        }
        return super.getItemViewType(position);
    }

    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is printed instead of propagating, which can leave that view
        // partly bound.
        try {
            if (holder instanceof Holder) {
                normal((Holder) holder, position);
            } else if (holder instanceof FooterHolder) {
                FooterHolder footerHolder = (FooterHolder) holder;
                // All footer views share one listener, which reads linkUrl at click time, so
                // setLinkUrl may run after binding.
                footerHolder.footer.setOnClickListener(onClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    BaseOnClickListener onClickListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View view) {
            // Without a link, the footer click does nothing.
            if (!TextUtils.isEmpty(linkUrl)) {
                WebCommonActivity.startWebViewActivity(mContext, linkUrl);
                TongJiUtils.onEvent("goods.choice.listall(1-"+lineNum +")");
                statisticBuilder.setFromAction("billboard_list:allproduct")
                        .setFromActionExt("billboard_num",String.valueOf(lineNum),"billboard_content",
                                itemName).setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        }
    };

    private void normal(Holder holder, final int position) {
        final ProductInfo model = mContentData.get(position);
        if (model.getImg_cover() != null) {
            // The cover image is drawn with corners rounded to a radius of 10 through the helper.
            Tools.displayFitRadius(mContext, model.getImg_cover().getU(), holder.icon,10);
        } else {
            // Clearing matters because holders are recycled and would otherwise keep a previous
            // product's image.
            holder.icon.setImageDrawable(null);
        }
        holder.titleTv.setText(model.getTitle());
        holder.topDescTv.setText(model.getHospital_name());
        holder.descTv.setText(String.format("预约数：%1$s", model.getOrder_cnt()));
        holder.priceTv.setText(String.format("￥%1$s", model.getPrice_online()));

        // Positions 0 to 2 get their own medal drawables; all later positions share one image.
        if (position == 0) {
            holder.rankImg.setImageResource(R.drawable.rank_list_all_first);
        } else if (position == 1) {
            holder.rankImg.setImageResource(R.drawable.rank_list_all_second);
        } else if (position == 2) {
            holder.rankImg.setImageResource(R.drawable.rank_list_all_third);
        } else {
            holder.rankImg.setImageResource(R.drawable.rank_list_all_more);
        }

        // From the fourth product on, the image gets a fixed 40dp width and a number label; for
        // example, position 4 shows "5.". The top three use wrap content with the label hidden.
        // Both branches set the width, so a recycled view never keeps the other branch's size.
        if (position > 2) {
            holder.rankImg.getLayoutParams().width = SystemUtils.dip2px(mContext, 40);
            holder.rankNum.setText(String.valueOf(position + 1) + ".");
            holder.rankNum.setVisibility(View.VISIBLE);
        } else {
            holder.rankImg.getLayoutParams().width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            holder.rankNum.setVisibility(View.GONE);
        }
        // Only the last product shows the right-hand view, next to the footer.
        if (position == mContentData.size() - 1) {
            holder.rightView.setVisibility(View.VISIBLE);
        } else {
            holder.rightView.setVisibility(View.GONE);
        }
        // The listener is rebuilt on each bind to capture this product and position; it opens the
        // product page by pid and records the list number, list title and one-based product
        // number.
        holder.outLl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                new Router("/app/yue_huinfo_new").build().withString("pid", "" + model.getPid()).navigation(mContext);
                TongJiUtils.onEvent("goods.choice.list(1-n).(1-"+(position + 1)+")");
                statisticBuilder.setFromAction("billboard_list:product")
                        .setFromActionExt("billboard_num",String.valueOf(lineNum),"billboard_content",
                                itemName,"product_num",String.valueOf(position+1)).setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer and product layouts are both inflated without a parent.
        if (viewType == IS_FOOTER) {
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.rank_list_item_footer, null);
            return new FooterHolder(footerView);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.rank_list_item_all_item, null);
            return new Holder(view);
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        private SyTextView titleTv, descTv, topDescTv, priceTv, rankNum;

        private SyImage icon;
        private ImageView rankImg;
        private View rightView;

        private LinearLayout outLl;

        public int viewType;

        public Holder(View itemView) {
            super(itemView);
            titleTv = (SyTextView) itemView.findViewById(R.id.rank_list_item_title);
            descTv = (SyTextView) itemView.findViewById(R.id.rank_list_item_desc);
            icon = (SyImage) itemView.findViewById(R.id.rank_list_item_icon);
            rankImg = (ImageView) itemView.findViewById(R.id.rank_item_list_rank_img);
            rightView = itemView.findViewById(R.id.rank_list_item_right_view);
            rankNum = (SyTextView) itemView.findViewById(R.id.rank_item_list_rank_tv);
            outLl = itemView.findViewById(R.id.rank_list_item_item_out_ll);
            topDescTv = itemView.findViewById(R.id.rank_list_item_top_desc);
            priceTv = itemView.findViewById(R.id.rank_list_item_price);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout footer;

        public FooterHolder(View itemView) {
            super(itemView);
            footer = itemView.findViewById(R.id.rank_list_item_constrain_layout);
        }
    }

    /**
     * The link the footer opens; null or empty disables the footer click.
     */
    private String linkUrl;

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
