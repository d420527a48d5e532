package com.fenberex.common.utils.cache;

import android.content.Context;

import java.io.File;

/** The "clear cache" of the settings screen: empties the app's cache folders. */
public final class AppCacheUtils {

    private AppCacheUtils() {
    }

    /** Deletes everything under the app's internal and external cache folders. */
    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
