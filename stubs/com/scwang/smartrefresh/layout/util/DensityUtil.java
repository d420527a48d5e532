// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): dp to pixel conversion with the system density.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    public static float density = Resources.getSystem().getDisplayMetrics().density;

    /** dp to pixels, rounded. */
    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * density);
    }

    /** dp to pixels, rounded (instance form). */
    public int dip2px(float dpValue) {
        return dp2px(dpValue);
    }
}
