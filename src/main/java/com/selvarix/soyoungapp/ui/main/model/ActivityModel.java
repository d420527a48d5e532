/*
 * Holds one event's background picture URL, id, type and three int values (w, h, mans) in public
 * fields. Each field has a plain setter but no getter, so readers access the fields directly.
 */
package com.selvarix.soyoungapp.ui.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * One event (activity) tag shown on a product or user page.
 */
public class ActivityModel implements Serializable {
    public String bgUrl;
    public String eventId;
    public String eventType;
    public int h;
    public int mans;
    public int w;

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setMans(int mans) {
        this.mans = mans;
    }

    public void setW(int w) {
        this.w = w;
    }
}
