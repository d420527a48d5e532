/*
 * A BaseTabLayout whose tabs take their content's width instead of sharing the bar's width
 * equally, so a long row scrolls sideways.
 */
package com.fenberex.common.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Tabs as wide as their titles, scrolling sideways, tied to a ViewPager.
 */
public class SlidingTabLayout extends BaseTabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected LinearLayout.LayoutParams tabLayoutParams() {
        // WRAP_CONTENT with no weight gives each tab its title width plus its 10dp side padding.
        // Fill-viewport still widens the container but not the tabs.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
