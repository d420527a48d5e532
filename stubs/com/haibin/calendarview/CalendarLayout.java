// Stand-in for haibin's CalendarView (com.haibin.calendarview), with this app's fork's status listener: a
// vertical layout holding a CalendarView (and the content under it) that can shrink the calendar to the week of
// the selected day and expand it back to the month, telling its StatusListener. As the library's, a downward drag
// on the shrunk calendar, or on the content under it once that is scrolled to its top, expands it.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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
    private final int mTouchSlop;
    private float mDownY;
    private View mDownChild;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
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

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mDownChild = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (mDownY >= child.getTop() && mDownY < child.getBottom()) {
                    mDownChild = child;
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - mDownY > mTouchSlop) {
            CalendarView calendar = findCalendar(this);
            if (calendar != null && calendar.isWeekMode() && mDownChild != null
                    && (mDownChild == calendar || !scrolledDown(mDownChild))) {
                expand();
                return true;
            }
        }
        return false;
    }

    /** A touch that no child takes: its downward drag expands the calendar too. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - mDownY > mTouchSlop) {
            expand();
        }
        return true;
    }

    /** Whether the view, or a view in it, is scrolled away from its top. */
    private static boolean scrolledDown(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (scrolledDown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Shows the whole month again. */
    public void expand() {
        CalendarView calendar = findCalendar(this);
        if (calendar == null || !calendar.isWeekMode()) {
            return;
        }
        calendar.setWeekMode(false);
        if (mStatusListener != null) {
            mStatusListener.translation(0);
            mStatusListener.expand();
        }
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
