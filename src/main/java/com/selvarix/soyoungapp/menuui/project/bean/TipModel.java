/*
 * Holds a tip's str_info, content and symptom list; setters store values as given and getters
 * return them, with no formatting or checks.
 */
package com.selvarix.soyoungapp.menuui.project.bean;

import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarSymptoms;
import java.io.Serializable;
import java.util.List;

/**
 * A tip of a project (care, problems, risks, nursing): title, content and the symptoms it lists.
 */
public class TipModel implements Serializable {

    private String str_info;
    private String content;
    /**
     * A list of CalendarSymptoms from the calendar model; it is null until set, and the getter
     * returns the stored list itself, so changes a caller makes to it show here.
     */
    private List<CalendarSymptoms> symptoms;

    public String getStr_info() {
        return str_info;
    }

    public void setStr_info(String str_info) {
        this.str_info = str_info;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<CalendarSymptoms> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<CalendarSymptoms> symptoms) {
        this.symptoms = symptoms;
    }
}
