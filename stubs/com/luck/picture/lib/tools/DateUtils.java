// Stand-in for PictureSelector 2.x (com.luck.picture.lib): time arithmetic for the picker.
package com.luck.picture.lib.tools;

public class DateUtils {

    /** Seconds from the given time (in seconds since the epoch) to now. */
    public static long dateDiffer(long d) {
        long now = System.currentTimeMillis() / 1000;
        return Math.abs(now - d);
    }
}
