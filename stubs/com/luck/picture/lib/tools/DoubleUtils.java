// Stand-in for PictureSelector 2.x (com.luck.picture.lib): guards against a second tap right after the first.
package com.luck.picture.lib.tools;

public class DoubleUtils {

    private static final long TIME = 800;
    private static long lastClickTime;

    /** True if the previous call was less than 800 ms ago. */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
