/*
 * Plain holder for one location fix: a timestamp, latitude and longitude, a full address, and its
 * province, city, district and street parts, each read or written through simple accessors.
 */
package com.fenberex.baidumap;

/**
 * 存储定位模块
 */
public class LocationModel {
    /**
     * Public and with no setter, so callers assign it directly; it stays null until set, and
     * getTimestamp then returns null.
     */
    public Long timestamp;
    /**
     * Primitive doubles start at 0.0, so an unset position reads back as 0.0,0.0 and looks the
     * same as a real coordinate at that point.
     */
    private double latitude;
    private double  longitude;
    private String address;
    private String province;    //省份
    private String city;    //城市
    private String district;    //区县
    private String street;      //街道

    public Long getTimestamp() {
        return timestamp;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setStreet(String street) {
        this.street = street;
    }
    public void setProvince(String province) {
        this.province = province;
    }
    public String getProvince() {
        return province;
    }
    public String getDistrict() {
        return district;
    }
    public String getAddress() {
        return address;
    }
    public String getStreet() {
        return street;
    }
}
