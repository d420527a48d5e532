/*
 * Holds one calendar picture as the three string fields u, w and h, filled from parsed data. Each
 * getter and setter passes its field through unchanged, and none of them checks for null or empty
 * values.
 */
package com.selvarix.soyoungapp.ui.main.model.calendar;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One picture of the recovery calendar (tips, problems, other users' calendars).
 */
public class CalendarImgs implements Serializable {
    public String u;
    public String w;
    public String h;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }
}
