/*
 * Holds one joined member's profile fields as strings, including the flag marking whether this
 * member leads the group.
 */
package com.selvarix.soyoungapp.model;

public class OrderTuanInfoUserModel {

    public String uid;
    public String user_name;
    public String avatar;
    public String city_id;
    public String certified_type;
    public String certified_id;
    public String intro;
    public String hx_id;
    public String province_id;
    public String district_id;
    /**是否是团长  1是 ，0 否*/
    public String tuanzhang_yn;
}
