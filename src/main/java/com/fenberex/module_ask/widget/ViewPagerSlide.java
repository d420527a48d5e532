/*
 * A ViewPager whose swipe paging can be turned off at runtime with setSlide. While it is off, both
 * touch hooks return false without calling the ViewPager versions.
 */
package com.fenberex.module_ask.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerSlide extends ViewPager{
    public ViewPagerSlide(@NonNull Context context) {
        super(context);
    }

    public ViewPagerSlide(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to true, so the pager swipes like a plain ViewPager until setSlide(false) is
     * called.
     */
    private boolean slideEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Super decides when sliding is enabled. False never intercepts, and onTouchEvent
        // ignores touches, so no paging happens.
        return slideEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, the short-circuit keeps super from seeing the event, so a drag never
        // moves pages.
        return slideEnabled && super.onTouchEvent(event);
    }

    /**
     * 根据标识判断是否支持左右切换数据
     */
    public void setSlide(boolean slide) {
        // Read on every touch event, so the change applies from the next touch.
        this.slideEnabled = slide;
    }
}
