/*
 * Turns the list of day groups into timeline rows, each showing a day label and one inflated line
 * per score record in that day. getView reuses a row's ViewHolder through the view tag, and
 * bindItem rebuilds the record lines on every bind.
 */
package com.selvarix.soyoungapp.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.util.date.DateDistance;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.MyScoreModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class UserIntegralAdapter extends BaseAdapter {


    private Context context;
    /**
     * The caller's outer list, read directly on each call, so the caller's in-place changes appear
     * after notifyDataSetChanged.
     */
    private List<List<MyScoreModel>> items;
    private ViewHolder holder;
    /**
     * Day distance of the row being bound. It is reset to -1 before each computation, so a failed
     * date parse falls through to the formatted date.
     */
    private long dayDistance;

    public UserIntegralAdapter(Context context) {
        this.context = context;
    }

    public UserIntegralAdapter(Context context, List<List<MyScoreModel>> items) {
        this.context = context;
        this.items = items;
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

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.user_integral_item_view,
                    null);
            holder.upLine = convertView.findViewById(R.id.view_up);
            holder.downLine = convertView.findViewById(R.id.view_down);
            holder.timeIcon = (ImageView) convertView.findViewById(R.id.img_time);
            holder.timeText = (SyTextView) convertView.findViewById(R.id.tv_time);
            holder.divider = convertView.findViewById(R.id.view1);
            holder.itemContainer = (LinearLayout) convertView.findViewById(R.id.ll_itemall);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindItem(holder, position);
        return convertView;
    }

    private void bindItem(ViewHolder holder, int i) {
        // Old record lines are removed first because a recycled row still holds the previous
        // group's lines.
        holder.itemContainer.removeAllViews();
        for (int j = 0; j < items.get(i).size(); j++) {
            View view = LayoutInflater.from(context).inflate(R.layout.user_integral_item_item, null);
            SyTextView tvTitle = view.findViewById(R.id.tv_title);
            SyTextView tvNum = view.findViewById(R.id.tv_num);
            tvTitle.setText(items.get(i).get(j).type_name);
            // Positive changes get an explicit plus sign. Negative values already print their
            // minus and zero prints as 0, so 5 gives +5 and -3 gives -3.
            if (items.get(i).get(j) != null && items.get(i).get(j).change > 0) {
                tvNum.setText("+" + items.get(i).get(j).change);
            } else {
                tvNum.setText("" + items.get(i).get(j).change);
            }

            holder.itemContainer.addView(view);
        }
        // The first row hides the upper timeline line, and below it uses a different icon from the
        // other rows.
        if (i == 0) {
            holder.upLine.setVisibility(View.INVISIBLE);
        } else {
            holder.upLine.setVisibility(View.VISIBLE);
        }

        dayDistance = -1L;
        try {
            // Distance in days from today to the group's first record date. Any exception is
            // logged and leaves the value at -1.
            dayDistance = DateDistance.getDistanceDays(Tools.getToday(), items.get(i).get(0).create_date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (i == 0) {
            holder.timeIcon.setImageResource(R.drawable.user_integral_item);
        } else {
            holder.timeIcon.setImageResource(R.drawable.user_integral_item_s);
        }
        // Distances of 0 and 1 get fixed labels. Every other distance, including -1 after a
        // failure, shows the formatted date.
        if (0L == dayDistance) {
            holder.timeText.setText("今天");
        } else if (1L == dayDistance) {
            holder.timeText.setText("昨天");
        } else {
            String time = TimeFormatUtils.formatDate(items.get(i).get(0).create_date);
            holder.timeText.setText(time);
        }
    }

    static class ViewHolder {
        View upLine, downLine;
        ImageView timeIcon;
        SyTextView timeText;
        View divider;
        LinearLayout itemContainer;
    }
}
