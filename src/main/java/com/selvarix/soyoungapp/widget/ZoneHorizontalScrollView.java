/*
 * Horizontal scroll view that reports each scroll change to one optional listener, passing itself
 * with the new and old offsets.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 自定义只带有监听功能的HorizontalScrollViewView
 */

public class ZoneHorizontalScrollView extends HorizontalScrollView {

    private ScrollViewListener scrollViewListener = null;

    public ZoneHorizontalScrollView(Context context) {
        super(context);
    }

    public ZoneHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoneHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only one listener is kept: a later set replaces it, and null stops the callbacks.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }

    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface ScrollViewListener {
        /**
         * x and y are the new scroll offsets in pixels; oldx and oldy are the previous ones.
         */
        void onScrollChanged(ZoneHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
    }

}
