package com.fenberex.common.utils;

import android.text.TextUtils;

/**
 * Counts as the API sends them (strings) made into numbers and back into short text.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** The number in the string, or 0 when it is empty or not a whole number. */
    public static int toInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int stringToInt(String value) {
        return toInt(value);
    }

    public static int parseInt(String value) {
        return toInt(value);
    }

    public static int parseIntOrZero(String value) {
        return toInt(value);
    }

    /** A count for display: 10,000 and more as "N万+"; empty reads as "0". */
    public static String formatCount(String count) {
        return com.fenberex.common.util.dicimal.NumberUtils.formatWanCount(count);
    }
}
