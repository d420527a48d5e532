/*
 * Stores boolean flags in the app-private SharedPreferences file "calendar". saveBoolean writes
 * with commit, which blocks until the write finishes and returns whether it succeeded. getBoolean2
 * returns the given default when the key is absent.
 */
package com.fenberex.common.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharePCalender {

	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("calendar",
				Context.MODE_PRIVATE);
	}

	public static boolean saveBoolean(Context context, String key, boolean value) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.getBoolean(key, defaultValue);
	}
}
