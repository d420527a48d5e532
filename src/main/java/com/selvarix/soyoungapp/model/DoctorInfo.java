/*
 * Doctor profile fields; all are strings except is_follow, an int.
 */
package com.selvarix.soyoungapp.model;

public class DoctorInfo {

    public String doctor_id;
    public String avatar;
    public String doctor_title;
    public String doctor_name;
    public String doctor_icon;
    public int is_follow;
    public String hospital_name;
}
