/*
 * Builds each row of the province or city list as a plain TextView created in code, reusing a
 * recycled TextView when the list passes one back. The text is the model's full name. The colours
 * depend only on the constructor's type and the model's isSelected flag. A selection change made
 * on the models therefore shows only after the list redraws its rows.
 */
package com.selvarix.soyoungapp.ui.main.zone;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenberex.component_data.entity.CityModel;

import java.util.List;

/**
 * Rows of the two lists of the circle city picker: type 0 the provinces on the left, type 1 the
 * cities on the right. Each row shows the full name; the selected row is highlighted (grey
 * background on the left, accent text on the right).
 */
public class ZoneCitySelectAdapter extends BaseAdapter {

    private final Context context;
    private final List<CityModel> list;
    /**
     * 0 selects the province styling; any other value gets the city styling.
     */
    private final int type;

    public ZoneCitySelectAdapter(Context context, List<CityModel> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list shows as empty. getItem and getView still index into the list, so they are
        // reached only when the count is positive.
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A recycled TextView keeps the size and padding set when it was created. Text and colours
        // are reset below for every position, so no state carries over from the row it showed
        // before.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            // The 48dp row height is converted to pixels with the screen density, e.g. 144 px at
            // density 3.0. The cast drops any fraction.
            int height = (int) (48 * context.getResources().getDisplayMetrics().density);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, 0, padding, 0);
        }
        CityModel model = list.get(position);
        textView.setText(model.getFullname());
        boolean selected = model.isSelected();
        // In the left list a selected row changes both background and text colour. The right list
        // keeps a white background and changes only the text colour.
        if (type == 0) {
            textView.setBackgroundColor(selected ? Color.WHITE : 0xFFF5F5F5);
            textView.setTextColor(selected ? 0xFF2CC7C5 : 0xFF333333);
        } else {
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(selected ? 0xFF2CC7C5 : 0xFF333333);
        }
        return textView;
    }
}
