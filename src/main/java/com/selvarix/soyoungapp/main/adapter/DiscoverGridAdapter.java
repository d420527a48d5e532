/*
 * Adapter for a grid of zones, each cell showing a head image and a title. The update label is
 * always set to an empty string. Tapping a cell logs a "circle_list:circle" statistic that carries
 * the cell's 1-based position and title. It then opens "/app/zone_redirector" with the zone's tag
 * id and team type as strings.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.zone.model.AllZoneDetailModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class DiscoverGridAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Read on every bind and every tap, so changing it needs notifyDataSetChanged for the grid to
     * stay in step.
     */
    List<AllZoneDetailModel> zones;

    public DiscoverGridAdapter(Context context, List<AllZoneDetailModel> zones) {
        this.zones = zones;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    static class ViewHolder {
        ImageView image;
        SyTextView title;
        SyTextView update;
    }

    @Override
    public int getCount() {
        return zones.size();
    }

    @Override
    public Object getItem(int position) {
        return zones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.myzone_grid_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (SyTextView) convertView.findViewById(R.id.title);
            holder.update = (SyTextView) convertView.findViewById(R.id.update);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String content = zones.get(position).getTitle();
        holder.title.setText(content);

        // Set to an empty string on every bind, which also clears any text a recycled cell still
        // showed.
        String time = "";
        Tools.displayImageHead(context, zones.get(position).getImg_url(), holder.image);
        holder.update.setText(time);
        // The listener is put on the whole cell and replaced on every bind, so it captures the
        // current position rather than the position of the cell's earlier item.
        convertView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // serial_num is 1-based, so position 0 is logged as "1"; group_num is always "2".
                StatisticModel statisticModel = FenberexStatisticHelper.createBuilder()
                        .setStatus("1")
                        .setFromAction("circle_list:circle")
                        .setFromActionExt("group_num", "2", "serial_num", String.valueOf(position + 1), "title", zones.get(position).getTitle())
                        .build();
                FenberexStatistic.getInstance().track(statisticModel);

                // Concatenating with "" turns the tag id and team type into strings for the route
                // extras.
                new Router("/app/zone_redirector")
                        .build()
                        .withString("tag_id", "" + zones.get(position).getTag_id())
                        .withString("tag_type", "" + zones.get(position).getTeam_type())
                        .navigation(context);
            }
        });

        return convertView;
    }

}
