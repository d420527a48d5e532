/*
 * Normalizes optional strings: null and empty both come back as the empty string; any other value
 * is returned unchanged.
 */
package com.fenberex.common.util;

import android.text.TextUtils;

public class FilterCommonUtils {

    public static String emptyToDefault(String property) {
        return TextUtils.isEmpty(property) ? "" : property;
    }

    /** The filter's text, as {@link #emptyToDefault(String)}. */
    public static String formatFilterText(String property) {
        return emptyToDefault(property);
    }
}
