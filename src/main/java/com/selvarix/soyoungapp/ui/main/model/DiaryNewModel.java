package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.DiaryDoctorInfo;
import com.fenberex.component_data.entity.DiaryHospitalInfo;
import com.fenberex.component_data.entity.DiaryUserInfo;

import java.util.List;

/**
 * Three kinds of values sit side by side: the *_record_yn flags hold "Y" or "N" text, the
 * *_unit_money fields are ints, and the IDs are strings. When nothing is set, the ints read as 0
 * and the strings and objects read as null.
 */
public class DiaryNewModel {
    private String add_doctor_record_yn;
    private String add_hospital_record_yn;
    private String add_price_record_yn;
    private String day;
    private String doctor_id;
    private DiaryDoctorInfo doctor_info;
    /**
     * doctor_unit_money, hospital_unit_money and price_unit_money are ints, so an unset unit reads
     * as 0 and cannot be told apart from a real 0.
     */
    private int doctor_unit_money;
    /**
     * An unset follow count reads as 0.
     */
    private int follow;
    private String format_date;
    private String group_id;
    private String hospital_id;
    private DiaryHospitalInfo hospital_info;
    private int hospital_unit_money;
    private List<DiaryImgs> imgs;
    /**
     * item, price and item_name are all strings; price is kept as text, and its unit is held apart
     * in price_unit_money.
     */
    private String item,price,item_name;
    private int price_unit_money;
    private String stage_name;
    private String uid;
    private DiaryUserInfo user_info;

    /**
     * 是否添加过手术信息
     * @return N 未添加 ,Y 已添加
     */
    public String getAdd_doctor_record_yn() {
        // The value is text, so check it with "Y".equals(...); a null result means the flag was
        // never set.
        return add_doctor_record_yn;
    }

    /**
     * 是否添加过手术信息
     * @param add_doctor_record_yn N 未添加 ,Y 已添加
     */
    public void setAdd_doctor_record_yn(String add_doctor_record_yn) {
        this.add_doctor_record_yn = add_doctor_record_yn;
    }

    /**
     * 是否添加过医院信息
     * @return N 未添加 ,Y 已添加
     */
    public String getAdd_hospital_record_yn() {
        return add_hospital_record_yn;
    }

    /**
     * 是否添加过医院信息
     * @param add_hospital_record_yn N 未添加 ,Y 已添加
     */
    public void setAdd_hospital_record_yn(String add_hospital_record_yn) {
        this.add_hospital_record_yn = add_hospital_record_yn;
    }

    /**
     * 是否添加过项目信息
     * @return N 未添加 ,Y 已添加
     */
    public String getAdd_price_record_yn() {
        return add_price_record_yn;
    }

    /**
     * 是否添加过项目信息
     * @param add_price_record_yn N 未添加 ,Y 已添加
     */
    public void setAdd_price_record_yn(String add_price_record_yn) {
        this.add_price_record_yn = add_price_record_yn;
    }

    /**
     * 日记时间
     * @return
     */
    public String getDay() {
        return day;
    }

    /**
     * 日记时间
     * @param day
     */
    public void setDay(String day) {
        this.day = day;
    }

    /**
     * 医生ID
     * @return
     */
    public String getDoctor_id() {
        return doctor_id;
    }

    /**
     * 医生ID
     * @param doctor_id
     */
    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    /**
     * 医生信息
     * @return
     */
    public DiaryDoctorInfo getDoctor_info() {
        return doctor_info;
    }

    /**
     * 医生信息
     * @param doctor_info
     */
    public void setDoctor_info(DiaryDoctorInfo doctor_info) {
        this.doctor_info = doctor_info;
    }

    /**
     *医生单位
     * @return
     */
    public int getDoctor_unit_money() {
        return doctor_unit_money;
    }

    /**
     * 医生单位
     * @param doctor_unit_money
     */
    public void setDoctor_unit_money(int doctor_unit_money) {
        this.doctor_unit_money = doctor_unit_money;
    }

    /**
     * 关注数
     * @return
     */
    public int getFollow() {
        return follow;
    }

    /**
     * 关注数
     * @param follow
     */
    public void setFollow(int follow) {
        this.follow = follow;
    }

    /**
     * 日记时间段--和day对应
     * @return
     */
    public String getFormat_date() {
        // Kept as a separate string from day; the two are not derived from each other here.
        return format_date;
    }

    /**
     * 日记时间段--和day对应
     * @param format_date
     */
    public void setFormat_date(String format_date) {
        this.format_date = format_date;
    }

    /**
     * 日记本组ID
     * @return
     */
    public String getGroup_id() {
        return group_id;
    }

    /**
     * 日记本组ID
     * @param group_id
     */
    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    /**
     * 医院ID
     * @return
     */
    public String getHospital_id() {
        return hospital_id;
    }

    /**
     * 医院ID
     * @param hospital_id
     */
    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    /**
     * 医院信息
     * @return
     */
    public DiaryHospitalInfo getHospital_info() {
        return hospital_info;
    }

    /**
     * 医院信息
     * @param hospital_info
     */
    public void setHospital_info(DiaryHospitalInfo hospital_info) {
        this.hospital_info = hospital_info;
    }

    /**
     * 医院单位
     * @return
     */
    public int getHospital_unit_money() {
        return hospital_unit_money;
    }

    /**
     * 医院单位
     * @param hospital_unit_money
     */
    public void setHospital_unit_money(int hospital_unit_money) {
        this.hospital_unit_money = hospital_unit_money;
    }

    /**
     * 日记图片
     * @return
     */
    public List<DiaryImgs> getImgs() {
        // Returns the stored list itself; it is null until setImgs is called.
        return imgs;
    }

    /**
     * 日记图片
     * @param imgs
     */
    public void setImgs(List<DiaryImgs> imgs) {
        this.imgs = imgs;
    }

    /**
     * 项目ID
     * @return
     */
    public String getItem() {
        return item;
    }

    /**
     * 项目ID
     * @param item
     */
    public void setItem(String item) {
        this.item = item;
    }

    /**
     * Price comes back as the raw string; nothing here parses it or applies price_unit_money.
     */
    public String getPrice(){ return  price;}
    public void setPrice(String price){ this.price= price;}

    /**
     * item_name is separate from item, which holds the project ID.
     */
    public void setItem_name(String item_name){this.item_name = item_name;}
    public String getItem_name(){return  item_name;}

    /**
     * 价格单位
     * @return
     */
    public int getPrice_unit_money() {
        return price_unit_money;
    }

    /**
     * 价格单位
     * @param price_unit_money
     */
    public void setPrice_unit_money(int price_unit_money) {
        this.price_unit_money = price_unit_money;
    }

    /**
     * 期数称谓 例如 2期
     * @return
     */
    public String getStage_name() {
        return stage_name;
    }

    /**
     * 期数称谓 例如 2期
     * @param stage_name
     */
    public void setStage_name(String stage_name) {
        this.stage_name = stage_name;
    }

    /**
     * 用户ID
     * @return
     */
    public String getUid() {
        return uid;
    }

    /**
     * 用户ID
     * @param uid
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 用户信息
     * @return
     */
    public DiaryUserInfo getUser_info() {
        return user_info;
    }

    /**
     * 用户信息
     * @param user_info
     */
    public void setUser_info(DiaryUserInfo user_info) {
        this.user_info = user_info;
    }
}
