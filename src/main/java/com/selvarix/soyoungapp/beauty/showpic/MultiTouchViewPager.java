/*
 * A ViewPager that records the disallow-intercept flag its children request. While more than one
 * pointer is down and that flag is set, it clears the flag for a single dispatch so the pager
 * still sees the event, then sets it again.
 */
package com.selvarix.soyoungapp.beauty.showpic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MultiTouchViewPager extends ViewPager {

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean mIsDisallowIntercept = false;

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {

        // The override records false and then true around the call, so the child's request stays
        // in force for the events that follow.
        if(ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else  {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Tracks the request for dispatchTouchEvent; super still passes it up the parent chain.
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
