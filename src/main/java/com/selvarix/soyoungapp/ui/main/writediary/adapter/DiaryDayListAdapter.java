/*
 * Feeds a `ListView` of days, one row per `DayListModel`, with a day label and the model's title
 * formatted as a date. Each row's text color is decided in three passes, and each later pass
 * overrides the earlier ones. First, the row at `distance` is highlighted. Next, a row whose
 * model's click position equals its own index is drawn in dark text on a light grey background.
 * Last, any row whose date lies after the current time is greyed out. The `distance` highlight
 * changes only through `setDistance` and shows on the next `getView`.
 */
package com.selvarix.soyoungapp.ui.main.writediary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.DayListModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DiaryDayListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Index of the highlighted row. It defaults to 0, the first day.
     */
    int distance = 0;

    public DiaryDayListAdapter(Context context, List<DayListModel> dayList) {
        this.context = context;
        this.dayList = dayList;
        inflater = LayoutInflater.from(context);

    }

    List<DayListModel> dayList;

    @Override
    public int getCount() {
        return dayList.size();
    }

    @Override
    public Object getItem(int i) {
        return dayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.pop_day_select_layout, null);
            // Saves the row's original background in its tag, so a recycled row that was painted
            // grey can have it restored below.
            view.setTag(view.getBackground());
        }
        final SyTextView tv_number = (SyTextView) view.findViewById(R.id.day_num);
        SyTextView tv_date = (SyTextView) view.findViewById(R.id.day_date);

        // Row 0 is labelled as the same day. Every other row shows its offset, so row 3 reads 第3天.
        String day = i == 0 ? "当天" : "第" + i + "天";
        tv_number.setText(day);
        tv_date.setText(TimeFormatUtils.formatDate(dayList.get(i).getTitle()));

        if (distance == i) {
            tv_number.setTextColor(Color.parseColor("#2cc7c5"));
            tv_date.setTextColor(Color.parseColor("#2cc7c5"));
        } else {
            tv_number.setTextColor(Color.parseColor("#333333"));
            tv_date.setTextColor(Color.parseColor("#333333"));
        }

        // The model stores its own click position. Only when that equals this row's index does the
        // row lose the highlight and get the grey background; otherwise the saved background is
        // put back.
        if (dayList.get(i).getClickPosition() == i) {  //计算的天数字体变灰，背景变浅灰色
            tv_number.setTextColor(Color.parseColor("#333333"));
            tv_date.setTextColor(Color.parseColor("#333333"));
            view.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f5f5f5")));
        } else {
            view.setBackgroundDrawable((Drawable) view.getTag());
        }


        Date currentdDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date compareDate = new Date();
        try {
            // The title is parsed as yyyy-MM-dd, giving midnight of that day. Today's row is
            // therefore never after the current time and is not greyed. An unparseable title is
            // logged and leaves the colors from the passes above.
            compareDate = formatter.parse(dayList.get(i).getTitle());
            if (compareDate.after(currentdDate)) {//计算的天数在现在之后，字体变灰
                tv_number.setTextColor(Color.parseColor("#777777"));
                tv_date.setTextColor(Color.parseColor("#777777"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * This does not refresh the list, so the new highlight appears only when rows are next bound.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }
}
