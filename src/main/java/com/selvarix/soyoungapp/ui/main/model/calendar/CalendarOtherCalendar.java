/*
 * Holds one block of calendar data: a single CalendarImgs, a list of CalendarOtherList entries and
 * an int total. Each field has a plain getter and setter with no checks.
 */
package com.selvarix.soyoungapp.ui.main.model.calendar;

import java.util.List;

public class CalendarOtherCalendar {
    private CalendarImgs imgs;
    private List<CalendarOtherList> list;
    private int total;

    public CalendarImgs getImgs() {
        return imgs;
    }

    public List<CalendarOtherList> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setImgs(CalendarImgs imgs) {
        this.imgs = imgs;
    }

    public void setList(List<CalendarOtherList> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
