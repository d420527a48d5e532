/*
 * Reads and writes string, boolean and int values in the private preferences file named by FILE,
 * and sp reopens that file on each call. Writes use apply, so a read right after a write in the
 * same process sees the new value while the disk write may finish later. The save methods only
 * forward to the put ones.
 */
package com.fenberex.common.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the user has already been shown (guides, pop-ups, their counts and dates), kept in its
 * own preferences file.
 */
public class SharePGuide {

    /**
     * All methods share this one file, so clear wipes every key any of them wrote.
     */
    private static final String FILE = "share_guide";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives the empty string, never null.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
