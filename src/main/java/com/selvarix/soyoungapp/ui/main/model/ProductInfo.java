/*
 * Holds one record of product data as plain stored values. Most fields are private and reached
 * through a get/set pair, others are public and read or written directly, and some, such as the
 * purchlimit group, are both. No method computes, converts or checks anything, so each getter
 * returns exactly what was last stored. Fields never set keep Java defaults: 0 for ints, false for
 * booleans and null for references, except tuan, which starts as a fresh TuanItemMode. Lists and
 * nested objects are stored and returned by reference, so changes made through a returned list
 * show in this record.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.ImgCover;
import com.fenberex.component_data.entity.Personas;
import com.fenberex.component_data.entity.ArrScreen;
import com.selvarix.soyoungapp.model.TuanItemMode;
import com.selvarix.soyoungapp.model.beauty.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Cloneable lets Object.clone copy an instance rather than throw
 * CloneNotSupportedException. That copy is shallow, so the original and the clone share the same
 * lists, the same arrScreen and img_cover, and the same tuan, and an edit to any of them through
 * one shows in the other.
 */
public class ProductInfo implements Cloneable{
    /**
     * type is a bare int with no named constants or range check here, so a record whose type was
     * never set reports 0.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored ArrScreen reference, or null until setArrScreen has been called.
     */
    public ArrScreen getArrScreen() {
        return arrScreen;
    }

    public void setArrScreen(ArrScreen arrScreen) {
        this.arrScreen = arrScreen;
    }

    private ArrScreen arrScreen;
    /**
     * Declared as ArrayList rather than List, so setPersonas accepts only an ArrayList; a caller
     * holding another List implementation has to copy it into an ArrayList first.
     */
    private ArrayList<Personas> personas;

    /**
     * Returns the list itself, not a copy, so adding or removing through the result edits this
     * record; it is null until setPersonas is called.
     */
    public ArrayList<Personas> getPersonas() {
        return personas;
    }

    public void setPersonas(ArrayList<Personas> personas) {
        this.personas = personas;
    }

    /**
     * These five are strings, while similar flags elsewhere, such as product_icon_yn and
     * special_yn, are ints, so each must be compared by its own declared type: an unset string is
     * null and an unset int is 0.
     */
    private String crown_yn;
    private String ad_type;
    private String is_vip;
    private String vip_price_online;
    private String ispublic;

    public String getCrown_yn() {
        return crown_yn;
    }

