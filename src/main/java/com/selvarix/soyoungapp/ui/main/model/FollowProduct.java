/*
 * Holds one product entry from a list of followed products. It carries prices, the sale window,
 * hospital, city, doctors and a row-selection flag. Most values are public String fields that
 * callers read directly. Some of them also have getter and setter pairs, and those accessors read
 * and write the same fields, so both access paths see one value. Only vip_price_online, is_vip and
 * crown_yn are private, so they can be reached only through their accessors. GetFollowProductModel
 * holds instances of this class in a list.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.DoctorModel;
import com.fenberex.component_data.entity.TuanItemMode;

import java.util.List;

public class FollowProduct {


    /**
     * 是否选中
     */
    public boolean isSelected;


    /**
     * bao_xian_yn, security and te_yn are int, so they read as 0 when never set. Most sibling
     * fields ending in _yn are String and read as null until assigned.
     */
    public int bao_xian_yn;
    public String bao_img;
    public String case_cnt;
    public String city_id;


    public String is_pin_tuan_yn;

    /**
     * All the purchlimit_ values are kept as text. Any arithmetic on these money or stock values
     * needs the caller to parse them first, and the parsing must handle null.
     */
    public String purchlimit_endtime;


    public String purchlimit_money;
    public String purchlimit_orimoney;
    public String purchlimit_stock;
    public String purchlimit_text;
    public String purchlimit_yn;


    public String run_yn;
    public String city_name;
    public String hospital_name;

    public String img_cover;

    public String ispublic;
    public String last_num;

    public String marketing_language;
    public String on_sale_end_date;
    public String on_sale_start_date;
    public String on_sale_yn;
    public String xy_money_exchange;
    public String cash_back;
    public String fan_money;
    public String fan_money_yn;
    public String fan_yn;
    public String img_yn;
    public String product_icon_yn;

    public String paystages_notice;
    public String product_icon;
    public String paystages_notice_android_new;
    public String bao_yn;
    /**
     * Prices are Strings, not numbers, so comparing or sorting them needs parsing. The getters
     * below return the raw text unchanged.
     */
    public String price_deposit;
    public String price_online_min;
    public String price_origin;
    public String price_special_min;

    public int security;
    public String sole_yn;
    public String sold_cnt;
    public int te_yn;
    public String title;
    public String product_type;
    public String tj_order;
    public String xy_money_deposit_yn;
    private String vip_price_online;
    private String is_vip;
    private String crown_yn;
    public String xy_money_yn;
    public String xy_money_deposit_exchange;
    public String pay_stages_yn;

    public String wei_kuan_yn;
    /**
     * wei_kuan_list, man_jian and doctor have no initializer, so they stay null until set; iterate
     * them only after a null check.
     */
    public List<String> wei_kuan_list;

    /**
     * Returns the stored list reference itself, so changes made through the result are also seen
     * by this object.
     */
    public List<DoctorModel> getDoctor() {
        return doctor;
    }

    public void setDoctor(List<DoctorModel> doctor) {
        this.doctor = doctor;
    }

    public List<DoctorModel> doctor;

    public List<String> man_jian;

    public String man_jian_yn;
    public String paystages_url;

    public String yang_yn;


    public String special_time;
    public String order_cnt;
    public String special_yn;
    public String special_residue;
    /**
     * hospital_id is an int that defaults to 0 when never set, unlike the String hospital_id in
     * MeitaoProductInfo.
     */
    public int hospital_id;

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }


    public int getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getBao_img() {
        return bao_img;
    }

    public void setBao_img(String bao_img) {
        this.bao_img = bao_img;
    }


    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getImg_cover() {
        return img_cover;
    }

    public void setImg_cover(String img_cover) {
        this.img_cover = img_cover;
    }


    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    public String getOn_sale_end_date() {
        return on_sale_end_date;
    }

    public void setOn_sale_end_date(String on_sale_end_date) {
        this.on_sale_end_date = on_sale_end_date;
    }

    public String getOn_sale_start_date() {
        return on_sale_start_date;
    }

    public void setOn_sale_start_date(String on_sale_start_date) {
        this.on_sale_start_date = on_sale_start_date;
    }

    /**
     * pid is declared further down the class. This getter and its setter read and write that
     * public int field.
     */
    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPrice_online_min() {
        return price_online_min;
    }

    public void setPrice_online_min(String price_online_min) {
        this.price_online_min = price_online_min;
    }

    public String getPrice_origin() {
        return price_origin;
    }

    public void setPrice_origin(String price_origin) {
        this.price_origin = price_origin;
    }

    public String getPrice_special_min() {
        return price_special_min;
    }

    public void setPrice_special_min(String price_special_min) {
        this.price_special_min = price_special_min;
    }

    public String getProduct_icon() {
        return product_icon;
    }

    public void setProduct_icon(String product_icon) {
        this.product_icon = product_icon;
    }


    public String getSold_cnt() {
        return sold_cnt;
    }

    public void setSold_cnt(String sold_cnt) {
        this.sold_cnt = sold_cnt;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public int getTe_yn() {
        return te_yn;
    }

    public void setTe_yn(int te_yn) {
        this.te_yn = te_yn;
    }


    public String getTj_order() {
        return tj_order;
    }

    public void setTj_order(String tj_order) {
        this.tj_order = tj_order;
    }


    public String getPay_stages_yn() {
        return pay_stages_yn;
    }

    public void setPay_stages_yn(String pay_stages_yn) {
        this.pay_stages_yn = pay_stages_yn;
    }

    public int pid;
    public String price_online;
    public String price_special;


    /**
     * Backs row selection. The boolean field defaults to false, so a new instance starts
     * unselected until setSelected(true) is called.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setCrown_yn(String crown_yn) {
        this.crown_yn = crown_yn;
    }

    /**
     * vip_price_online, is_vip and crown_yn are private, so these accessors are the only way to
     * read or change them from outside the class.
     */
    public String getVip_price_online() {
        return vip_price_online;
    }

    public void setVip_price_online(String vip_price_online) {
        this.vip_price_online = vip_price_online;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getCrown_yn() {
        return crown_yn;
    }

    /**
     * tuan starts as a fresh TuanItemMode, so unlike the other object fields it is non-null on a
     * new instance. Because it is public, it can still be reassigned, including to null.
     */
    public TuanItemMode tuan = new TuanItemMode();

}
