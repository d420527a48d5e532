/*
 * Groups the calendar's posts for one project tag: name, tag_id and tag_name label the block, and
 * list holds one CalendarItemPost per post, in the order received. Every getter and setter passes
 * its value through unchanged.
 */
package com.selvarix.soyoungapp.ui.main.model.calendar;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The project's posts block (item_post) of the recovery calendar.
 */
public class CalendarExchange implements Serializable {
    public String name;
    public String tag_id;
    public String tag_name;
    /**
     * Left null until set; nothing here replaces a missing list with an empty one.
     */
    public List<CalendarItemPost> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public List<CalendarItemPost> getList() {
        return list;
    }

    public void setList(List<CalendarItemPost> list) {
        this.list = list;
    }
}
