package com.fenberex.common.util.date;

import android.content.Context;

import java.util.Calendar;

/**
 * Today's date and simple day arithmetic for the calendar screens. Dates as text are
 * "yyyy-MM-dd" (single-digit month and day also read).
 */
public class CalendarUtil {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return DateParser.format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public static String getToday() {
        return getCurrentDate();
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** This month, 0 for January (as Calendar and the date picker count). */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getDay() {
        return getDayOfMonth();
    }

    public static int getCurrentYear() {
        return getYear();
    }

    /** This month, 1 for January. */
    public static int getCurrentMonth() {
        return getMonth() + 1;
    }

    public static int getCurrentDay() {
        return getDayOfMonth();
    }

    public static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private static long dayStart(String date) {
        long t = DateParser.parse(normalize(date));
        if (t < 0) {
            return -1;
        }
        Calendar c = toCalendar(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** "2019-1-5" as "2019-01-05". */
    private static String normalize(String date) {
        if (date == null) {
            return null;
        }
        String[] parts = date.trim().split("-");
        if (parts.length == 3 && parts[1].length() <= 2 && parts[2].length() <= 2) {
            return parts[0] + "-" + (parts[1].length() == 1 ? "0" + parts[1] : parts[1]) + "-"
                    + (parts[2].length() == 1 ? "0" + parts[2] : parts[2]);
        }
        return date;
    }

    /** Days from the first date to the second (negative when the second is earlier). */
    public static int getDaysBetween(String from, String to) {
        long a = dayStart(from);
        long b = dayStart(to);
        if (a < 0 || b < 0) {
            return 0;
        }
        return (int) Math.round((b - a) / 86400000d);
    }

    /** Below 0: the first date is earlier; 0: the same day; above 0: later. */
    public static int compareDate(String first, String second) {
        long a = dayStart(first);
        long b = dayStart(second);
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /** Below 0: before today; 0: today; above 0: after today. */
    public static int compareToToday(String date) {
        return compareDate(date, getCurrentDate());
    }

    public static String getWeekText(Context context, Calendar calendar) {
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Today's weekday. */
    public static String getWeekText(Context context) {
        return getWeekText(context, Calendar.getInstance());
    }
}
