/*
 * Wraps LinearLayoutManager with one flag, true at start, that RecyclerView sees through both
 * canScroll methods; while it is false neither direction reports itself scrollable.
 */
package com.fenberex.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** A vertical LinearLayoutManager whose scrolling can be switched off (e.g. while a page plays). */
public class MyLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // RecyclerView checks this before scrolling on a drag, so false blocks touch scrolling
        // while the flag is off.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
