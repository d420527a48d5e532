/*
 * Holds a calendar block with a list of CalendarImgs, a notice string and a list of
 * CalendarSymptoms. The setters keep the references they are given, so callers share the lists
 * they pass in.
 */
package com.selvarix.soyoungapp.ui.main.model.calendar;

import java.util.List;

public class CalendarProblem {
    private List<CalendarImgs> imgs;
    private String notice;
    private List<CalendarSymptoms> symptoms;

    public List<CalendarImgs> getImgs() {
        return imgs;
    }

    public String getNotice() {
        return notice;
    }

    public List<CalendarSymptoms> getSymptoms() {
        return symptoms;
    }

    public void setImgs(List<CalendarImgs> imgs) {
        this.imgs = imgs;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setSymptoms(List<CalendarSymptoms> symptoms) {
        this.symptoms = symptoms;
    }
}
