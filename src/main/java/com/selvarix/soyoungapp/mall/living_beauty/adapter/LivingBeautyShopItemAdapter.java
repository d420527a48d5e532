/*
 * Lists goods from a GoodsListBean, one row per entry in its list. Each row shows the cover,
 * title, booking count, online price and a struck-through original price. Row position decides the
 * extra chrome. The first row shows a header view. The last row, when has_more is "1", shows a
 * footer and drops its divider. Header and footer both open the full goods list with itemId and
 * type 2. Tapping a product records a statistics event and routes to its detail page. setData
 * replaces the bean and id without notifying the adapter.
 */
package com.selvarix.soyoungapp.mall.living_beauty.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.GoodsListBean;
import com.selvarix.soyoungapp.utils.Tools;

public class LivingBeautyShopItemAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private LayoutHelper layoutHelper;
    private GoodsListBean goodsList;
    /**
     * Holds the holder most recently bound; every bind overwrites it.
     */
    private MainViewHolder holder;
    /**
     * The id handed to CommonListActivity from both the header and the footer.
     */
    private String itemId;
    public LivingBeautyShopItemAdapter(Context context, String id, GoodsListBean goodsList, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.goodsList = goodsList;
        itemId = id;
    }

    public MainViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.living_beauty_shop_item, parent, false));
    }

    public void setData(String id, GoodsListBean goodsList){
        this.goodsList = goodsList;
        itemId = id;
    }

    @Override
    public int getItemCount() {
        // A null bean, a null list or an empty list all give zero rows, so binding never runs
        // without data.
        return goodsList != null && goodsList.list != null && goodsList.list.size()>0 ? goodsList.list.size() : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        this.holder = (MainViewHolder) holder;
        // Only position 0 shows the header.
        this.holder.topView.setVisibility(position == 0 ? View.VISIBLE:View.GONE);
        // With 5 goods and has_more "1", row 4 shows the footer and hides its divider. With
        // has_more anything else, no row shows the footer and every row keeps its divider.
        this.holder.bottomView.setVisibility(position == goodsList.list.size()-1 && "1".equals(goodsList.has_more)  ? View.VISIBLE:View.GONE);
        this.holder.dividerLine.setVisibility(position == goodsList.list.size()-1 && "1".equals(goodsList.has_more) ? View.GONE:View.VISIBLE);
        Tools.displayRadius(context, goodsList.list.get(position).getImg_cover().getU(), this.holder.productPic,3);
        this.holder.productTitle.setText(goodsList.list.get(position).getTitle());
        this.holder.count.setText("预约"+goodsList.list.get(position).getOrder_cnt());
        this.holder.price.setText(goodsList.list.get(position).getPrice_online());
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing is turned
        // back on in the next step.
        this.holder.costPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        this.holder.costPrice.getPaint().setAntiAlias(true);
        // The original price is formatted into the R.string.yuan template.
        this.holder.costPrice.setText(String.format(context.getResources().getString(R.string.yuan),goodsList.list.get(position).getPrice_origin()));
        // Only the last row writes this text. For example, total "12" gives "查看全部12个商品".
        if (position == goodsList.list.size()-1){
            this.holder.productCount.setText(String.format("查看全部%s个商品",goodsList.total));
        }

        this.holder.productView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // product_num is 1-based: the row at position 0 reports "1".
                StatisticModel model = FenberexStatisticHelper.createBuilder()
                        .setMode("1").setEventName("life_cosmetology_hospital:product")
                        .setParams("product_num",String.valueOf(position+1),
                                "product_id",goodsList.list.get(position).getPid()).build();
                FenberexStatistic.getInstance().track(model);
                new Router("/app/yue_huinfo_new").build()
                        .withString("pid",goodsList.list.get(position).getPid())
                        .withString("from_action","hospital.goods.goods")
                        .navigation(context);
            }
        });

        // The header and the footer open the same goods list with the same bundle.
        this.holder.topView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemId);
                bundle.putInt("type", 2);
                CommonListActivity.open(context, bundle, CommonListActivity.TYPE_GOODS);
            }
        });

        this.holder.bottomView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemId);
                bundle.putInt("type", 2);
                CommonListActivity.open(context, bundle, CommonListActivity.TYPE_GOODS);
            }
        });

    }

    /**
     * Looks up the views of living_beauty_shop_item once per holder. Each cast must match the
     * widget type declared in that layout.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout topView;
        RelativeLayout bottomView;
        SyTextView dividerLine;
        ImageView productPic;
        SyTextView productTitle;
        SyTextView price;
        SyTextView costPrice;
        SyTextView productCount;
        SyTextView count;
        LinearLayout productView;

        public MainViewHolder(View v) {
            super(v);
            topView = (RelativeLayout) v.findViewById(R.id.top_view);
            bottomView = (RelativeLayout) v.findViewById(R.id.bottom_view);
            dividerLine = (SyTextView) v.findViewById(R.id.divider_line);
            productPic = (ImageView) v.findViewById(R.id.product_pic);
            productTitle = (SyTextView) v.findViewById(R.id.product_title);
            price = (SyTextView) v.findViewById(R.id.price);
            costPrice = (SyTextView) v.findViewById(R.id.cost_price);
            count = (SyTextView) v.findViewById(R.id.cnt);
            productCount = (SyTextView) v.findViewById(R.id.product_count);
            productView = (LinearLayout) v.findViewById(R.id.product_view);
        }
    }


}
