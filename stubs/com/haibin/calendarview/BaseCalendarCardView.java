// Stand-in for haibin's CalendarView (com.haibin.calendarview): one month as six rows of seven days. For each
// cell the subclass draws the selection (onDrawSelected), else the mark of a marked day (onDrawScheme), then
// the text (onDrawText). A tap selects the day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCalendarCardView extends BaseDayView {

    private List<Calendar> mItems = new ArrayList<>();

    public BaseCalendarCardView(Context context) {
        super(context);
    }

    void setMonth(int year, int month, CalendarView delegate) {
        mDelegate = delegate;
        mItems = CalendarLibraryUtil.monthDays(year, month);
        invalidate();
    }

    /** Called for each cell before it is drawn, with its top-left corner. */
    protected void onLoopStart(int x, int y) {
    }

    protected abstract void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, mItemHeight * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureCells(getWidth());
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            onLoopStart(x, y);
            Calendar day = marked(mItems.get(i));
            boolean hasScheme = hasScheme(day);
            boolean selected = isSelected(day);
            if (selected) {
                onDrawSelected(canvas, day, x, y, hasScheme);
            } else if (hasScheme) {
                mSchemePaint.setColor(day.getSchemeColor() != 0 ? day.getSchemeColor() : mSchemeColor);
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int col = Math.min(6, (int) (event.getX() / mItemWidth));
            int row = Math.min(5, (int) (event.getY() / mItemHeight));
            int index = row * 7 + col;
            if (index >= 0 && index < mItems.size() && mDelegate != null) {
                mDelegate.onDayClicked(marked(mItems.get(index)));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
