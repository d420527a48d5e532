// Stand-in for haibin's CalendarView (com.haibin.calendarview), with this app's fork's fields: one day of the
// calendar (month 1 to 12), its place in the shown month, and its mark (scheme text and colour, and the fork's
// status: 1 first, 2 middle, 3 last, 4 only day of a marked period; scheme name; written-post flag).
package com.haibin.calendarview;

import java.io.Serializable;

public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;
    private boolean isCurrentMonth;
    private boolean isCurrentDay;
    private String scheme;
    private int schemeColor;
    private int status;
    private String scheme_name;
    private boolean writePost;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** Whether the day belongs to the month being shown (not a day of the month before or after). */
    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        isCurrentMonth = currentMonth;
    }

    /** Whether the day is today. */
    public boolean isCurrentDay() {
        return isCurrentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        isCurrentDay = currentDay;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getScheme_name() {
        return scheme_name;
    }

    public void setScheme_name(String scheme_name) {
        this.scheme_name = scheme_name;
    }

    public boolean isWritePost() {
        return writePost;
    }

    public void setWritePost(boolean writePost) {
        this.writePost = writePost;
    }

    /** A copy of the day and its place in the month, without a mark. */
    Calendar copyDay() {
        Calendar copy = new Calendar();
        copy.year = year;
        copy.month = month;
        copy.day = day;
        copy.isCurrentMonth = isCurrentMonth;
        copy.isCurrentDay = isCurrentDay;
        return copy;
    }

    /** Copies the mark of another Calendar of the same day. */
    void copyScheme(Calendar other) {
        scheme = other.scheme;
        schemeColor = other.schemeColor;
        status = other.status;
        scheme_name = other.scheme_name;
        writePost = other.writePost;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
