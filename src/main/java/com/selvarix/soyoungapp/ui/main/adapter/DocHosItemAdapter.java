/*
 * Adapts a list of ItemMenu entries into square text cells for an AdapterView, each sized to a
 * fifth of the display width less 100 pixels. Each cell gets a background color from a fixed
 * palette by position and shows the menu name. The cell at mSelectPosition instead gets a drawable
 * background and white text. A tap reports the cell's position to the registered onItemClick, and
 * setPositionSelect moves the highlight and redraws, so the listener decides whether a tap changes
 * the selection.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ItemMenu;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class DocHosItemAdapter extends BaseAdapter {

    private List<ItemMenu> list;
    /**
     * Index of the highlighted cell; it starts at the first item and changes only through
     * setPositionSelect.
     */
    private int mSelectPosition = 0; // 默认第一个

    private Context context;

    private onItemClick itemClick;
    /**
     * Holds one background color per position. Positions past the last of its 15 entries fall back
     * to color_f8f8f8.
     */
    private int[] colorList = {R.color.color_f8f8f8, R.color.color_ecfaff,
            R.color.color_f3faf9, R.color.color_fff4f8, R.color.color_ecfaff,
            R.color.color_ecfaff, R.color.color_f8f8f8, R.color.color_fff4f8,
            R.color.color_f3faf9, R.color.color_f3faf9, R.color.color_f8f8f8,
            R.color.color_f3faf9, R.color.color_f3faf9, R.color.color_f3faf9,
            R.color.color_f8f8f8};

    public DocHosItemAdapter(Context context, List<ItemMenu> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.doc_hos_header_item_adapter, null);
            holder = new ViewHolder();
            holder.doc_hos_item_sv = (SyTextView) convertView
                    .findViewById(R.id.doc_hos_item_sv);
            // Square side length: on a 1080px-wide display, (1080 - 100) / 5 = 196px. It is set
            // only when a view is inflated, and recycled views keep it.
            int mWitdh = (SystemUtils.getDisplayWidth(context) - 100) / 5;
            holder.doc_hos_item_sv.getLayoutParams().height = mWitdh;
            holder.doc_hos_item_sv.getLayoutParams().width = mWitdh;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ItemMenu menu = list.get(position);
        // The color is set on every bind, which also replaces any selection drawable a recycled
        // cell carries from an earlier position.
        if (position < colorList.length) {
            holder.doc_hos_item_sv.setBackgroundColor(context.getResources().getColor(colorList[position]));
        } else {
            holder.doc_hos_item_sv.setBackgroundColor(context.getResources().getColor(R.color.color_f8f8f8));
        }

        if (mSelectPosition == position) {
            holder.doc_hos_item_sv
                    .setBackgroundResource(R.drawable.doc_hos_img_icon);
            holder.doc_hos_item_sv.setTextColor(context.getResources()
                    .getColor(R.color.white));
        } else {
            holder.doc_hos_item_sv.setTextColor(context.getResources().getColor(
                    R.color.normal_color_7));
        }
        holder.doc_hos_item_sv.setText(menu.getName());
        // The tag carries the bound position, so the click listener reports the current one after
        // recycling.
        holder.doc_hos_item_sv.setTag(position);

        holder.doc_hos_item_sv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // itemClick must be set through onItemClickLisener before any cell is tapped.
                itemClick.onItemClick(Integer.parseInt(v.getTag().toString()));

            }
        });

        return convertView;
    }

    static class ViewHolder {
        SyTextView doc_hos_item_sv;
    }

    public interface onItemClick {
        void onItemClick(int position);
    }

    public void onItemClickLisener(onItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Moves the highlight and redraws every cell; it does not call itemClick.
     */
    public void setPositionSelect(int selectPosition) {

        mSelectPosition = selectPosition;

        notifyDataSetChanged();

    }

    public int getmSelectPosition() {
        return mSelectPosition;
    }

}
