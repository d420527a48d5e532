/*
 * Joins the given objects into one line and writes it to logcat when the log and console switches
 * of the shared Config are on and the priority is at least consoleFilter. v, d, i and e choose the
 * priority; debug, log, print, info and logInfo forward to d or i. With the head switch on, the
 * line starts with the file and line of the first stack frame outside LogUtils; with the border
 * switch on it starts with "| ".
 */
package com.fenberex.common.utils;

import android.util.Log;

/**
 * App logger. Everything goes to logcat under one tag while the switch in {@link Config} is on;
 * BaseApplication turns it off.
 */
public class LogUtils {

    /**
     * One shared Config, read on every call, so a setter takes effect from the next line logged.
     */
    private static final Config CONFIG = new Config();

    protected LogUtils() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void v(Object... contents) {
        print(Log.VERBOSE, contents);
    }

    public static void d(Object... contents) {
        print(Log.DEBUG, contents);
    }

    public static void i(Object... contents) {
        print(Log.INFO, contents);
    }

    public static void e(Object... contents) {
        print(Log.ERROR, contents);
    }

    public static void debug(Object... contents) {
        d(contents);
    }

    public static void info(Object... contents) {
        i(contents);
    }

    public static void log(Object... contents) {
        d(contents);
    }

    public static void logInfo(Object... contents) {
        i(contents);
    }

    public static void print(Object... contents) {
        d(contents);
    }

    /** Logs msg under the given tag. */
    public static void logWithTag(String tag, Object msg) {
        // Same gates as print at debug priority, but with no head or border; a null tag falls back
        // to Config's tag.
        if (!CONFIG.logSwitch || !CONFIG.consoleSwitch || Log.DEBUG < CONFIG.consoleFilter) {
            return;
        }
        Log.println(Log.DEBUG, tag == null ? CONFIG.tag() : tag, String.valueOf(msg));
    }

    /**
     * Inside this class a call with an int first argument resolves here; outside callers passing
     * an int reach the public print instead, which logs the int as text at debug.
     */
    private static void print(int priority, Object... contents) {
        if (!CONFIG.logSwitch || !CONFIG.consoleSwitch || priority < CONFIG.consoleFilter) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Items are joined by single spaces and a null item prints as "null"; a null array, as in
        // d((Object[]) null), logs just "null".
        if (contents != null) {
            for (int i = 0; i < contents.length; i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                sb.append(String.valueOf(contents[i]));
            }
        } else {
            sb.append("null");
        }
        String head = "";
        if (CONFIG.logHeadSwitch) {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            // 0 = print, 1 = the level method, 2.. = alias methods and then the caller
            for (StackTraceElement element : stack) {
                if (!element.getClassName().startsWith(LogUtils.class.getName())) {
                    head = element.getFileName() + ":" + element.getLineNumber() + " ";
                    break;
                }
            }
        }
        String msg = head + sb;
        if (CONFIG.borderSwitch) {
            // With the border on, the example line becomes "| Main.java:42 hi".
            msg = "| " + msg;
        }
        Log.println(priority, CONFIG.tag(), msg);
    }

    /**
     * Settings that each log call reads; every setter returns this so calls chain, as in
     * getConfig().setLogSwitch(false).setGlobalTag("App").
     */
    public static class Config {
        private boolean logSwitch = true;
        private boolean consoleSwitch = true;
        private String globalTag = null;
        private boolean logHeadSwitch = true;
        private boolean log2FileSwitch = false;
        private String dir = "";
        private String filePrefix = "util";
        private boolean borderSwitch = true;
        /**
         * Compared with android.util.Log priorities: with Log.INFO, v and d lines are dropped
         * while i and e still pass.
         */
        private int consoleFilter = Log.VERBOSE;
        private int fileFilter = Log.VERBOSE;
        private int stackDeep = 1;

        private String tag() {
            // A null or blank global tag, such as "  ", falls back to "LogUtils".
            return globalTag == null || globalTag.trim().length() == 0 ? "LogUtils" : globalTag;
        }

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public Config setConsoleSwitch(boolean consoleSwitch) {
            this.consoleSwitch = consoleSwitch;
            return this;
        }

        public Config setGlobalTag(String globalTag) {
            this.globalTag = globalTag;
            return this;
        }

        public Config setLogHeadSwitch(boolean logHeadSwitch) {
            this.logHeadSwitch = logHeadSwitch;
            return this;
        }

        public Config setLog2FileSwitch(boolean log2FileSwitch) {
            this.log2FileSwitch = log2FileSwitch;
            return this;
        }

        public Config setDir(String dir) {
            this.dir = dir;
            return this;
        }

        public Config setFilePrefix(String filePrefix) {
            this.filePrefix = filePrefix;
            return this;
        }

        public Config setBorderSwitch(boolean borderSwitch) {
            this.borderSwitch = borderSwitch;
            return this;
        }

        public Config setConsoleFilter(int consoleFilter) {
            this.consoleFilter = consoleFilter;
            return this;
        }

        public Config setFileFilter(int fileFilter) {
            this.fileFilter = fileFilter;
            return this;
        }

        public Config setStackDeep(int stackDeep) {
            this.stackDeep = stackDeep;
            return this;
        }

        @Override
        public String toString() {
            // Lists the settings one per line, showing the tag as tag() resolves it.
            return "switch: " + logSwitch
                    + "\nconsole: " + consoleSwitch
                    + "\ntag: " + tag()
                    + "\nhead: " + logHeadSwitch
                    + "\nfile: " + log2FileSwitch
                    + "\ndir: " + dir
                    + "\nfilePrefix: " + filePrefix
                    + "\nborder: " + borderSwitch
                    + "\nconsoleFilter: " + consoleFilter
                    + "\nfileFilter: " + fileFilter
                    + "\nstackDeep: " + stackDeep;
        }
    }
}
