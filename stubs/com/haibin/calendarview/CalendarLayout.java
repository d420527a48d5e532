// Stand-in for haibin's CalendarView (com.haibin.calendarview), with this app's fork's status listener: a
// vertical layout holding a CalendarView (and the content under it) that can shrink the calendar to the week of
// the selected day and expand it back to the month, telling its StatusListener.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public interface StatusListener {
        void expand();

        void shrink();

        /** The calendar's offset while it changes: negative while (or once) shrunk, 0 when expanded. */
        void translation(float s);
    }

    private StatusListener mStatusListener;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setStatusListener(StatusListener listener) {
        mStatusListener = listener;
    }

    private CalendarView findCalendar(View view) {
        if (view instanceof CalendarView) {
            return (CalendarView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CalendarView found = findCalendar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shows only the week of the selected day. */
    public void shrink() {
        CalendarView calendar = findCalendar(this);
        if (calendar == null || calendar.isWeekMode()) {
            return;
        }
        calendar.setWeekMode(true);
        if (mStatusListener != null) {
            mStatusListener.translation(-calendar.getWeekHeight() * 5f);
            mStatusListener.shrink();
        }
    }
}
