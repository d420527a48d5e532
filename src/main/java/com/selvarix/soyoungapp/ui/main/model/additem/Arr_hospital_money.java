/*
 * Holds four integer values, paired doctor and hospital numbers and units, as a mutable bean with
 * a getter and setter for each; nothing here ties the fields together.
 */
package com.selvarix.soyoungapp.ui.main.model.additem;

public class Arr_hospital_money {
    /**
     * All four fields are primitive ints, so any value never set reads as 0 rather than null.
     */
    private int doctor_unit;
    private int hospital_num;
    private int doctor_num;
    private int hospital_unit;

    public int getHospital_unit() {
        return hospital_unit;
    }

    public void setHospital_unit(int hospital_unit) {
        this.hospital_unit = hospital_unit;
    }

    public int getDoctor_num() {
        return doctor_num;
    }

    public void setDoctor_num(int doctor_num) {
        this.doctor_num = doctor_num;
    }

    public int getDoctor_unit() {
        return doctor_unit;
    }

    public void setDoctor_unit(int doctor_unit) {
        this.doctor_unit = doctor_unit;
    }

    public int getHospital_num() {
        return hospital_num;
    }

    public void setHospital_num(int hospital_num) {
        this.hospital_num = hospital_num;
    }
}
