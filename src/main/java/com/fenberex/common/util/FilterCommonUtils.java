package com.fenberex.common.util;

import android.text.TextUtils;

public class FilterCommonUtils {

    public static String emptyToDefault(String property) {
        // Returns "" for null; any non-empty string comes back unchanged.
        return TextUtils.isEmpty(property) ? "" : property;
    }
}
