/*
 * Holds one product's listing data as a flat, mutable bean. Some fields are private behind plain
 * getters and setters, others are public and read or written directly, and last_cnt_type is
 * reachable both ways. No method derives, validates or combines values: each accessor only reads
 * or replaces one field, so the object carries whatever a caller or deserializer put in. It
 * implements Serializable without declaring serialVersionUID, so the JVM computes one from the
 * class shape. Adding, removing or retyping a field therefore makes earlier serialized copies
 * unreadable.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Cloneable only marks the class, and no clone override is declared here, so a copy made through
 * Object.clone is shallow: tuan, the lists and nested objects such as img_cover stay shared
 * between original and copy. Serializing an instance also needs every non-null referenced object
 * (TuanItemMode, CommonItem, ImgCover, ArrScreen, Personas, DoctorModel and the list
 * implementations) to be Serializable, otherwise writing fails with NotSerializableException.
 */
public class ProductInfo implements Serializable, Cloneable {
    /**
     * Created eagerly, so tuan starts non-null in every new instance; because the field is public,
     * any caller can still replace it, including with null.
     */
    public TuanItemMode tuan = new TuanItemMode();

    private String pid;
    private String title;
    /**
     * price_deposit, price_online, vip_price_online and price_origin hold text, not numbers, so
     * they must be parsed before any arithmetic, and an unset one reads as null.
     */
    private String price_deposit;
    private String price_online;
    private String vip_price_online;
    /**
     * Count fields use mixed types: order_cnt is an int that reads 0 when never set, while
     * sold_cnt beside it is a String that reads null, so each kind needs its own emptiness check.
     */
    private int order_cnt;
    private String sold_cnt;
    private int type;
    /**
     * Public yet also wrapped by getLast_cnt_type and setLast_cnt_type; both routes touch the same
     * field, so a direct write is visible through the getter at once.
     */
    public String last_cnt_type;
    private String hospital_id;
    private String hospital_name;
    /**
     * Int flags such as yang_yn, run_yn and bao_yn default to 0 when absent, whereas pay_stages_yn
     * and the other String flags default to null and must be compared with equals rather than ==.
     */
    private int yang_yn;
    private int run_yn;
    private String pay_stages_yn;
    private String str_notice;
    private int bao_yn;
    /**
     * Public list with no initializer, so item_info, like wei_kuan_list and man_jian below, is
     * null until assigned and must be null-checked before iterating.
     */
    public List<CommonItem> item_info;
    private int xy_money_yn;
    private int xy_money_exchange;
    private int te_yn; //全球购标示
    private int xy_money_deposit_yn;
    private int xy_money_deposit_exchange;
    public String marketing_language;
    private String product_icon;
    private int product_icon_yn;
    private ImgCover img_cover;
    private int img_yn;
    private int fan_yn;
    public String fan_xian;
    /**
     * Being a String, this switch has to be tested as "1".equals(fan_ju_money_yn); == compares
     * references and can miss an equal string built at runtime.
     */
    public String fan_ju_money_yn;  //返利开关 开 1
    public String fan_ju_money;
    public String fenberexFanYn;//搜柚返利开关
    public String fenberexFanMoney;//搜柚返利值
    public String wei_kuan_yn;
    public String man_jian_yn;
    public List<String> wei_kuan_list;
    public List<String> man_jian;
    /**
     * img_cover and arrScreen are null until set, and their getters hand back the same object, so
     * edits made through a returned reference change this product.
     */
    private ArrScreen arrScreen;
    private String is_vip_user;
    private String price_origin;

