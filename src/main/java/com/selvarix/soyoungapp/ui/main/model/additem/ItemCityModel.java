/*
 * Carries lists of menus, calendars, districts and filter entries plus a cache time, as one
 * Serializable value object. Most state sits in private fields behind accessors, while top_menu1,
 * showbuscircle, district3buscircle and filter_dentist_item are public fields. Callers can
 * therefore read or replace those four directly or through accessors. The last of them has no
 * accessor at all. No method validates, copies or combines fields, so every list may be null until
 * set.
 */
package com.selvarix.soyoungapp.ui.main.model.additem;

import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.SatisfyModel;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.selvarix.soyoungapp.ui.main.model.ScreenModel;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if every non-null list and each element in it is
 * itself serializable, since all these fields are non-transient.
 */
public class ItemCityModel implements Serializable {

    /**
     * childItem and item hold the same element type but are separate references; setting one never
     * affects the other.
     */
    private List<ItemMenu> childItem;

    /**
     * Primitive int, so an unset cache_time reads as 0.
     */
    private int cache_time;
    private List<SatisfyModel> calendar;
    private List<SatisfyModel> doc_hos_calendar;

    private List<ItemMenu> item;

    private List<ProvinceListModel> district;
    /**
     * Public and also exposed through getDistrict3buscircle, so writes through either path hit the
     * same reference.
     */
    public List<DistrictBuscircleMode> district3buscircle;

    public List<ItemMenu> top_menu1;

    public List<ItemMenu> getTop_menu1(){
        return top_menu1;
    }
    public void setTop_menu1(List<ItemMenu> top_menu1){
        this.top_menu1 = top_menu1;
    }

    /**
     * Kept as a String, not a boolean, so any decision based on it must compare text and handle
     * null.
     */
    public String showbuscircle;
    public String getShowbuscircle(){
        return showbuscircle;
    }

    public void setShowbuscircle(String showbuscircle){
        this.showbuscircle = showbuscircle;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are seen by every
     * other holder of this model.
     */
    public List<DistrictBuscircleMode> getDistrict3buscircle() {
        return district3buscircle;
    }

    public void setDistrict3buscircle(List<DistrictBuscircleMode> district3buscircle) {
        this.district3buscircle = district3buscircle;
    }

    public List<ItemMenu> getChildItem() {
        return childItem;
    }

    public void setChildItem(List<ItemMenu> childItem) {
        this.childItem = childItem;
    }

    public int getCache_time() {
        return cache_time;
    }

    public void setCache_time(int cache_time) {
        this.cache_time = cache_time;
    }

    public List<SatisfyModel> getCalendar() {
            return calendar;
        }

    public void setCalendar(List<SatisfyModel> calendar) {
            this.calendar = calendar;
        }

    public List<SatisfyModel> getDoc_hos_calendar() {
        return doc_hos_calendar;
    }

    public void setDoc_hos_calendar(List<SatisfyModel> doc_hos_calendar) {
        this.doc_hos_calendar = doc_hos_calendar;
    }

    public List<ItemMenu> getItem() {
        return item;
    }

    public void setItem(List<ItemMenu> item) {
        this.item = item;
    }

    public List<ProvinceListModel> getDistrict() {
        return district;
    }

    public void setDistrict(List<ProvinceListModel> district) {
        this.district = district;
    }

    /**
     * Has no getter or setter; code must use this public field directly, and it stays null unless
     * assigned.
     */
    public List<ScreenModel> filter_dentist_item;
}
