/*
 * Logs a warning under the PullToRefresh tag when a deprecated attribute is used, and names its
 * replacement.
 */
package com.fenberex.common.pulltorefresh.internal;

import android.util.Log;

public class Utils {

    private static final String LOG_TAG = "PullToRefresh";

    public static void logDeprecatedAttr(String attr, String replacement) {
        Log.w(LOG_TAG, "You're using the deprecated " + attr + " attr, please switch over to " + replacement);
    }
}