    private String bao_img;//保障画面
    public int bao_xian_yn;
    private int sole_yn;
    private int special_yn;
    private int special_residue;
    /**
     * price_special, price_online_min and price_special_min are ints, unlike the String price
     * fields above, so an unset value reads as 0 and cannot be told apart from a real zero price.
     */
    private int price_special;
    private int price_online_min;
    private int price_special_min;
    private int case_cnt;
    private int last_num;
    private String is_push_product;
    private String is_push_text;
    private String tj_order;// 搜柚推荐
    public String AdInfo;
    public String left_cnt;//剩余多少 组数
    public String doctor_name;
    public String total_cnt;
    public String is_pin_tuan_yn;
    public String purchlimit_money;
    public String purchlimit_endtime;
    public String purchlimit_orimoney;
    /**
     * Among the purchlimit fields only purchlimit_stock and purchlimit_yn are ints and default to
     * 0; the money, end time and text fields are Strings and default to null.
     */
    public int purchlimit_stock;
    public String purchlimit_text;
    public int purchlimit_yn;
    private int special_time;
    private int cash_back;
    private String apply_status;
    private String apply_number;
    private String follow_yn;
    /**
     * Typed as ArrayList rather than List, so setPersonas accepts only ArrayList instances and
     * getPersonas hands back that concrete type.
     */
    private ArrayList<Personas> personas;
    public String related_hospital_name;
    public String related_doctor_name;
    private List<DoctorModel> doctor;
    private String on_sale_start_date; //活动开始时间
    private String on_sale_end_date;  //活动结束时间
    private int on_sale_yn;         //活动在线预约区右上角展示 1 是已开售  0 敬请期待
    public String ext;             //积分商城
    private String free_activity_id; //免费活动，免费领取活动id
    private int city_id;
    private String city_name;
    private String crown_yn;
    private String gong_yn; //建立跟踪 工单流程
    private String ispublic;
    //运营位新增参数
    public String product_type;
    public String item_title;
    public String juli;
    public String percent;
    public String paystages_notice;
    public String paystages_notice_android_new;
    public String paystages_url;
    /**
     * The explicit false matches the default for a primitive boolean; it only makes the starting
     * state visible.
     */
    private boolean isSelected = false;

    /**
     * Declared ahead of its field ad_type; field position in a Java class does not affect access,
     * so getter and setter work the same either way.
     */
    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    private String ad_type;

    public String getApply_number() {
        return apply_number;
    }

