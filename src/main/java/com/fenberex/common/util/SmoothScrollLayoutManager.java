/*
 * A linear layout manager whose smoothScrollToPosition runs a LinearSmoothScroller at a fixed
 * speed tied to screen density.
 */
package com.fenberex.common.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class SmoothScrollLayoutManager extends LinearLayoutManager{
    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller smoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    //控制移动速度：返回滑过1像素所需的毫秒数
                    @Override
                    protected float calculateSpeedPerPixel (DisplayMetrics displayMetrics) {
                        // Time per pixel is 5 divided by densityDpi. At 480 dpi one pixel takes
                        // about 0.0104 ms, so 1000 pixels take about 10 ms, and denser screens
                        // spend less time per pixel.
                        return 5f/displayMetrics.densityDpi;
                    }
                };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
