/*
 * Holds the calendar doctor's id and name as public string fields filled from parsed data; the
 * getters and setters pass values through unchanged, with no checks on null or empty.
 */
package com.selvarix.soyoungapp.ui.main.model.calendar;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The doctor of the diary shown on the recovery calendar.
 */
public class CalendarDoctor implements Serializable {
    public String doctor_id;
    public String doctor_name;

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }
}
