/*
 * Holds a product entry for a zone list: its pid, title, online price and the DoctorModel entries
 * linked to it, stored as set.
 */
package com.selvarix.soyoungapp.model.zone;

import com.selvarix.soyoungapp.ui.main.model.DoctorModel;
import java.io.Serializable;
import java.util.List;

/**
 * The product shown with a doctor in a zone list.
 */
public class ZoneProductModel implements Serializable {
    private String pid;
    private String title;
    /**
     * price_online is a String, so it must be parsed before any price arithmetic or numeric sort.
     */
    private String price_online;
    /**
     * getDoctor returns this same list, which stays null until setDoctor is called.
     */
    private List<DoctorModel> doctor;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice_online() {
        return price_online;
    }

    public void setPrice_online(String price_online) {
        this.price_online = price_online;
    }

    public List<DoctorModel> getDoctor() {
        return doctor;
    }

    public void setDoctor(List<DoctorModel> doctor) {
        this.doctor = doctor;
    }
}
