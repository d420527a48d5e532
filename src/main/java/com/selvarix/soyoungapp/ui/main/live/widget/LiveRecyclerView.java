/*
 * A RecyclerView that hands each touch event it is offered for interception to an optional
 * listener, before normal RecyclerView interception runs. The listener only observes: it returns
 * nothing.
 */
package com.selvarix.soyoungapp.ui.main.live.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LiveRecyclerView extends RecyclerView {

    private OnIntercept mOnIntercept;

    public LiveRecyclerView(Context context) {
        super(context);
    }

    public LiveRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // With no listener set, this behaves as a plain RecyclerView.
        if (mOnIntercept != null) {
            mOnIntercept.onInterceptEvent(e);
        }
        // The result is always RecyclerView's own decision, whatever the listener did.
        return super.onInterceptTouchEvent(e);
    }

    public void setOnIntercept(OnIntercept onIntercept) {
        mOnIntercept = onIntercept;
    }

    public interface OnIntercept {
        void onInterceptEvent(MotionEvent e);
    }
}
