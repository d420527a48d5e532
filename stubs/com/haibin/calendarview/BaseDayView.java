// Stand-in for haibin's CalendarView (com.haibin.calendarview): what month and week rows share: the paints
// their subclasses draw with, the cell size, and the text baseline.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

abstract class BaseDayView extends View {

    /** Day numbers of the shown month. */
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Day numbers of the days before and after the shown month. */
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Day numbers of marked days. */
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Today's number. */
    protected Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Background of marked days (set to the day's scheme colour before onDrawScheme). */
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Background of the selected day. */
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Scheme colour for marked days that have none of their own. */
    protected int mSchemeColor = 0xff2cc7c5;
    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of the day number, from a cell's top. */
    protected float mTextBaseLine;

    CalendarView mDelegate;

    BaseDayView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mCurDayTextPaint}) {
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(15 * density);
        }
        mCurMonthTextPaint.setColor(0xff333333);
        mOtherMonthTextPaint.setColor(0xffcccccc);
        mSchemeTextPaint.setColor(0xffffffff);
        mCurDayTextPaint.setColor(0xffed5353);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(mSchemeColor);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0x802cc7c5);
        mItemHeight = (int) (50 * density);
    }

    /** Called after the cell size is known and before the cells are drawn. */
    protected void onPreviewHook() {
    }

    void measureCells(int width) {
        mItemWidth = width / 7;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
    }

    /** A copy of the day carrying its mark, if the calendar has one for it. */
    Calendar marked(Calendar day) {
        Calendar copy = day.copyDay();
        Calendar scheme = mDelegate == null ? null : mDelegate.schemeOf(day);
        if (scheme != null) {
            copy.copyScheme(scheme);
        }
        return copy;
    }

    boolean hasScheme(Calendar day) {
        return mDelegate != null && mDelegate.schemeOf(day) != null;
    }

    boolean isSelected(Calendar day) {
        return mDelegate != null && day.equals(mDelegate.getSelectedCalendar());
    }
}
