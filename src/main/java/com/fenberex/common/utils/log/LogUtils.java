package com.fenberex.common.utils.log;

/**
 * The log-package name of {@link com.fenberex.common.utils.LogUtils}; its static methods are
 * reached through this name too.
 */
public class LogUtils extends com.fenberex.common.utils.LogUtils {

    private LogUtils() {
    }
}
