/*
 * Holds a doctor's int id and name Strings. Implementing Cloneable lets Object.clone make a
 * shallow field copy without throwing CloneNotSupportedException, although the class declares no
 * clone method of its own.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class DoctorModel implements Serializable, Cloneable {

    private int doctor_id;
    private String name_cn;
    private String paystages;
    private String dcotor_name;

    public String getDcotor_name() {
        return dcotor_name;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setDcotor_name(String dcotor_name) {
        this.dcotor_name = dcotor_name;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }
}
