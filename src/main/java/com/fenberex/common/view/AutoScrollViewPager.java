package com.fenberex.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older view-package name of the widget of the same name; callers under both names get one widget.
 */
public class AutoScrollViewPager extends com.fenberex.common.widget.AutoScrollViewPager {

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
