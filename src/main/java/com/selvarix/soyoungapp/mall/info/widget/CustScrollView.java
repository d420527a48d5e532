/*
 * ScrollView that decides, for each gesture, whether its parent may take the touch events, and
 * that reports scroll changes to an optional listener. A down event records the start point and
 * whether the content is at the bottom. A later move hands the gesture to the parent in two cases:
 * at the bottom when the finger moves up, or on a horizontal swipe that starts near the left edge.
 * The fields hold this state between the events of one gesture.
 */
package com.selvarix.soyoungapp.mall.info.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustScrollView extends ScrollView {
    public CustScrollView(Context context) {
        this(context, null);
    }

    public CustScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ScrollViewListener scrollViewListener = null;
    public interface ScrollViewListener {
        void onScrollChanged(int x,int y,int oldx,int oldy);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                downX = ev.getRawX();
                interceptEnabled = true;
                // Bottom is judged with a 2-pixel tolerance. Example: range 2000, height 800 and
                // scrollY 1199 give 1999 ≥ 1998, so atBottom is true.
                if (this.getScrollY() + this.getMeasuredHeight() >= computeVerticalScrollRange() - 2) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Once the gesture has been released, every later move returns false without
                // reaching super. This lasts until the next down event.
                if (!interceptEnabled) {
                    getParent().requestDisallowInterceptTouchEvent(false);// false接受触摸事件 TRUE 拒绝（父类的）
                    return false;
                }
                if (atBottom) {
                    // A positive difference means the finger moved up. At the bottom nothing is
                    // left to scroll, so the parent gets the gesture. Example: down at 900, now
                    // 895, which is more than 2.
                    if ((downY - ev.getRawY()) > 2) {
                        interceptEnabled = false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    } else if (Math.abs(downY - ev.getRawY()) < 100 && downX < 250 && (ev.getRawX() - downX) > 250) {
                        interceptEnabled = false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;

                    }
                } else {
                    if (Math.abs(downY - ev.getRawY()) < 100 && downX < 250 && (ev.getRawX() - downX) > 250) {
                        interceptEnabled = false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;

                    }
                }
                break;
        }
        // Every event not released above asks the parent not to intercept while interceptEnabled
        // is still true.
        getParent().requestDisallowInterceptTouchEvent(interceptEnabled);
        return super.dispatchTouchEvent(ev);
    }

    boolean atBottom = true;
    float downY = 0;
    float downX = 0;
    boolean interceptEnabled = true;

    @Override
    protected void onScrollChanged(int l,int t,int oldl,int oldt){
        super.onScrollChanged(l,t,oldl,oldt);
        // Without a listener, only the normal ScrollView behaviour applies.
        if(scrollViewListener!=null){
            scrollViewListener.onScrollChanged(l,t,oldl,oldt);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

}
