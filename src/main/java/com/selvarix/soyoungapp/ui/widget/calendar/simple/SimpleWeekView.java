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
    protected void onPreviewHook() {
        // Integer division happens first: min(mItemWidth, mItemHeight) = 57 gives 11 * 2 = 22.
        radius = Math.min(mItemWidth, mItemHeight)/5*2;
        // This makes mSchemePaint an outline paint for the circle drawn in onDrawScheme(canvas, calendar, x).
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // The week view has no y, so the centre is measured from 0.
        int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, radius, mSelectedPaint);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, radius, mSchemePaint);
    }


    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baseLine = this.mTextBaseLine;
        int cx = x + mItemWidth / 2;
        // Today always uses mCurDayTextPaint. Otherwise only hasScheme chooses between
        // mSchemeTextPaint and mCurMonthTextPaint; the month does not change the paint.
        if (hasScheme){
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);
        }else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
        }

    }

}
