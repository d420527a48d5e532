/*
 * An abstract AppBarLayout offset listener that defines only the three app bar states; subclasses
 * must supply the offset callback.
 */
package com.fenberex.common.widget;

import android.support.design.widget.AppBarLayout;

/**
 * 监听手指上下滑动列表元素时，记录AppBarLayout展开和折叠状态
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    //AppBar状态值，展开，收缩，其他
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }



}
