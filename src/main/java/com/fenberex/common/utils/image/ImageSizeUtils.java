/*
 * Hands a drawable and a height to LayoutUtils.getDrawableLayoutParams and returns the
 * LinearLayout params it builds without changing them.
 */
package com.fenberex.common.utils.image;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.fenberex.common.util.view.LayoutUtils;

/** The utils-package name of {@link LayoutUtils#getDrawableLayoutParams}. */
public final class ImageSizeUtils {

    private ImageSizeUtils() {
    }

    public static LinearLayout.LayoutParams getLayoutParams(Drawable drawable, int height) {
        return LayoutUtils.getDrawableLayoutParams(drawable, height);
    }
}
