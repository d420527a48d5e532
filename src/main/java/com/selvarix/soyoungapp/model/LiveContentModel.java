/*
 * One live broadcast entry: ids, title, timing, urls, counts, location and the creator's profile,
 * mostly as strings.
 */
package com.selvarix.soyoungapp.model;

public class LiveContentModel {
    public String zhibo_id;
    public String title;
    public String video_time;
    public String replay_url;
    public String create_uid;
    public String status;
    public String user_cnt;
    public String create_date;
    public String view_cnt;
    public String ip;
    public String sys;
    public String top_yn;
    public String pid;
    public String hospital_id;
    public String doctor_id;
    public String item_id;
    public String item_name;
    public String district_1;
    public String district_2;
    public String district_3;
    public String hx_room_id;
    public String online_url;
    public String cover_img;

    public String city_name;
    public String province_name;
    /**
     * The creator's profile as a nested LiveUserModel.
     */
    public LiveUserModel create_user_info;

    /**
     * isJump is the only boolean and the only field with an initial value, false.
     */
    public boolean isJump = false;
}
