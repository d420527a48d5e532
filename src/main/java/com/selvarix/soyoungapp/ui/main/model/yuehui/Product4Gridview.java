/*
 * Describes one product entry: hospital details, a cover image, several price strings, order and
 * case counts, special-offer fields and a set of xy_money fields, each stored and returned as
 * given. Prices and most counts are strings, while order_cnt and the special_ values are ints, so
 * callers that compare or add them must parse the strings themselves. Unset fields are null or 0,
 * except xy_money_deposit_yn, which starts as "0".
 */
package com.selvarix.soyoungapp.ui.main.model.yuehui;

import com.fenberex.component_data.entity.Avatar;

public class Product4Gridview {
    /**
     * case_cnt and last_num are strings while order_cnt is an int, so these counts can't be
     * compared without parsing.
     */
    private String case_cnt;
    private String hospital_id;
    private String hospital_name;
    /**
     * img_cover, special_icon and xy_money_icon all use the Avatar type from the shared data
     * component.
     */
    private Avatar img_cover;
    private String last_num;
    private int order_cnt;
    private String pid;
    /**
     * price_online, price_origin and price_special are kept as text, with no numeric form or
     * rounding applied here.
     */
    private String price_online;
    private String price_origin;
    private String price_special;
    private Avatar special_icon;
    private int special_residue;
    /**
     * special_residue and special_time are raw ints; no unit or range is enforced by the setters.
     */
    private int special_time;
    /**
     * special_yn is an int flag while xy_money_yn and xy_money_deposit_yn are strings, so the two
     * kinds of flag must be tested in different ways.
     */
    private int special_yn;

    private String title;

    private Avatar xy_money_icon;
    private String xy_money_yn;
    private String xy_money_exchange;
    /**
     * Defaults to "0" instead of null, so a reader that never sets it still gets "0".
     */
    private String xy_money_deposit_yn = "0";
    private String xy_money_deposit_exchange;


    public String getCase_cnt() {
        return case_cnt;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public Avatar getImg_cover() {
        return img_cover;
    }

    public String getLast_num() {
        return last_num;
    }

    public int getOrder_cnt() {
        return order_cnt;
    }

    public String getPid() {
        return pid;
    }

    public String getPrice_online() {
        return price_online;
    }

    public String getPrice_origin() {
        return price_origin;
    }

    public String getPrice_special() {
        return price_special;
    }

    public Avatar getSpecial_icon() {
        return special_icon;
    }

    public int getSpecial_residue() {
        return special_residue;
    }

    public int getSpecial_time() {
        return special_time;
    }

    public int getSpecial_yn() {
        return special_yn;
    }

    public String getTitle() {
        return title;
    }

    public String getXy_money_deposit_exchange() {
        return xy_money_deposit_exchange;
    }

    public String getXy_money_deposit_yn() {
        return xy_money_deposit_yn;
    }

    public String getXy_money_exchange() {
        return xy_money_exchange;
    }

    public Avatar getXy_money_icon() {
        return xy_money_icon;
    }

    public String getXy_money_yn() {
        return xy_money_yn;
    }

    public void setCase_cnt(String case_cnt) {
        this.case_cnt = case_cnt;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setImg_cover(Avatar img_cover) {
        this.img_cover = img_cover;
    }

    public void setLast_num(String last_num) {
        this.last_num = last_num;
    }

    public void setOrder_cnt(int order_cnt) {
        this.order_cnt = order_cnt;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPrice_online(String price_online) {
        this.price_online = price_online;
    }

    public void setPrice_origin(String price_origin) {
        this.price_origin = price_origin;
    }

    public void setPrice_special(String price_special) {
        this.price_special = price_special;
    }

    public void setSpecial_icon(Avatar special_icon) {
        this.special_icon = special_icon;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setXy_money_deposit_exchange(String xy_money_deposit_exchange) {
        this.xy_money_deposit_exchange = xy_money_deposit_exchange;
    }

    /**
     * Accepts any string, including null, which replaces the "0" default.
     */
    public void setXy_money_deposit_yn(String xy_money_deposit_yn) {
        this.xy_money_deposit_yn = xy_money_deposit_yn;
    }

    public void setXy_money_exchange(String xy_money_exchange) {
        this.xy_money_exchange = xy_money_exchange;
    }

    public void setXy_money_icon(Avatar xy_money_icon) {
        this.xy_money_icon = xy_money_icon;
    }

    public void setXy_money_yn(String xy_money_yn) {
        this.xy_money_yn = xy_money_yn;
    }
}
