/*
 * Reads flag strings where "1" is true and "0" is false, so null matches neither, and combines
 * Boolean values.
 */
package com.fenberex.common.util;

public class BooleanUtils {
    public static boolean isTrueString(String mStr) {
        return "1".equals(mStr);
    }

    public static boolean allTrue(Boolean... booleans) {
        for (Boolean input : booleans) {
            // A null element throws on unboxing; zero arguments return true.
            if (!input) {
                return false;
            }
        }
        return true;
    }

    public static boolean isFalseString(String mStr) {
        return "0".equals(mStr);
    }
}
