package com.selvarix.soyoungapp.ui.main.model.calendar;

import java.io.Serializable;
import java.util.List;

/**
 * The day's recovery record of a diary: symptoms to pick and the recorded values.
 */
public class CalendarRecordData implements Serializable {
    public List<RecordData> list;
    public List<CalendarSymptoms> list_symptoms;

    public List<RecordData> getList() {
        return list;
    }

    public List<CalendarSymptoms> getList_symptoms() {
        return list_symptoms;
    }
}
