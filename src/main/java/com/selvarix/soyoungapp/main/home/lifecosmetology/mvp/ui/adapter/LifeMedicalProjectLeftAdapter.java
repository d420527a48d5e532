/*
 * Backs the left-hand menu column of a project picker with an adapter-view list over ItemMenu
 * entries. getView reuses recycled rows through a ViewHolder stored in the row's tag. It styles
 * each row as selected or unselected from the item's selected flag.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.entity.ItemMenu;

import java.util.List;

public class LifeMedicalProjectLeftAdapter extends BaseAdapter {
    Context context;
    List<ItemMenu> items;
    @Override
    public Object getItem(int i) {
        return getMenuItem(i);
    }
    public LifeMedicalProjectLeftAdapter(Context context, List<ItemMenu> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
    }
    /**
     * Position must lie within the list, otherwise items.get throws IndexOutOfBoundsException.
     */
    public ItemMenu getMenuItem(int position) {
        return  items.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is passed in. Its child views are
        // cached in the tag so that later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_project_left_item, null);
            holder = new ViewHolder();
            holder.line = convertView.findViewById(R.id.line);
            holder.text = (SyTextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the exact string "1" marks a row as selected. Both branches set the line, text
        // color and background, because a recycled row still carries the previous item's styling.
        // INVISIBLE keeps the indicator's space, so the text stays aligned.
        if (getMenuItem(position).getSelected().equals("1")) {
            holder.line.setVisibility(View.VISIBLE);
            holder.text.setTextColor(ResUtils.getColor(R.color.topbar_btn));
            convertView.setBackgroundColor(Color.parseColor("#FBF9FA"));
        } else {
            holder.line.setVisibility(View.INVISIBLE);
            holder.text.setTextColor(Color.parseColor("#434343"));
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.text.setText(getMenuItem(position).getName());
        return convertView;
    }
    /**
     * Holds the indicator line and text view of one row, stored as that row's tag.
     */
    class ViewHolder {
        View line;
        SyTextView text;
    }
}
