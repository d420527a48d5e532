// Stand-in for baiiu's DropDownMenu (com.baiiu.filter): guards against a second tap right after the first.
package com.baiiu.filter.util;

public class CommonUtil {

    private static long lastClickTime;

    /** True if the previous call was less than half a second ago. */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
