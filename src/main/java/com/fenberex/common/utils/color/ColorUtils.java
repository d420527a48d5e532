/*
 * Forwards a resource id to ResUtils and returns its colour int, string or drawable unchanged, so
 * this package name reaches the same lookups.
 */
package com.fenberex.common.utils.color;

import android.graphics.drawable.Drawable;

import com.fenberex.common.util.res.ResUtils;

/**
 * Colours, texts and drawables of the app's resources.
 */
public class ColorUtils {

    public static int getColor(int resId) {
        return ResUtils.getColor(resId);
    }

    public static String getString(int resId) {
        return ResUtils.getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ResUtils.getDrawable(resId);
    }
}
