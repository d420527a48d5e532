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
    protected void onPreviewHook() {
        // The division happens before the multiplication, so the remainder is dropped. For
        // min(mItemWidth, mItemHeight) = 57 this gives 11 * 2 = 22, not 22.8.
        radius = Math.min(mItemWidth, mItemHeight)/5*2;
        // Switching mSchemePaint to stroke makes the marked-day circle an outline rather than a filled disc.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }

    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, radius, mSelectedPaint);
    }


    /**
     * 绘制标记的日子背景
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, radius, mSchemePaint);
    }


    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baseLine = y + mTextBaseLine;
        int cx = x + mItemWidth / 2;
        // Paint priority: today always uses mCurDayTextPaint. Otherwise hasScheme picks
        // mSchemeTextPaint or mCurMonthTextPaint, and days of other months use mOtherMonthTextPaint.
        if (hasScheme){
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        }else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

    }

}
