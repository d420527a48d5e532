/*
 * Binds guide item names in a grid as toggleable chips; a tap flips isChecked on the shared Item,
 * restyles the chip, then rescans every item to report the comma-joined menu1_id of all checked
 * items through the OnClickItemListener. Colours and background are read from the model at each
 * bind, so recycled views match their item.
 */
package com.fenberex.login_module.news_user;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenberex.common.bean.Item;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.login_module.R;

import java.util.List;

public class NewUserGuideItemAdapter extends BaseAdapter {
    Context context;
    List<Item> items;

    private OnClickItemListener listener = null;

    public NewUserGuideItemAdapter(Context context, List<Item> items) {
        this.items = items;
        this.context = context;
        // A do-nothing default, so taps before setOnClickItemListener is called have no effect
        // beyond restyling.
        this.listener = new OnClickItemListener() {
            @Override
            public void onItemSelected(String selected) {
            }
        };
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public interface OnClickItemListener {
        void onItemSelected(String selected);
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_user_guide_item, null);
            holder = new ViewHolder();
            holder.nameText = (SyTextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Item item = items.get(position);
        holder.nameText.setText(item.name);
        // Both colour and background are set from isChecked on every bind, so a reused view never
        // carries the previous item's style.
        holder.nameText.setTextColor(context.getResources().getColor(item.isChecked ? R.color.white : R.color.topbar_title));
        holder.nameText.setBackgroundResource(item.isChecked ? R.drawable.new_user_item_selected : R.drawable.round_newuser_item_bg);
        final ViewHolder finalHolder = holder;
        holder.nameText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The selection lives on the Item, so it persists across row recycling and is
                // visible to the scan below.
                item.isChecked = !item.isChecked;
                finalHolder.nameText.setTextColor(context.getResources().getColor(item.isChecked ? R.color.white : R.color.topbar_title));
                finalHolder.nameText.setBackgroundResource(item.isChecked ? R.drawable.new_user_item_selected : R.drawable.round_newuser_item_bg);
                // E.g. items with menu1_id 3, 7 and 9 where 7 and 9 are checked give "7,9"; with
                // none checked the result is "", which the activity treats as no selection.
                String allIds = "";
                for (int i = 0; i < items.size(); i ++) {
                    if (items.get(i).isChecked) {
                        allIds += TextUtils.isEmpty(allIds) ? items.get(i).menu1_id : ("," + items.get(i).menu1_id);
                    }
                }
                // The guard matters only if setOnClickItemListener was given null, since the
                // constructor installs a default.
                if (listener != null) {
                    listener.onItemSelected(allIds);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        SyTextView nameText;
    }
}
