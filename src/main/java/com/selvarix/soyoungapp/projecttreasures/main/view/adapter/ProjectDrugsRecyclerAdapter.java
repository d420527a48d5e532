/*
 * Shows the hot entries of one tab as rows with a name and an image. Tapping either the name or
 * the image opens the same web detail page, and then logs the tap. That page is the brand detail
 * when type is "1" and the product detail otherwise, with the entry's relative id appended. Both
 * the event name and the tracker action come from type, so setType must be called with a numeric
 * string before any tap: statistic both switches on it and parses it.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenberex.arouter.Router;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.OtherItemBean;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ProjectDrugsRecyclerAdapter extends RecyclerView.Adapter<ProjectDrugsRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<OtherItemBean.HotListBean> list;
    private boolean mHasMore = true;
    /**
     * There is no default value. Switching on a null String throws NullPointerException, so a tap
     * before setType fails inside statistic.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public ProjectDrugsRecyclerAdapter(Context context, List<OtherItemBean.HotListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.project_hot_search_layout, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getName());
        Tools.displayImageHeadBorder(context, list.get(position).getPic_url(), holder.hot_image, 1);
        // The name and image listeners do the same work, and both use the position captured at
        // bind time.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Note the mapping here is the reverse of the item-level adapter: type "1" means
                // brand, and every other value means product.
                new Router("/app/web_common").build().withBoolean("isPK", true)
                        .withString("url", "1".equalsIgnoreCase(type) ? AppBaseUrlConfig.getInstance().getMmainUrl("/brand/detail/GetBrandInfo?brand_id=") + list.get(position)
                                .getRelative_id() : AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=") + list.get
                                (position).getRelative_id())
                        .withString("type", type)
                        .navigation(context);

                statistic(position, list.get(position).getName(), list.get(position).getRelative_id());
            }
        });

        holder.hot_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Router("/app/web_common").build().withBoolean("isPK", true)
                        .withString("url", "1".equalsIgnoreCase(type) ? AppBaseUrlConfig.getInstance().getMmainUrl("/brand/detail/GetBrandInfo?brand_id=") + list.get(position)
                                .getRelative_id() : AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=") + list.get
                                (position).getRelative_id())
                        .withString("type", type)
                        .navigation(context);

                statistic(position, list.get(position).getName(), list.get(position).getRelative_id());
            }
        });
    }

    private void statistic(int position, String name, String productID) {
        String op = "";
        String key = "";
        // Maps the tab type to an event suffix and a tracker action: "0" effect, "1" brand, "2"
        // instrument, "3" material. Any other value leaves both empty, so the event name has no
        // suffix and the action is blank. Integer.valueOf below still needs a numeric string.
        switch (type) {
            case "0":
                op = ".hoteffect";
                key = "canon:hot_effect";
                break;
            case "1":
                op = ".hotbrand";
                key = "canon:hot_brand";
                break;
            case "2":
                op = ".hotinstrument";
                key = "canon:hot_instrument";
                break;
            case "3":
                op = ".hotmaterial";
                key = "canon:hot_material";
                break;
            default:
                break;
        }
        // The 1-based tab (type + 1), then the suffix, then the 1-based position. Worked
        // example: position 2 with type "1" gives "Canon.tab2.hotbrand3".
        TongJiUtils.onEvent("Canon.tab" + (Integer.valueOf(type) + 1) + op + (position + 1));
        // serial_num is the same 1-based position used in the event name, and content is the
        // entry's display name.
        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder()
                .setFlag("1")
                .setAction(key)
                .setParams("serial_num", (position + 1) + "", "content", name)
                .build();
        FenberexStatistic.getInstance().track(statisticModel);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; unlike the menu list adapter, there is no header slot here.
        return list.size();
    }

    /**
     * Holds the two looked-up views so each bind does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView name;
        ImageView hot_image;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            hot_image = itemView.findViewById(R.id.hot_image);
        }
    }
}
