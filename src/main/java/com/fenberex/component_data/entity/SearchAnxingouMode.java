/*
 * Holds one search result item as a Serializable data object. Some values sit in private fields
 * behind a getter and setter each, others in public fields that callers read and write directly,
 * and a few public fields also have accessors. Nothing here validates, parses or converts a value;
 * each setter stores its argument as given and each getter returns it. Before any setter runs,
 * strings and lists are null, ints are 0 and isSelected is false, except tuan, which starts as a
 * fresh TuanItemMode.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also has to write every non-transient field, including tuan,
 * suggest, doctor and the lists, so their types take part in it too.
 */
public class SearchAnxingouMode implements Serializable {
    private String type;
    private String gong_yn;
    private String is_vip;
    private String is_push_product;
    private String is_push_text;
    private String crown_yn;
    /**
     * Held as a String while order_cnt and case_cnt are ints, so it must be parsed before any
     * arithmetic.
     */
    private String sold_cnt;
    /**
     * Both dates are plain strings; nothing here parses them or checks that the start comes before
     * the end.
     */
    private String on_sale_start_date;
    private String on_sale_end_date;
    /**
     * Fields ending in _yn are ints in some places, such as this one, and Strings in others, such
     * as gong_yn and crown_yn, so an int one is compared with == and a String one with equals.
     */
    private int on_sale_yn;
    private String str_notice;
    /**
     * Int fields like these read 0 until their setter runs, so 0 cannot be told apart from never
     * set.
     */
    private int xy_money_exchange;
    private int xy_money_deposit_exchange;
    private int xy_money_yn;
    private int xy_money_deposit_yn;
    private String tj_order;

    private String ad_type;

    private String bao_img;
    private int bao_yn;
    private int  run_yn;
    private int fan_yn;
    private int te_yn;

    private String pid;
    private String title;
    /**
     * Exposed through isSelected() and setIsSelected(boolean); starts false.
     */
    private boolean isSelected;
    /**
     * Created eagerly, so tuan is non-null from construction until something assigns null to this
     * public field.
     */
    public TuanItemMode tuan=new TuanItemMode();
    /**
     * Stays null until setSuggest is called; getSuggest does not create one.
     */
    private Suggest suggest;
    /**
     * Null until setDoctor runs; the getter and setter pass the same list reference, so changes
     * made through one reference show through the other.
     */
    private List<DoctorModel> doctor;
    private int hospital_id;
    private String hospital_name;
    private int security;
    private int case_cnt;
    private int yang_yn;
    private int last_num;
    private int special_yn;
    private int special_residue;
    private int special_time;
    /**
     * Public and also covered by getLast_cnt_type and setLast_cnt_type, so a direct write and the
     * setter have the same effect.
     */
    public String last_cnt_type;
    private int sole_yn;
    private int img_yn;
    private String product_icon;
    private int product_icon_yn;
    private String follow_yn;

    /**
     * Apart from the purchlimit fields, the public fields from here to wei_kuan_yn have no getter
     * or setter in this class, so they are reached by direct field access.
     */
    public String AdInfo;
    public int bao_xian_yn;
    public String ext;
    public String fan_ju_money;
    public String fan_ju_money_yn;
    public String fan_money;
    public String fan_money_yn;
    public String img_cover;
    public String is_pin_tuan_yn;
    /**
     * Lists here start null, not empty, so iterating one that was never assigned throws
     * NullPointerException.
     */
    public List<CommonItem> item_info;
    public String juli;
    /**
     * man_jian holds a list of strings while man_jian_yn is a single String; nothing ties the two
     * together.
     */
    public List<String> man_jian;
    public String man_jian_yn;
    public String marketing_language;
    public String paystages_notice;
    public String paystages_notice_android_new;
    public String paystages_url;
    public String purchlimit_endtime;
    public String purchlimit_money;
    public String purchlimit_orimoney;
    /**
     * purchlimit_stock and purchlimit_yn are ints, while the purchlimit money, endtime and text
     * values are strings.
     */
    public int purchlimit_stock;
    public String purchlimit_text;
    public int purchlimit_yn;
    public String fenberexFanMoney;
    public String fenberexFanYn;
    public List<String> wei_kuan_list;
    public String wei_kuan_yn;


    private int order_cnt;
    private String ispublic;
     private int price_origin;//售价
    private int price_deposit;//占位费
    private int price_special;//特价
    /**
     * vip_price_online is a String while the other price fields are ints, so it needs parsing
     * before being compared with price_online.
     */
    private String vip_price_online;
    private int price_online;
    /**
     * The _min prices are separate ints; nothing here keeps them at or below price_special and
     * price_online.
     */
    private int price_special_min;
    private int price_online_min;
    private String city_name;
    private int city_id;
    private int cash_back;
    /**
     * pay_stages_yn is a String, unlike the int _yn fields above.
     */
    private String pay_stages_yn;

