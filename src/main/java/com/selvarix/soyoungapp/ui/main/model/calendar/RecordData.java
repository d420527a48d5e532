/*
 * Holds one recorded item as read-only data: public fields filled from parsed data, getters that
 * return them, and no setters.
 */
package com.selvarix.soyoungapp.ui.main.model.calendar;

import java.io.Serializable;
import java.util.List;

/**
 * One recorded item of a recovery day.
 */
public class RecordData implements Serializable {
    /**
     * The getter returns this array itself, not a copy, so changing its elements changes the
     * record.
     */
    public String[] explain;
    public String logo;
    public String parameter;
    public String record_content;
    public String record_img;
    public String record_name;
    public String record_type;
    /**
     * An int, so it reads 0 when the data carries no value.
     */
    public int record_value;

    public String[] getExplain() {
        return explain;
    }

    public String getLogo() {
        return logo;
    }

    public String getParameter() {
        return parameter;
    }

    public String getRecord_content() {
        return record_content;
    }

    public String getRecord_img() {
        return record_img;
    }

    public String getRecord_name() {
        return record_name;
    }

    public String getRecord_type() {
        return record_type;
    }

    public int getRecord_value() {
        return record_value;
    }
}
