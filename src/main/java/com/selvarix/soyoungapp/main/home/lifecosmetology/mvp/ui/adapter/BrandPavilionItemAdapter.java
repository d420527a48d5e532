/*
 * Adapter for one category's brands inside the pavilion grid: each cell shows a brand name and
 * logo. A click routes to the common web page with the brand's link and posts a click statistic.
 * The statistic carries the brand's position and the category's name and index, which are fixed at
 * construction by BrandPavilionAdapter.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.fenberex.module_lifecosmetology.mvp.model.BrandPavilionBean;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class BrandPavilionItemAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private LayoutHelper layoutHelper;
    /**
     * Sent as the content parameter of every click statistic from this adapter.
     */
    private String categoryName;//分类名
    /**
     * Zero-based row of this category in the parent list; reported one-based as category_num.
     */
    private int categoryIndex;//分类索引
    private int spanCount;
    private List<BrandPavilionBean.BrandList> brandList;
    private FenberexStatistic.Builder statisticBuilder;

    public BrandPavilionItemAdapter(Context context, LayoutHelper layoutHelper, String categoryName,
                                    int categoryIndex, List<BrandPavilionBean.BrandList> brandList) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.spanCount = 1;
        this.categoryName = categoryName;
        this.categoryIndex = categoryIndex;
        this.brandList = brandList;
        this.inflater = LayoutInflater.from(context);
        // One builder is shared by all cells; each click overwrites its event name, params and
        // type before building, so no values from an earlier click are reused.
        this.statisticBuilder = FenberexStatisticHelper.createStatisticBuilder();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = inflater.inflate(R.layout.brand_pavilion_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(contentView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        BrandPavilionBean.BrandList brand = brandList.get(position);
        viewHolder.nameView.setText(brand.getBrand_name());
        Tools.displayRadiusFeed(context, brand.getLogo_img().getImg(), viewHolder.iconView, 5);
        // The listener is reset on every bind, so a recycled cell always reports the brand it
        // currently shows.
        viewHolder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web route with the brand's link, flagging isPK true and type "1".
                new Router("/app/web_common").build().withBoolean("isPK", true).withString("type", "1").withString("url", brand.getLink()).navigation(context);
                // Positions are reported one-based, for example the first brand in the third
                // category gives brand_num "1" and category_num "3".
                statisticBuilder.setEventName("life_cosmetology_brand:brand").setParams("brand_id", brand.getBrand_id(),
                        "brand_num", (position + 1) + "",
                        "content", categoryName,
                        "category_num", (categoryIndex + 1) + "").setEventType("1");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }
        });
    }

    @Override
    public int getItemCount() {
        return brandList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layoutView;
        private ImageView iconView;
        private TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutView = (LinearLayout)itemView.findViewById(R.id.brand_panilion_item_layout);
            iconView = (ImageView)itemView.findViewById(R.id.brand_icon);
            nameView = (TextView)itemView.findViewById(R.id.brand_name);
        }
    }
}
