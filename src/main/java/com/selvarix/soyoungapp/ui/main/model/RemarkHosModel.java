/*
 * Holds one hospital entry for review as plain data: private fields reached through getter/setter
 * pairs, plus public fields read and written directly. No method does more than return or assign
 * its field, so nothing checks values or keeps fields consistent with each other. Counts, scores
 * and flags all arrive as Strings, so a caller that needs a number must parse them and handle null
 * or non-numeric text itself.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生主页需要评论的医院
 */

public class RemarkHosModel {
    /**
     * Starts as the string "0" rather than null, so getStar returns "0" until setStar runs;
     * calling setStar(null) still makes it null.
     */
    private String star = "0"; // 已评星数
    private String name_cn; // 医生医院中文名
    private String address; // 医生医院地址
    private String hospital_pid_cnt; // 医生医院可提交项目评论数
    private String hospital_id; // 医生医院id
    private String certified; // 是否认证
    private String calendar_group_cnt;// 日程数
    private String dianping_average_score;//综合评分
    /**
     * Kept as a String, so callers must compare against "1", "2" or "3" as text; the setter
     * accepts any value, including none of these.
     */
    private String type;// 1.口腔，2.整形，3不做区分
    private Avatar avatar;

    /**
     * Starts as an empty list, so a caller can iterate before anything is assigned. item_arr_hot
     * below has no initializer and stays null until set.
     */
    public List<ProductInfo> products = new ArrayList<>();//红人推荐项目
    public List<CommonItem> item_arr_hot;//项目推荐
    public String city;
    public String award_url;
    public String award_title;
    public String hot_cnt;
    public String juli;
    public String institution_type;
    public String item;
    public String cloud_yn;
    public String follow_yn;

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public String getDianping_average_score() {
        return dianping_average_score;
    }

    public void setDianping_average_score(String dianping_average_score) {
        this.dianping_average_score = dianping_average_score;
    }

    public String getCalendar_group_cnt() {
        return calendar_group_cnt;
    }

    public void setCalendar_group_cnt(String calendar_group_cnt) {
        this.calendar_group_cnt = calendar_group_cnt;
    }

    public String getCertified() {
        return certified;
    }

    public void setCertified(String certified) {
        this.certified = certified;
    }

    public String getHospital_pid_cnt() {
        return hospital_pid_cnt;
    }

    public void setHospital_pid_cnt(String hospital_pid_cnt) {
        this.hospital_pid_cnt = hospital_pid_cnt;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
