/*
 * Shows hot effects as an image plus a name. Tapping either view opens EffecListActivity for the
 * row's relative_id and reports statistics. The image click reads the id from the list; the name
 * click reads it from the tag set on the name view during binding. Both clicks pass the zero-based
 * position to statistic, which numbers events from one.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.effectslist.EffecListActivity;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectItemBean;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ProjectHotSearchRecyclerAdapter extends RecyclerView.Adapter<ProjectHotSearchRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<ProjectItemBean.GxListBean> list;
    private boolean mHasMore = true;

    public ProjectHotSearchRecyclerAdapter(Context context, List<ProjectItemBean.GxListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.project_hot_search_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getName());
        Tools.displayImageHeadBorder(context,list.get(position).getPic_url(),holder.hot_image,1);

        holder.hot_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EffecListActivity.startEffecListActivity(context,list.get(position).getRelative_id());
                statistic(position,list.get(position).getRelative_id(),list.get(position).getName());
            }
        });
        // Storing the id on the view lets the name listener read it back from v instead of from
        // the list.
        holder.name.setTag(list.get(position).getRelative_id());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toString on the tag throws if the tag is null, so this depends on the setTag
                // call above running on every bind.
                EffecListActivity.startEffecListActivity(context,v.getTag().toString());
                statistic(position,list.get(position).getRelative_id(),list.get(position).getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView name;
        ImageView hot_image;
        public ViewHolder(View view) {
            super(view);
            name = (SyTextView) view.findViewById(R.id.name);
            hot_image = (ImageView) view.findViewById(R.id.hot_image);
        }
    }

    /**
     * Reports the tap to two statistics channels: the TongJiUtils event name embeds the serial
     * number, and the tracked model carries it as an extra parameter.
     */
    private void statistic(int index,String relative_id,String name){
        // Example: position 0 gives serial 1, so the TongJi event is "Canon.tab1.hoteffect1" and
        // serial_num is "1".
        int statisticIndex = index+1;
        TongJiUtils.onEvent("Canon.tab1.hoteffect"+statisticIndex);

        // Extra parameters are given as key/value pairs: serial_num holds the one-based position,
        // and content holds the relative_id of the tapped effect.
        StatisticModel model = FenberexStatisticHelper.createBuilder()
                .setEventType("1")
                .setEventName("canon:hot_effect")//埋点标识
                .setExtParams("serial_num",statisticIndex + "","content",relative_id)//扩展参数
                .build();
        FenberexStatistic.getInstance().track(model);//埋点上报
    }
}
