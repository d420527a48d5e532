/*
 * Holds one doctor entry for a list: ids, names, hospital, star and ranking values, item text,
 * scores, dates, certification, hot items, products and an Avatar. Some fields are public and read
 * directly, and the rest are private behind getter and setter pairs.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class RemarkDocModel {

    private String doctor_id;

    private String name_cn;

    /**
     * star and tj_order start as "0", so their getters return "0" rather than null on a new
     * instance. A setter can still replace either one with null.
     */
    private String star = "0";

    private String tj_order = "0";

    private String item_string;

    private String hospital_name;

    private String hospital_id;

    /**
     * item, juli, hot_cnt, award_title, institution_type and cloud_yn are public and have no
     * accessors, so they are only read and written as fields.
     */
    public String item;

    public String juli;

    public String hot_cnt;

    public String award_title;

    private String calendar_group_cnt;

    private String zizhi;

    /**
     * hot_item is private behind getHot_item and setHot_item, while item_arr_hot is a separate
     * public list of the same type. Setting one leaves the other untouched.
     */
    private List<CommonItem> hot_item;

    public List<CommonItem> item_arr_hot;

    /**
     * products starts as an empty ArrayList, so it can be iterated without a null check unless it
     * is reassigned. The other lists start null.
     */
    public List<ProductInfo> products = new ArrayList<>();

    private String create_date;

    private String update_date;

    private String certified;

    private String certified_id;

    private String menu1;

    private String hospital_pid_cnt;

    private String doctor_pid_cnt;

    /**
     * calendar_average_score is the only float field and defaults to 0.0. The dianping scores
     * beside it are Strings and default to null.
     */
    private float calendar_average_score;

    private String dianping_score;

    private String dianping_average_score;

    public String institution_type;

    private Avatar avatar;

    public String cloud_yn;

    public String getMenu1() {
        return menu1;
    }

    public void setMenu1(String menu1) {
        this.menu1 = menu1;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getCalendar_group_cnt() {
        return calendar_group_cnt;
    }

    public void setCalendar_group_cnt(String calendar_group_cnt) {
        this.calendar_group_cnt = calendar_group_cnt;
    }

    public String getZizhi() {
        return zizhi;
    }

    public void setZizhi(String zizhi) {
        this.zizhi = zizhi;
    }

    public String getTj_order() {
        return tj_order;
    }

    public void setTj_order(String tj_order) {
        this.tj_order = tj_order;
    }


    /**
     * Returns the stored list itself, so edits made through the result change this model.
     */
    public List<CommonItem> getHot_item() {
        return hot_item;
    }

    public void setHot_item(List<CommonItem> hot_item) {
        this.hot_item = hot_item;
    }

    public String getItem_string() {
        return item_string;
    }

    public void setItem_string(String item_string) {
        this.item_string = item_string;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getCertified() {
        return certified;
    }

    public void setCertified(String certified) {
        this.certified = certified;
    }

    public String getCertified_id() {
        return certified_id;
    }

    public void setCertified_id(String certified_id) {
        this.certified_id = certified_id;
    }


    public String getHospital_pid_cnt() {
        return hospital_pid_cnt;
    }

    public void setHospital_pid_cnt(String hospital_pid_cnt) {
        this.hospital_pid_cnt = hospital_pid_cnt;
    }

    public String getDoctor_pid_cnt() {
        return doctor_pid_cnt;
    }

    public void setDoctor_pid_cnt(String doctor_pid_cnt) {
        this.doctor_pid_cnt = doctor_pid_cnt;
    }

    /**
     * Returns the float field. If nothing was set, it yields 0.0, which looks the same as a real
     * score of zero.
     */
    public float getCalendar_average_score() {
        return calendar_average_score;
    }

    /**
     * Accepts an int, which Java widens to float on assignment, so passing 7 stores 7.0.
     */
    public void setCalendar_average_score(int calendar_average_score) {
        this.calendar_average_score = calendar_average_score;
    }

    public String getDianping_score() {
        return dianping_score;
    }

    public void setDianping_score(String dianping_score) {
        this.dianping_score = dianping_score;
    }


    public String getDianping_average_score() {
        return dianping_average_score;
    }

    public void setDianping_average_score(String dianping_average_score) {
        this.dianping_average_score = dianping_average_score;
    }


}
