/*
 * Lets a multi-line edit text scroll inside a scrolling parent. While the text can still scroll,
 * it asks the parent not to intercept touches. Once it hits the top or bottom, it hands the rest
 * of the gesture back by cancelling its own events.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.view.MotionEvent;

public class ComplaintEditText extends AppCompatEditText {


    /**
     * Largest vertical scroll: content height plus total padding minus the view height, for
     * example 600 + 20 + 20 - 300 = 340.
     */
    private int maxScrollY;
    private boolean scrolledToEdge = false;

    public ComplaintEditText(Context context) {
        super(context);
        init();
    }

    private void init() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts unlocked, so an edge reached in an earlier drag does not
            // block the next one.
            scrolledToEdge = false;
        }

        if (scrolledToEdge)
            ev.setAction(MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        maxScrollY = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getMeasuredHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t == maxScrollY || t == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            scrolledToEdge = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = super.onTouchEvent(event);
        if (!scrolledToEdge)
            getParent().requestDisallowInterceptTouchEvent(true);
        return ret;
    }
}
