package com.selvarix.soyoungapp.ui.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * One event (activity) tag shown on a product or user page.
 */
public class ActivityModel implements Serializable {
    public String bgUrl;
    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }
    public String eventId;
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
    public String eventType;
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
    public int h;
    public void setH(int h) {
        this.h = h;
    }
    public int mans;
    public void setMans(int mans) {
        this.mans = mans;
    }
    public int w;
    public void setW(int w) {
        this.w = w;
    }
}
