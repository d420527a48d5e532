/*
 * Groups the lists one item-selection response carries: country, city, province and current city
 * as ItemCity lists; menu1, menu2, item and current item as ItemMenu lists. It also holds one
 * nested Arr_hospital_money bean. Every field is private behind a plain getter and setter pair
 * with no checks or copying. Unlike ItemCityModel, this class does not implement Serializable.
 */
package com.selvarix.soyoungapp.ui.main.model.additem;

import com.fenberex.component_data.entity.ItemCity;
import com.fenberex.component_data.entity.ItemMenu;

import java.util.List;

/**
 * Every field starts as null and stays null until its setter runs, so readers must check before
 * iterating.
 */
public class ItemResponseData {
    private List<ItemCity> country;
    private List<ItemCity> city;
    private List<ItemMenu> menu1;
    private List<ItemMenu> menu2;
    private List<ItemMenu> item;
    /**
     * current_item and current_city are lists, not single values, so a current selection can hold
     * zero, one or several entries.
     */
    private List<ItemMenu> current_item;
    private List<ItemCity> current_city;
    private List<ItemCity> province;
    /**
     * A single nested object rather than a list; it is null until setArr_hospital_money is called.
     */
    private Arr_hospital_money arr_hospital_money;

    /**
     * Each getter returns the stored reference, so edits a caller makes to the list change this
     * object's data too.
     */
    public List<ItemCity> getCountry() {
        return country;
    }

    public void setCountry(List<ItemCity> country) {
        this.country = country;
    }

    public List<ItemCity> getCity() {
        return city;
    }

    public void setCity(List<ItemCity> city) {
        this.city = city;
    }

    public List<ItemMenu> getMenu1() {
        return menu1;
    }

    public void setMenu1(List<ItemMenu> menu1) {
        this.menu1 = menu1;
    }

    public List<ItemMenu> getMenu2() {
        return menu2;
    }

    public void setMenu2(List<ItemMenu> menu2) {
        this.menu2 = menu2;
    }

    public List<ItemMenu> getItem() {
        return item;
    }

    public void setItem(List<ItemMenu> item) {
        this.item = item;
    }

    public List<ItemMenu> getCurrent_item() {
        return current_item;
    }

    public void setCurrent_item(List<ItemMenu> current_item) {
        this.current_item = current_item;
    }

    public List<ItemCity> getCurrent_city() {
        return current_city;
    }

    public void setCurrent_city(List<ItemCity> current_city) {
        this.current_city = current_city;
    }

    public List<ItemCity> getProvince() {
        return province;
    }

    public void setProvince(List<ItemCity> province) {
        this.province = province;
    }

    public Arr_hospital_money getArr_hospital_money() {
        return arr_hospital_money;
    }

    public void setArr_hospital_money(Arr_hospital_money arr_hospital_money) {
        this.arr_hospital_money = arr_hospital_money;
    }
}
