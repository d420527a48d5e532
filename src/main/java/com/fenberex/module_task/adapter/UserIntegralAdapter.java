/*
 * Lists score history as one row per group, where each group is a list of MyScoreModel records
 * shown under a shared date. Each row rebuilds its child views, one line per record with its type
 * name and signed change. The group is labelled by comparing the first record's create_date with
 * the current date, and the first row differs in its connector line and icon.
 */
package com.fenberex.module_task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.util.date.DateDistance;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.CommonUtils;
import com.fenberex.module_task.R;
import com.fenberex.module_task.entity.MyScoreModel;

import java.util.List;

public class UserIntegralAdapter extends BaseAdapter {
    private long dayDistance;
    private Context context;
    private List<List<MyScoreModel>> groups;
    /**
     * This field keeps only the latest holder; bindHolder works on its parameter, which shadows
     * the field.
     */
    private ViewHolder holder = null;

    public UserIntegralAdapter(Context context, List<List<MyScoreModel>> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.user_integral_item_view, null);
            holder.upLine = convertView.findViewById(R.id.view_up);
            holder.downLine = convertView.findViewById(R.id.view_down);
            holder.timeIcon = (ImageView) convertView.findViewById(R.id.img_time);
            holder.timeText = (SyTextView) convertView.findViewById(R.id.tv_time);
            holder.dividerView = convertView.findViewById(R.id.view1);
            holder.itemContainer = (LinearLayout) convertView.findViewById(R.id.ll_itemall);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindHolder(holder, position);
        return convertView;
    }

    private void bindHolder(ViewHolder holder, int position) {
        // Recycled rows still hold the previous group's entries, so they are cleared before one
        // child view is inflated per record.
        holder.itemContainer.removeAllViews();
        for (int i = 0; i < groups.get(position).size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.user_integral_item_item, null);
            SyTextView tvTitle = (SyTextView) view.findViewById(R.id.tv_title);
            SyTextView tvNum = (SyTextView) view.findViewById(R.id.tv_num);
            tvTitle.setText(groups.get(position).get(i).type_name);
            // Positive changes get a leading plus, so 5 shows as "+5", while -3 and 0 print as
            // they are.
            tvNum.setText((groups.get(position).get(i) != null && groups.get(position).get(i).change > 0 ? "+" : "") + groups.get(position).get(i).change);
            holder.itemContainer.addView(view);
        }
        //设置联动线
        if (position == 0) {
            // The top connector is hidden for the first group, so the line starts at the first
            // entry.
            holder.upLine.setVisibility(View.INVISIBLE);
        } else {
            holder.upLine.setVisibility(View.VISIBLE);
        }
        // The distance is reset to -1 before each bind, so a missing date or a failed calculation
        // falls through to the formatted date instead of reusing the previous row's value.
        dayDistance = -1;
        try {
            // The date label comes from the group's first record, so each group has to hold at
            // least one record.
            if (groups.get(position).get(0) != null && !TextUtils.isEmpty(groups.get(position).get(0).create_date)) {
                String now = CommonUtils.getCurrentDate();
                dayDistance = DateDistance.getDistanceDays(now, groups.get(position).get(0).create_date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (position == 0) {
            holder.timeIcon.setImageResource(R.drawable.user_integral_item);
        } else {
            holder.timeIcon.setImageResource(R.drawable.user_integral_item_s);
        }
        // A distance of 0 shows the today label and 1 shows the yesterday label. Any other value,
        // including -1, shows the first record's create_date formatted.
        if (0 == dayDistance) {
            holder.timeText.setText("今天");
        } else if (1 == dayDistance) {
            holder.timeText.setText("昨天");
        } else {
            holder.timeText.setText(TimeFormatUtils.formatDate(groups.get(position).get(0).create_date));
        }
    }

    static class ViewHolder {
        View upLine;
        View downLine;
        ImageView timeIcon;
        SyTextView timeText;
        View dividerView;
        LinearLayout itemContainer;
    }
}
