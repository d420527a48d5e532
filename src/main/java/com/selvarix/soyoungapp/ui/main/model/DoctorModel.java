/*
 * Doctor bean with an integer id and two name strings behind getters and setters, plus a paystages
 * string with no accessor.
 */
package com.selvarix.soyoungapp.ui.main.model;

/**
 * Implementing Cloneable lets Object.clone, called from inside this class or a subclass, make a
 * shallow field copy instead of throwing CloneNotSupportedException.
 */
public class DoctorModel implements Cloneable {


    private int doctor_id;
    private String name_cn;
    private String dcotor_name;
    private String paystages;

    public String getDcotor_name() {
        return dcotor_name;
    }

    public void setDcotor_name(String dcotor_name) {
        this.dcotor_name = dcotor_name;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }
}
