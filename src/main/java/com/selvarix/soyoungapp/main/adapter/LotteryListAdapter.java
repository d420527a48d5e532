/*
 * Adapter for a list of winners in which each string holds space-separated parts: the first part
 * is shown as the name, and the second and third parts are joined as the gift. Cells are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class LotteryListAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    public LotteryListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;

    }

    static class ViewHolder {
        TextView name;
        SyTextView gift;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        LotteryListAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.lottery_item, null);
            holder = new LotteryListAdapter.ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.gift = (SyTextView) convertView.findViewById(R.id.gift);
            convertView.setTag(holder);
        } else {
            holder = (LotteryListAdapter.ViewHolder) convertView.getTag();
        }
        // Each item needs at least three parts. Example: "A B C" shows the name "A" and the gift
        // "BC", and any part after the third is not shown.
        String[] nameStr = items.get(position)
                .split(" ");
        holder.name.setText(nameStr[0]);
        holder.gift.setText(nameStr[1] + nameStr[2]);
        return convertView;
    }

}
