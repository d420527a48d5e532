package com.selvarix.soyoungapp.ui.main.model.calendar;

import java.io.Serializable;
import java.util.List;

/**
 * One effect or risk entry of a project, as the calendar and search pages show it.
 */
public class CalendarRisk implements Serializable {
    public String seq;
    public String title;

    public String getSeq() {
        return seq;
    }

    public String getTitle() {
        return title;
    }
}
