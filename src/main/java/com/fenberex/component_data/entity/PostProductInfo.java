/*
 * Holds one product entry as a mutable data object: its id and title, hospital and doctor, several
 * prices, stock and sales counts, city, many promotion flags, and the purchase-limit and
 * instalment text. Private fields are reached through paired getters and setters. Many fields are
 * public and are read or written directly, and last_cnt_type and the purchlimit_ fields can be
 * reached both ways. No method computes or checks anything, so each value stays exactly as set.
 * Unset fields keep Java defaults (0 for int, false for boolean, null for objects), except tuan,
 * which starts as a new TuanItemMode.
 */
package com.fenberex.component_data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Cloneable means Object.clone does not throw CloneNotSupportedException for this
 * type. A copy made that way is shallow, so the copy and its source share doctor, tuan, img_cover,
 * arrScreen and every list, and a change to one of those shows in both.
 */
public class PostProductInfo implements Cloneable{

    /**
     * A plain int, so an unset value reads as 0, and that can't be told apart from a real 0.
     */
    private int type;
    private String pid;
    private String title;//标题
    private int security;
    private int hospital_id;//医院id
    private String hospital_name;//医院名称
    /**
     * Public with no getter or setter, and null until something assigns it, so readers should
     * check for null before using it.
     */
    public DoctorModel doctor;
    private int cash_back;//返现
    private String bao_img;
    /**
     * These three prices are strings, not numbers. They must be parsed before any arithmetic or
     * any comparison with the int prices below, and an unset one is null rather than zero.
     */
    private String price_deposit;//定金价格
    private String price_origin;//项目原价
    private String price_online;//在线购买价格
    /**
     * Unlike price_online, this is an int, so it holds whole units only and reads 0 when unset.
     */
    private int price_online_min;//项目区间最低在线支付价格
    /**
     * Held as an int like price_special_min, while the deposit, original and online prices are
     * strings, so mixing them needs a conversion.
     */
    private int price_special;//特价
    private int price_special_min;
    private int special_residue;//特价剩余
    /**
     * Stored as an int, so it can hold nothing above 2,147,483,647, and it reads 0 when unset.
     */
    private int special_time;//距离结束时间时间戳
    /**
     * An int flag, compared as a number, while flags such as crown_yn and gong_yn are strings and
     * must be compared as strings.
     */
    private int on_sale_yn;
    private String on_sale_start_date;
    private String on_sale_end_date;
    /**
     * Public and also behind getLast_cnt_type and setLast_cnt_type. Both paths read and write this
     * one field.
     */
    public String last_cnt_type;//库存状态
    private int last_num;//剩余数量
    /**
     * order_cnt is an int, while sold_cnt just below is a String, so the two counts can't be added
     * or compared without converting one.
     */
    private int order_cnt;//已预约数量
    private String sold_cnt;
    private ImgCover img_cover;
    private int city_id;//城市id
    private String city_name;//城市
    private String crown_yn;
    private int bao_yn;
    /**
     * Declared as ArrayList rather than List, so setPersonas only accepts an ArrayList and callers
     * can't pass another List type.
     */
    private ArrayList<Personas> personas;//用户细分
    private String gong_yn;
    private int yang_yn;
    private int sole_yn;
    private int fan_yn;
    private int te_yn;
    private int special_yn;
    private int run_yn;
    private int img_yn;
    private int case_cnt;
    private String str_notice;//公告
    private String ispublic;
    private String pay_stages_yn;
    private String follow_yn;
    private String is_push_product;
    private String is_push_text;
    private String is_vip;
    /**
     * Uses camelCase while most neighbours use underscores. Any code that maps fields by name must
     * use this exact spelling.
     */
    private ArrScreen arrScreen;
    private String product_icon;//项目图标
    private int product_icon_yn;//项目图标标记
    private String tj_order;
    private String vip_price_online;//会员价
    /**
     * From here to the purchlimit_ fields, most fields are public with no accessors. They are read
     * and written directly and are null or 0 until set.
     */
    public String juli;//距离
    public String ext;//扩展字段
    public String fan_ju_money;
    public String fan_ju_money_yn;
    public String percent;
    public String wei_kuan_yn;
    /**
     * Null until assigned, so callers must check it before iterating, just as with item_info and
     * man_jian.
     */
    public List<String> wei_kuan_list;
    public List<CommonItem> item_info;//项目活动数据
    public List<String> man_jian;//好价满减标签
    public String man_jian_yn;
    public String item_title;
    public String total_cnt;
    public String doctor_name;
    public String related_hospital_name;
    public String related_doctor_name;
    /**
     * The only field given a starting object, so tuan is non-null on a fresh instance and its
     * fields can be read without a null check.
     */
    public TuanItemMode tuan = new TuanItemMode();
    public String is_pin_tuan_yn;
    public String product_type;
    private String ad_type;
    /**
     * Starts with a capital letter, unlike the fields around it. Code that maps fields by name
     * must match that spelling.
     */
    public String AdInfo;
    public String fenberexFanMoney;
    public String fenberexFanYn;

