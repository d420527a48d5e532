/*
 * Plain data holder for one address. Being Serializable, it can travel in Intent extras or a
 * Bundle. All fields are strings, id and type included, and none is checked or given a default
 * here.
 */
package com.fenberex.common.bean;

import java.io.Serializable;

/**
 * One delivery address of the user, as the address requests return it ("type" "1" marks the
 * default address).
 */
public class AddressModel implements Serializable {
    private String id;
    /**
     * The accessors keep the underscore (getUser_name), so bean-based JSON mapping sees a property
     * named user_name.
     */
    private String user_name;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * A string rather than a number or boolean, so checks must compare text such as "1" with
     * equals.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
