/*
 * Describes one product in search results as a flat data object: prices as ints, many display
 * flags as int or String values, and nested lists of doctors, items and strings. Private fields go
 * through getter/setter pairs, while a group of public fields is accessed directly. No method does
 * more than read or assign. Rules such as which price to show by special_yn, or which image by
 * img_yn, are therefore applied by callers and never here. Int fields default to 0 and object
 * fields to null, and that difference decides how a missing value looks to a reader.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.DoctorModel;
import com.fenberex.component_data.entity.TuanItemMode;

import java.util.List;

public class SearchAllProductInfo {
    private String title;
    private int city_id;
    private String city_name;
    /**
     * pid is a String that defaults to null, while city_id and hospital_id are ints that default
     * to 0. A caller testing for a missing id must check each against its own default.
     */
    private String pid;
    private int fan_yn;  //是否可以返钱，0不行  1为可以
    private String hospital_name;
    private int security;

    /**
     * sold_cnt is a String while order_cnt is an int, so sold_cnt keeps whatever text was supplied
     * and a missing order_cnt reads as 0 rather than null.
     */
    private String sold_cnt; //x = 咨询量   否则 已有x人购买
    private int order_cnt; //x =预约量
    private int hospital_id;
    /**
     * Held as a String, so the "1", "2" and "3" cases are text comparisons; null or any other
     * value falls into the last case of the note.
     */
    private String last_cnt_type;//3为 剩x服务名额，2为剩x + 结束语，1为剩x + 咨询: xx人，否则为 已售x 或 空

    /**
     * Both minimum prices are stored, and special_yn below decides which one is meant for display.
     * For example, with special_yn 1, price_special_min 80 and price_online_min 100, the note
     * points to 80.
     */
    private int price_special_min; //special_yn  ==1 显示
    private int price_online_min;  //special_yn  ==0 显示,注意：在选项目的状态栏,相当于最低价显示
    /**
     * Several of these public fields (the purchlimit ones) also have getters and setters below.
     * Both paths touch the same field, so a value written directly is what the getter returns.
     */
    public String paystages_url;//3期免息链接
    public String paystages_notice;//3期免息文案
    public String paystages_notice_android_new;//3期免息安卓文案
    public String purchlimit_endtime;//限时特惠倒计时
    public String purchlimit_text;//限时特惠
    public int purchlimit_yn;//限时特惠描述(问题小问号)最大23
    public int purchlimit_stock;//限时特惠,人数
    public String purchlimit_orimoney;//限时原价
    public String purchlimit_money;//限时特惠钱

    /**
     * A String, so the "1" case is a text comparison; the int order_cnt whose meaning it changes
     * still reads 0 when unset.
     */
    private String gong_yn;  //1时，{@link #order_cnt} 为售x，
    /**
     * All prices are ints, so a fractional amount cannot be held, and arithmetic between them
     * stays integer: price_origin 199 minus price_online 150 gives 49.
     */
    private int price_special;
    private int price_online;
    private int price_origin;
    /**
     * 0 is also the int default, so an object whose deposit was never set behaves as having none.
     */
    private int price_deposit; //不等于0则显示
    /**
     * Selects between the two minimum prices above; its default of 0 selects price_online_min when
     * nothing is set.
     */
    private int special_yn;
    private int sole_yn;//独家项目小图标1：显示小标
    private String follow_yn;  //关注状态
    private List<DoctorModel> doctor;//推荐医生
    /**
     * The class does not pair entries; the order of values in this list is left to whoever fills
     * and reads it. The separate String flag man_jian_yn is not tied to whether this list is null
     * or empty.
     */
    public List<String> man_jian;// 满减 键值对 "matches": ["20","0"],“reduce”:["30","1"] // 满20件再减30元 “matches”:  满几个  “reduce”：金额
    public String man_jian_yn;
    public String crown_yn;//皇冠
    public String ext;
    public List<CommonItem> item_info;//项目扩展
    public String juli;
    public List<String> wei_kuan_list;//微up
    public String wei_kuan_yn;//微up
    public String is_pin_tuan_yn;//0=普通 正常,  1=拼团状态
    public int bao_xian_yn;
    /**
     * Uses the String values "-1" and "1", unlike the int flags around it; it is private with
     * accessors, while the paystages_url and notice fields it governs are public.
     */
    private String pay_stages_yn;//3期免息 -1＝不显示  1＝显示
    public String img_cover;//防剩余名额遮罩

    public String fenberexFanMoney;
    public String AdInfo;
    public String fan_money;
    public String fan_money_yn;
    public String fenberexFanYn;


    /**
     * The int default 0 matches neither listed value, so an unset object selects neither img_cover
     * nor product_icon under this rule.
     */
    private int img_yn;//{@link #img_cover} & {@link #product_icon} 只取1个，  1：显示问答图标和文字   2：显示 img_cover
    private String product_icon;//icon下载地址
    /**
     * Its default of 0 is the no-badge case, so an object without this field shows no badge.
     */
    private int product_icon_yn;//0不现实标 1普通welfare 2new 3.vip 4.yanxuan   5.vipfree 6.dandao 8.pin
    private int yang_yn;//1:显示颜值派标签
    private String vip_price_online;//一充免钱的原到综
    private int run_yn;//'0默认,  1：每日闪+1,'
    private String on_sale_start_date;//外部合作服务 名额外更显，显示 当地时间
    private String on_sale_end_date;//外部合作服务 名额外更显，显示 当地时间
    private int on_sale_yn;//外部合作服务 名额外更显， 外部合作服务，  1：显示“剩余可约”   2：外部合作服务，！也是外部项目   3：外部合作服务，超过过期时间
    /**
     * Built eagerly, so tuan is never null unless null is assigned to it, unlike doctor, item_info
     * and the other lists, which start null.
     */
    public TuanItemMode tuan = new TuanItemMode();
    private int case_cnt;

    /**
     * A String that the note compares as a number (>= 1), so a caller must parse it and handle
     * null or non-numeric text first.
     */
    private String tj_order;//推介状态  0不显示 >=1 推荐
    private int bao_yn; //默认是0，1：小飞机---[废弃]
    private String bao_img;  //小飞机图片的地址---[废弃]

    private int cash_back;  //返回订金

    private String marketing_language;    //营销语言

    /**
     * special_time counts seconds as an int; for example, 3725 splits into 1 h 2 min 5 s when a
     * countdown is formatted from it.
     */
    private int special_residue;//限时特惠 剩余 数量
    private int special_time;//限时特惠 时间 s
    private String str_notice;//限时特惠 文案

    private String ispublic;//健展模块对接标记 1：是 否则 不是
    private String is_vip;

    private int te_yn;//特惠 1 显示

    /**
     * Each of these two flags sits beside the amount it labels (xy_money_yn with
     * xy_money_exchange, xy_money_deposit_yn with xy_money_deposit_exchange), but nothing here
     * keeps the flag and the amount consistent.
     */
    private int xy_money_yn;//是否显示送悠币 1显示
    private int xy_money_exchange;//兑换使用悠币
    private int xy_money_deposit_yn;//是否显示送定金悠币 1显示
    private int xy_money_deposit_exchange;//定金兑换悠币

    private String is_push_product;//1为 pin 服务
    private String is_push_text;//先采后团（如果是拼 先采后拼）
    /**
     * The only boolean field; it starts false. Its accessors are isSelected() and setIsSelected(),
     * so accessor-based property naming sees a getter for "selected" but a setter for
     * "isSelected".
     */
    private boolean isSelected = false;

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getTe_yn() {
        return te_yn;
    }

    public void setTe_yn(int te_yn) {
        this.te_yn = te_yn;
    }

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

    public int getSpecial_residue() {
        return special_residue;
    }

    public void setSpecial_residue(int special_residue) {
        this.special_residue = special_residue;
    }

    public int getSpecial_time() {
        return special_time;
    }

    public void setSpecial_time(int special_time) {
        this.special_time = special_time;
    }

    public String getStr_notice() {
        return str_notice;
    }

    public void setStr_notice(String str_notice) {
        this.str_notice = str_notice;
    }

    public String getMarketing_language() {
        return marketing_language;
    }

    public void setMarketing_language(String marketing_language) {
        this.marketing_language = marketing_language;
    }

    public int getCash_back() {
        return cash_back;
    }

    public void setCash_back(int cash_back) {
        this.cash_back = cash_back;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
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

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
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

    public String getTj_order() {
        return tj_order;
    }

    public void setTj_order(String tj_order) {
        this.tj_order = tj_order;
    }

    public String getLast_cnt_type() {
        return last_cnt_type;
    }

    public void setLast_cnt_type(String last_cnt_type) {
        this.last_cnt_type = last_cnt_type;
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

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public int getFan_yn() {
        return fan_yn;
    }

    public void setFan_yn(int fan_yn) {
        this.fan_yn = fan_yn;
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

    public int getOn_sale_yn() {
        return on_sale_yn;
    }

    public void setOn_sale_yn(int on_sale_yn) {
        this.on_sale_yn = on_sale_yn;
    }

    public String getVip_price_online() {
        return vip_price_online;
    }

    public void setVip_price_online(String vip_price_online) {
        this.vip_price_online = vip_price_online;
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

    public int getImg_yn() {
        return img_yn;
    }

    public void setImg_yn(int img_yn) {
        this.img_yn = img_yn;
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

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getPurchlimit_endtime() {
        return purchlimit_endtime;
    }

    public void setPurchlimit_endtime(String purchlimit_endtime) {
        this.purchlimit_endtime = purchlimit_endtime;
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

    public String getPay_stages_yn() {
        return pay_stages_yn;
    }

    public void setPay_stages_yn(String pay_stages_yn) {
        this.pay_stages_yn = pay_stages_yn;
    }

    public int getSole_yn() {
        return sole_yn;
    }

    public void setSole_yn(int sole_yn) {
        this.sole_yn = sole_yn;
    }

    public int getCase_cnt() {
        return case_cnt;
    }

    public void setCase_cnt(int case_cnt) {
        this.case_cnt = case_cnt;
    }

    public int getLast_num() {
        return last_num;
    }

    public void setLast_num(int last_num) {
        this.last_num = last_num;
    }

    /**
     * Declared after its own accessors; field order has no effect, and like the other int counts
     * it reads 0 when unset.
     */
    private int last_num;//剩N名额

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getFollow_yn() {
        return follow_yn;
    }

    public void setFollow_yn(String follow_yn) {
        this.follow_yn = follow_yn;
    }

    public int getPrice_special_min() {
        return price_special_min;
    }

    public void setPrice_special_min(int price_special_min) {
        this.price_special_min = price_special_min;
    }

    public int getPrice_online_min() {
        return price_online_min;
    }

    public void setPrice_online_min(int price_online_min) {
        this.price_online_min = price_online_min;
    }

    public String getGong_yn() {
        return gong_yn;
    }

    public void setGong_yn(String gong_yn) {
        this.gong_yn = gong_yn;
    }

    public int getPrice_origin() {
        return price_origin;
    }

    public void setPrice_origin(int price_origin) {
        this.price_origin = price_origin;
    }

    public int getPrice_deposit() {
        return price_deposit;
    }

    public void setPrice_deposit(int price_deposit) {
        this.price_deposit = price_deposit;
    }

    public int getPrice_online() {
        return price_online;
    }

    public void setPrice_online(int price_online) {
        this.price_online = price_online;
    }

    public int getSpecial_yn() {
        return special_yn;
    }

    public void setSpecial_yn(int special_yn) {
        this.special_yn = special_yn;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<DoctorModel> getDoctor() {
        return doctor;
    }

    /**
     * Stores the given reference as it is, so the caller and this object share one list
     * afterwards.
     */
    public void setDoctor(List<DoctorModel> doctor) {
        this.doctor = doctor;
    }

    public String getSold_cnt() {
        return sold_cnt;
    }

    public void setSold_cnt(String sold_cnt) {
        this.sold_cnt = sold_cnt;
    }

    public int getOrder_cnt() {
        return order_cnt;
    }

    public void setOrder_cnt(int order_cnt) {
        this.order_cnt = order_cnt;
    }

    public int getPrice_special() {
        return price_special;
    }

    public void setPrice_special(int price_special) {
        this.price_special = price_special;
    }
}
