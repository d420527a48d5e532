/*
 * Lists country entries in a popup, showing each name and its id. The row at selectedPosition gets
 * the yuehui_selected color and every other row gets normal_color_7. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.fenberex.component_data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.CountryCode;

import java.util.List;

public class RegistPopListViewAdapter extends BaseAdapter {
    private Context context;
    private List<CountryCode> countries;
    /**
     * Public so the caller can move the highlight. The change shows only after the list redraws,
     * e.g. after notifyDataSetChanged.
     */
    public int selectedPosition;


    public RegistPopListViewAdapter(Context context, List<CountryCode> countries, int selectedPosition) {
        this.context = context;
        this.countries = countries;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no view is offered for reuse. Reused rows get their holder
        // back from the tag set here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.reg_pop_lv_item, null);
            holder.nameView = (SyTextView) convertView.findViewById(R.id.item_name);
            holder.numView = (SyTextView) convertView.findViewById(R.id.item_num);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_ll);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // countries must hold an entry at every position up to getCount.
        CountryCode country = countries.get(position);
        holder.nameView.setText(country.name);
        holder.numView.setText(country.id);

        // Both colors are set on every bind because a reused row may still carry the selected
        // color from another position.
        if (position == selectedPosition) {
            holder.nameView.setTextColor(this.context.getResources().getColor(R.color.yuehui_selected));
            holder.numView.setTextColor(this.context.getResources().getColor(R.color.yuehui_selected));
        } else {
            holder.nameView.setTextColor(this.context.getResources().getColor(R.color.normal_color_7));
            holder.numView.setTextColor(this.context.getResources().getColor(R.color.normal_color_7));
        }


        return convertView;
    }

    class ViewHolder {
        SyTextView numView;
        SyTextView nameView;
        LinearLayout itemLayout;
    }
}
