package com.fenberex.common.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Tabs as wide as their titles, scrolling sideways, from tab data (titles and icons).
 */
public class SlideCommonTabLayout extends BaseTabLayout {

    public SlideCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LinearLayout.LayoutParams tabLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
