package com.fenberex.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenberex.common.util.divice.SystemUtils;

/**
 * The network state of the app, and whether a path is a web address.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnected() {
        return SystemUtils.isNetworkAvailable(Utils.getApp());
    }

    public static boolean isWifiConnected() {
        return SystemUtils.isWifiConnected(Utils.getApp());
    }

    /** 0: no network, 1: wifi, 2: mobile or other. */
    public static int getNetworkType(Context context) {
        return SystemUtils.getNetworkType(context);
    }

    /** Whether the path is an http(s) address rather than a local file. */
    public static boolean isUrl(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("http://") || path.startsWith("https://"));
    }
}
