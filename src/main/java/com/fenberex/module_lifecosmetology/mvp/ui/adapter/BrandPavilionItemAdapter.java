/*
 * Renders one category's brands as tiles showing a logo and a name. A tap on a tile opens the
 * brand's link through the common web page route and records a click event. The category name and
 * the category's row index come from the parent list adapter and are sent with every click, so the
 * event identifies both the brand and its category.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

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
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.mvp.model.BrandPavilionBean;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.List;

/**
 * 品牌馆 brand_pavilion_item控件 的itemAdapter
 *
 */
public class BrandPavilionItemAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private LayoutHelper layoutHelper;
    private List<BrandPavilionBean.BrandList> brandList;
    private int spanCount = 1;

    private String content;
    private int categoryIndex;
    /**
     * One builder is taken at construction and reused by every click in this adapter, and each
     * click overwrites its action, extras and status before building.
     */
    private FenberexStatistic.Builder statisticBuilder;

    public BrandPavilionItemAdapter(Context context, LayoutHelper layoutHelper,String content,int categoryIndex,List<BrandPavilionBean.BrandList> brandList) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.spanCount = 1;
        this.content = content;
        this.categoryIndex = categoryIndex;
        this.brandList = brandList;
        inflater = LayoutInflater.from(context);
        statisticBuilder = FenberexStatisticHelper.getBuilder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final BrandPavilionBean.BrandList brand = brandList.get(position);
        viewHolder.name.setText(brand.getBrand_name());
        // The logo is loaded with a corner value of 5 into the holder's icon view.
        ImageWorker.loadRoundedDefaultImage(context, brand.getLogo_img().getImg(), viewHolder.icon, 5);

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The route receives isPK true, type "1" and the brand's link as url.
                new Router("/app/web_common")
                        .build()
                        .withBoolean("isPK", true)
                        .withString("type", "1")
                        .withString("url", brand.getLink())
                        .navigation(BrandPavilionItemAdapter.this.context);

                // Both indexes are sent 1-based: the brand at position 0 in the category at row 2
                // reports brand_num "1" and category_num "3". position is the final value captured
                // when this holder was bound.
                statisticBuilder.setFromAction("life_cosmetology_brand:brand").setFromActionExt(
                        "brand_id", brand.getBrand_id(),"brand_num",""+(position + 1),"content",content,"category_num",""+ (categoryIndex + 1))
                        .setStatus("1");
                // The event is built and tracked after the navigation call returns.
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.brand_pavilion_item, parent, false);
        ViewHolder itemHolder = new ViewHolder(view);
        return itemHolder;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // The list handed in by the parent row must be non-null.
        return brandList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private ImageView icon;
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.brand_panilion_item_layout);
            icon = (ImageView) itemView.findViewById(R.id.brand_icon);
            name = (TextView) itemView.findViewById(R.id.brand_name);
        }
    }
}
