/*
 * Binds a list of open group buys. Each row shows the starter's name and avatar, how many more
 * people the group needs, and a countdown. getView reuses rows through a ViewHolder tag and resets
 * the row's CountDownTimer before each bind, restarting it from last_time only while isTimeEnd is
 * false. destoryTimeView sets isTimeEnd and redraws, so after that call every bound row keeps its
 * timer reset.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductPinTuanListMode;
import com.fenberex.component_data.widget.CountDownTimer;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class YueHuiInfoTuanListAdapter extends BaseAdapter {
    private List<ProductPinTuanListMode> list;
    Context context;
    LayoutInflater inflater;
    private boolean isTimeEnd=false;

    public YueHuiInfoTuanListAdapter(Context context, List<ProductPinTuanListMode> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The flag must be set before notifyDataSetChanged: the redraw rebinds each visible row, and
     * the flag check then skips startTimer.
     */
    public void destoryTimeView() {
        isTimeEnd = true;
        YueHuiInfoTuanListAdapter.this.notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_tuan_join_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.join_img);
            holder.left_stv = (SyTextView) convertView.findViewById(R.id.join_title);
            holder.right_stv = (SyTextView) convertView.findViewById(R.id.few_people_tuan);
            holder.right_bottom_stv = (SyTextView) convertView.findViewById(R.id.tuan_end_time);
            holder.tuan_item_downTime = (CountDownTimer) convertView.findViewById(R.id.tuan_item_downTime);
            // The timer style is set once per inflated view, since it is the same for every item.
            holder.tuan_item_downTime.setLimitSaleblackStyle(context.getResources().getColor(R.color.normal_color_7));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProductPinTuanListMode item = list.get(position);
        UserInfo user=item.user;
        // Resetting first stops a countdown that a recycled row may still be running for its
        // previous item.
        if (holder.tuan_item_downTime != null) {
            holder.tuan_item_downTime.reset();
        }
        // Rows whose item has no user are cleared instead of bound.
        if (user != null) {
            holder.left_stv.setText(user.user_name);
            // The count from surplus_tuan_cnt is embedded in a fixed Chinese message.
            holder.right_stv.setText("还差" + item.surplus_tuan_cnt + "人成团");
            // Once the time has ended, or with an empty or "0" last_time, the timer stays reset.
            // Otherwise last_time must be an integer string, or parseInt throws.
            if (!isTimeEnd && !TextUtils.isEmpty(item.last_time) && !"0".equals(item.last_time)) {
                holder.tuan_item_downTime.setTotalTime(Integer.parseInt(item.last_time));
                holder.tuan_item_downTime.startTimer();
            }
            // Reads the avatar through item.user, the same object as user.
            Tools.displayImageHead(context, item.user.getAvatar(), holder.img);
        } else {
            holder.left_stv.setText("");
            holder.right_stv.setText("");
            holder.img.setImageDrawable(null);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView img;
        SyTextView left_stv;
        SyTextView right_stv;
        CountDownTimer tuan_item_downTime;
        SyTextView right_bottom_stv;
    }

}
