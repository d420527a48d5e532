/*
 * Renders each MeitaoIconModel as a grid cell whose title is coloured by the model's clicked flag.
 * The adapter stores the caller's list itself rather than a copy, and never sets the flag. To move
 * the highlight, the screen changes isClicked on the models in that list and then asks the adapter
 * to redraw.
 */
package com.selvarix.soyoungapp.ui.yuehui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.model.MeitaoIconModel;
import com.selvarix.soyoungapp.R;

import java.util.List;

/**
 * Grid adapter for the icon row of the shop's "meitao" page. The clicked icon is highlighted.
 */
public class YueHuiMeitaoIconAdapter extends BaseAdapter {

    Context context;
    List<MeitaoIconModel> list;

    public YueHuiMeitaoIconAdapter(Context context, List<MeitaoIconModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check here: the position must fall within the list the grid was given.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row's own layout parameters are not applied from
            // the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.yuehui_meitao_icon_item, null);
            holder = new ViewHolder();
            holder.title = (SyTextView) convertView.findViewById(R.id.meitao_icon_title);
            // The holder is stored on the view, so a recycled view skips findViewById on later
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MeitaoIconModel model = list.get(position);
        holder.title.setText(model.getTitle());
        // The colour is set on every call because recycled views keep their old colour. For
        // example, a clicked model gets yuehui_selected and any other gets remark_filter_title.
        holder.title.setTextColor(context.getResources().getColor(model.isClicked() ? R.color.yuehui_selected : R.color.remark_filter_title));
        return convertView;
    }

    class ViewHolder {
        SyTextView title;
    }
}
