/*
 * Holds product request values as a mutable bean. The constructor seeds range with "20" and seeds
 * sort, the two menu ids, itemId and effectId with "0"; every other String starts null, index at 0
 * and isHotCity false. Each setter overwrites one field as given, without parsing or range checks,
 * and each getter hands back what was last stored, so callers fill in only the fields they need.
 * The menu, item and effect defaults match those in RequestFilterBean.
 */
package com.fenberex.component_data.entity;

public class RequestProductBean {
    private String action;
    private String admin_set;
    private String adpos;
    private String brand;
    private String buscircleId;
    private String coupon;
    private String dist;
    private String district2;
    private String district3;
    private String districtId;
    private String group;
    private String iconId;
    private String iconType;
    /**
     * index is an int, so it reads 0 rather than null when never set.
     */
    private int index;
    private String itemId;
    private String tag;
    private String property;
    private String range;
    private String service;
    private String sort;
    /**
     * Prices are stored as strings; nothing here parses them or checks that minPrice is at most
     * maxPrice, so a minPrice of "500" with a maxPrice of "100" is kept as given.
     */
    private String minPrice;
    private String maxPrice;
    private String menu1Id;
    private String menu2Id;
    private String effectId;
    /**
     * Read with isHotCity() and written with setHotCity(boolean); defaults to false.
     */
    private boolean isHotCity;

    /**
     * Only the six fields set here get non-null defaults; the rest rely on Java's field defaults.
     */
    public RequestProductBean() {
        this.range = "20";
        this.sort = "0";
        this.menu1Id = "0";
        this.menu2Id = "0";
        this.itemId = "0";
        this.effectId = "0";
    }

    public String getAction() {
        return action;
    }

    public String getAdmin_set() {
        return admin_set;
    }

    public String getAdpos() {
        return adpos;
    }

    public String getBrand() {
        return brand;
    }

    public String getBuscircleId() {
        return buscircleId;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getDist() {
        return dist;
    }

    public String getDistrict2() {
        return district2;
    }

    public String getDistrict3() {
        return district3;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getEffectId() {
        return effectId;
    }

    public String getGroup() {
        return group;
    }

    public String getIconId() {
        return iconId;
    }

    public String getIconType() {
        return iconType;
    }

    public int getIndex() {
        return index;
    }

    public String getItemId() {
        return itemId;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMenu1Id() {
        return menu1Id;
    }

    public String getMenu2Id() {
        return menu2Id;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getProperty() {
        return property;
    }

    /**
     * Returns "20" until setRange replaces it, including with null.
     */
    public String getRange() {
        return range;
    }

    public String getService() {
        return service;
    }

    public String getSort() {
        return sort;
    }

    public String getTag() {
        return tag;
    }

    public boolean isHotCity() {
        return isHotCity;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAdmin_set(String admin_set) {
        this.admin_set = admin_set;
    }

    public void setAdpos(String adpos) {
        this.adpos = adpos;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBuscircleId(String buscircleId) {
        this.buscircleId = buscircleId;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public void setDistrict2(String district2) {
        this.district2 = district2;
    }

    public void setDistrict3(String district3) {
        this.district3 = district3;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setEffectId(String effectId) {
        this.effectId = effectId;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * The parameter is named hotCity, so the plain assignment reaches the field without this.
     */
    public void setHotCity(boolean hotCity) {
        isHotCity = hotCity;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Passing null replaces the "0" default, so getItemId can return null afterwards.
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Stores the string unchanged; a non-numeric value is accepted here.
     */
    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMenu1Id(String menu1Id) {
        this.menu1Id = menu1Id;
    }

    public void setMenu2Id(String menu2Id) {
        this.menu2Id = menu2Id;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * Overwrites the "0" default from the constructor.
     */
    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
