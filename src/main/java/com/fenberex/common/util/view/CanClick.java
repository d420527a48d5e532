package com.fenberex.common.util.view;

/**
 * Drops repeated taps: a tap that comes less than MIN_DELAY ms after the last one that passed
 * is a fast click.
 */
public class CanClick {

    private static final long MIN_DELAY = 500;

    private static long lastClickTime;

    /** True when this tap came too soon after the previous one and should be ignored. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_DELAY) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean isDoubleClick() {
        return isFastClick();
    }

    public static boolean check() {
        return isFastClick();
    }
}
