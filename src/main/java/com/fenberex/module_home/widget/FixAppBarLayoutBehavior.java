/*
 * Adjusts the app bar's scrolling in two ways: a new touch on the app bar stops any fling still
 * moving it, and a fling arriving through nested scrolling is stopped once the app bar is fully
 * expanded or fully collapsed. The running fling is reached by reading the private scroller field
 * through reflection.
 */
package com.fenberex.module_home.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks the field up two classes above the runtime class; any failure is printed and null
     * returned, which abortFlingOnTouch treats as nothing to stop.
     */
    private Object getPrivateField(Object obj, String filedName){
        Object reobj = null;
        try {
            Field declaredField = obj.getClass().getSuperclass().getSuperclass().getDeclaredField(filedName);
            declaredField.setAccessible(true);
            reobj = declaredField.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reobj;
    }

    /**
     * Only non-touch (fling) scrolls are stopped. Offset 0 means fully expanded and
     * -getTotalScrollRange() fully collapsed; e.g. with a range of 300, offset -300 and dy 20, the
     * fling is told to stop rather than push on.
     */
    private void stopNestedScrollAtEdge(int dy, AppBarLayout ctl, View targetView, int type){
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int curOffset = getTopAndBottomOffset();
            if ((dy < 0 && curOffset == 0) || (dy > 0 && curOffset == -ctl.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(targetView, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    public boolean abortFlingOnTouch(CoordinatorLayout parent, AppBarLayout ctl, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Object mScroller = getPrivateField(this, "mScroller");
            if (mScroller != null && mScroller instanceof OverScroller) {
                OverScroller scroller = (OverScroller) mScroller;
                scroller.abortAnimation();
            }
        }
        return super.onInterceptTouchEvent(parent, ctl, ev);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return abortFlingOnTouch(parent,child,ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollAtEdge(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // dyUnconsumed is the part of the fling the scrolling child could not take, so it decides
        // whether the fling is still pressing against an edge.
        stopNestedScrollAtEdge(dyUnconsumed, child, target, type);
    }
}
