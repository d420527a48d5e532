/*
 * Serializable bean describing one doctor attached to an order, holding an Avatar and otherwise
 * only String fields. Each getter returns its field as stored and each setter overwrites it
 * without checks, so any field stays null until set and the order of setter calls does not matter.
 * Instances appear inside the doctor list of MyYuyueModel.
 */
package com.selvarix.soyoungapp.main.mine.order.model;

import com.fenberex.component_data.entity.Avatar;

import java.io.Serializable;

public class Doctor implements Serializable {

    /**
     * Serializing a Doctor with a non-null avatar succeeds only if Avatar itself implements
     * Serializable; otherwise Java serialization throws NotSerializableException.
     */
    private Avatar avatar;

    private String certified;

    /**
     * Identifiers here are Strings, not numbers, so compare them with equals; OrderBookDetail
     * keeps doctor_id and hospital_id as int, so moving values between the two classes needs
     * parsing or formatting.
     */
    private String certified_id;

    /**
     * Dates are kept as raw strings with no parsing, so their format is whatever the setter
     * receives, and sorting or comparing them by time needs explicit parsing.
     */
    private String create_date;

    private String doctor_id;

    private String hospital_id;

    private String hospital_name;

    private String item;

    private String item_string;

    private String menu1;

    private String name_cn;

    private String sole;

    private String tj_order;

    private String update_date;

    private String zizhi;

    public Avatar getAvatar() {
        return avatar;
    }

    public String getCertified() {
        return certified;
    }

    public String getCertified_id() {
        return certified_id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getItem() {
        return item;
    }

    public String getItem_string() {
        return item_string;
    }

    public String getMenu1() {
        return menu1;
    }

    public String getName_cn() {
        return name_cn;
    }

    public String getSole() {
        return sole;
    }

    public String getTj_order() {
        return tj_order;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public String getZizhi() {
        return zizhi;
    }

    /**
     * Stores the reference itself, so later changes to the passed Avatar show through this Doctor.
     */
    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public void setCertified(String certified) {
        this.certified = certified;
    }

    public void setCertified_id(String certified_id) {
        this.certified_id = certified_id;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setItem_string(String item_string) {
        this.item_string = item_string;
    }

    public void setMenu1(String menu1) {
        this.menu1 = menu1;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public void setSole(String sole) {
        this.sole = sole;
    }

    public void setTj_order(String tj_order) {
        this.tj_order = tj_order;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public void setZizhi(String zizhi) {
        this.zizhi = zizhi;
    }
}
