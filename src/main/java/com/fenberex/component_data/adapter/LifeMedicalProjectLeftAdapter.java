/*
 * Adapts a list of ItemMenu entries for the left-hand category column, reusing row views through a
 * ViewHolder stored as the view tag. A row counts as selected only when its selected value equals
 * the string "1". A selected row shows the marker line, the topbar_btn text colour and a tinted
 * background. Every other row hides the line and gets a fixed text colour and background.
 */
package com.fenberex.component_data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.ItemMenu;

import java.util.List;

public class LifeMedicalProjectLeftAdapter extends BaseAdapter {

    Context context;
    List<ItemMenu> menus;

    public LifeMedicalProjectLeftAdapter(Context context, List<ItemMenu> menus) {
        this.context = context;
        this.menus = menus;
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside the list, as List.get does.
     */
    public ItemMenu getMenu(int position) {
        return menus.get(position);
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return getMenu(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_project_left_item, null);
            holder = new ViewHolder();
            holder.lineView = convertView.findViewById(R.id.line);
            holder.textView = (SyTextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Calling equals on the literal keeps a null selected value on the unselected branch.
        if ("1".equals(getMenu(position).getSelected())) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(ResUtils.getColor(R.color.topbar_btn));
            convertView.setBackgroundColor(Color.parseColor("#FBF9FA"));
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so the text does not shift
            // between states.
            holder.lineView.setVisibility(View.INVISIBLE);
            holder.textView.setTextColor(Color.parseColor("#434343"));
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.textView.setText(getMenu(position).getName());
        return convertView;
    }

    class ViewHolder {

        View lineView;
        SyTextView textView;
    }
}
