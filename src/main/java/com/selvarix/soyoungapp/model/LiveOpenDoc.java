/*
 * Doctor details for an opened live session, all as strings.
 */
package com.selvarix.soyoungapp.model;

public class LiveOpenDoc {
    public String doctor_id;
    public String name_cn;
    public String icon;
    public String certified;
    public String certified_id;
    public String hospital_id;
    public String hospital_name;
}
