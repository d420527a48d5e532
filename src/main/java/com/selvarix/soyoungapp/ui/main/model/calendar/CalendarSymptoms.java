/*
 * Carries one symptom's id, name and choose_yn flag from parsed data. Only choose_yn has a setter,
 * so a page can change which symptoms are picked while the id and name stay as received.
 */
package com.selvarix.soyoungapp.ui.main.model.calendar;

import java.io.Serializable;
import java.util.List;

/**
 * One symptom that can be recorded on a recovery day.
 */
public class CalendarSymptoms implements Serializable {
    public int choose_yn;
    public String symptom_id;
    public String symptom_name;

    public int getChoose_yn() {
        return choose_yn;
    }

    public String getSymptom_id() {
        return symptom_id;
    }

    public String getSymptom_name() {
        return symptom_name;
    }

    public void setChoose_yn(int choose_yn) {
        this.choose_yn = choose_yn;
    }
}
