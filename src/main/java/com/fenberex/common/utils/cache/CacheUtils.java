package com.fenberex.common.utils.cache;

import android.content.Context;

import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.util.image.ImageUtils;

/**
 * Objects kept as JSON in the app's shared preference file (a saved draft, for instance), read
 * back into their class; and the clearing of the app's temporary pictures.
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    /** The object stored under key, or null when nothing is stored. */
    public static <T> T get(Context context, String key, Class<T> clazz) {
        return FileUtils.readObject(context, key, clazz);
    }

    public static void put(Context context, String key, Object value) {
        FileUtils.putObject(context, key, value);
    }

    public static void remove(Context context, String key) {
        FileUtils.removePreference(context, key);
    }

    /** Deletes the app's temporary pictures. Does disk work: call it off the main thread. */
    public static void clearCache() {
        ImageUtils.clearImageCache();
    }
}
