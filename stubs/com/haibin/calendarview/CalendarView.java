// Stand-in for haibin's CalendarView (com.haibin.calendarview), with this app's fork's click listener: a row of
// weekday names over a pager of months (1971 to 2055), or, once shrunk by its CalendarLayout, over the week of
// the selected day. Marked days (setSchemeDate) are drawn by the month and week views; a tap selects a day, and a
// month turned to selects its first day (today in today's month), told without its mark, as the library does.
// The month and week views are the classes named by the res-auto attributes calendar_card_view and week_view
// (with a (Context) constructor), else plain ones that draw circles.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one selected day in mSelected, which page turns, taps from the month and week views
 * (onDayClicked), week steps (moveSelectionByDays) and setSelectedCalendar all replace before
 * redrawing every page and the week row. Each path then reports it through notifyDateChange, which
 * also calls onYearChange once the selected year differs from the last one reported. Only taps
 * reach the click listener, and only taps and page turns to another month reach onDateSelected.
 * The pager's height is fixed on first measure to six rows of one newly made month view's item
 * height, and pages map to months as (year - 1971) * 12 + month - 1.
 */
public class CalendarView extends FrameLayout {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2055;
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public interface OnDateChangeListener {
        /** The selected day changed (a tap, or a month or week turned). */
        void onDateChange(Calendar calendar);

        void onYearChange(int year);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar);
    }

    /** This app's fork: only days selected by a tap. */
    public interface OnDateSelectedFromClikListener {
        void onDateSelectedFromClick(Calendar calendar);
    }

    private final ViewPager mMonthPager;
    private final WeekView mWeekView;
    private final String mCardClassName;
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private final Calendar mToday;
    private Calendar mSelected;
    private int mShownYear;
    private boolean mWeekMode;
    private int mCardHeight = -1;
    private OnDateChangeListener mDateChangeListener;
    private OnDateSelectedListener mDateSelectedListener;
    private OnDateSelectedFromClikListener mDateSelectedFromClickListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCardClassName = attrs == null ? null : attrs.getAttributeValue(RES_AUTO, "calendar_card_view");
        String weekClassName = attrs == null ? null : attrs.getAttributeValue(RES_AUTO, "week_view");

        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday = CalendarLibraryUtil.fromJava(now, now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1);
        mSelected = mToday.copyDay();
        mShownYear = mToday.getYear();

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        for (String name : WEEK_NAMES) {
            TextView label = new TextView(context);
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(0xff999999);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            label.setPadding(0, pad, 0, pad);
            weekBar.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        column.addView(weekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout body = new FrameLayout(context);
        mMonthPager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (mCardHeight < 0) {
                    mCardHeight = newCard().mItemHeight * 6;
                }
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mCardHeight, MeasureSpec.EXACTLY));
            }
        };
        mMonthPager.setId(View.generateViewId());
        mMonthPager.setAdapter(new MonthAdapter());
        body.addView(mMonthPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WeekView week = instantiate(weekClassName, WeekView.class);
        mWeekView = week != null ? week : new DefaultWeekView(context);
        mWeekView.setVisibility(GONE);
        body.addView(mWeekView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mMonthPager.setCurrentItem(pageOf(mToday.getYear(), mToday.getMonth()), false);
        mMonthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int year = MIN_YEAR + position / 12;
                int month = position % 12 + 1;
                if (mSelected.getYear() == year && mSelected.getMonth() == month) {
                    notifyDateChange(selectedWithScheme());
                    return;
                }
                // as the library's month pager: the month turned to has its first day selected (today in today's
                // month), and the listeners are told that day without a mark
                java.util.Calendar c = java.util.Calendar.getInstance();
                c.clear();
                c.set(year, month - 1, 1);
                boolean thisMonth = year == mToday.getYear() && month == mToday.getMonth();
                mSelected = thisMonth ? mToday.copyDay() : CalendarLibraryUtil.fromJava(c, year, month);
                mWeekView.setWeek(mSelected, CalendarView.this);
                refresh();
                if (mDateSelectedListener != null) {
                    mDateSelectedListener.onDateSelected(mSelected.copyDay());
                }
                notifyDateChange(mSelected.copyDay());
            }
        });
        mWeekView.setWeek(mSelected, this);
    }

    @SuppressWarnings("unchecked")
    private <T> T instantiate(String className, Class<T> type) {
        if (className == null) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(className.startsWith(".") ? getContext().getPackageName() + className : className);
            Constructor<?> constructor = cls.getConstructor(Context.class);
            Object view = constructor.newInstance(getContext());
            return type.isInstance(view) ? (T) view : null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + className, e);
        }
    }

    private BaseCalendarCardView newCard() {
        BaseCalendarCardView card = instantiate(mCardClassName, BaseCalendarCardView.class);
        return card != null ? card : new DefaultCardView(getContext());
    }

    private static int pageOf(int year, int month) {
        return (year - MIN_YEAR) * 12 + month - 1;
    }

    // ------------------------------------------------------------------ used by the month and week views

    Calendar schemeOf(Calendar day) {
        return mSchemes.get(day.toString());
    }

    Calendar getSelectedCalendar() {
        return mSelected;
    }

    void onDayClicked(Calendar day) {
        mSelected = day.copyDay();
        if (!day.isCurrentMonth() && !mWeekMode) {
            mMonthPager.setCurrentItem(pageOf(day.getYear(), day.getMonth()), true);
        }
        mWeekView.setWeek(mSelected, this);
        refresh();
        Calendar selected = selectedWithScheme();
        if (mDateSelectedListener != null) {
            mDateSelectedListener.onDateSelected(selected);
        }
        if (mDateSelectedFromClickListener != null) {
            mDateSelectedFromClickListener.onDateSelectedFromClick(selected);
        }
        notifyDateChange(selectedWithScheme());
    }

    private Calendar selectedWithScheme() {
        Calendar selected = mSelected.copyDay();
        selected.setCurrentMonth(true);
        Calendar scheme = schemeOf(mSelected);
        if (scheme != null) {
            selected.copyScheme(scheme);
        }
        return selected;
    }

    private void notifyDateChange(Calendar told) {
        if (mDateChangeListener != null) {
            mDateChangeListener.onDateChange(told);
        }
        if (mSelected.getYear() != mShownYear) {
            mShownYear = mSelected.getYear();
            if (mDateChangeListener != null) {
                mDateChangeListener.onYearChange(mShownYear);
            }
        }
    }

    private void refresh() {
        for (int i = 0; i < mMonthPager.getChildCount(); i++) {
            mMonthPager.getChildAt(i).invalidate();
        }
        mWeekView.invalidate();
    }

    /** Month mode (false) or the week of the selected day (true); CalendarLayout switches it. */
    void setWeekMode(boolean weekMode) {
        mWeekMode = weekMode;
        mWeekView.setWeek(mSelected, this);
        mWeekView.setVisibility(weekMode ? VISIBLE : GONE);
        mMonthPager.setVisibility(weekMode ? GONE : VISIBLE);
    }

    boolean isWeekMode() {
        return mWeekMode;
    }

    int getWeekHeight() {
        return mWeekView.mItemHeight;
    }

    // ------------------------------------------------------------------ public API

    public int getCurYear() {
        return mToday.getYear();
    }

    /** The next month (or week, when shrunk). */
    public void scrollToNext() {
        if (mWeekMode) {
            moveSelectionByDays(7);
        } else {
            mMonthPager.setCurrentItem(mMonthPager.getCurrentItem() + 1, true);
        }
    }

    /** The previous month (or week, when shrunk). */
    public void scrollToPre() {
        if (mWeekMode) {
            moveSelectionByDays(-7);
        } else {
            mMonthPager.setCurrentItem(mMonthPager.getCurrentItem() - 1, true);
        }
    }

    private void moveSelectionByDays(int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mSelected.getYear(), mSelected.getMonth() - 1, mSelected.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        int year = c.get(java.util.Calendar.YEAR);
        int month = c.get(java.util.Calendar.MONTH) + 1;
        mSelected = CalendarLibraryUtil.fromJava(c, year, month);
        mWeekView.setWeek(mSelected, this);
        mMonthPager.setCurrentItem(pageOf(year, month), false);
        refresh();
        notifyDateChange(selectedWithScheme());
    }

    /** The marked days; each Calendar's year, month and day say which day it marks. */
    public void setSchemeDate(List<Calendar> schemeDates) {
        mSchemes.clear();
        if (schemeDates != null) {
            for (Calendar c : schemeDates) {
                mSchemes.put(c.toString(), c);
            }
        }
        refresh();
    }

    /** Selects the day and shows its month. */
    public void setSelectedCalendar(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        mSelected = calendar.copyDay();
        mMonthPager.setCurrentItem(pageOf(calendar.getYear(), calendar.getMonth()), false);
        mWeekView.setWeek(mSelected, this);
        refresh();
    }

    /** Tells the listener at once the selected day, so it knows the month shown from the start. */
    public void setOnDateChangeListener(OnDateChangeListener listener) {
        mDateChangeListener = listener;
        if (listener != null) {
            listener.onDateChange(selectedWithScheme());
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mDateSelectedListener = listener;
    }

    public void setOnDateSelectedFromClikListener(OnDateSelectedFromClikListener listener) {
        mDateSelectedFromClickListener = listener;
    }

    // ------------------------------------------------------------------ pages

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return (MAX_YEAR - MIN_YEAR + 1) * 12;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseCalendarCardView card = newCard();
            card.setMonth(MIN_YEAR + position / 12, position % 12 + 1, CalendarView.this);
            container.addView(card);
            return card;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Plain month view: a filled circle behind selected and marked days. */
    private static class DefaultCardView extends BaseCalendarCardView {
        DefaultCardView(Context context) {
            super(context);
        }

        @Override
        protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint);
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            Paint paint = calendar.isCurrentDay() ? mCurDayTextPaint
                    : hasScheme && calendar.isCurrentMonth() ? mSchemeTextPaint
                    : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, paint);
        }
    }

    /** Plain week view: a filled circle behind selected and marked days. */
    private static class DefaultWeekView extends WeekView {
        DefaultWeekView(Context context) {
            super(context);
        }

        @Override
        protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint);
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            Paint paint = calendar.isCurrentDay() ? mCurDayTextPaint : hasScheme ? mSchemeTextPaint : mCurMonthTextPaint;
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine, paint);
        }
    }
}
