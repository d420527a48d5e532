package com.selvarix.soyoungapp.ui.widget.calendar.simple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * 简单样式的日历周视图
 */

public class SimpleWeekView extends WeekView {
    private int radius;

    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    protected void b() {
        // Integer division happens first: min(k, j) = 57 gives 11 * 2 = 22.
        radius = Math.min(k, j)/5*2;
        // This makes e an outline paint for the circle drawn in a(canvas, calendar, x).
        e.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + k / 2;
        // The week view has no y, so the centre is measured from 0.
        int cy = j / 2;
        canvas.drawCircle(cx, cy, radius, h);
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x) {
        int cx = x + k / 2;
        int cy = j / 2;
        canvas.drawCircle(cx, cy, radius, e);
    }


    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baseLine = this.l;
        int cx = x + k / 2;
        // Today always uses g. Otherwise only hasScheme chooses between f and a; the month does
        // not change the paint.
        if (hasScheme){
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine, calendar.isCurrentDay() ? g : calendar.isCurrentMonth() ? f : f);
        }else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine, calendar.isCurrentDay() ? g : calendar.isCurrentMonth() ? a : a);
        }

    }

}