    public int bao_xian_yn;
    public String marketing_language;//营销文
    private int xy_money_yn;
    private int xy_money_deposit_yn;
    private int xy_money_exchange;
    private int xy_money_deposit_exchange;

    public String left_cnt;
    /**
     * Starts false. It is read through isSelected() and written through setIsSelected, so no
     * method named setSelected exists.
     */
    private boolean isSelected = false;
    /**
     * The purchlimit_ fields are public and also have getters and setters further down. Both
     * routes touch the same storage.
     */
    public int purchlimit_stock;
    public String purchlimit_endtime;
    public int purchlimit_yn;
    public String purchlimit_money;
    public String purchlimit_orimoney;
    public String purchlimit_text;
    public String paystages_notice;
    public String paystages_notice_android_new;
    public String paystages_url;

    public int getBao_yn() {
        return bao_yn;
    }

    public void setBao_yn(int bao_yn) {
        this.bao_yn = bao_yn;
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

    public int getFan_yn() {
        return fan_yn;
    }

    public void setFan_yn(int fan_yn) {
        this.fan_yn = fan_yn;
    }

    public int getTe_yn() {
        return te_yn;
    }

    public void setTe_yn(int te_yn) {
        this.te_yn = te_yn;
    }

    public int getSpecial_yn() {
        return special_yn;
    }

    public void setSpecial_yn(int special_yn) {
        this.special_yn = special_yn;
    }

    public int getRun_yn() {
        return run_yn;
    }

    public void setRun_yn(int run_yn) {
        this.run_yn = run_yn;
    }

    public int getImg_yn() {
        return img_yn;
    }

    public void setImg_yn(int img_yn) {
        this.img_yn = img_yn;
    }

    public int getCase_cnt() {
        return case_cnt;
    }

    public void setCase_cnt(int case_cnt) {
        this.case_cnt = case_cnt;
    }

    public String getGong_yn() {
        return gong_yn;
    }

    public void setGong_yn(String gong_yn) {
        this.gong_yn = gong_yn;
    }

    public String getCrown_yn() {
        return crown_yn;
    }

    public void setCrown_yn(String crown_yn) {
        this.crown_yn = crown_yn;
    }

    public String getStr_notice() {
        return str_notice;
    }

    public void setStr_notice(String str_notice) {
        this.str_notice = str_notice;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's list, and
     * the result is null if nothing was set.
     */
    public ArrayList<Personas> getPersonas() {
        return personas;
    }

    /**
     * Keeps the reference it is given and does not copy it, and it accepts null.
     */
    public void setPersonas(ArrayList<Personas> personas) {
        this.personas = personas;
    }

    public String getTj_order() {
        return tj_order;
    }
    public void setTj_order(String tj_order) {
        this.tj_order = tj_order;
    }

    public int getCash_back() {
        return cash_back;
    }

    public void setCash_back(int cash_back) {
        this.cash_back = cash_back;
    }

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

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public String getPrice_online() {
        return price_online;
    }

    public void setPrice_online(String price_online) {
        this.price_online = price_online;
    }

    public int getOn_sale_yn() {
        return on_sale_yn;
    }

    public void setOn_sale_yn(int on_sale_yn) {
        this.on_sale_yn = on_sale_yn;
    }

    /**
     * The getter uses the "is" prefix on a field that already starts with "is", so the method name
     * and the field name are the same.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The only setter named after the field with the "Is" kept, so tools that pair isSelected()
     * with setSelected will not find it.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public ImgCover getImg_cover() {
        return img_cover;
    }

    public void setImg_cover(ImgCover img_cover) {
        this.img_cover = img_cover;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    /**
     * Returns the raw int as stored, with no conversion to a date or a duration.
     */
    public int getSpecial_time() {
        return special_time;
    }

    public void setSpecial_time(int special_time) {
        this.special_time = special_time;
    }

    /**
     * Gives the same value as reading the public last_cnt_type field directly.
     */
    public String getLast_cnt_type() {
        return last_cnt_type;
    }

    public void setLast_cnt_type(String last_cnt_type) {
        this.last_cnt_type = last_cnt_type;
    }

    public int getLast_num() {
        return last_num;
    }

    public void setLast_num(int last_num) {
        this.last_num = last_num;
    }

    public int getSpecial_residue() {
        return special_residue;
    }

    public void setSpecial_residue(int special_residue) {
        this.special_residue = special_residue;
    }

    public int getProduct_icon_yn() {
        return product_icon_yn;
    }

    public void setProduct_icon_yn(int product_icon_yn) {
        this.product_icon_yn = product_icon_yn;
    }

    public String getProduct_icon() {
        return product_icon;
    }

    public void setProduct_icon(String product_icon) {
        this.product_icon = product_icon;
    }

    /**
     * The getter and setter follow the field's camelCase name, so the accessor pair is
     * getArrScreen and setArrScreen.
     */
    public ArrScreen getArrScreen() {
        return arrScreen;
    }

    public void setArrScreen(ArrScreen arrScreen) {
        this.arrScreen = arrScreen;
    }

    public String getVip_price_online() {
        return vip_price_online;
    }

    public void setVip_price_online(String vip_price_online) {
        this.vip_price_online = vip_price_online;
    }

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

    public String getBao_img() {
        return bao_img;
    }

    public void setBao_img(String bao_img) {
        this.bao_img = bao_img;
    }

    public String getIs_push_product() {
        return is_push_product;
    }

    public void setIs_push_product(String is_push_product) {
        this.is_push_product = is_push_product;
    }

    public String getIs_push_text() {
        return is_push_text;
    }

    public void setIs_push_text(String is_push_text) {
        this.is_push_text = is_push_text;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public int getOrder_cnt() {
        return order_cnt;
    }

    public void setOrder_cnt(int order_cnt) {
        this.order_cnt = order_cnt;
    }

    public String getSold_cnt() {
        return sold_cnt;
    }

    public void setSold_cnt(String sold_cnt) {
        this.sold_cnt = sold_cnt;
    }

    public String getFollow_yn() {
        return follow_yn;
    }

    public void setFollow_yn(String follow_yn) {
        this.follow_yn = follow_yn;
    }

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    public String getPay_stages_yn() {
        return pay_stages_yn;
    }

    public void setPay_stages_yn(String pay_stages_yn) {
        this.pay_stages_yn = pay_stages_yn;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public int getPrice_online_min() {
        return price_online_min;
    }

    public void setPrice_online_min(int price_online_min) {
        this.price_online_min = price_online_min;
    }

    public int getXy_money_yn() {
        return xy_money_yn;
    }

    public void setXy_money_yn(int xy_money_yn) {
        this.xy_money_yn = xy_money_yn;
    }

    public int getXy_money_deposit_yn() {
        return xy_money_deposit_yn;
    }

    public void setXy_money_deposit_yn(int xy_money_deposit_yn) {
        this.xy_money_deposit_yn = xy_money_deposit_yn;
    }

    public int getXy_money_exchange() {
        return xy_money_exchange;
    }

    public void setXy_money_exchange(int xy_money_exchange) {
        this.xy_money_exchange = xy_money_exchange;
    }

    public int getXy_money_deposit_exchange() {
        return xy_money_deposit_exchange;
    }

    public void setXy_money_deposit_exchange(int xy_money_deposit_exchange) {
        this.xy_money_deposit_exchange = xy_money_deposit_exchange;
    }

    public int getPrice_special_min() {
        return price_special_min;
    }

    public void setPrice_special_min(int price_special_min) {
        this.price_special_min = price_special_min;
    }

    public int getPrice_special() {
        return price_special;
    }

    public void setPrice_special(int price_special) {
        this.price_special = price_special;
    }

    /**
     * Returns the same value as the public purchlimit_stock field. A write through either route is
     * seen by both.
     */
    public int getPurchlimit_stock() {
        return purchlimit_stock;
    }

    public void setPurchlimit_stock(int purchlimit_stock) {
        this.purchlimit_stock = purchlimit_stock;
    }

    public String getPurchlimit_endtime() {
        return purchlimit_endtime;
    }

    public void setPurchlimit_endtime(String purchlimit_endtime) {
        this.purchlimit_endtime = purchlimit_endtime;
    }

    public int getPurchlimit_yn() {
        return purchlimit_yn;
    }

    public void setPurchlimit_yn(int purchlimit_yn) {
        this.purchlimit_yn = purchlimit_yn;
    }

    public String getPurchlimit_money() {
        return purchlimit_money;
    }

    public void setPurchlimit_money(String purchlimit_money) {
        this.purchlimit_money = purchlimit_money;
    }

    public String getPurchlimit_orimoney() {
        return purchlimit_orimoney;
    }

    public void setPurchlimit_orimoney(String purchlimit_orimoney) {
        this.purchlimit_orimoney = purchlimit_orimoney;
    }

    public String getPurchlimit_text() {
        return purchlimit_text;
    }

    public void setPurchlimit_text(String purchlimit_text) {
        this.purchlimit_text = purchlimit_text;
    }
}
