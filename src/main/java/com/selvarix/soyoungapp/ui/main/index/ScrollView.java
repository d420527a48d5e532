/*
 * Extends the platform ScrollView to tell a ScrollBorderListener when scrolling reaches the bottom
 * or the top, and to show showView once the scroll offset passes topView's measured height. Both
 * checks run on every onScrollChanged. The caller must pass both views to setTopView together.
 */
package com.selvarix.soyoungapp.ui.main.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ScrollView extends android.widget.ScrollView {

    private TopViewChangeListener mITopViewChange;
    private ScrollBorderListener onBorderListener;

    private View topView;
    private View showView;
    /**
     * Mirrors showView's visibility after the last scroll and is read through
     * getIsTopViewVizibility.
     */
    private boolean isVizibility = false;
    private boolean mIsScrolliewStop = false;

    public ScrollView(Context context) {
        super(context);
    }

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setChange(TopViewChangeListener mITopViewChange) {
        this.mITopViewChange = mITopViewChange;
    }

    public void setScrollLisener(ScrollBorderListener onBorderListener) {
        this.onBorderListener = onBorderListener;
    }

    public boolean getIsTopViewVizibility() {
        return isVizibility;
    }

    public void setTopView(View topView, View showView) {
        this.topView = topView;
        this.showView = showView;
    }

    public interface TopViewChangeListener {


    }

    /*
     * 当滚动条发生改变时调用
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        doOnBorderListener();

        if (topView != null) {
            // With a 300 px topView, y of 300 or more shows showView and 299 hides it; y of 0
            // always hides it, even when topView measures 0.
            if (y >= topView.getMeasuredHeight() && y != 0) {
                showView.setVisibility(View.VISIBLE);
                isVizibility = true;
            } else {
                showView.setVisibility(View.GONE);
                isVizibility = false;
            }
        }
    }

    /**
     * 判断滚动的位置 是否到顶部 或者 底部
     */
    private void doOnBorderListener() {
        // Test scroll to bottom
        View childView = getChildAt(0);
        // Bottom is reached when the child's height fits within scrollY plus the view height, for
        // example child 2000, view 800, scrollY 1200. Content shorter than the view counts as
        // bottom, so top is then never reported.
        if (childView != null && (childView.getMeasuredHeight() <= getScrollY() + getHeight())) {
            if (onBorderListener != null) {
                onBorderListener.onScrollBottom();
            }
        } else {
            // Test scroll to top
            if (getScrollY() == 0) {
                if (onBorderListener != null) {
                    onBorderListener.onScrollTop();
                }
            }
        }
    }

}
