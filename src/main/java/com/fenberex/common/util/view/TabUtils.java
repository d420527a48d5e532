/*
 * Sets the left and right margins or padding of each tab view in a design TabLayout, turning the
 * dp arguments into pixels with the tab's display metrics. Both methods post their work to the
 * TabLayout, so it runs later on the view's thread rather than during the call. The tab views are
 * taken from the layout's first child, the strip LinearLayout; when that child is absent or not a
 * LinearLayout, nothing changes.
 */
package com.fenberex.common.util.view;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Spacing of the tabs of a design TabLayout.
 */
public class TabUtils {

    private static int dp(View view, float value) {
        // The cast truncates: 1 dp at density 1.5 is 1.5 px and becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, view.getResources().getDisplayMetrics());
    }

    private static LinearLayout strip(TabLayout tabLayout) {
        View child = tabLayout.getChildAt(0);
        // Null when the first child is missing or is not a LinearLayout; both callers then stop.
        return child instanceof LinearLayout ? (LinearLayout) child : null;
    }

    /** Gives every tab the left and right margins (dp). */
    public static void setTabMargins(final TabLayout tabLayout, final int leftDip, final int rightDip) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout strip = strip(tabLayout);
                if (strip == null) {
                    return;
                }
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tab = strip.getChildAt(i);
                    ViewGroup.LayoutParams lp = tab.getLayoutParams();
                    // Only tabs whose layout params carry margins are changed; the others are
                    // skipped.
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) lp).leftMargin = dp(tab, leftDip);
                        ((ViewGroup.MarginLayoutParams) lp).rightMargin = dp(tab, rightDip);
                        // Handing the params back makes the new margins count in the next layout
                        // pass.
                        tab.setLayoutParams(lp);
                    }
                }
                tabLayout.invalidate();
            }
        });
    }

    /** Gives every tab the left and right padding (dp). */
    public static void setTabPadding(final TabLayout tabLayout, final int leftDip, final int rightDip) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout strip = strip(tabLayout);
                if (strip == null) {
                    return;
                }
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tab = strip.getChildAt(i);
                    // Top and bottom padding are kept as they are; only the horizontal sides
                    // change.
                    tab.setPadding(dp(tab, leftDip), tab.getPaddingTop(), dp(tab, rightDip), tab.getPaddingBottom());
                }
            }
        });
    }
}
