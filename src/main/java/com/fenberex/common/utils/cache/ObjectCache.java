package com.fenberex.common.utils.cache;

import android.content.Context;

import com.fenberex.common.util.file.FileUtils;

/** Objects kept as JSON in the app's shared preference file (drafts of posts and diaries). */
public final class ObjectCache {

    private ObjectCache() {
    }

    /** The object stored under key, or null when nothing is stored. */
    public static <T> T read(Context context, String key, Class<T> clazz) {
        return FileUtils.readObject(context, key, clazz);
    }

    public static void save(Context context, String key, Object value) {
        FileUtils.putObject(context, key, value);
    }

    public static void remove(Context context, String key) {
        FileUtils.removePreference(context, key);
    }
}
