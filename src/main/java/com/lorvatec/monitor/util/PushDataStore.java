package com.lorvatec.monitor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the monitor SDK's store of push tokens, one per push provider, in the app's
 * shared preferences.
 */
public class PushDataStore {
    private static SharedPreferences preferences;

    public static synchronized void init(Context context) {
        if (preferences == null && context != null) {
            preferences = context.getSharedPreferences("lorvatec_push", Context.MODE_PRIVATE);
        }
    }

    public static synchronized void save(String provider, String token) {
        if (preferences != null) {
            preferences.edit().putString(provider, token).apply();
        }
    }
}
