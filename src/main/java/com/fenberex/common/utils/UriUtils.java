package com.fenberex.common.utils;

import android.net.Uri;

/** Parts of a uri, null-safe ("" for a missing uri or part). */
public final class UriUtils {

    private UriUtils() {
    }

    public static String getHost(Uri uri) {
        return uri == null || uri.getHost() == null ? "" : uri.getHost();
    }

    public static String getPath(Uri uri) {
        return uri == null || uri.getPath() == null ? "" : uri.getPath();
    }
}
