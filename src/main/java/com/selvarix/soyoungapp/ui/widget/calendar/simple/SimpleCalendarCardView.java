package com.selvarix.soyoungapp.ui.widget.calendar.simple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.BaseCalendarCardView;
import com.haibin.calendarview.Calendar;

/**
 * 简单样式的日历Card
 */

public class SimpleCalendarCardView extends BaseCalendarCardView {
    private int radius;
    public SimpleCalendarCardView(Context context) {
        super(context);
    }

    @Override
    protected void b() {
        // The division happens before the multiplication, so the remainder is dropped. For min(k,
        // j) = 57 this gives 11 * 2 = 22, not 22.8.
        radius = Math.min(k, j)/5*2;
        // Switching e to stroke makes the marked-day circle an outline rather than a filled disc.
        e.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void b(int x, int y) {

    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + k / 2;
        int cy = y + j / 2;
        canvas.drawCircle(cx, cy, radius, h);
    }


    /**
     * 绘制标记的日子背景
     */
    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + k / 2;
        int cy = y + j / 2;
        canvas.drawCircle(cx, cy, radius, e);
    }


    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baseLine = y + l;
        int cx = x + k / 2;
        // Paint priority: today always uses g. Otherwise hasScheme picks f or a, and days of other
        // months use b_3.
        if (hasScheme){
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine, calendar.isCurrentDay() ? g : calendar.isCurrentMonth() ? f : b_3);
        }else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine, calendar.isCurrentDay() ? g : calendar.isCurrentMonth() ? a : b_3);
        }

    }

}
