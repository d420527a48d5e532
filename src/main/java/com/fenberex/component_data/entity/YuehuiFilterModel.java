/*
 * Holds the filter options for a listing screen: brands, coupons, services, hospital types, price
 * ranges, cities, districts with business circles, sort choices, hot cities, groups, menus,
 * properties and quick-screen entries. It has no logic. Fields are either public or private with a
 * getter/setter pair that stores and returns the same list reference, so editing a returned list
 * edits the model. Every list is null until set, so a missing option group reads as null rather
 * than empty.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

public class YuehuiFilterModel implements Serializable {

    /**
     * Public with no accessor, so it is reached only by direct field access.
     */
    public List<ScreenModel> filter_dentist_item;

    /**
     * Reads the brand field declared further down; declaration order doesn't affect access.
     */
    public List<ScreenModel> getBrand() {
        return brand;
    }

    public void setBrand(List<ScreenModel> brand) {
        this.brand = brand;
    }

    public List<ScreenModel> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<ScreenModel> coupon) {
        this.coupon = coupon;
    }

    public List<ScreenModel> getService() {
        return service;
    }

    public void setService(List<ScreenModel> service) {
        this.service = service;
    }

    private List<ScreenModel> brand;
    private List<ScreenModel> coupon;
    private List<ScreenModel> service;
    /**
     * Public without accessors, as is priceRange; they are separate from any same-named fields in
     * other models.
     */
    public List<ScreenModel> hospital_type;
    public List<PriceRangeItemModel> priceRange;//价格筛选

    /**
     * Both city and iconcity hold ProvinceListModel entries but are independent lists.
     */
    private List<ProvinceListModel> city;

    /**
     * Exposed only through getDistrict3buscircle/setDistrict3buscircle, which pass the same list
     * in and out.
     */
    private List<DistrictBuscircleMode> district3buscircle;

    /**
     * sort and sortNew both hold SortFilterModel entries; setting one leaves the other unchanged.
     */
    public List<SortFilterModel> getSort() {
        return sort;
    }

    public void setSort(List<SortFilterModel> sort) {
        this.sort = sort;
    }

    private List<SortFilterModel> sort;
    /**
     * Typed as Menu1FilerModel, not ProvinceListModel like city, so hot cities and the city list
     * are read differently.
     */
    private List<Menu1FilerModel> hot_city;
    private List<ScreenModel> group;
    /**
     * menu1_info and menu_info share an element type but are independent lists with separate
     * accessors.
     */
    private List<Menu1FilerModel> menu1_info;
    private List<ProvinceListModel> iconcity;
    /**
     * A flag kept as a String, so checks compare text and must handle null.
     */
    private String showbuscircle;
    private List<Menu1FilerModel> menu_info;
    private List<SortFilterModel> sortNew;

    public List<PropertyMode> getProperty() {
        return property;
    }

    public void setProperty(List<PropertyMode> property) {
        this.property = property;
    }

    /**
     * Exposed through getProperty/setProperty, declared just above it.
     */
    private List<PropertyMode> property;

    public List<ScreenModel> getQuick_screen() {
        return quick_screen;
    }

    public void setQuick_screen(List<ScreenModel> quick_screen) {
        this.quick_screen = quick_screen;
    }

    /**
     * Null until setQuick_screen is called, so getQuick_screen can return null.
     */
    private List<ScreenModel> quick_screen;




    public List<ProvinceListModel> getCity() {
        return city;
    }

    public void setCity(List<ProvinceListModel> city) {
        this.city = city;
    }

    public List<DistrictBuscircleMode> getDistrict3buscircle() {
        return district3buscircle;
    }

    public void setDistrict3buscircle(List<DistrictBuscircleMode> district3buscircle) {
        this.district3buscircle = district3buscircle;
    }

    public List<Menu1FilerModel> getHot_city() {
        return hot_city;
    }

    public void setHot_city(List<Menu1FilerModel> hot_city) {
        this.hot_city = hot_city;
    }

    public List<ScreenModel> getGroup() {
        return group;
    }

    public void setGroup(List<ScreenModel> group) {
        this.group = group;
    }

    public List<Menu1FilerModel> getMenu1_info() {
        return menu1_info;
    }

    public void setMenu1_info(List<Menu1FilerModel> menu1_info) {
        this.menu1_info = menu1_info;
    }

    public List<ProvinceListModel> getIconcity() {
        return iconcity;
    }

    public void setIconcity(List<ProvinceListModel> iconcity) {
        this.iconcity = iconcity;
    }

    public String getShowbuscircle() {
        return showbuscircle;
    }

    public void setShowbuscircle(String showbuscircle) {
        this.showbuscircle = showbuscircle;
    }

    public List<Menu1FilerModel> getMenu_info() {
        return menu_info;
    }

    public void setMenu_info(List<Menu1FilerModel> menu_info) {
        this.menu_info = menu_info;
    }

    /**
     * Returns the sortNew list as stored, never the older sort list.
     */
    public List<SortFilterModel> getSortNew() {
        return sortNew;
    }

    public void setSortNew(List<SortFilterModel> sortNew) {
        this.sortNew = sortNew;
    }
}
