/*
 * Shows a list of project tags as tappable text cells, capped at eight. When the list holds more
 * than eight entries, the eighth cell is relabelled with a "more" string. Each tap opens the
 * item's detail page through the router and then logs two statistics events. Both the cap and the
 * "more" label depend on the count field, which only getItemCount sets. Binding therefore reads
 * the size recorded by the last count query, not the list directly.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenberex.arouter.Router;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectItemBean;

import java.util.List;

public class ProjectTagRecyclerAdapter extends RecyclerView.Adapter<ProjectTagRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<ProjectItemBean.BannerBean.ItemBean> list;
    /**
     * Identifies which tag group this adapter serves; it is only passed on to the statistics call.
     */
    private int index = 0;//多个tag的区分;
    private int count = 0;

    public ProjectTagRecyclerAdapter(Context context, List<ProjectItemBean.BannerBean.ItemBean> list, int index) {
        this.context = context;
        this.list = list;
        this.index = index;
    }

    @Override
    public int getItemCount() {
        // Caches the list size for onBindViewHolder. A list of 12 gives count 12 and 8 cells; a
        // list of 5 gives 5 cells.
        count=list.size();//总数据源
        if (count>8)
        {return 8;}
        else
            return count;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final ProjectTagRecyclerAdapter.ViewHolder holder, final int position) {
        //是否超过8个tag 才有更多的tag
        if (count>8&&position==7)
        {

            holder.textView.setText(context.getString(R.string.project_item_more));
            //第八个tag tab为"更多"
        }

        else
        {
            holder.textView.setText(list.get(position).getName());}
        // The item id is stored on the view so the click handler builds the detail URL from the
        // tapped view.
        holder.textView.setTag(list.get(position).getItem_id());
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Router("/app/web_common").build()
                        .withString("type", "0")
                        .withString("url", AppBaseUrlConfig.getInstance().getMmainUrl( "/item/detail?item_id=")+view.getTag().toString())
                        .withBoolean("isPK", true)
                        .navigation(context);
                statisticImageItemClick(index, position, list.get(position).getItem_id(), list.get(position).getName());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.project_top_recyclerview_item, parent, false);
        ProjectTagRecyclerAdapter.ViewHolder viewHolder = new ProjectTagRecyclerAdapter.ViewHolder(view);
        return viewHolder;
    }

    /**
     * 数据统计
     */
    private void statisticImageItemClick(int index, int position, String id, String title) {
        // Converts both to one-based numbers. Index 0 and position 2 log "Canon.tab1.hot1.3", with
        // serial_num "3" and banner_num "1".
        index = index + 1;
        position = position + 1;
        TongJiUtils.onEvent("Canon.tab1.hot" + index + "." + position);
        FenberexStatistic.Builder builder = new FenberexStatistic.Builder();
        builder.setStatus("1").setFromAction("canon:hot_icon").
                setFromActionExt(new String[] {"serial_num", position + "", "content", title,
                        "banner_num", index + ""});
        FenberexStatistic.getInstance().track(builder.build());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textview);
        }
    }
}
