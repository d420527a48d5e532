/*
 * A ListView whose height can be capped. setMaxHeight takes dp and stores the value in pixels, and
 * onMeasure turns it into an AT_MOST limit. Until setMaxHeight is called, measuring is unchanged.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.widget.ListView;

public class MaxListView extends ListView {
    private Context hostContext;

    /**
     * Converts when called, using the current display density: 200 dp at density 2.0 gives 400.5,
     * which truncates to 400 px.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = dpToPx(hostContext, maxHeight);
    }

    // -1 means no height limit
    private int maxHeight = -1;

    public MaxListView(Context context) {
        super(context);
        hostContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The parent's spec is replaced outright, so even an EXACTLY 800 px parent is measured
        // against AT_MOST 400 when the cap is 400.
        heightMeasureSpec = maxHeight > -1 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
