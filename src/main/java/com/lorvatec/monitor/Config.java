package com.lorvatec.monitor;

/**
 * Stand-in for the monitor SDK's settings: the log tag and whether it logs. Logging starts off;
 * setDebugMode turns it on.
 */
public class Config {
    public static String tag = "LorvatecMonitor";
    public static volatile boolean logEnabled = false;
    public static volatile boolean errorLogEnabled = false;
}
