/*
 * Shows a horizontal strip of brand logos, one plain ImageView per brand, and opens the brand's
 * web detail page when its logo is tapped. Each tap first sends two analytics records, a legacy
 * event string and a statistic model, then routes to the common web screen. project_index comes
 * from the constructor and is used only to build the event name.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.model.main.Band;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ItemFirstBrandAdapter extends RecyclerView.Adapter<ItemFirstBrandAdapter.FilterHolder> {
    List<Band> brands;
    private Context context;
    String project_index;

    public ItemFirstBrandAdapter(Context context, List<Band> brands,String project_index) {
        this.brands = brands;
        this.context = context;
        this.project_index=project_index;
    }

    @Override
    public ItemFirstBrandAdapter.FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No layout is inflated; the ImageView itself is the whole row and is sized later in
        // onBindViewHolder.
        ImageView view = new ImageView(context);
        return new ItemFirstBrandAdapter.FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        final Band band = brands.get(position);
        // Every logo is 100 by 40 dp; items after the first get a 30 dp left gap, and the first is
        // set to zero margins so a recycled holder drops any old gap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SystemUtils.dip2px(context, 100.0F), SystemUtils.dip2px(context, 40.0F));
        if (position!=0){
            params.setMargins(SystemUtils.dip2px(context,30.0F), 0, 0, 0);
        }else {
            params.setMargins(0, 0, 0, 0);
        }
        holder.view.setLayoutParams(params);
        Tools.displayImage(context, band.img, holder.view);
        holder.view.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Positions are reported 1-based, e.g. project_index "2" at position 0 gives
                // "home.project2.brand1&content=" followed by the name and value.
                TongJiUtils.onEvent("home."+ "project"+project_index+".brand" + (position+1) + "&content=" + band.name + "&id=" + band.value);
                StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setType("1").setAction("item_level_one:brand").setParams("brand_num", String.valueOf(position + 1), "brand_id", band.value, "content", band.name).build();
                FenberexStatistic.getInstance().track(statisticModel);
                // The detail URL is built from brand_id, while the analytics above report value as
                // the brand id.
                new Router("/app/web_common").build().withBoolean("isPK", true).withString("type", "1").withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/brand/detail/GetBrandInfo?brand_id=" + band.brand_id)).navigation(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return brands == null ? 0 : brands.size();
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        ImageView view;

        public FilterHolder(View view) {
            super(view);
            this.view = (ImageView) view;
        }
    }
}
