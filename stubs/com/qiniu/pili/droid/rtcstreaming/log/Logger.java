/*
 * Stand-in for the Qiniu PLDroid RTC conference SDK (com.qiniu.pili.droid.rtcstreaming, not served by the
 * registry): the SDK log: each named logger writes to the Android log at or above the set level.
 */
package com.qiniu.pili.droid.rtcstreaming.log;

import android.util.Log;

/**
 * Each of the four named loggers prints through android.util.Log under its own name with the tag
 * before the message, and all of them drop anything below one shared level, which starts at INFO.
 */
public class Logger {

    public static final Logger DEFAULT = new Logger("PLDroidRTC");
    public static final Logger MANAGER = new Logger("PLDroidRTC-Manager");
    public static final Logger RTC = new Logger("PLDroidRTC-RTC");
    public static final Logger WINDOW = new Logger("PLDroidRTC-Window");

    private static volatile int level = Log.INFO;

    private final String name;

    private Logger(String name) {
        this.name = name;
    }

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    private void log(int priority, String tag, String msg) {
        if (priority >= level) {
            Log.println(priority, name, tag + ": " + msg);
        }
    }

    public void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public void verbose(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public void info(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public void warn(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public void error(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public void error(String msg) {
        if (Log.ERROR >= level) {
            Log.println(Log.ERROR, name, msg);
        }
    }
}
