/*
 * Hospital details for an opened live session, including address and service phone, all as
 * strings.
 */
package com.selvarix.soyoungapp.model;

public class LiveOpenHos {
    public String hospital_id;
    public String name_cn;
    public String address;
    public String icon;
    public String certified;
    public String certified_id;
    public String hospital_type;
    public String service_tel;
    public String zizhi;
    public String cloud_yn;
    public String hx_id;
}
