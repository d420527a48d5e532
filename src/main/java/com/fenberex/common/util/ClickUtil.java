/*
 * Detects repeat clicks within a window in milliseconds, using one static timestamp shared by all
 * callers.
 */
package com.fenberex.common.util;

public class ClickUtil {

    private static long lastClickTime;
    public static boolean isFastClick(long windowLimit) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // E.g. last accepted click 1000, now 1300, window 500 gives true; a fast click leaves
        // lastClickTime unchanged.
        if ( 0 <timeD && timeD < windowLimit) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
