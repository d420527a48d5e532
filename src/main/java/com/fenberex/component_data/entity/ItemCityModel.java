/*
 * Serializable container for several lists and a cache_time int. It holds SatisfyModel lists in
 * calendar and doc_hos_calendar, ItemMenu lists in item, childItem and top_menu1, two district
 * lists, and a showbuscircle string. Most fields are private behind getters and setters;
 * district3buscircle, showbuscircle and top_menu1 are public as well as having accessors.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

public class ItemCityModel implements Serializable {
    /**
     * Reads 0 when never set; nothing in this class acts on its value.
     */
    private int cache_time;
    private List<SatisfyModel> calendar;
    private List<ItemMenu> childItem;
    private List<ProvinceListModel> district;
    public List<DistrictBuscircleMode> district3buscircle;
    private List<SatisfyModel> doc_hos_calendar;
    /**
     * Public and without a getter or setter, so it is only reachable as a field.
     */
    public List<ScreenModel> filter_dentist_item;
    private List<ItemMenu> item;
    /**
     * Held as a string rather than a boolean; this class does not interpret its value.
     */
    public String showbuscircle;
    public List<ItemMenu> top_menu1;

    public int getCache_time() {
        return this.cache_time;
    }

    public List<SatisfyModel> getCalendar() {
        return this.calendar;
    }

    public List<ItemMenu> getChildItem() {
        return this.childItem;
    }

    public List<ProvinceListModel> getDistrict() {
        return this.district;
    }

    public List<DistrictBuscircleMode> getDistrict3buscircle() {
        return this.district3buscircle;
    }

    public List<SatisfyModel> getDoc_hos_calendar() {
        return this.doc_hos_calendar;
    }

    public List<ItemMenu> getItem() {
        return this.item;
    }

    public String getShowbuscircle() {
        return this.showbuscircle;
    }

    public List<ItemMenu> getTop_menu1() {
        return this.top_menu1;
    }

    public void setCache_time(int cache_time) {
        this.cache_time = cache_time;
    }

    public void setCalendar(List<SatisfyModel> calendar) {
        this.calendar = calendar;
    }

    public void setChildItem(List<ItemMenu> childItem) {
        this.childItem = childItem;
    }

    public void setDistrict(List<ProvinceListModel> district) {
        this.district = district;
    }

    public void setDistrict3buscircle(List<DistrictBuscircleMode> district3buscircle) {
        this.district3buscircle = district3buscircle;
    }

    public void setDoc_hos_calendar(List<SatisfyModel> doc_hos_calendar) {
        this.doc_hos_calendar = doc_hos_calendar;
    }

    public void setItem(List<ItemMenu> item) {
        this.item = item;
    }

    public void setShowbuscircle(String showbuscircle) {
        this.showbuscircle = showbuscircle;
    }

    public void setTop_menu1(List<ItemMenu> top_menu1) {
        this.top_menu1 = top_menu1;
    }
}
