package com.selvarix.soyoungapp.net.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenberex.common.data.cache.sp.AppPreferencesHelper;

/**
 * Answers of requests sent with the cache flag, kept with the time they were fetched. An answer is
 * used again while it is younger than the "update_cache_time" the device install request stored
 * (in seconds, 30 minutes when unset).
 */
public class NetCache {

    private static final String PREFS_NAME = "net_cache";
    private static final String DATE_SUFFIX = "#date";

    private static SharedPreferences prefs() {
        if (HttpManager.getApplication() == null)
            return null;
        return HttpManager.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The kept answer for the key, or null when there is none or it is too old.
     */
    static String get(String key) {
        SharedPreferences prefs = prefs();
        if (prefs == null)
            return null;
        long date = prefs.getLong(key + DATE_SUFFIX, 0);
        if (date <= 0)
            return null;
        long maxAge = AppPreferencesHelper.getInt("update_cache_time", 30 * 60) * 1000L;
        if (System.currentTimeMillis() - date > maxAge)
            return null;
        return prefs.getString(key, null);
    }

    static void put(String key, String body) {
        SharedPreferences prefs = prefs();
        if (prefs == null || body == null)
            return;
        prefs.edit().putString(key, body).putLong(key + DATE_SUFFIX, System.currentTimeMillis()).apply();
    }

    /**
     * Forgets when each answer was fetched, so every kept answer counts as too old and the next
     * request goes to the network.
     */
    public static void clearNetCacheDate() {
        SharedPreferences prefs = prefs();
        if (prefs == null)
            return;
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.endsWith(DATE_SUFFIX))
                editor.remove(key);
        }
        editor.apply();
    }
}
