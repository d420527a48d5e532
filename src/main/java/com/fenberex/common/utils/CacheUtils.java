package com.fenberex.common.utils;

import android.content.Context;

import com.fenberex.common.util.SharedPreferenceUtils;

/**
 * Small values kept in the app's shared preference file (the one {@link SharedPreferenceUtils}
 * uses), under the names the screens call them by.
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    /** The stored text, or "" when the key is missing. */
    public static String getString(Context context, String key) {
        return SharedPreferenceUtils.getString3(context, key);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferenceUtils.putString(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return SharedPreferenceUtils.getInt2(context, key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferenceUtils.putInt(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return SharedPreferenceUtils.getBoolean2(context, key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferenceUtils.putBoolean(context, key, value);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }
}
