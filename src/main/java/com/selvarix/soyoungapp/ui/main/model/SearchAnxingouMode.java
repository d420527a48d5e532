/*
 * Holds one product entry as plain state, with no logic beyond reading and writing fields:
 * identity and hospital, title, integer prices, counts, sale and limited-purchase settings, many
 * flag fields, and attached lists such as doctors and items. Most fields are private behind getter
 * and setter pairs. Some are public with no accessor, and some are public and also have accessors,
 * so the same value can be reached either way. Values stay exactly as set, and the class computes,
 * validates and cross-checks nothing, so an unset int reads as 0 and an unset reference reads as
 * null.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.Suggest;
import com.selvarix.soyoungapp.model.TuanItemMode;
import com.selvarix.soyoungapp.model.beauty.Item;

import java.io.Serializable;
import java.util.List;

// 商品搜索关键词的model
public class SearchAnxingouMode implements Serializable {

    /**
     * No field is transient, so Java serialization writes every field and needs each referenced
     * object (the Suggest, the TuanItemMode, and every DoctorModel and Item in the lists) to be
     * serializable too. No serialVersionUID is declared, so the runtime derives one from the class
     * structure, and adding, removing or retyping a member changes it.
     */
    private String ad_type;
    /**
     * crown_yn is a String, so it must be compared with string equality, not numerically.
     */
    private String crown_yn;

    private String type;
    private Suggest suggest;// 为你推荐
    private String str_notice;

    /**
     * Stored as an int, so this switch is tested numerically. Other flags here, such as crown_yn,
     * is_vip and gong_yn, are Strings, so each flag must be compared in its own type.
     */
    private int product_icon_yn;// 商品角标开关 0没有，1有
    private String product_icon;// 商品角标的文字
    private String is_vip;//是否vip专属商品
    /**
     * Held as a String while the other prices are ints, so it must be parsed before it is compared
     * with them or used in arithmetic. It stays null until the setter is called.
     */
    private String vip_price_online;//会员价

    private String ispublic;
    /**
     * Starts false and, within this class, changes only through setIsSelected. It holds
     * per-instance selection state next to the product data.
     */
    private boolean isSelected = false;
    /**
     * Created eagerly, so a newly constructed instance never has a null tuan. The field is public
     * with no accessor, so any code can replace it, including with null.
     */
    public TuanItemMode tuan = new TuanItemMode();

    /**
     * Stored as a String even though it is a count, so it may hold any text and needs parsing for
     * arithmetic. order_cnt and case_cnt below are ints.
     */
    private String sold_cnt;//已售 number
    private String gong_yn;//是否供应商品 string 0 不是，1 是
    private int te_yn;//是否入院 Number

    /**
     * pid is a String while hospital_id and city_id are ints, so any lookup keyed by these ids
     * must use the matching type.
     */
    private String pid;// 商品id 4432",
    private int hospital_id;// 医院id 1002",
    private String title;// 商品标题
    /**
     * These prices are ints, so they hold whole numbers only and read 0 when never set, which
     * cannot be told apart from a real zero.
     */
    private int price_deposit;// 预约金额 500",
    private int price_origin;// 原价 1650",
    private int price_online;// 到院价
    private int price_special;// 特惠价不限次数
    private int cash_back;//返现金额不限次数
    private int price_online_min;// 商品项目的最小线上价格
    private int price_special_min;// 最小特惠价
    private int order_cnt;// 订单数
    private int case_cnt;// 病例数
    private int special_time;// 特惠次数
    /**
     * Nothing in this class decrements the count. It only holds what setSpecial_residue last
     * stored.
     */
    private int special_residue;// 特惠剩余个数(领取了一个就 -1 )

    private int img_yn;// 是否有宝图
    private String bao_img;// 宝图URL
    private int bao_yn;// 是否宝
    /**
     * Public with no getter or setter, unlike bao_yn beside it, so it is read and written directly
     * as a field.
     */
    public int bao_xian_yn;
    private int fan_yn;// 是否有返

    private int yang_yn;// 是否羊
    private int sole_yn;
    private int run_yn;// 是否跑

    /**
     * The setter stores the given list reference and the getter returns that same reference, so
     * the caller and this object share one list, and a change made through either side shows in
     * the other.
     */
    private List<DoctorModel> doctor;// 医生信息
    private String tj_order;// 推荐语

    private int security;

    private int special_yn;// 是否有特惠
    private int on_sale_yn;// 是否特价
    /**
     * The start and end dates are Strings with no parsing or format check here, so a caller that
     * compares them as times must parse them first.
     */
    private String on_sale_start_date;
    private String on_sale_end_date;// 特价结束时间
    /**
     * Public, and also read and written by getLast_cnt_type and setLast_cnt_type, which touch this
     * same field. The unit codes are stored as text, not ints.
     */
    public String last_cnt_type;// 0年，1月,2周,3天，4小时，5分钟
    private int last_num;// 剩余数量

    private String hospital_name;
    private int city_id;
    private String city_name;
    private String follow_yn;

    /**
     * Public and without accessors, like the other public fields further down.
     */
    public String marketing_language;//描述 AR科技营销，承诺不掉妆不掉转！

    public String getAd_type() {
        return ad_type;
    }
    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }
    public String getCrown_yn() {
        return crown_yn;
    }

    public void setCrown_yn(String crown_yn) {
        this.crown_yn = crown_yn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Suggest getSuggest() {
        return suggest;
    }

    public void setSuggest(Suggest suggest) {
        this.suggest = suggest;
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

    /**
     * Reads pay_stages_yn, which is declared near the end of the class. Field order does not limit
     * access from methods in Java.
     */
    public String getPay_stages_yn() {
        return pay_stages_yn;
    }

    public void setPay_stages_yn(String pay_stages_yn) {
        this.pay_stages_yn = pay_stages_yn;
    }

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    /**
     * Declared among the methods. Like is_push_product below it, this String flag has only plain
     * accessors.
     */
    private String is_push_text;

    public String getIs_push_text() {
        return is_push_text;
    }

    public void setIs_push_text(String is_push_text) {
        this.is_push_text = is_push_text;
    }

    private String is_push_product;

    public String getIs_push_product() {
        return is_push_product;
    }

    public void setIs_push_product(String is_push_product) {
        this.is_push_product = is_push_product;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


    public String getStr_notice() {
        return str_notice;
    }

    public void setStr_notice(String str_notice) {
        this.str_notice = str_notice;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPrice_deposit() {
        return price_deposit;
    }

    public void setPrice_deposit(int price_deposit) {
        this.price_deposit = price_deposit;
    }

    public int getPrice_origin() {
        return price_origin;
    }

    public void setPrice_origin(int price_origin) {
        this.price_origin = price_origin;
    }

    public int getPrice_online() {
        return price_online;
    }

    public void setPrice_online(int price_online) {
        this.price_online = price_online;
    }

    public int getPrice_special() {
        return price_special;
    }

    public void setPrice_special(int price_special) {
        this.price_special = price_special;
    }
    /**
     * The four xy_money fields form two pairs, each an int flag followed by an int amount. The
     * class keeps no link between a flag and its amount, so an amount can be set while its flag is
     * still 0.
     */
    private int xy_money_yn;
    public int getXy_money_yn() {
        return xy_money_yn;
    }

    public void setXy_money_yn(int xy_money_yn) {
        this.xy_money_yn = xy_money_yn;
    }

    private int xy_money_exchange;

    public int getXy_money_exchange() {
        return xy_money_exchange;
    }

    public void setXy_money_exchange(int xy_money_exchange) {
        this.xy_money_exchange = xy_money_exchange;
    }

    private int xy_money_deposit_yn;

    public int getXy_money_deposit_yn() {
        return xy_money_deposit_yn;
    }

    public void setXy_money_deposit_yn(int xy_money_deposit_yn) {
        this.xy_money_deposit_yn = xy_money_deposit_yn;
    }

    private int xy_money_deposit_exchange;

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

    public int getOn_sale_yn() {
        return on_sale_yn;
    }

    public void setOn_sale_yn(int on_sale_yn) {
        this.on_sale_yn = on_sale_yn;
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

    public List<DoctorModel> getDoctor() {
        return doctor;
    }

    public void setDoctor(List<DoctorModel> doctor) {
        this.doctor = doctor;
    }

    public String getTj_order() {
        return tj_order;
    }

    public void setTj_order(String tj_order) {
        this.tj_order = tj_order;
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

    /**
     * The purchlimit fields are public and also have getters and setters, and both routes use the
     * same storage. They are declared in two groups around their accessors, which Java allows.
     */
    public String purchlimit_endtime;
    public String purchlimit_orimoney;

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

    /**
     * The money, text and end time are Strings, while purchlimit_yn and purchlimit_stock are ints
     * and read 0 when unset.
     */
    public String purchlimit_money;
    public String purchlimit_text;
    public int purchlimit_yn;

    public int getPurchlimit_stock() {
        return purchlimit_stock;
    }

    public void setPurchlimit_stock(int purchlimit_stock) {
        this.purchlimit_stock = purchlimit_stock;
    }

    public int purchlimit_stock;

    public String getLast_cnt_type() {
        return last_cnt_type;
    }

    public void setLast_cnt_type(String last_cnt_type) {
        this.last_cnt_type = last_cnt_type;
    }

    /**
     * The list and its String flag are separate fields. Nothing here keeps the flag in step with
     * whether the list is null or empty, so readers should check both.
     */
    public List<String> man_jian;
    public String man_jian_yn;

    /**
     * A public list of Item with no accessor. The reference is stored as assigned.
     */
    public List<Item> item_info;

    public String getFollow_yn() {
        return follow_yn;
    }

    public void setFollow_yn(String follow_yn) {
        this.follow_yn = follow_yn;
    }

    /**
     * Follows the same list-plus-String-flag pattern as man_jian, again with no link kept between
     * the two.
     */
    public List<String> wei_kuan_list;
    public String wei_kuan_yn;
    public String img_cover;
    /**
     * The name starts with a capital letter, unlike the other fields, so any mapping by field name
     * must use this exact spelling.
     */
    public String AdInfo;
    public String ext;

    /**
     * The instalment text and URL are public Strings, while the matching pay_stages_yn flag
     * further down is private and used through getPay_stages_yn and setPay_stages_yn.
     */
    public String paystages_notice;
    public String paystages_notice_android_new;
    public String paystages_url;

    public String is_pin_tuan_yn;
    public String juli;
    private String pay_stages_yn;
    /**
     * These flags and amounts are Strings, unlike the int cash_back and fan_yn above, so the two
     * sets of money values need converting before they are compared.
     */
    public String fan_ju_money_yn;
    public String fan_money_yn;
    public String fan_ju_money;
    public String fan_money;
    public String fenberexFanMoney;
    public String fenberexFanYn;
}
