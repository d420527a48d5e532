/*
 * Reports network state through ConnectivityManager: whether any network is active, and a code for
 * its kind.
 */
package com.fenberex.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
	public static int getNetworkType(Context context) {
		int networkType = defaultNetworkType;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Returns -1 with no active network, 0 when mobile is connected, 1 when Wi-Fi is, and -1
		// otherwise. Mobile is checked first, so with both connected the result is 0. Every branch
		// overwrites the starting value taken from defaultNetworkType.
		if (manager.getActiveNetworkInfo() == null) {
			networkType = -1;
		} else if (gprs != null && gprs.isConnected()) {
			networkType = 0;
		} else if (wifi != null && wifi.isConnected()) {
			networkType = 1;
		} else {
			networkType = -1;
		}
		return networkType;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager.getActiveNetworkInfo() == null) {
			return false;
		}
		return true;
	}

	public static int defaultNetworkType = ConnectivityManager.TYPE_WIFI;

}
