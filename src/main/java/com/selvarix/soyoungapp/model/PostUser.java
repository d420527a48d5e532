package com.selvarix.soyoungapp.model;

import com.fenberex.component_data.entity.Avatar;

/**
 * 用户信息模型
 */
public class PostUser {
    /**
     * The post's author: avatar and name, uid, and the certification the badge and the doctor or
     * hospital line show.
     */
    public Avatar avatar;
    public String user_name;
    public String uid;
    public String certified_type;
    public String certified_id;
    public String doctor_id;
    public String doctor_title;
    public String hospital_name;
}
