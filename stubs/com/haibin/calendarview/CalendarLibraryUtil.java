// Stand-in for this app's fork of haibin's CalendarView (com.haibin.calendarview): date helpers. Weeks start
// on Sunday.
package com.haibin.calendarview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarLibraryUtil {

    /** The day days after the given date ("yyyy-MM-dd"); an unreadable date counts from today. */
    public static java.util.Calendar addDays(String date, int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException | NullPointerException e) {
            // today
        }
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        return c;
    }

    private static java.util.Calendar toJava(Calendar calendar) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return c;
    }

    /** Days in the month (1 to 12). */
    public static int getMonthDaysCount(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** The 42 days (six rows of a week) shown for the month, starting with the Sunday on or before the 1st. */
    static java.util.List<Calendar> monthDays(int year, int month) {
        java.util.List<Calendar> days = new java.util.ArrayList<>(42);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        for (int i = 0; i < 42; i++) {
            days.add(fromJava(c, year, month));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The seven days (Sunday to Saturday) of the week holding the day. */
    static java.util.List<Calendar> weekDays(Calendar day) {
        java.util.List<Calendar> days = new java.util.ArrayList<>(7);
        java.util.Calendar c = toJava(day);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        for (int i = 0; i < 7; i++) {
            days.add(fromJava(c, day.getYear(), day.getMonth()));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    static Calendar fromJava(java.util.Calendar c, int shownYear, int shownMonth) {
        Calendar day = new Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        day.setCurrentMonth(day.getYear() == shownYear && day.getMonth() == shownMonth);
        java.util.Calendar today = java.util.Calendar.getInstance();
        day.setCurrentDay(day.getYear() == today.get(java.util.Calendar.YEAR)
                && day.getMonth() == today.get(java.util.Calendar.MONTH) + 1
                && day.getDay() == today.get(java.util.Calendar.DAY_OF_MONTH));
        return day;
    }
}
