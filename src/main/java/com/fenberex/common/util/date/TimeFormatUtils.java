package com.fenberex.common.util.date;

import java.util.Calendar;
import java.util.Locale;

/**
 * Dates and durations as the screens show them. Dates come as the API sends them (see
 * DateParser); text that is no date is returned unchanged.
 */
public class TimeFormatUtils {

    /** A duration in milliseconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(long millis) {
        return formatSeconds(millis / 1000);
    }

    /** A duration in seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatSeconds(long seconds) {
        long s = Math.max(0, seconds);
        long h = s / 3600;
        long m = (s % 3600) / 60;
        long sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d", m, sec);
    }

    public static String formatVideoTime(long seconds) {
        return formatSeconds(seconds);
    }

    /** The duration in milliseconds, as {@link #formatDuration(long)}. */
    public static String formatTime(long millis) {
        return formatDuration(millis);
    }

    /** The clock time of a date ("HH:mm"). */
    public static String formatTime(String date) {
        long t = DateParser.parse(date);
        return t < 0 ? date : DateParser.format(t, "HH:mm");
    }

    /** The day of a date ("yyyy-MM-dd"). */
    public static String formatDate(String date) {
        long t = DateParser.parse(date);
        return t < 0 ? date : DateParser.format(t, "yyyy-MM-dd");
    }

    public static String formatDate(Calendar calendar) {
        return DateParser.format(calendar.getTimeInMillis(), "yyyy-MM-dd");
    }

    /** The day of a date as shown in lists ("MM月dd日"). */
    public static String formatDay(String date) {
        long t = DateParser.parse(date);
        return t < 0 ? date : DateParser.format(t, "MM月dd日");
    }

    /** The day of a date as shown in titles ("yyyy年MM月dd日"). */
    public static String formatDisplayDate(String date) {
        long t = DateParser.parse(date);
        return t < 0 ? date : DateParser.format(t, "yyyy年MM月dd日");
    }

    /** The day of a post ("yyyy.MM.dd"). */
    public static String formatPostDate(String date) {
        long t = DateParser.parse(date);
        return t < 0 ? date : DateParser.format(t, "yyyy.MM.dd");
    }

    /** A date as a Unix time in seconds; 0 when it is no date. */
    public static long toTimestamp(String date) {
        long t = DateParser.parse(date);
        return t < 0 ? 0 : t / 1000;
    }
}
