/*
 * Turns a date string into relative text by comparing its age with the current clock against fixed
 * thresholds in milliseconds, and counts whole calendar days between two date strings. Both paths
 * parse through DateParser and treat a negative result as a date that could not be read. The five
 * get* wrappers return exactly what formatDistance returns.
 */
package com.fenberex.common.util.date;

import java.util.Calendar;

/**
 * How long ago something happened, as the feeds show it: "刚刚", "N分钟前", "N小时前", "N天前",
 * and the date itself after a month; and the days between two dates.
 */
public class DateDistance {

    /**
     * Units in milliseconds, used as the thresholds and divisors below.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formatDistance(String date) {
        long t = DateParser.parse(date);
        if (t < 0) {
            // Text that can't be parsed is returned unchanged, and null becomes "".
            return date == null ? "" : date;
        }
        // A future time gives a negative diff, which is below MINUTE, so it reads "刚刚".
        long diff = System.currentTimeMillis() - t;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Integer division rounds down; for example, 119 s gives "1分钟前" and 90 minutes gives
            // "1小时前".
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        // Below 30 whole days the age is shown in days; for example, 29.9 days gives "29天前".
        if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(t);
        Calendar now = Calendar.getInstance();
        // From 30 days on, a date in the current calendar year shows as "MM-dd" and an older one
        // as "yyyy-MM-dd".
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return DateParser.format(t, "MM-dd");
        }
        return DateParser.format(t, "yyyy-MM-dd");
    }

    public static String getTimeDistance(String date) {
        return formatDistance(date);
    }

    public static String getDistanceText(String date) {
        return formatDistance(date);
    }

    public static String getDistance(String date) {
        return formatDistance(date);
    }

    public static String getFriendlyTime(String date) {
        return formatDistance(date);
    }

    public static String getDistanceTime(String date) {
        return formatDistance(date);
    }

    /** Whole days between the two dates. */
    public static long getDistanceDays(String from, String to) {
        long a = DateParser.parse(from);
        long b = DateParser.parse(to);
        if (a < 0 || b < 0) {
            return 0;
        }
        // Both ends are moved to midnight and the gap is taken as an absolute value. Adding half a
        // day before dividing rounds to the nearest day, so a 23-hour day at a clock change still
        // counts as 1: (23h + 12h) / 24h = 1.
        return (Math.abs(startOfDay(b) - startOfDay(a)) + DAY / 2) / DAY;
    }

    private static long startOfDay(long millis) {
        // Midnight is taken in the device's default time zone, through Calendar.getInstance.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
