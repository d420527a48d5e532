/*
 * Response holder with no serialization interface. It groups place lists (city, country,
 * current_city and province, all ItemCity) with menu lists (current_item, item, menu1 and menu2,
 * all ItemMenu) and one Arr_hospital_money object. Each field is private behind a plain getter and
 * setter and stays null until its setter runs.
 */
package com.fenberex.component_data.entity;

import java.util.List;

public class ItemResponseData {
    private Arr_hospital_money arr_hospital_money;
    /**
     * All four place lists hold ItemCity, whose own province field can nest further nodes; the
     * lists are independent, and nothing here keeps them consistent with each other.
     */
    private List<ItemCity> city;
    private List<ItemCity> country;
    private List<ItemCity> current_city;
    /**
     * These four ItemMenu lists are separate, but their entries compare by item_id and name. An
     * entry found in two lists is therefore equal even when the instances differ.
     */
    private List<ItemMenu> current_item;
    private List<ItemMenu> item;
    private List<ItemMenu> menu1;
    private List<ItemMenu> menu2;
    private List<ItemCity> province;

    public Arr_hospital_money getArr_hospital_money() {
        return this.arr_hospital_money;
    }

    public List<ItemCity> getCity() {
        return this.city;
    }

    public List<ItemCity> getCountry() {
        return this.country;
    }

    public List<ItemCity> getCurrent_city() {
        return this.current_city;
    }

    public List<ItemMenu> getCurrent_item() {
        return this.current_item;
    }

    public List<ItemMenu> getItem() {
        return this.item;
    }

    public List<ItemMenu> getMenu1() {
        return this.menu1;
    }

    public List<ItemMenu> getMenu2() {
        return this.menu2;
    }

    public List<ItemCity> getProvince() {
        return this.province;
    }

    public void setArr_hospital_money(Arr_hospital_money arr_hospital_money) {
        this.arr_hospital_money = arr_hospital_money;
    }

    public void setCity(List<ItemCity> city) {
        this.city = city;
    }

    public void setCountry(List<ItemCity> country) {
        this.country = country;
    }

    public void setCurrent_city(List<ItemCity> current_city) {
        this.current_city = current_city;
    }

    public void setCurrent_item(List<ItemMenu> current_item) {
        this.current_item = current_item;
    }

    public void setItem(List<ItemMenu> item) {
        this.item = item;
    }

    public void setMenu1(List<ItemMenu> menu1) {
        this.menu1 = menu1;
    }

    public void setMenu2(List<ItemMenu> menu2) {
        this.menu2 = menu2;
    }

    public void setProvince(List<ItemCity> province) {
        this.province = province;
    }
}
