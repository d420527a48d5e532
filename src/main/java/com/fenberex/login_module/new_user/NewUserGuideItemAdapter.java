/*
 * Grid adapter for selectable named items. Each item's look follows its isChecked flag. A tap
 * flips the flag, restyles the cell and rebuilds the comma-joined menu1_id values of all checked
 * items. That string goes to the OnClickItemListener.
 */
package com.fenberex.login_module.new_user;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Item;
import com.fenberex.login_module.R;

import java.util.List;

public class NewUserGuideItemAdapter extends BaseAdapter {
    Context context;
    List<Item> items;

    public interface OnClickItemListener {
        /**
         * Called when an item is toggled.
         *
         * @param item comma-separated menu ids of all checked items
         */
        void onItemClick(String item);
    }

    private OnClickItemListener listener = null;


    public NewUserGuideItemAdapter(Context context, List<Item> list) {
        super();
        this.items = list;
        this.context = context;
        // A no-op default keeps listener non-null until setOnClickItemListener replaces it.
        listener = new OnClickItemListener() {
            @Override
            public void onItemClick(String item) {

            }
        };

    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return (Object) items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_user_guide_item, null);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Item item = items.get(position);
        holder.nameView.setText(item.name);
        // Color and background are set on every bind so a recycled cell matches the checked state
        // of its current item.
        holder.nameView.setTextColor(context.getResources().getColor(item.isChecked ? R.color.white : R.color.topbar_title));
        holder.nameView.setBackgroundResource(item.isChecked ? R.drawable.new_user_item_selected
                : R.drawable.round_newuser_item_bg);
        // A fresh listener per bind captures this position's item and holder.
        holder.nameView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                item.isChecked = !item.isChecked;
                holder.nameView.setTextColor(context.getResources().getColor(item.isChecked ? R.color.white : R.color.topbar_title));
                holder.nameView.setBackgroundResource(item.isChecked ? R.drawable.new_user_item_selected
                        : R.drawable.round_newuser_item_bg);
                // Rebuilt from every item on each tap. Example: items with menu1_id 2 and 6
                // checked give "2,6". With none checked it stays "", which the first guide screen
                // treats as nothing selected.
                String info = "";
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isChecked) {
                        info += (TextUtils.isEmpty(info) ? items.get(i).menu1_id : "," + items.get(i).menu1_id);

                    }
                }
                if (listener != null) {
                    listener.onItemClick(info);
                }

            }
        });

        return convertView;
    }

    class ViewHolder {
        SyTextView nameView;

    }
}