    public void setApply_number(String apply_number) {
        this.apply_number = apply_number;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    private String is_vip;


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

    public int getOn_sale_yn() {
        return on_sale_yn;
    }

    public void setOn_sale_yn(int on_sale_yn) {
        this.on_sale_yn = on_sale_yn;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it alter
     * this object's personas; setPersonas likewise keeps the caller's list, not a copy.
     */
    public ArrayList<Personas> getPersonas() {
        return personas;
    }

    public void setPersonas(ArrayList<Personas> personas) {
        this.personas = personas;
    }


    /**
     * pid is a String, so an identifier such as "00123" keeps its leading zeros and is matched
     * with equals, not numeric comparison.
     */
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice_deposit() {
        return price_deposit;
    }

    public void setPrice_deposit(String price_deposit) {
        this.price_deposit = price_deposit;
    }

    public String getPrice_online() {
        return price_online;
    }

    public void setPrice_online(String price_online) {
        this.price_online = price_online;
    }

    public String getVip_price_online() {
        return vip_price_online;
    }

    public void setVip_price_online(String vip_price_online) {
        this.vip_price_online = vip_price_online;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLast_cnt_type() {
        return last_cnt_type;
    }

    public void setLast_cnt_type(String last_cnt_type) {
        this.last_cnt_type = last_cnt_type;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public int getYang_yn() {
        return yang_yn;
    }

    public void setYang_yn(int yang_yn) {
        this.yang_yn = yang_yn;
    }

    public int getRun_yn() {
        return run_yn;
    }

    public void setRun_yn(int run_yn) {
        this.run_yn = run_yn;
    }

    public String getPay_stages_yn() {
        return pay_stages_yn;
    }

    public void setPay_stages_yn(String pay_stages_yn) {
        this.pay_stages_yn = pay_stages_yn;
    }

    public int getBao_yn() {
        return bao_yn;
    }

    public void setBao_yn(int bao_yn) {
        this.bao_yn = bao_yn;
    }

    public String getBao_img() {
        return bao_img;
    }

    public void setBao_img(String bao_img) {
        this.bao_img = bao_img;
    }

    public String getStr_notice() {
        return str_notice;
    }

    public void setStr_notice(String str_notice) {
        this.str_notice = str_notice;
    }

    public int getXy_money_yn() {
        return xy_money_yn;
    }

    public void setXy_money_yn(int xy_money_yn) {
        this.xy_money_yn = xy_money_yn;
    }

    public String getProduct_icon() {
        return product_icon;
    }

    public void setProduct_icon(String product_icon) {
        this.product_icon = product_icon;
    }

    public int getProduct_icon_yn() {
        return product_icon_yn;
    }

    public void setProduct_icon_yn(int product_icon_yn) {
        this.product_icon_yn = product_icon_yn;
    }

    public ImgCover getImg_cover() {
        return img_cover;
    }

    public void setImg_cover(ImgCover img_cover) {
        this.img_cover = img_cover;
    }

    public int getImg_yn() {
        return img_yn;
    }

    public void setImg_yn(int img_yn) {
        this.img_yn = img_yn;
    }

    public int getFan_yn() {
        return fan_yn;
    }

    public void setFan_yn(int fan_yn) {
        this.fan_yn = fan_yn;
    }

    public ArrScreen getArrScreen() {
        return arrScreen;
    }

    public void setArrScreen(ArrScreen arrScreen) {
        this.arrScreen = arrScreen;
    }

    public String getIs_vip_user() {
        return is_vip_user;
    }

    public void setIs_vip_user(String is_vip_user) {
        this.is_vip_user = is_vip_user;
    }

    public int getSole_yn() {
        return sole_yn;
    }

    public void setSole_yn(int sole_yn) {
        this.sole_yn = sole_yn;
    }

    public int getPrice_special() {
        return price_special;
    }

    public void setPrice_special(int price_special) {
        this.price_special = price_special;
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

    public int getCase_cnt() {
        return case_cnt;
    }

    public void setCase_cnt(int case_cnt) {
        this.case_cnt = case_cnt;
    }

    /**
     * As with getPersonas, the live list is returned and the caller's list is stored, so the
     * object and its callers share one doctor list.
     */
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

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    public int getSpecial_yn() {
        return special_yn;
    }

    public void setSpecial_yn(int special_yn) {
        this.special_yn = special_yn;
    }

    public int getSpecial_residue() {
        return special_residue;
    }

    public void setSpecial_residue(int special_residue) {
        this.special_residue = special_residue;
    }

    public int getLast_num() {
        return last_num;
    }

    public void setLast_num(int last_num) {
        this.last_num = last_num;
    }

    public String getFree_activity_id() {
        return free_activity_id;
    }

    public void setFree_activity_id(String free_activity_id) {
        this.free_activity_id = free_activity_id;
    }

    public int getCash_back() {
        return cash_back;
    }

    public void setCash_back(int cash_back) {
        this.cash_back = cash_back;
    }

    public String getGong_yn() {
        return gong_yn;
    }

    public void setGong_yn(String gong_yn) {
        this.gong_yn = gong_yn;
    }

    public int getSpecial_time() {
        return special_time;
    }

    public void setSpecial_time(int special_time) {
        this.special_time = special_time;
    }

    public String getPrice_origin() {
        return price_origin;
    }

    public void setPrice_origin(String price_origin) {
        this.price_origin = price_origin;
    }

    public String getPurchlimit_endtime() {
        return purchlimit_endtime;
    }

    public void setPurchlimit_endtime(String purchlimit_endtime) {
        this.purchlimit_endtime = purchlimit_endtime;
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

    public int getPurchlimit_stock() {
        return purchlimit_stock;
    }

    public void setPurchlimit_stock(int purchlimit_stock) {
        this.purchlimit_stock = purchlimit_stock;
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

    public int getTe_yn() {
        return te_yn;
    }

    public void setTe_yn(int te_yn) {
        this.te_yn = te_yn;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Plain assignment with no side effects: selection state lives only in this field and is not
     * tied to any other field here.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


    public void setFollow_yn(String follow_yn) {
        this.follow_yn = follow_yn;
    }

    public String getFollow_yn() {
        return follow_yn;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * city_id defaults to 0 when never set, so 0 can mean either no city was given or a city whose
     * id is 0.
     */
    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCrown_yn() {
        return crown_yn;
    }

    public void setCrown_yn(String crown_yn) {
        this.crown_yn = crown_yn;
    }
}
