/*
 * Binds TeamList entries to list rows. Each row shows a logo, the team name, the latest post title
 * and today's update count, plus a joined marker; lists whose type is not "2", "3" or "4" also
 * show rank badges on the first three rows. The caller's list is read on every call, so the owning
 * fragment changes rows by mutating that list and calling notifyDataSetChanged.
 */
package com.selvarix.soyoungapp.ui.main.zone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.zone.model.TeamList;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ZoneTeamListAdapter extends BaseAdapter {
    /**
     * Shared with ZoneHotFragment, so getCount reflects that list's current size.
     */
    List<TeamList> list;
    Context context;
    LayoutInflater inflater;
    SyTextView textView;
    List<String> items;
    String type = "1";
    int w;
    int h;

    public ZoneTeamListAdapter(Context context, List<TeamList> list, String type) {
        this.list = list;
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row only when no recycled view is offered. The holder stored in the tag
        // avoids repeated findViewById lookups when a row is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zone_teamlist_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (SyTextView) convertView.findViewById(R.id.title);
            holder.imgcheck = (ImageView) convertView.findViewById(R.id.imgcheck);
            holder.update = (SyTextView) convertView.findViewById(R.id.update);
            holder.no = (ImageView) convertView.findViewById(R.id.no);
            holder.content = (SyTextView) convertView.findViewById(R.id.content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(list.get(position).getTeam_name());
        holder.content.setText(list.get(position).getPost_title());
        // The update count is formatted into the zone_today_update string resource.
        holder.update.setText(String.format(context.getString(R.string.zone_today_update), list.get(position).getUpdate_num()));
        // Every branch sets the badge's visibility, so a recycled row never keeps a badge from its
        // previous position. Positions 0, 1 and 2 get the no1, no2 and no3 backgrounds.
        if (position == 0) {
            holder.no.setVisibility(View.VISIBLE);
            holder.no.setBackgroundResource(R.drawable.no1);
        } else if (position == 1) {
            holder.no.setVisibility(View.VISIBLE);
            holder.no.setBackgroundResource(R.drawable.no2);
        } else if (position == 2) {
            holder.no.setVisibility(View.VISIBLE);
            holder.no.setBackgroundResource(R.drawable.no3);
        } else {
            holder.no.setVisibility(View.GONE);
        }
        // Badges are hidden again for types "2", "3" and "4", so only other types, such as "1",
        // show rankings.
        if ("2".equalsIgnoreCase(type) || "3".equalsIgnoreCase(type) || "4".equalsIgnoreCase(type)) {
            holder.no.setVisibility(View.GONE);
        }
        // A join_yn of 0 hides the joined marker; any other value shows it.
        if (list.get(position).getJoin_yn() == 0) {
            holder.imgcheck.setVisibility(View.GONE);
        } else {
            holder.imgcheck.setVisibility(View.VISIBLE);
        }
        Tools.displayImageHead(context, list.get(position).getLogo(), holder.img);
        return convertView;
    }

    static class ViewHolder {
        ImageView img, imgcheck, no;
        SyTextView title, update, content;
    }
}
