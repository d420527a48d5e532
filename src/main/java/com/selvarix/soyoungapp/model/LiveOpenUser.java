/*
 * Holds a user's id, name, avatar and certification fields, all as plain strings.
 */
package com.selvarix.soyoungapp.model;

/**
 * 直播开始，用户数据
 */
public class LiveOpenUser {
    public String uid;
    public String certified_id;
    public String avatar;
    public String user_name;
    public String certified_type;
}
