/*
 * Looks up drawables, colours, strings and dimensions by resource id through the Application that
 * Utils.getApp returns, so callers need no Context of their own; drawables and colours go through
 * ContextCompat.
 */
package com.fenberex.common.util.res;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.fenberex.common.utils.Utils;

/**
 * Reads resources through the application context.
 */
public class ResUtils {

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(Utils.getApp(), resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(Utils.getApp(), resId);
    }

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }

    /**
     * The formatArgs fill the placeholders of the string resource in order, as String.format
     * would.
     */
    public static String getString(int resId, Object... formatArgs) {
        return Utils.getApp().getString(resId, formatArgs);
    }

    public static float getDimension(int resId) {
        return Utils.getApp().getResources().getDimension(resId);
    }
}
