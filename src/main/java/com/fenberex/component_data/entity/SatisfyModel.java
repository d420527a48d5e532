/*
 * Serializable holder of two strings, calendar_type and name, each stored and returned unchanged
 * by its setter and getter and null until set.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class SatisfyModel implements Serializable {
    private String calendar_type;
    private String name;

    public String getCalendar_type() {
        return calendar_type;
    }

    public String getName() {
        return name;
    }

    public void setCalendar_type(String calendar_type) {
        this.calendar_type = calendar_type;
    }

    public void setName(String name) {
        this.name = name;
    }
}
