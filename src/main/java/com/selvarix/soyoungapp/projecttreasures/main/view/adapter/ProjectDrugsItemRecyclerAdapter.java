/*
 * Shows the labels of one second-level group as tappable text chips. A throttled tap opens a web
 * detail page, product or brand depending on the item's own type, and logs the label with a
 * running index across the grid. setType sets both the type passed to the page and the column
 * count, gridNmu. That count turns the row index index2 and the position into the running index,
 * so setType should be called before clicks are handled.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.OtherItemBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProjectDrugsItemRecyclerAdapter extends RecyclerView.Adapter<ProjectDrugsItemRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<OtherItemBean.SecondListBean.ItemListBean> list;

    /**
     * The tab type as a numeric string. statisticListClick parses it with Integer.valueOf, so a
     * non-numeric value throws there.
     */
    private String type = "1";
    /**
     * Columns per grid row: 3 for type "1" and 4 otherwise. setType keeps this in step with type.
     */
    private int gridNmu = 4;
    /**
     * index is the group number, and index2 is this adapter's row within that group.
     */
    private int index = 0;
    private int index2 = 0;
    private String group_content = "";
    private String label_id = "";
    private int label_num = 0;
    private String label_content = "";

    public void setType(String type) {
        this.type = type;

        if ("1".equalsIgnoreCase(this.type)) {
            gridNmu = 3;
        } else {
            gridNmu = 4;
        }
    }


    public ProjectDrugsItemRecyclerAdapter(Context context, List<OtherItemBean.SecondListBean.ItemListBean> list, int index, int index2, String group_content) {
        this.context = context;
        this.list = list;
        this.index = index;
        this.index2 = index2;
        this.group_content = group_content;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.project_tag_recyclerview_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.checkbox.setText(list.get(position).getName());
        // Background and text colour are reapplied on every bind, so a recycled chip always starts
        // from the same look.
        holder.checkbox.setBackgroundResource(R.drawable.project_tag_item_bg);
        holder.checkbox.setTextColor(context.getResources().getColor(R.color.color_333333));

        // Only the first tap in each 1.5-second window goes through. An item type of "1" picks the
        // product page, and any other value picks the brand page. The son item product id is
        // appended to the chosen URL.
        RxView.clicks(holder.checkbox).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            new Router("/app/web_common").build().withBoolean("isPK", true)
                    .withString("url", ("1".equalsIgnoreCase(list.get(position).getType()) ? AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=") : AppBaseUrlConfig.getInstance().getMmainUrl("/brand/detail/GetBrandInfo?brand_id=")) +
                            list.get(position).getSon_item_product_id())
                    .withString("type", type).navigation(context);
            // The running index is row × columns + position. For example, index2 2, gridNmu 3 and
            // position 1 give 7, and the event name then uses 8. label_num is the 1-based position
            // within this row, which is "2" here.
            statisticListClick(index, index2 * gridNmu + position, group_content, list.get(position).getSon_item_product_id(), position + 1 + "", list.get(position).getName());
        });
        // Turning off focus in touch mode lets the first touch act as a click instead of only
        // moving focus.
        holder.checkbox.setFocusable(false);
        holder.checkbox.setFocusableInTouchMode(false);
    }


    private void statisticListClick(int index, int index2, String group_content, String label_id, String label_num, String label_content) {
        // The event name is made of the tab number (type + 1), the group index as given, and the
        // running index plus one. For example, type "1", index 2 and running index 7 give
        // "Canon.tab2.classification2.8".
        TongJiUtils.onEvent("Canon.tab" + (Integer.valueOf(type) + 1) + ".classification" + index + "." + (index2 + 1));
        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder()
                .setFlag("1")
                .setAction("canon:label").setParams("group_num", index + "", "group_content", group_content, "label_id", label_id, "label_num", label_num, "label_content", label_content)
                .build();
        FenberexStatistic.getInstance().track(statisticModel);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView checkbox;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            checkbox = itemView.findViewById(R.id.checkbox);
            imageView = itemView.findViewById(R.id.bottom_image);
        }
    }
}
