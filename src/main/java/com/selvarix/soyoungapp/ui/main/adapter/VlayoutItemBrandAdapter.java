/*
 * Shows one row with a horizontally scrolling brand list and a view-all link, or hides both when
 * the brand list is null or empty. Bind stores the holder, sets visibility, wires the link and
 * installs a fresh ItemFirstBrandAdapter with a horizontal LinearLayoutManager. The view-all link
 * picks its destination from product_menu2_id. When it is empty, the first-level brand page opens
 * with menu1_id. Otherwise the second-level brand page opens with product_menu2_id and item_name.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.main.Band;

import java.util.List;

public class VlayoutItemBrandAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper mLayoutHelper;
    private List<Band> brands;
    private String menu1_id;
    private String project_index;
    private String product_menu2_id;
    private String item_name;

    /**
     * Arguments arrive in a different order from the fields: product_menu2_id comes before
     * item_name, and project_index comes last before the helper. Swapping positional arguments
     * changes which route the link takes.
     */
    public VlayoutItemBrandAdapter(Context context,List<Band> brands, String menu1_id, String product_menu2_id,
                                   String item_name,String project_index,LayoutHelper mLayoutHelper) {
        this.context = context;
        this.mLayoutHelper = mLayoutHelper;
        this.brands = brands;
        this.menu1_id = menu1_id;
        this.project_index=project_index;
        this.product_menu2_id = product_menu2_id;
        this.item_name = item_name;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).
                inflate(R.layout.mainpage_item_brand, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder= (MainViewHolder) holder;
        // In the empty case only visibility changes; a rebound holder keeps its earlier listener
        // and inner adapter, but both stay hidden.
        if (brands != null && brands.size() > 0) {
            this.holder.band_title_rl.setVisibility(View.VISIBLE);
            this.holder.horizontal_band.setVisibility(View.VISIBLE);

            this.holder.all_brand.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {

                    // The event name embeds project_index, so "3" gives "home.project3.brandall".
                    TongJiUtils.onEvent("home.project" + project_index + ".brandall");
                    StatisticModel model = FenberexStatisticHelper.newBuilder()
                            .setFlag("1")
                            .setAction("item_level_one:brand_viewall")
                            .setParams(new String[]{})
                            .build();
                    FenberexStatistic.getInstance().track(model);

                    // TextUtils.isEmpty treats null and "" alike, so either one selects the
                    // first-level route.
                    if (TextUtils.isEmpty(product_menu2_id)) {
                        // Passes a fixed label and an empty brand value together with menu1_id.
                        new Router("/app/main_page_item_brand").build().withString("menu1_id", menu1_id)
                                .withString("brand_content", "全部")
                                .withString("brand", "")
                                .navigation(context);
                    } else {
                        new Router("/app/project_second_brand").build()
                                .withString("id", product_menu2_id)
                                .withString("title", item_name)
                                .withString("type", "1")
                                .navigation(context);
                    }


                }
            });
            // A new inner adapter and layout manager are created on every bind; setLayoutManager
            // replaces the previous one, so binding again does not stack managers.
            ItemFirstBrandAdapter adapter = new ItemFirstBrandAdapter(context, brands, project_index);
            this.holder.horizontal_band.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.holder.horizontal_band.setLayoutManager(layoutManager);

        } else {
            this.holder.band_title_rl.setVisibility(View.GONE);
            this.holder.horizontal_band.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The title row and the horizontal list count as a single adapter item.
        return 1;
    }

    /**
     * Assigned in onBindViewHolder and read only within that bind and its listener.
     */
    private MainViewHolder holder;

    class MainViewHolder extends RecyclerView.ViewHolder {
        RecyclerView horizontal_band;
        SyTextView all_brand;
        RelativeLayout band_title_rl;

        public MainViewHolder(View itemView) {
            super(itemView);
            horizontal_band = (RecyclerView) itemView.findViewById(R.id.horizontal_band);
            all_brand = (SyTextView) itemView.findViewById(R.id.all_brand);
            band_title_rl = (RelativeLayout) itemView.findViewById(R.id.band_title_rl);
        }
    }
}
