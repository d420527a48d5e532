package com.fenberex.common.util.view;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

/** Layout sizes worked out from a picture's own proportions. */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    /**
     * Layout params that show the drawable height pixels high with its own width-to-height ratio;
     * null when the drawable is null or has no size of its own.
     */
    public static LinearLayout.LayoutParams getDrawableLayoutParams(Drawable drawable, int height) {
        if (drawable == null || height <= 0) {
            return null;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        int width = Math.round((float) height * w / h);
        return new LinearLayout.LayoutParams(width, height);
    }
}
