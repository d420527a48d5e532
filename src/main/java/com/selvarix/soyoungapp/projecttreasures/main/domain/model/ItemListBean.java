/*
 * Carries one item of a menu list with every value as a plain string that the accessors store and
 * return unchanged, so null stays null. Being Serializable, it can travel whole in an Intent or
 * Bundle. With no serialVersionUID declared, adding, removing or retyping a field changes the
 * computed id, and copies serialized before the change no longer read back.
 */
package com.selvarix.soyoungapp.projecttreasures.main.domain.model;

import java.io.Serializable;

/**
 * An item of a second-level menu list: name, summary, target group, features, price range and the
 * hot and new flags ("1").
 */
public class ItemListBean implements Serializable {
    private String item_id;
    private String name;
    private String summary;
    private String crowd;
    private String tese_notice;
    /**
     * The price bounds and unit are text, so code that compares or sorts by price must parse them
     * and cope with null or non-numeric values.
     */
    private String price_min;
    private String price_max;
    private String price_unit;
    /**
     * The flags are strings, so tests compare text such as "1" with equals rather than a number or
     * a boolean.
     */
    private String hot;
    private String is_new;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCrowd() {
        return crowd;
    }

    public void setCrowd(String crowd) {
        this.crowd = crowd;
    }

    public String getTese_notice() {
        return tese_notice;
    }

    public void setTese_notice(String tese_notice) {
        this.tese_notice = tese_notice;
    }

    public String getPrice_min() {
        return price_min;
    }

    public void setPrice_min(String price_min) {
        this.price_min = price_min;
    }

    public String getPrice_max() {
        return price_max;
    }

    public void setPrice_max(String price_max) {
        this.price_max = price_max;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }
}
