/*
 * Scroll view that reports every scroll-position change to at most one registered listener. Each
 * change first goes through the superclass handling, then through the callback with the new and
 * old x and y offsets.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.selvarix.soyoungapp.ui.main.index.ScrollView;

public class MyHomeUserScrollView extends ScrollView {

    public interface ScrollViewListener {

        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    /**
     * Null means no callback; set or replaced only through setScrollViewListener.
     */
    private ScrollViewListener scrollViewListener = null;

    public MyHomeUserScrollView(Context context) {
        super(context);
    }

    public MyHomeUserScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyHomeUserScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public MyHomeUserScrollView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Forwarded after super so the listener sees the view already at its new offset.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(x, y, oldX, oldY);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops callbacks.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
}