    public int getCase_cnt() {
        return case_cnt;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getCash_back() {
        return cash_back;
    }

    public String getCity_name() {
        return city_name;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public int getLast_num() {
        return last_num;
    }

    /**
     * Returns 0 when setOn_sale_yn was never called.
     */
    public int getOn_sale_yn() {
        return on_sale_yn;
    }

    public int getOrder_cnt() {
        return order_cnt;
    }

    /**
     * Returns the int exactly as stored; no conversion happens here.
     */
    public int getPrice_deposit() {
        return price_deposit;
    }

    public int getPrice_online() {
        return price_online;
    }

    public int getPrice_online_min() {
        return price_online_min;
    }

    public int getPrice_origin() {
        return price_origin;
    }

    public int getPrice_special() {
        return price_special;
    }

    public int getPrice_special_min() {
        return price_special_min;
    }

    public int getSecurity() {
        return security;
    }

    public int getSpecial_residue() {
        return special_residue;
    }

    public int getSpecial_time() {
        return special_time;
    }

    public int getXy_money_deposit_exchange() {
        return xy_money_deposit_exchange;
    }

    public int getXy_money_exchange() {
        return xy_money_exchange;
    }
    public int getYang_yn() {
        return yang_yn;
    }
    public int getFan_yn() {
        return fan_yn;
    }
    public int getRun_yn() {
        return run_yn;
    }

    public int getBao_yn() {
        return bao_yn;
    }

    public int getTe_yn() {
        return te_yn;
    }

    public int getSole_yn() {
        return sole_yn;
    }

    public int getSpecial_yn() {
        return special_yn;
    }

    public int getImg_yn() {
        return img_yn;
    }

    public int getProduct_icon_yn() {
        return product_icon_yn;
    }

    public int getXy_money_deposit_yn() {
        return xy_money_deposit_yn;
    }

    public int getXy_money_yn() {
        return xy_money_yn;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getBao_img() {
        return bao_img;
    }

    public String getCrown_yn() {
        return crown_yn;
    }

    /**
     * Returns the stored list itself, not a copy, or null if none was set.
     */
    public List<DoctorModel> getDoctor() {
        return doctor;
    }

    public String getFollow_yn() {
        return follow_yn;
    }

    public String getGong_yn() {
        return gong_yn;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getIs_push_product() {
        return is_push_product;
    }

    public String getIs_push_text() {
        return is_push_text;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getIspublic() {
        return ispublic;
    }

    /**
     * Reads the same public field that callers may also write directly.
     */
    public String getLast_cnt_type() {
        return last_cnt_type;
    }

    public String getOn_sale_end_date() {
        return on_sale_end_date;
    }

    public String getOn_sale_start_date() {
        return on_sale_start_date;
    }

    public String getPay_stages_yn() {
        return pay_stages_yn;
    }

    public String getPid() {
        return pid;
    }

    public String getProduct_icon() {
        return product_icon;
    }

    public String getPurchlimit_endtime() {
        return purchlimit_endtime;
    }

    public String getPurchlimit_money() {
        return purchlimit_money;
    }

    public String getPurchlimit_orimoney() {
        return purchlimit_orimoney;
    }

    /**
     * Returns the public field's current value, 0 if never assigned.
     */
    public int getPurchlimit_stock() {
        return purchlimit_stock;
    }

    public String getPurchlimit_text() {
        return purchlimit_text;
    }

    public int getPurchlimit_yn() {
        return purchlimit_yn;
    }

    /**
     * Returns the count as the string it was stored as, for example "12", not a number.
     */
    public String getSold_cnt() {
        return sold_cnt;
    }

    public String getStr_notice() {
        return str_notice;
    }

    public String getTj_order() {
        return tj_order;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVip_price_online() {
        return vip_price_online;
    }

    /**
     * Returns false until setIsSelected(true) runs.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setBao_img(String bao_img) {
        this.bao_img = bao_img;
    }

    public void setBao_yn(int bao_yn) {
        this.bao_yn = bao_yn;
    }

    public void setCase_cnt(int case_cnt) {
        this.case_cnt = case_cnt;
    }

    public void setCash_back(int cash_back) {
        this.cash_back = cash_back;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCrown_yn(String crown_yn) {
        this.crown_yn = crown_yn;
    }

    /**
     * Stores the reference unchanged; passing null clears it.
     */
    public void setDoctor(List<DoctorModel> doctor) {
        this.doctor = doctor;
    }

    public void setFan_yn(int fan_yn) {
        this.fan_yn = fan_yn;
    }

    public void setFollow_yn(String follow_yn) {
        this.follow_yn = follow_yn;
    }

    public void setGong_yn(String gong_yn) {
        this.gong_yn = gong_yn;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setImg_yn(int img_yn) {
        this.img_yn = img_yn;
    }

    /**
     * The only way to change isSelected, since the field is private.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setIs_push_product(String is_push_product) {
        this.is_push_product = is_push_product;
    }

    public void setIs_push_text(String is_push_text) {
        this.is_push_text = is_push_text;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    public void setLast_cnt_type(String last_cnt_type) {
        this.last_cnt_type = last_cnt_type;
    }

    public void setLast_num(int last_num) {
        this.last_num = last_num;
    }

    public void setOn_sale_end_date(String on_sale_end_date) {
        this.on_sale_end_date = on_sale_end_date;
    }

    public void setOn_sale_start_date(String on_sale_start_date) {
        this.on_sale_start_date = on_sale_start_date;
    }

    public void setOn_sale_yn(int on_sale_yn) {
        this.on_sale_yn = on_sale_yn;
    }

    public void setOrder_cnt(int order_cnt) {
        this.order_cnt = order_cnt;
    }

    public void setPay_stages_yn(String pay_stages_yn) {
        this.pay_stages_yn = pay_stages_yn;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Stores any int, including negative values; there is no range check.
     */
    public void setPrice_deposit(int price_deposit) {
        this.price_deposit = price_deposit;
    }

    public void setPrice_online(int price_online) {
        this.price_online = price_online;
    }

    public void setPrice_online_min(int price_online_min) {
        this.price_online_min = price_online_min;
    }

    public void setPrice_origin(int price_origin) {
        this.price_origin = price_origin;
    }

    public void setPrice_special(int price_special) {
        this.price_special = price_special;
    }

    public void setPrice_special_min(int price_special_min) {
        this.price_special_min = price_special_min;
    }

    public void setProduct_icon(String product_icon) {
        this.product_icon = product_icon;
    }

    public void setProduct_icon_yn(int product_icon_yn) {
        this.product_icon_yn = product_icon_yn;
    }

    public void setPurchlimit_endtime(String purchlimit_endtime) {
        this.purchlimit_endtime = purchlimit_endtime;
    }

    public void setPurchlimit_money(String purchlimit_money) {
        this.purchlimit_money = purchlimit_money;
    }

    public void setPurchlimit_orimoney(String purchlimit_orimoney) {
        this.purchlimit_orimoney = purchlimit_orimoney;
    }

    public void setPurchlimit_stock(int purchlimit_stock) {
        this.purchlimit_stock = purchlimit_stock;
    }

    public void setPurchlimit_text(String purchlimit_text) {
        this.purchlimit_text = purchlimit_text;
    }

    /**
     * Same effect as assigning the public purchlimit_yn field directly.
     */
    public void setPurchlimit_yn(int purchlimit_yn) {
        this.purchlimit_yn = purchlimit_yn;
    }

    public void setRun_yn(int run_yn) {
        this.run_yn = run_yn;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    /**
     * Accepts any string, including one that is not numeric.
     */
    public void setSold_cnt(String sold_cnt) {
        this.sold_cnt = sold_cnt;
    }

    public void setSole_yn(int sole_yn) {
        this.sole_yn = sole_yn;
    }

    public void setSpecial_residue(int special_residue) {
        this.special_residue = special_residue;
    }

    public void setSpecial_time(int special_time) {
        this.special_time = special_time;
    }

    public void setSpecial_yn(int special_yn) {
        this.special_yn = special_yn;
    }

    public void setStr_notice(String str_notice) {
        this.str_notice = str_notice;
    }

    public void setTe_yn(int te_yn) {
        this.te_yn = te_yn;
    }

    public void setXy_money_deposit_exchange(int xy_money_deposit_exchange) {
        this.xy_money_deposit_exchange = xy_money_deposit_exchange;
    }

    public void setXy_money_deposit_yn(int xy_money_deposit_yn) {
        this.xy_money_deposit_yn = xy_money_deposit_yn;
    }

    public void setXy_money_exchange(int xy_money_exchange) {
        this.xy_money_exchange = xy_money_exchange;
    }

    public void setXy_money_yn(int xy_money_yn) {
        this.xy_money_yn = xy_money_yn;
    }

    public void setYang_yn(int yang_yn) {
        this.yang_yn = yang_yn;
    }

    public Suggest getSuggest() {
        return suggest;
    }

    /**
     * Stores the given Suggest by reference; null is accepted.
     */
    public void setSuggest(Suggest suggest) {
        this.suggest = suggest;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTj_order(String tj_order) {
        this.tj_order = tj_order;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the string as given, with no link to the int price_online.
     */
    public void setVip_price_online(String vip_price_online) {
        this.vip_price_online = vip_price_online;
    }
}
