/*
 * Holds the option lists for a set of filter menus: screen groups, sort orders, menu and city
 * lists, quick filters, properties, business-circle data, price ranges and hospital types. Each
 * list is stored and returned by reference with no copying, ordering or validation. The class
 * implements Serializable, so every element type in these lists must be serializable for an
 * instance to be written.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.SortFilterModel;

import java.io.Serializable;
import java.util.List;

// 约会的一级目录的类
public class YuehuiFilterModel implements Serializable {

    /**
     * coupon, group, brand and service share the ScreenModel element type and are held as four
     * independent lists.
     */
    private List<ScreenModel> coupon; // 优惠活动
    private List<ScreenModel> group;// 分类筛选
    private List<ScreenModel> brand;// 热门品牌
    private List<ScreenModel> service;// 服务

    public List<ScreenModel> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<ScreenModel> coupon) {
        this.coupon = coupon;
    }

    public List<ScreenModel> getGroup() {
        return group;
    }

    public void setGroup(List<ScreenModel> group) {
        this.group = group;
    }

    public List<ScreenModel> getBrand() {
        return brand;
    }

    public void setBrand(List<ScreenModel> brand) {
        this.brand = brand;
    }

    public List<ScreenModel> getService() {
        return service;
    }

    public void setService(List<ScreenModel> service) {
        this.service = service;
    }

    /**
     * sort and sortNew below are separate SortFilterModel lists, and setting one leaves the other
     * unchanged.
     */
    private List<SortFilterModel> sort;// 排序数据

    public List<SortFilterModel> getSort() {
        return sort;
    }

    public void setSort(List<SortFilterModel> sort) {
        this.sort = sort;
    }

    /**
     * menu1_info and hot_city share the Menu1FilerModel type but are filled and read
     * independently.
     */
    private List<Menu1FilerModel> menu1_info; // 医院一级菜单
    private List<Menu1FilerModel> hot_city; // 热门城市

    public List<Menu1FilerModel> getMenu1_info() {
        return menu1_info;
    }

    public void setMenu1_info(List<Menu1FilerModel> menu1_info) {
        this.menu1_info = menu1_info;
    }

    public List<Menu1FilerModel> getHot_city() {
        return hot_city;
    }

    public void setHot_city(List<Menu1FilerModel> hot_city) {
        this.hot_city = hot_city;
    }

    private List<SortFilterModel> sortNew;//医生医生排序

    public List<SortFilterModel> getSortNew() {
        return sortNew;
    }

    public void setSortNew(List<SortFilterModel> sortNew) {
        this.sortNew = sortNew;
    }

    /**
     * city and iconcity hold the same ProvinceListModel type and are kept as two independent
     * lists.
     */
    private List<ProvinceListModel> city; //城市列表
    private List<ProvinceListModel> iconcity; //城市列表

    public List<ProvinceListModel> getCity() {
        return city;
    }

    public void setCity(List<ProvinceListModel> city) {
        this.city = city;
    }

    public List<ProvinceListModel> getIconcity() {
        return iconcity;
    }

    public void setIconcity(List<ProvinceListModel> iconcity) {
        this.iconcity = iconcity;
    }

    /**
     * Uses the same ScreenModel type as the lists at the top of the class, but is held as its own
     * list.
     */
    private List<ScreenModel> quick_screen;//医生快捷方式 筛选

    public List<ScreenModel> getQuick_screen() {
        return quick_screen;
    }

    public void setQuick_screen(List<ScreenModel> quick_screen) {
        this.quick_screen = quick_screen;
    }

    private List<PropertyMode> property;// 属性
    /**
     * A String, not a boolean. Nothing here ties its value to whether district3buscircle is set,
     * so readers should check both.
     */
    private String showbuscircle; //商圈显示
    private List<DistrictBuscircleMode> district3buscircle;//区县商圈

    public List<PropertyMode> getProperty() {
        return property;
    }

    public void setProperty(List<PropertyMode> property) {
        this.property = property;
    }

    public String getShowbuscircle() {
        return showbuscircle;
    }

    public void setShowbuscircle(String showbuscircle) {
        this.showbuscircle = showbuscircle;
    }

    /**
     * Returns the stored list reference itself, so changes made by the caller show in this object.
     */
    public List<DistrictBuscircleMode> getDistrict3buscircle() {
        return district3buscircle;
    }

    public void setDistrict3buscircle(List<DistrictBuscircleMode> district3buscircle) {
        this.district3buscircle = district3buscircle;
    }

    //价格区间
    public List<PriceRangeItemModel> priceRange;
    //医院类型
    public List<ScreenModel> hospital_type;
    //筛选专家
    public List<ScreenModel> filter_dentist_item;
}
