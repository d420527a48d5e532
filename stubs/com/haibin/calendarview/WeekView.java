// Stand-in for haibin's CalendarView (com.haibin.calendarview): the week of the selected day as one row, shown
// while the calendar is shrunk. Drawing works as in BaseCalendarCardView, without the row's y.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class WeekView extends BaseDayView {

    private List<Calendar> mItems = new ArrayList<>();

    public WeekView(Context context) {
        super(context);
    }

    void setWeek(Calendar dayOfWeek, CalendarView delegate) {
        mDelegate = delegate;
        mItems = CalendarLibraryUtil.weekDays(dayOfWeek);
        invalidate();
    }

    /** Called for each cell before it is drawn, with its left edge. */
    protected void onLoopStart(int x) {
    }

    protected abstract void onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureCells(getWidth());
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            int x = i * mItemWidth;
            onLoopStart(x);
            Calendar day = marked(mItems.get(i));
            // In a week row every day counts as a day of the shown month.
            day.setCurrentMonth(true);
            boolean hasScheme = hasScheme(day);
            boolean selected = isSelected(day);
            if (selected) {
                onDrawSelected(canvas, day, x, hasScheme);
            } else if (hasScheme) {
                mSchemePaint.setColor(day.getSchemeColor() != 0 ? day.getSchemeColor() : mSchemeColor);
                onDrawScheme(canvas, day, x);
            }
            onDrawText(canvas, day, x, hasScheme, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            int index = Math.min(6, (int) (event.getX() / mItemWidth));
            if (index >= 0 && index < mItems.size() && mDelegate != null) {
                mDelegate.onDayClicked(marked(mItems.get(index)));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
