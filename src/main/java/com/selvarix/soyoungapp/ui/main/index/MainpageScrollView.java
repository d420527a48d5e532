/*
 * Extends ScrollView so that every scroll change is checked against the content's edges and
 * reported to a ScrollBorderListener as reaching the bottom or the top. Any non-zero vertical
 * offset is also passed to an OnScrollYChangedListener. A stop flag lets callers keep drag moves
 * from being intercepted, so child views get them instead.
 */
package com.selvarix.soyoungapp.ui.main.index;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 自定义ScrollView
 */

public class MainpageScrollView extends ScrollView {
    private ScrollBorderListener scrollListener;
    private OnScrollYChangedListener scrollYChangedListener;
    /**
     * While true, move events are not intercepted; the flag is set from outside through
     * setIsScrolliewStop.
     */
    private boolean scrollStopped=false;

    public MainpageScrollView(Context context) {
        super(context);
    }

    public void setScrollLisener(ScrollBorderListener scrollLisener) {
        this.scrollListener = scrollLisener;
    }

    public void setScrollYChangedLisener(OnScrollYChangedListener scrollYChangedLisener){
        this.scrollYChangedListener=scrollYChangedLisener;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        checkScrollBoundary();
        // An offset of 0 is not reported here; arriving at the top is signalled through
        // onScrollToTop instead.
        if(t!=0&&scrollYChangedListener!=null){
            scrollYChangedListener.onScrollYChanged(t);
        }
    }
    private void checkScrollBoundary(){
        View contentView=getChildAt(0);
        // Bottom when child height <= scrollY + view height, e.g. content 2000, view 800, scrollY
        // 1200 gives 2000 <= 2000. The bottom test runs first, so content shorter than the view
        // (500 in 800) reports bottom even at scrollY 0, never top.
        if(contentView!=null&&contentView.getMeasuredHeight()<=getScrollY()+getHeight()){
            if(scrollListener!=null){
                scrollListener.onScrollToBottom();
            }
        }else if(getScrollY()==0&&scrollListener!=null){
                scrollListener.onScrollToTop();
        }

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only move events are let through to the children; down and up still go to the
        // ScrollView's normal interception.
        if(scrollStopped&&ev.getAction()==MotionEvent.ACTION_MOVE){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
    public void setIsScrolliewStop(boolean isStopped){
        this.scrollStopped=isStopped;
    }


    /**
     * 滑动监听
     */
    public interface OnScrollYChangedListener{
        void onScrollYChanged(int scrollY);
    }

}
