package com.lorvatec.monitor.util;

import android.util.Log;

/**
 * Stand-in for the monitor SDK's logger: writes to logcat at debug level.
 */
public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
