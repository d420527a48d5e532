// Stand-in for IndicatorSeekBar (com.warkiz.widget): dp to pixel conversion.
package com.warkiz.widget;

import android.content.Context;

public class SizeUtils {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
