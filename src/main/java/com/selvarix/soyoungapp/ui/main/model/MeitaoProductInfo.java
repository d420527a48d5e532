/*
 * Keeps a compact product record: ids, cover image, several prices, sold count and title. Each
 * value is a private String behind a plain getter and setter.
 */
package com.selvarix.soyoungapp.ui.main.model;

public class MeitaoProductInfo {

    private String hospital_id;
    private String img_cover;
    /**
     * pid and hospital_id are Strings here, while FollowProduct stores them as int, so moving
     * values between the two classes needs conversion.
     */
    private String pid;
    /**
     * All four price fields are text. Callers must parse them before any arithmetic, and a field
     * that was never set returns null.
     */
    private String price_deposit;
    private String price_online;
    private String price_origin;
    private String price_special;
    /**
     * sold_cnt is also text, so a count used as a number must first be checked for null and then
     * parsed.
     */
    private String sold_cnt;
    private String title;

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getImg_cover() {
        return img_cover;
    }

    public void setImg_cover(String img_cover) {
        this.img_cover = img_cover;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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

    public String getPrice_origin() {
        return price_origin;
    }

    public void setPrice_origin(String price_origin) {
        this.price_origin = price_origin;
    }

    public String getPrice_special() {
        return price_special;
    }

    public void setPrice_special(String price_special) {
        this.price_special = price_special;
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
}
