/*
 * Lets an app bar fling be stopped when a nested scroll begins, by giving the base behavior a
 * scroller this class can reach. The attribute-set constructor creates an OverScroller and writes
 * it by reflection into the mScroller field declared two classes above the runtime class.
 * onNestedPreScroll aborts any animation still running on it before handing the scroll on. Touch
 * events reach the base class unchanged through handleTouchEvent.
 */
package com.selvarix.soyoungapp.face.behavier;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {
    private OverScroller scroller;

    /**
     * This constructor skips initScroller, so scroller stays null and the null check in
     * onNestedPreScroll turns the abort into a no-op.
     */
    public CustomBehavior() {
    }

    public CustomBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Initialize scroller for behavior.
        initScroller(context);
    }

    private void initScroller(Context context) {
        if (scroller != null) {
            return;
        }
        scroller = new OverScroller(context);
        try {
            Class className = this.getClass();
            // getClass() is the runtime class, so two getSuperclass steps land on a different
            // class when this behavior is subclassed; any reflection failure is caught and
            // ignored.
            Class superClass = className.getSuperclass().getSuperclass();
            Field field = superClass.getDeclaredField("mScroller");
            field.setAccessible(true);
            // replace mScroller in HeaderBehavior with customized scroller.
            field.set(this, scroller);
        } catch (Exception e) {
            //Process some exception according to your app.
        }
    }

    public boolean handleTouchEvent(CoordinatorLayout parent, AppBarLayout header,
                                    MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                break;
            default:
        }

        return super.onTouchEvent(parent,header,event);
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                  View target, int dx, int dy,
                                  int[] consumed, int type) {
        // When we receive touch event in recycleView, we should abort fling event of scroller
        // to make the touch event get focus of scroll.
        if (scroller != null && scroller.computeScrollOffset()) {
            scroller.abortAnimation();
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed,type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout coordinatorLayout, AppBarLayout child, MotionEvent ev) {
        return handleTouchEvent(coordinatorLayout, child, ev);
    }

}