    public void setCrown_yn(String crown_yn) {
        this.crown_yn = crown_yn;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_price_online() {
        return vip_price_online;
    }

    public void setVip_price_online(String vip_price_online) {
        this.vip_price_online = vip_price_online;
    }

    public int getProduct_icon_yn() {
        return product_icon_yn;
    }

    /**
     * Setting product_icon_yn does not touch product_icon; the two are stored separately and
     * nothing here keeps them consistent.
     */
    public void setProduct_icon_yn(int product_icon_yn) {
        this.product_icon_yn = product_icon_yn;
    }

    public String getProduct_icon() {
        return product_icon;
    }

    public void setProduct_icon(String product_icon) {
        this.product_icon = product_icon;
    }
    private int product_icon_yn;
    private String product_icon;

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    private String is_push_text;
    private String is_push_product;

    public String getPay_stages_yn() {
        return pay_stages_yn;
    }

    public void setPay_stages_yn(String pay_stages_yn) {
        this.pay_stages_yn = pay_stages_yn;
    }

    private String pay_stages_yn;

    public String getIs_push_text() {
        return is_push_text;
    }

    public void setIs_push_text(String is_push_text) {
        this.is_push_text = is_push_text;
    }

    public String getIs_push_product() {
        return is_push_product;
    }

    public void setIs_push_product(String is_push_product) {
        this.is_push_product = is_push_product;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Because isSelected is private, this setter is the only way to change it after construction;
     * note the pairing of getter isSelected with setter setIsSelected.
     */
    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Explicitly false, which is also the Java default for boolean, so every new instance starts
     * with false.
     */
    private boolean isSelected = false;

    public String getStr_notice() {
        return str_notice;
    }

    public void setStr_notice(String str_notice) {
        this.str_notice = str_notice;
    }

    private String str_notice;

    /**
     * pid is a String while hospital_id and city_id are ints, so a missing value shows as null for
     * pid but as 0 for the other two, and checks for an unset id must differ accordingly.
     */
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    private String pid;

    public int getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    private int hospital_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;

    /**
     * The three price strings come back exactly as stored, while price_special, price_online_min
     * and price_special_min are ints. Comparing a price_online of "120" with a price_online_min of
     * 100 therefore needs a conversion such as Integer.parseInt first, which throws
     * NumberFormatException on text like "120.5" or on null.
     */
    public String getPrice_deposit() {
        return price_deposit;
    }

    public void setPrice_deposit(String price_deposit) {
        this.price_deposit = price_deposit;
    }

    public String getPrice_origin() {
        return price_origin;
    }

    public void setPrice_origin(String price_origin) {
        this.price_origin = price_origin;
    }

    public String getPrice_online() {
        return price_online;
    }

    public void setPrice_online(String price_online) {
        this.price_online = price_online;
    }

    private String price_deposit;

    public int getPrice_special() {
        return price_special;
    }

    public void setPrice_special(int price_special) {
        this.price_special = price_special;
    }

    private int price_special;
    private String price_origin;
    private String price_online;

    /**
     * The xy_money values are ints with no range checks, so negatives are stored as given, and all
     * four read 0 on a record where they were never set.
     */
    public int getXy_money_yn() {
        return xy_money_yn;
    }

    public void setXy_money_yn(int xy_money_yn) {
        this.xy_money_yn = xy_money_yn;
    }

    public int getXy_money_exchange() {
        return xy_money_exchange;
    }

    public void setXy_money_exchange(int xy_money_exchange) {
        this.xy_money_exchange = xy_money_exchange;
    }

    public int getXy_money_deposit_yn() {
        return xy_money_deposit_yn;
    }

    public void setXy_money_deposit_yn(int xy_money_deposit_yn) {
        this.xy_money_deposit_yn = xy_money_deposit_yn;
    }

    public int getXy_money_deposit_exchange() {
        return xy_money_deposit_exchange;
    }

    public void setXy_money_deposit_exchange(int xy_money_deposit_exchange) {
        this.xy_money_deposit_exchange = xy_money_deposit_exchange;
    }

    public int getOrder_cnt() {
        return order_cnt;
    }

    public void setOrder_cnt(int order_cnt) {
        this.order_cnt = order_cnt;
    }

    public int getCase_cnt() {
        return case_cnt;
    }

    public void setCase_cnt(int case_cnt) {
        this.case_cnt = case_cnt;
    }

    public int getSpecial_yn() {
        return special_yn;
    }

    public void setSpecial_yn(int special_yn) {
        this.special_yn = special_yn;
    }

    private int xy_money_yn;
    private int xy_money_exchange;
    private int xy_money_deposit_yn;
    private int xy_money_deposit_exchange;
    private int order_cnt;
    private int case_cnt;
    private int special_yn;

    public int getOn_sale_yn() {
        return on_sale_yn;
    }

    public void setOn_sale_yn(int on_sale_yn) {
        this.on_sale_yn = on_sale_yn;
    }

    /**
     * Start and end dates are free text: nothing checks their format, that the start precedes the
     * end, or that they agree with on_sale_yn.
     */
    public String getOn_sale_start_date() {
        return on_sale_start_date;
    }

    public void setOn_sale_start_date(String on_sale_start_date) {
        this.on_sale_start_date = on_sale_start_date;
    }

    public String getOn_sale_end_date() {
        return on_sale_end_date;
    }

    public void setOn_sale_end_date(String on_sale_end_date) {
        this.on_sale_end_date = on_sale_end_date;
    }

    private int on_sale_yn;
    private String on_sale_start_date;
    private String on_sale_end_date;

    public int getCash_back() {
        return cash_back;
    }

    public void setCash_back(int cash_back) {
        this.cash_back = cash_back;
    }

    public int getPrice_online_min() {
        return price_online_min;
    }

    public void setPrice_online_min(int price_online_min) {
        this.price_online_min = price_online_min;
    }

    public int getPrice_special_min() {
        return price_special_min;
    }

    public void setPrice_special_min(int price_special_min) {
        this.price_special_min = price_special_min;
    }

    public int getLast_num() {
        return last_num;
    }

    public void setLast_num(int last_num) {
        this.last_num = last_num;
    }

    public int getSpecial_time() {
        return special_time;
    }

    public void setSpecial_time(int special_time) {
        this.special_time = special_time;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }
    private int cash_back;
    private int price_online_min;
    private int price_special_min;
    private int last_num;
    private int special_time;
    private String hospital_name;
    /**
     * item_title is public with no accessor, so it is read and written only by direct field
     * access.
     */
    public String item_title;

    private int city_id;
    private String city_name;

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getSpecial_residue() {
        return special_residue;
    }

    public void setSpecial_residue(int special_residue) {
        this.special_residue = special_residue;
    }
    private int special_residue;
    private int img_yn;
    private String bao_img;
    private int bao_yn;
    private int fan_yn;
    private int yang_yn;
    private int sole_yn;
    private int run_yn;
    private int te_yn;

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    private int security;
    /**
     * sold_cnt and gong_yn are strings, unlike the int flags just above, so unset values read null
     * rather than 0.
     */
    private String sold_cnt;
    private String gong_yn;
    /**
     * purchlimit_endtime is public and also has a getter and setter; both touch the same field, so
     * direct assignment and setPurchlimit_endtime are interchangeable.
     */
    public String purchlimit_endtime;

    public String getTj_order() {
        return tj_order;
    }

    public void setTj_order(String tj_order) {
        this.tj_order = tj_order;
    }

    public ImgCover getImg_cover() {
        return img_cover;
    }

    public void setImg_cover(ImgCover img_cover) {
        this.img_cover = img_cover;
    }

    private ImgCover img_cover;
    private String tj_order;

    public String getPurchlimit_endtime() {
        return purchlimit_endtime;
    }

    public void setPurchlimit_endtime(String purchlimit_endtime) {
        this.purchlimit_endtime = purchlimit_endtime;
    }

    public String getPurchlimit_orimoney() {
        return purchlimit_orimoney;
    }

    public void setPurchlimit_orimoney(String purchlimit_orimoney) {
        this.purchlimit_orimoney = purchlimit_orimoney;
    }

    public String getPurchlimit_money() {
        return purchlimit_money;
    }

    public void setPurchlimit_money(String purchlimit_money) {
        this.purchlimit_money = purchlimit_money;
    }

    public String getPurchlimit_text() {
        return purchlimit_text;
    }

    public void setPurchlimit_text(String purchlimit_text) {
        this.purchlimit_text = purchlimit_text;
    }

    public int getPurchlimit_yn() {
        return purchlimit_yn;
    }

    public void setPurchlimit_yn(int purchlimit_yn) {
        this.purchlimit_yn = purchlimit_yn;
    }

    public int getPurchlimit_stock() {
        return purchlimit_stock;
    }

    public void setPurchlimit_stock(int purchlimit_stock) {
        this.purchlimit_stock = purchlimit_stock;
    }

    public String getLast_cnt_type() {
        return last_cnt_type;
    }

    public void setLast_cnt_type(String last_cnt_type) {
        this.last_cnt_type = last_cnt_type;
    }

    public String getFollow_yn() {
        return follow_yn;
    }

    public void setFollow_yn(String follow_yn) {
        this.follow_yn = follow_yn;
    }

    /**
     * Like purchlimit_endtime, these purchlimit fields and last_cnt_type are public yet also have
     * accessors above; purchlimit_yn and purchlimit_stock are ints defaulting to 0, the rest are
     * strings defaulting to null.
     */
    public String purchlimit_orimoney;

    public String purchlimit_money;
    public String purchlimit_text;
    public int purchlimit_yn;
    public int purchlimit_stock;
    public String last_cnt_type;
    private String follow_yn;

    public String getSold_cnt() {
        return sold_cnt;
    }

    public void setSold_cnt(String sold_cnt) {
        this.sold_cnt = sold_cnt;
    }

    public String getGong_yn() {
        return gong_yn;
    }

    public void setGong_yn(String gong_yn) {
        this.gong_yn = gong_yn;
    }

    public int getTe_yn() {
        return te_yn;
    }

    public void setTe_yn(int te_yn) {
        this.te_yn = te_yn;
    }

    public int getImg_yn() {
        return img_yn;
    }

    public void setImg_yn(int img_yn) {
        this.img_yn = img_yn;
    }

    public String getBao_img() {
        return bao_img;
    }

    public void setBao_img(String bao_img) {
        this.bao_img = bao_img;
    }

    public int getBao_yn() {
        return bao_yn;
    }

    public void setBao_yn(int bao_yn) {
        this.bao_yn = bao_yn;
    }

    public int getFan_yn() {
        return fan_yn;
    }

    public void setFan_yn(int fan_yn) {
        this.fan_yn = fan_yn;
    }

    public int getYang_yn() {
        return yang_yn;
    }

    public void setYang_yn(int yang_yn) {
        this.yang_yn = yang_yn;
    }

    public int getSole_yn() {
        return sole_yn;
    }

    public void setSole_yn(int sole_yn) {
        this.sole_yn = sole_yn;
    }

    public int getRun_yn() {
        return run_yn;
    }

    public void setRun_yn(int run_yn) {
        this.run_yn = run_yn;
    }

    /**
     * Returns the doctor list itself, not a copy; it is null until setDoctor is called, so iterate
     * only after a null check.
     */
    public List<DoctorModel> getDoctor() {
        return doctor;
    }

    public void setDoctor(List<DoctorModel> doctor) {
        this.doctor = doctor;
    }
    private List<DoctorModel> doctor;
    /**
     * The public fields from here to the end have no accessors, so callers read and write them
     * directly and no setter logic can intercept a change.
     */
    public String    product_type;
    public List<Item>item_info;
    public String fan_ju_money_yn;
    public String fan_ju_money;
    public String juli;
    /**
     * tuan is the only reference field given an initial value, so each new record allocates its
     * own TuanItemMode, and tuan reads non-null unless a caller assigns null to this public field.
     */
    public TuanItemMode  tuan =new TuanItemMode();
    public String is_pin_tuan_yn;
    public String AdInfo;
    /**
     * wei_kuan_list and wei_kuan_yn are stored independently; nothing ties the list to the flag,
     * so the list can be null whatever the flag holds.
     */
    public List<String> wei_kuan_list;
    public String wei_kuan_yn;


    public String left_cnt;
    public String total_cnt;
    public int bao_xian_yn;
    public String   ext;
    /**
     * man_jian and man_jian_yn follow the same pattern: a list and a string flag with no
     * consistency kept between them.
     */
    public List<String> man_jian;
    public String   man_jian_yn;
    /**
     * These paystages strings are separate from the private pay_stages_yn above; setPay_stages_yn
     * changes none of them.
     */
    public String    paystages_url;
    public String    paystages_notice;
    public String    paystages_notice_android_new;

    public String fenberexFanMoney;
    public String fenberexFanYn;
    public String  percent;

    public String related_doctor_name;
    public String related_hospital_name;
    public String doctor_name;
    public String marketing_language;
    /**
     * price_vip is independent of the private vip_price_online field; setting one leaves the other
     * unchanged.
     */
    public String price_vip;
}
