/*
 * Holds a doctor's id, name and an int doctor_click behind plain getters and setters, with no
 * checks.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class DiaryDoctorInfo implements Serializable {

    private String doctor_id;
    private String doctor_name;
    /**
     * An int, so an unset value reads 0; nothing here limits its range.
     */
    private int doctor_click;

    public int getDoctor_click() {
        return doctor_click;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_click(int doctor_click) {
        this.doctor_click = doctor_click;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }
}
