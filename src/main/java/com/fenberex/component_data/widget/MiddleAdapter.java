/*
 * Binds ItemMenu rows, inflated from choose_item_dobule, that show a name and a count, and keeps
 * one selection by name. Row views are recycled through a Holder stored as the root view's tag, so
 * the row position travels in a keyed tag on the container instead. A click on a row selects it
 * through selectItem, then passes the view and position to the optional
 * TextAdapter.OnItemClickListener. Which count is shown depends on the global
 * Constant.launchCount, and mode controls whether the selected row shows its check flag.
 */
package com.fenberex.component_data.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.listener.TextAdapter;

import java.util.List;

public class MiddleAdapter extends BaseAdapter {
    private Context context;
    private List<ItemMenu> items;
    private int tintColor;
    private Drawable drawable;
    /**
     * Starts at -1, with an empty selectedName, so no row counts as selected until one is chosen.
     */
    private int selectedPosition = -1;
    private String selectedName = "";
    private View.OnClickListener itemClickListener;
    private TextAdapter.OnItemClickListener onItemClickListener;
    private int mode = 0; //模式 0--不显示打钩  1、2--选中项右边打钩
    private float textSize;

    public MiddleAdapter(Context context, List<ItemMenu> items, int resId, int tintColor, int mode) {
        this.mode = mode;
        this.context = context;
        this.items = items;
        drawable = ContextCompat.getDrawable(this.context, resId);
        this.tintColor = tintColor;
        initClickListener();
    }

    private void initClickListener() {
        itemClickListener = new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Reads the R.id.rl_main key because the listener is attached to the container,
                // and getView stores the position on the container under that key.
                selectedPosition = (int) v.getTag(R.id.rl_main);
                selectItem(selectedPosition);

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, selectedPosition);
                }
            }
        };
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    /**
     * A negative or too-large position updates selectedPosition only. No redraw is requested, so
     * callers that need an immediate change use selectItem.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        if (items != null && position >= 0 && position < items.size()) {
            selectedName = items.get(position).getName();
        }
    }

    public void setOnItemClickListener(TextAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void selectItem(int position) {
        if (items != null && position < items.size()) {
            selectedPosition = position;
            selectedName = items.get(position).getName();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's views and the container's inflated background, so recycled rows can be
     * rebound without findViewById lookups.
     */
    static class Holder {
        LinearLayout container;
        Drawable normalBg;
        SyTextView nameView;
        SyTextView countView;
        ImageView flagView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.choose_item_dobule, parent, false);
            holder = new Holder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.rl_main);
            // Captured once per inflated view, before any bind can replace it, so it holds the
            // layout's own background.
            holder.normalBg = holder.container.getBackground();
            holder.nameView = (SyTextView) convertView.findViewById(R.id.name);
            holder.countView = (SyTextView )convertView.findViewById(R.id.cnt);
            holder.flagView = (ImageView) convertView.findViewById(R.id.select_flag);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.container.setTag(R.id.rl_main, position);

        String name = "";
        if (items != null && position < items.size()) {
            name = items.get(position).getName();
        }


        holder.nameView.setText(name);

        String cnt = "";
        // launchCount 1 shows group_cnt, 2 shows doctor_cnt and 3 shows hospital_cnt. Any other
        // value leaves the count text empty.
        switch (Constant.launchCount){
            case 1:
                cnt = items.get(position).getGroup_cnt();
                break;
            case 2:
                cnt = items.get(position).getDoctor_cnt();
                break;
            case 3:
                cnt = items.get(position).getHospital_cnt();
                break;
        }
        holder.countView.setText(cnt);
        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Restores the layout background on every bind, because a recycled view may still carry
        // the white background set for an isLast row.
        ViewCompat.setBackground(holder.container, holder.normalBg);

        if (selectedName != null && selectedName.equals(name)) {
            holder.nameView.setTextColor(Color.parseColor("#2cc7c5"));
            holder.countView.setTextColor(Color.parseColor("#2cc7c5"));

            // Modes 1 and 2 show the flag on the selected row and keep it INVISIBLE on other rows,
            // so the text keeps its position. Mode 0 uses GONE for every row, which frees the
            // flag's space.
            if (mode == 1 || mode == 2) {
                holder.flagView.setVisibility(View.VISIBLE);
            } else {
                holder.flagView.setVisibility(View.GONE);
            }
        } else {

            // Only rows with isLast "1" get a white background. Other rows keep the layout's
            // background.
            if ("1".equals(items.get(position).getIsLast())) {
                if (mode == 1 || mode == 2) {
                    holder.flagView.setVisibility(View.INVISIBLE);
                } else {
                    holder.flagView.setVisibility(View.GONE);
                }
                ViewCompat.setBackground(holder.container, new ColorDrawable(Color.parseColor("#FFFFFFFF")));
            } else {
                if (mode == 1 || mode == 2) {
                    holder.flagView.setVisibility(View.INVISIBLE);
                } else {
                    holder.flagView.setVisibility(View.GONE);
                }
            }

            holder.nameView.setTextColor(Color.parseColor("#333333"));
            holder.countView.setTextColor(Color.parseColor("#333333"));
        }

        // Left padding is 10 raw pixels and is applied again on each bind.
        holder.container.setPadding(10, 0, 0, 0);
        holder.container.setOnClickListener(itemClickListener);
        return convertView;
    }

}
