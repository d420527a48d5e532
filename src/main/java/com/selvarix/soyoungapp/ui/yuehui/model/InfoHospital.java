/*
 * Holds a set of string attributes for one hospital plus one nested InfoImgs object, with a plain
 * getter and setter for each. Nothing is computed, validated or converted: every value is stored
 * and returned exactly as given, including null.
 */
package com.selvarix.soyoungapp.ui.yuehui.model;

public class InfoHospital {
    /**
     * Every field stays null until its setter is called; getters never substitute a default.
     */
    private String certified;
    private String certified_id;
    /**
     * Kept as a String, so comparing with another identifier means comparing text, not numbers.
     */
    private String hospital_id;
    private String huoyue;
    private String hx_id;
    private String icon;
    /**
     * The only non-String field; it stays null until set, so code reading through getImg must
     * check before using it.
     */
    private InfoImgs img;
    private String koubei;
    private String name_cn;
    private String renqi;

    public String getCertified() {
        return certified;
    }

    public String getCertified_id() {
        return certified_id;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getHuoyue() {
        return huoyue;
    }

    public String getHx_id() {
        return hx_id;
    }

    public String getIcon() {
        return icon;
    }

    public InfoImgs getImg() {
        return img;
    }

    public String getKoubei() {
        return koubei;
    }

    public String getName_cn() {
        return name_cn;
    }

    public String getRenqi() {
        return renqi;
    }

    public void setCertified(String certified) {
        this.certified = certified;
    }

    public void setCertified_id(String certified_id) {
        this.certified_id = certified_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setHuoyue(String huoyue) {
        this.huoyue = huoyue;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImg(InfoImgs img) {
        this.img = img;
    }

    public void setKoubei(String koubei) {
        this.koubei = koubei;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public void setRenqi(String renqi) {
        this.renqi = renqi;
    }
}
