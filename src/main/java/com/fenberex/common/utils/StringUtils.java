package com.fenberex.common.utils;

import android.text.TextUtils;

/**
 * Small string helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Null-safe equality. */
    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** Whether the text holds something other than blanks. */
    public static boolean isValidInput(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }

    /**
     * A list of ids as the server sends it ("[12, 34]", "\"12\",\"34\"" ...) as plain
     * comma-separated text ("12,34").
     */
    public static String formatIds(String ids) {
        if (ids == null) {
            return "";
        }
        return ids.replace("[", "").replace("]", "").replace("\"", "").replaceAll("\\s+", "");
    }

    /** The sign key the boot answer's "ids" carries, as {@link #formatIds(String)}. */
    public static String toSignKey(String ids) {
        return formatIds(ids);
    }
}
