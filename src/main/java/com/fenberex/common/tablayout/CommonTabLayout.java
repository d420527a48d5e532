package com.fenberex.common.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tabs that share the bar's width equally, from tab data (titles and icons).
 */
public class CommonTabLayout extends BaseTabLayout {

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
