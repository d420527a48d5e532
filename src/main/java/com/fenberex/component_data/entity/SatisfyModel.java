package com.fenberex.component_data.entity;

/**
 * Holds calendar_type and name as text. Both are null until their setters run.
 */
public class SatisfyModel {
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
