/*
 * Serializable bean for a booking's details, with private fields reached only through getters and
 * setters that store and return values unchanged.
 */
package com.selvarix.soyoungapp.main.mine.order.model;

import java.io.Serializable;

public class OrderBookDetail implements Serializable {
    private String content;

    /**
     * An int, unlike the String doctor_id in Doctor and MyYuyueModel, so it reads 0 when unset and
     * converting from those classes needs Integer.parseInt, which throws on non-numeric text.
     */
    private int doctor_id;

    private String doctor_name;

    private int hospital_id;

    private String hospital_name;

    private String order_id;

    /**
     * Kept as an unparsed string; nothing here checks its format.
     */
    private String yuyue_date;

    public String getContent() {
        return content;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getYuyue_date() {
        return yuyue_date;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setYuyue_date(String yuyue_date) {
        this.yuyue_date = yuyue_date;
    }
}
