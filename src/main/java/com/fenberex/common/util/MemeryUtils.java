/*
 * Reports the device's currently available memory in bytes, as ActivityManager fills it into a
 * MemoryInfo. The figure is system-wide, not this app's own usage.
 */
package com.fenberex.common.util;

import android.app.ActivityManager;
import android.content.Context;

public class MemeryUtils {
	// get the Available memory
	public static long getAvailableMemory(Context context) {

		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

		activityManager.getMemoryInfo(mi);
		return mi.availMem;
	}
}
