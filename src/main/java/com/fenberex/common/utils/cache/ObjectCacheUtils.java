package com.fenberex.common.utils.cache;

import android.content.Context;

import com.fenberex.common.util.file.FileUtils;

/** Reads an object kept as JSON in the app's shared preference file. */
public final class ObjectCacheUtils {

    private ObjectCacheUtils() {
    }

    /** The object stored under key, or null when nothing is stored. */
    public static <T> T readObject(Context context, String key, Class<T> clazz) {
        return FileUtils.readObject(context, key, clazz);
    }
}
